/*
 * Stand-in for the Facebook SDK's com.facebook.GraphRequest (the SDK can't be had here). A "me"
 * request answers the local identity the token was made for (LocalIdentity): id, name, first_name,
 * last_name; no email and no picture, which a device does not know.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        // The local identity has only the fields listed above, whatever fields are asked for.
    }

    /** Answers on the main thread, as the SDK does. */
    public void executeAsync() {
        final JSONObject me = new JSONObject();
        LocalIdentity identity = LocalIdentity.current();
        try {
            if (identity != null && identity.id.equals(mAccessToken.getUserId())) {
                me.put("id", identity.id);
                me.put("name", identity.name);
                int space = identity.name.indexOf(' ');
                me.put("first_name", space > 0 ? identity.name.substring(0, space) : identity.name);
                me.put("last_name", space > 0 ? identity.name.substring(space + 1) : "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
