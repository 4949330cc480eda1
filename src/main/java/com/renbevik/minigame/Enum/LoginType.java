/*
 * Enum of three login states: not logged in, via Facebook, or by username.
 */
package com.renbevik.minigame.Enum;

public enum LoginType {
    NotLogin,
    Facebook,
    Username
}
