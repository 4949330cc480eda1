package com.renbevik.minigame.event;

/**
 * Holds no data, so subscribers learn only that the fetch finished.
 */
public class FetchFacebookNameAndPictureCompleteEvent {
    // Event which indicate fetching facebook name and picture complete
    public FetchFacebookNameAndPictureCompleteEvent() {}
}
