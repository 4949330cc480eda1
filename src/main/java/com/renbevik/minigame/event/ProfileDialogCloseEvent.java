package com.renbevik.minigame.event;

/**
 * Carries nothing about which profile it was or how the dialog was closed.
 */
public class ProfileDialogCloseEvent {
    // Event which indicate profile dialog has been closed
    public ProfileDialogCloseEvent() {}
}
