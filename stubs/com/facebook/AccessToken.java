// Stand-in for the Facebook SDK's AccessToken: the signed-in account; the only account is the stand-in one below.
package com.facebook;

public class AccessToken {

    /** Id of the one stand-in Facebook account. */
    public static final String STAND_IN_USER_ID = "100000000000001";
    /** Name of the one stand-in Facebook account. */
    public static final String STAND_IN_USER_NAME = "Facebook Stand-in";

    private static AccessToken currentAccessToken;

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
