package com.renbevik.minigame.event;

/**
 * Empty event, so the received notification data itself is not carried here.
 */
public class NotificationDataReceivedEvent {
    // Event which indicate notification data has been received
    public NotificationDataReceivedEvent() {}
}
