/*
 * Deserialized reply holding one announcement object plus the header fields it inherits from
 * QueryResponse.
 */
package com.renbevik.minigame.infrastructure.response;

import com.google.gson.annotations.SerializedName;
import com.renbevik.minigame.infrastructure.response.responseObject.AnnocementInfo;

public class GetAnnocmentResponse extends QueryResponse {

    /**
     * Stays null when the reply JSON has no AnnocementInfo key.
     */
    @SerializedName("AnnocementInfo")
    private AnnocementInfo annocementInfo;

    public AnnocementInfo getAnnocementInfo() {
        return annocementInfo;
    }

    public void setAnnocementInfo(AnnocementInfo annocementInfo) {
        this.annocementInfo = annocementInfo;
    }
}
