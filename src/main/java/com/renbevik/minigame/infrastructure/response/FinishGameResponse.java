/*
 * Answer to finishing a game; only the common query fields are read.
 */
package com.renbevik.minigame.infrastructure.response;

public class FinishGameResponse extends QueryResponse {
}
