/*
 * An empty common supertype that several notification payload classes extend; it declares no
 * members.
 */
package com.renbevik.minigame.notification;

public class BaseNotification {
}
