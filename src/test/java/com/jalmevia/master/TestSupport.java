package com.jalmevia.master;

import android.content.Context;
import android.os.Looper;

import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.transport.SFClient;
import com.jalmevia.master.util.SFPreferences;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server once per test JVM on a free port and points the app at it; helpers
 * to wait for the app's asynchronous calls and to sign in through the real login endpoint.
 */
public final class TestSupport
{
    private static StubServer sServer;

    public static synchronized StubServer server ()
    {
        if (sServer == null)
        {
            sServer = StubServer.start (0, "stubs/server/seed.json");
            System.setProperty (SFClient.API_BASE_URL_PROPERTY, "http://127.0.0.1:" + sServer.port ());
        }
        return sServer;
    }

    /**
     * After each test: lets the app's calls still in flight answer while the test's application
     * exists. A late answer would otherwise run in the next test's setup, before its application.
     */
    public static final TestRule SETTLE = new ExternalResource ()
    {
        @Override
        protected void after ()
        {
            // SFClient reads the server address once, when first used.
            server ();
            try
            {
                Field field = SFClient.class.getDeclaredField ("httpClient");
                field.setAccessible (true);
                Dispatcher dispatcher = ((OkHttpClient.Builder) field.get (null)).build ().dispatcher ();
                waitUntil (() -> dispatcher.runningCallsCount () == 0);
                shadowOf (Looper.getMainLooper ()).idle ();
            }
            catch (ReflectiveOperationException e)
            {
                throw new AssertionError (e);
            }
        }
    };

    /** Reloads the server's state from the seed, so each test starts from the same data. */
    public static StubServer reset ()
    {
        StubServer server = server ();
        server.reset ();
        return server;
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitUntil (BooleanSupplier condition)
    {
        long end = System.currentTimeMillis () + 10000;
        while (System.currentTimeMillis () < end)
        {
            shadowOf (Looper.getMainLooper ()).idle ();
            if (condition.getAsBoolean ())
            {
                return;
            }
            try
            {
                Thread.sleep (20);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread ().interrupt ();
            }
        }
        fail ("condition not met in time");
    }

    /** Signs in through POST /7.0.1/login and hands the answer to the session manager, as a login screen does. */
    public static void loginAs (Context context, String username, String password) throws Exception
    {
        String body = SFApiUtils.getUnsecureService (context)
                                .login (username, password, SFPreferences.getCurrentNetwork (context).getNid (), "Android", SFPreferences.getUUID (context))
                                .execute ().body ().string ();
        SFApplication.getSessionManager ().handleLogin (new JSONObject (body).getJSONArray ("data").getJSONObject (0));
    }

    /** The signed-in user's hearts as the server lists them with a feed (its meta.hearts), as JSON text. */
    public static String hearts (Call<ResponseBody> feedCall)
    {
        try
        {
            return new JSONObject (feedCall.execute ().body ().string ()).getJSONObject ("meta").getJSONArray ("hearts").toString ();
        }
        catch (Exception e)
        {
            throw new AssertionError (e);
        }
    }
}
