package com.renbevik.minigame.infrastructure.response;

/**
 * Empty and not a subclass of QueryResponse, so it holds no header fields.
 */
public class NetworkTimeoutResponse {
}
