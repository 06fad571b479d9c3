/*
 * Stand-in for the Facebook SDK's com.facebook.CallbackManager, which can't be had here (the SDK
 * needs the Facebook service). The stand-in's LoginManager answers its callback directly, so no
 * activity result ever carries a Facebook answer.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
