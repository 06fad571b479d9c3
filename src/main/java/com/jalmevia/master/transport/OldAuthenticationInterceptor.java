package com.jalmevia.master.transport;

import android.content.Context;

import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.util.SFPreferences;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The older scheme of AuthenticationInterceptor: the same nid, platform, uuid and login_key values,
 * sent as query parameters instead of headers, and only when a network and a login key are stored.
 */
public class OldAuthenticationInterceptor implements Interceptor
{
    private Context mContext;

    private SFNetwork mCurrentNetwork;

    private String mLoginKey;

    public OldAuthenticationInterceptor (Context context)
    {
        mContext = context;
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

        String nid = mCurrentNetwork.getNid () != null ? mCurrentNetwork.getNid () : "0";
        HttpUrl url = original.url ().newBuilder ()
                              .setQueryParameter ("nid", nid)
                              .setQueryParameter ("platform", "Android")
                              .setQueryParameter ("uuid", SFPreferences.getUUID (mContext))
                              .setQueryParameter ("login_key", mLoginKey)
                              .build ();

        return chain.proceed (original.newBuilder ().url (url).build ());
    }
}
