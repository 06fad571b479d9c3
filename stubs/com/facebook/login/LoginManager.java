/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager: a sign-in service that can't be
 * reached here. logOut() is called by SFSessionManager; with no Facebook session there is nothing to
 * log out of. registerCallback() and logInWithReadPermissions() are called by SFLoginActivity's
 * Facebook path: the log in uses the device's local identity (com.facebook.LocalIdentity) instead
 * of a Facebook account, and answers the registered callback on the main thread.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.LocalIdentity;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    private static LoginManager sInstance;

    private FacebookCallback<LoginResult> mCallback;

    public static LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void logOut() {
        // No Facebook session is ever opened here, so there is nothing to clear.
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        LocalIdentity identity = LocalIdentity.load(activity);
        final LoginResult result = new LoginResult(new AccessToken(UUID.randomUUID().toString(), identity.id));
        final FacebookCallback<LoginResult> callback = mCallback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
