/*
 * Adds the stored network id, a fixed platform value, the device UUID and the login key as headers
 * to every outgoing OkHttp request, but only once both a current network and a login key exist.
 */
package com.jalmevia.master.transport;

import android.content.Context;

import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.util.SFPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthenticationInterceptor implements Interceptor
{
    private Context mContext;

    private SFNetwork mCurrentNetwork;

    private String mLoginKey;

    public AuthenticationInterceptor (Context context)
    {
        mContext = context;
        // The network and login key are read once, here, so a later login or network switch needs
        // a new interceptor. The UUID, by contrast, is read on every request.
        mCurrentNetwork = SFPreferences.getCurrentNetwork (context);
        mLoginKey = SFPreferences.getLoginKey (context);
    }

    @Override
    public Response intercept (Chain chain) throws IOException
    {
        Request original = chain.request ();
        if (mCurrentNetwork == null || mLoginKey == null)
        {
            return chain.proceed (original);
        }

        // A network without an nid still sends nid 0. header() replaces any header of the same
        // name already on the request.
        String nid = mCurrentNetwork.getNid () != null ? mCurrentNetwork.getNid () : "0";
        Request.Builder builder = original.newBuilder ()
                                          .header ("nid", nid)
                                          .header ("platform", "Android")
                                          .header ("uuid", SFPreferences.getUUID (mContext))
                                          .header ("login_key", mLoginKey);

        Request request = builder.build ();
        return chain.proceed (request);
    }
}
