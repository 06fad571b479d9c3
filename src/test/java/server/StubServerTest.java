package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The replacement server's rules the app's jobs rest on, over HTTP. */
public class StubServerTest {
    private static StubServer server;
    private int status;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0, "stubs/server/seed.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetState() {
        server.reset();
    }

    /** Sends the form (null = GET) with the login key (may be null); sets status, answers the body. */
    private JsonObject call(String path, String form, String key) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        if (key != null) {
            c.setRequestProperty("login_key", key);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return JsonParser.parseString(out.toString(StandardCharsets.UTF_8.name())).getAsJsonObject();
    }

    private String login(String user, String pass) throws Exception {
        JsonObject o = call("/7.0.1/login", "user=" + user + "&pass=" + pass + "&nid=259", null);
        assertEquals(200, status);
        return o.getAsJsonArray("data").get(0).getAsJsonObject().get("login_key").getAsString();
    }

    @Test
    public void registerRefusesTakenEmailAndSignsInNewUser() throws Exception {
        JsonObject o = call("/7.0.1/register", "email=OTTERFAN@example.com&user=newfan&pass=x1&nid=259", null);
        assertEquals(409, status);
        assertTrue(o.get("message").getAsString().contains("email"));
        o = call("/7.0.1/register", "email=new@example.com&user=newfan&pass=x1&nid=259", null);
        assertEquals(200, status);
        String key = o.getAsJsonArray("data").get(0).getAsJsonObject().get("login_key").getAsString();
        o = call("/7.0.1/user/profile", null, key);
        assertEquals("newfan", o.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("profile").get("username").getAsString());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        JsonObject o = call("/7.0.1/login", "user=otterfan&pass=wrong", null);
        assertEquals(401, status);
        assertEquals("Wrong username or password.", o.get("message").getAsString());
    }

    @Test
    public void securedCallsNeedAValidKeyAndLogoutDropsIt() throws Exception {
        call("/7.0.1/check-login", null, null);
        assertEquals(401, status);
        String key = login("otterfan", "otter123");
        call("/7.0.1/check-login", null, key);
        assertEquals(200, status);
        call("/7.0.1/logout", null, key);
        call("/7.0.1/user/profile", null, key);
        assertEquals(401, status);
    }

    @Test
    public void heartTogglesAndFeedMetaFollows() throws Exception {
        String key = login("otterfan", "otter123");
        call("/7.0.1/heart", "hkey=offer&hvalue=o1", key);
        JsonObject feed = call("/7.0.1/feed", null, key);
        assertTrue(feed.getAsJsonObject("meta").getAsJsonArray("hearts").toString().contains("\"O1\""));
        call("/7.0.1/heart", "hkey=offer&hvalue=o1", key);
        feed = call("/7.0.1/feed", null, key);
        assertTrue(!feed.getAsJsonObject("meta").getAsJsonArray("hearts").toString().contains("\"O1\""));
    }

    @Test
    public void oneVotePerUserWithComputedResults() throws Exception {
        String key = login("sam_rivers", "rivers123");
        JsonObject o = call("/7.0.1/fanpoll/vote", "pid=2&vote=Popcorn", key);
        JsonObject results = o.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("results");
        assertEquals(2, results.get("responses").getAsInt());
        assertEquals(1, results.getAsJsonObject("answers").get("Popcorn").getAsInt());
        o = call("/7.0.1/fanpoll/vote", "pid=2&vote=Nachos", key);
        assertEquals(409, status);
        assertEquals("You have already voted in this poll.", o.get("message").getAsString());
    }
}
