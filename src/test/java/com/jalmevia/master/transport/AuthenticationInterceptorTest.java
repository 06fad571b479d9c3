/*
 * Checks which headers AuthenticationInterceptor adds to an outgoing OkHttp request, based on the
 * stored network and login key. send builds a client with the interceptor first and a second
 * interceptor that records the request and answers 200 itself. No connection is made, and the
 * recorded request is exactly what the first interceptor passed on. Each test stores a network in
 * SFPreferences, adds a login key or not, and then reads the recorded headers.
 */
package com.jalmevia.master.transport;

import android.content.Context;

import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.util.SFPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationInterceptorTest
{
    /**
     * The Robolectric application, whose preferences SFPreferences and the interceptor both use.
     */
    private final Context mContext = RuntimeEnvironment.getApplication ();

    /** Sends one request through the interceptor and returns the request as it left. */
    private Request send () throws Exception
    {
        // Collects what reaches the end of the chain; one call is made, so index 0 is that
        // request.
        final List<Request> sent = new ArrayList<> ();
        OkHttpClient client = new OkHttpClient.Builder ()
          .addInterceptor (new AuthenticationInterceptor (mContext))
          .addInterceptor (chain -> {
              sent.add (chain.request ());
              return new Response.Builder ().request (chain.request ()).protocol (Protocol.HTTP_1_1).code (200).message ("OK")
                                            .body (ResponseBody.create (null, "{}")).build ();
          })
          .build ();
        // The response is closed at once to release its body. The URL is never contacted, so only
        // its shape matters.
        client.newCall (new Request.Builder ().url ("http://127.0.0.1/7.0.1/feed").build ()).execute ().close ();
        return sent.get (0);
    }

    private void storeNetwork (String nid)
    {
        // Only nid is set, which is the value expected in the nid header once a key is stored.
        SFNetwork network = new com.google.gson.Gson ().fromJson ("{\"nid\":\"" + nid + "\"}", SFNetwork.class);
        SFPreferences.setCurrentNetwork (mContext, network);
    }

    @Test
    public void noHeadersWithoutALoginKey () throws Exception
    {
        // A stored network alone is not enough: without a login key, neither the key nor the nid
        // header appears.
        storeNetwork ("259");
        Request request = send ();
        assertNull (request.header ("login_key"));
        assertNull (request.header ("nid"));
    }

    @Test
    public void sessionHeadersWithNetworkAndKey () throws Exception
    {
        storeNetwork ("259");
        SFPreferences.setLoginKey (mContext, "key-1");
        Request request = send ();
        assertEquals ("259", request.header ("nid"));
        assertEquals ("Android", request.header ("platform"));
        // uuid is compared with the value SFPreferences returns rather than a fixed string, so the
        // header must carry the same stored value.
        assertEquals (SFPreferences.getUUID (mContext), request.header ("uuid"));
        assertEquals ("key-1", request.header ("login_key"));
    }
}
