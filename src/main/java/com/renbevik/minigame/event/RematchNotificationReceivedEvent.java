package com.renbevik.minigame.event;

/**
 * No payload, so the game or sender of the rematch is not included.
 */
public class RematchNotificationReceivedEvent {
    // Event which indicate a rematch notification has been received
    public RematchNotificationReceivedEvent() {}
}
