package com.renbevik.minigame.event;

/**
 * Holds no result, so subscribers learn only that registration completed.
 */
public class RegistrationCompleteEvent {
    // Event which indicate registration complete
    public RegistrationCompleteEvent() {}
}
