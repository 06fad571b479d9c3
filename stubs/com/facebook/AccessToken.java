/*
 * Stand-in for the Facebook SDK's com.facebook.AccessToken (the SDK can't be had here). The token
 * is made by the stand-in's LoginManager for the device's local identity (LocalIdentity).
 */
package com.facebook;

public class AccessToken {

    private final String mToken;
    private final String mUserId;

    public AccessToken(String token, String userId) {
        mToken = token;
        mUserId = userId;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }
}
