/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager: a sign-in service that can't be
 * reached here. Only getInstance().logOut() is called (SFSessionManager); with no Facebook session
 * there is nothing to log out of.
 */
package com.facebook.login;

public class LoginManager {

    private static LoginManager sInstance;

    public static LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void logOut() {
        // No Facebook session is ever opened here, so there is nothing to clear.
    }
}
