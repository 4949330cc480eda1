/*
 * Answer to a rename; only the common query fields are read.
 */
package com.renbevik.minigame.infrastructure.response;

public class EditUserNameResponse extends QueryResponse {
}
