package com.jalmevia.master.transport;

import android.content.Context;

/**
 * SFApiUtils.java - The two ways the screens reach the API: with the session headers (secure) or
 * without them (unsecure). Both build the service through SFClient.
 */
public class SFApiUtils
{
    public static SFApiService getSecureService (Context context)
    {
        return SFClient.createService (null, context, SFApiService.class, true);
    }

    public static SFApiService getUnsecureService (Context context)
    {
        return SFClient.createService (null, context, SFApiService.class, false);
    }
}
