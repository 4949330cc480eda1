package com.renbevik.minigame.infrastructure.response;

/**
 * Adds no payload fields, so only the inherited header is deserialized.
 */
public class SendMessageResponse extends QueryResponse {
}
