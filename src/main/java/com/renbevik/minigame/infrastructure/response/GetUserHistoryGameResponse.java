/*
 * Answer to the history request; only the common query fields are read.
 */
package com.renbevik.minigame.infrastructure.response;

public class GetUserHistoryGameResponse extends QueryResponse {
}
