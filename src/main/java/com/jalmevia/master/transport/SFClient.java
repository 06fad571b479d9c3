/*
 * Builds Retrofit service proxies against one base URL, taken at class load from the
 * sf.api.base.url property or else the default. createService and createOldService both reuse the
 * same static OkHttp and Retrofit builders. Each call clears the interceptor list, adds
 * AuthenticationInterceptor or OldAuthenticationInterceptor only when sendAuthToken is true, sets
 * 60-second timeouts, and rebuilds the shared retrofit before creating the proxy. The interceptor
 * setup on the builder therefore reflects only the most recent call's arguments.
 */
package com.jalmevia.master.transport;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * SFClient.java - Builds the Retrofit services used to make API calls
 */


public class SFClient
{
    private static final String KEY_TRANSPORT_STORE_NAME =
      "com.jalmevia.master.transport.";

    public static final String API_BASE_URL = "https://api.fanclub.example";

    /**
     * The system property sf.api.base.url, when set, points the app at another server (such as the
     * stub backend in stubs/server).
     */
    public static final String API_BASE_URL_PROPERTY = "sf.api.base.url";

    private static OkHttpClient.Builder httpClient =
      new OkHttpClient.Builder ();

    /**
     * The base URL is read from system properties once, when the class initializes, so setting the
     * property afterwards does not redirect requests.
     */
    private static Retrofit.Builder builder =
      new Retrofit.Builder ()
        .baseUrl (System.getProperty (API_BASE_URL_PROPERTY, API_BASE_URL))
        .addConverterFactory (GsonConverterFactory.create ());

    private static Retrofit retrofit =
      builder.build ();

    public static <S> S createOldService (Activity activity, Class<S> serviceClass, boolean sendAuthToken)
    {
        // Passes the application context rather than the activity itself to the interceptor; a
        // null activity passes a null context.
        return createOldService (activity, (activity != null) ? activity.getApplicationContext () : null, serviceClass, sendAuthToken);
    }

    public static <S> S createOldService (Activity activity, Context context, Class<S> serviceClass, boolean sendAuthToken)
    {
        if (httpClient.interceptors () != null)
        {
            // Clearing first stops interceptors from earlier calls piling up on the shared
            // builder. Without it, every call would add another interceptor to the chain.
            httpClient.interceptors ().clear ();
        }

        if (sendAuthToken)
        {
            OldAuthenticationInterceptor interceptor =
              new OldAuthenticationInterceptor (context);
            httpClient.addInterceptor (interceptor);
        }

        httpClient.connectTimeout (60, TimeUnit.SECONDS);
        httpClient.readTimeout (60, TimeUnit.SECONDS);
        httpClient.writeTimeout (60, TimeUnit.SECONDS);
        // Building a fresh client and a fresh retrofit here is what makes the new interceptor and
        // timeouts apply to the service returned below.
        builder.client (httpClient.build ());
        retrofit = builder.build ();

        return retrofit.create (serviceClass);
    }

    public static <S> S createService (Activity activity, Class<S> serviceClass, boolean sendAuthToken)
    {
        return createService (activity, (activity != null) ? activity.getApplicationContext () : null, serviceClass, sendAuthToken);
    }

    public static <S> S createService (Activity activity, Context context, Class<S> serviceClass, boolean sendAuthToken)
    {
        if (httpClient.interceptors () != null)
        {
            // Same reset as in createOldService, so a call with sendAuthToken false yields a
            // service with no interceptor, even after an earlier authenticated call.
            httpClient.interceptors ().clear ();
        }

        if (sendAuthToken)
        {
            AuthenticationInterceptor interceptor = new AuthenticationInterceptor (context);
            httpClient.addInterceptor (interceptor);
        }

        httpClient.connectTimeout (60, TimeUnit.SECONDS);
        httpClient.readTimeout (60, TimeUnit.SECONDS);
        httpClient.writeTimeout (60, TimeUnit.SECONDS);
        builder.client (httpClient.build ());
        retrofit = builder.build ();

        return retrofit.create (serviceClass);
    }

    private static boolean isInternetAvailable (Context context)
    {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo ();

        // Returns true only when an active network exists and reports itself connected. With no
        // active network, getActiveNetworkInfo returns null, so the result is false.
        return networkInfo != null && networkInfo.isConnected ();
    }
}
