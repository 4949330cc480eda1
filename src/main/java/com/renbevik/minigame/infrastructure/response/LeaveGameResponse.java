package com.renbevik.minigame.infrastructure.response;

/**
 * Declares no fields of its own, so only the inherited header fields are read from the JSON.
 */
public class LeaveGameResponse extends QueryResponse {
}
