package com.renbevik.minigame.infrastructure.response.responseObject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One language's text of an announcement. LanguageCode is EN, HK or TW.
 */
public class ContentInfo implements Serializable {

    @SerializedName("LanguageCode") // mapping with json key
    private String languageCode;

    @SerializedName("Title") // mapping with json key
    private String title;

    @SerializedName("Text") // mapping with json key
    private String text;

    /**
     * The link a URL announcement opens.
     */
    @SerializedName("Value") // mapping with json key
    private String value;

    public String getLanguageCode() {
        return languageCode;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
