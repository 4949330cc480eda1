package com.renbevik.minigame.event;

/**
 * Carries no fields, so listeners react to the event type alone.
 */
public class HandleAnnouncementCompleteEvent {
    // Event which indicate handling announcement complete
    public HandleAnnouncementCompleteEvent() {}
}
