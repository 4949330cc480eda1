/*
 * Holds the header shared by every reply type here: Gson reads these keys from the top level of
 * the reply JSON into any subclass, because it also walks superclass fields. Subclasses add their
 * payload fields, and none of them may reuse one of these JSON names, or Gson rejects the class
 * for declaring multiple fields with the same name.
 */
package com.renbevik.minigame.infrastructure.response;

import com.google.gson.annotations.SerializedName;

public class QueryResponse {
    @SerializedName("ServerVersion")
    private String serverVersion;

    @SerializedName("ServerTime")
    private String serverTime;

    @SerializedName("FunctionId")
    private String functionId;

    @SerializedName("ClientRequestId")
    private String clientRequestId;

    @SerializedName("ClientTimestamp")
    private String clientTimestamp;

    /**
     * Every header value is a String, and Gson's string adapter also accepts JSON numbers and
     * booleans, so a numeric ReturnCode arrives as text and must be parsed before any numeric
     * comparison.
     */
    @SerializedName("ReturnCode")
    private String returnCode;

    @SerializedName("UID")
    private String uid;

    /**
     * Null when the key is absent, so code that parses this count needs a null check first.
     */
    @SerializedName("TotalUnreadMessage")
    private String totalUnreadMessage;

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getClientRequestId() {
        return clientRequestId;
    }

    public void setClientRequestId(String clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    public String getClientTimestamp() {
        return clientTimestamp;
    }

    public void setClientTimestamp(String clientTimestamp) {
        this.clientTimestamp = clientTimestamp;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTotalUnreadMessage() {
        return totalUnreadMessage;
    }

    public void setTotalUnreadMessage(String totalUnreadMessage) {
        this.totalUnreadMessage = totalUnreadMessage;
    }
}
