/*
 * Answer to a push-token report; only the common query fields are read.
 */
package com.renbevik.minigame.infrastructure.response;

public class SendMessageTokenResponse extends QueryResponse {
}
