/*
 * Announcement payload nested inside GetAnnocmentResponse and mapped by Gson from the
 * AnnocementInfo object. Being Serializable lets instances go through Java object serialization.
 */
package com.renbevik.minigame.infrastructure.response.responseObject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnnocementInfo implements Serializable {

    @SerializedName("AnnocementId") // mapping with json key
    private String annocementId;

    /**
     * AlwaysPop and Cancellable are flags held as Strings: a JSON true arrives as "true" through
     * Gson's string adapter, so callers compare text, not booleans.
     */
    @SerializedName("AlwaysPop") // mapping with json key
    private String alwaysPop;

    /**
     * Holds whatever string the server sends, and nothing here restricts its values.
     */
    @SerializedName("Action") // mapping with json key
    private String action;

    @SerializedName("Cancellable") // mapping with json key
    private String cancellable;

    /**
     * Null rather than empty when ContentList is missing; each element is deserialized as a
     * ContentInfo object.
     */
    @SerializedName("ContentList") // mapping with json key
    private List<ContentInfo> contentList;

    public String getAnnocementId() {
        return annocementId;
    }

    public void setAnnocementId(String annocementId) {
        this.annocementId = annocementId;
    }

    public String getAlwaysPop() {
        return alwaysPop;
    }

    public void setAlwaysPop(String alwaysPop) {
        this.alwaysPop = alwaysPop;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCancellable() {
        return cancellable;
    }

    public void setCancellable(String cancellable) {
        this.cancellable = cancellable;
    }

    public List<ContentInfo> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentInfo> contentList) {
        this.contentList = contentList;
    }
}
