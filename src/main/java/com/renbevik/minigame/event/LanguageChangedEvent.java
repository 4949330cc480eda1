package com.renbevik.minigame.event;

/**
 * No payload, so the new language is not carried by the event.
 */
public class LanguageChangedEvent {
    // Event which indicate the language has changed
    public LanguageChangedEvent() {}
}
