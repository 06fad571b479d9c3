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
        return JsonParser.parseString(fetch(path, form == null ? null : form.getBytes(StandardCharsets.UTF_8),
                "application/x-www-form-urlencoded", key)).getAsJsonObject();
    }

    private String fetch(String path, byte[] body, String type, String key) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : "http://127.0.0.1:" + server.port() + path).openConnection();
        if (key != null) {
            c.setRequestProperty("login_key", key);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body);
            }
        }
        status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static JsonObject first(JsonObject answer) {
        return answer.getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private JsonObject firstItem(String path, String key) throws Exception {
        return call(path, null, key).getAsJsonArray("data").get(0).getAsJsonArray().get(0).getAsJsonObject();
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
        // where sign-in is optional, the dropped key counts as nobody
        call("/7.0.1/feed", null, key);
        assertEquals(200, status);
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

    @Test
    public void followCountsAndSsoPageSignsIn() throws Exception {
        String key = login("otterfan", "otter123");
        assertEquals("1", first(call("/7.0.1/user/profile/3", null, key)).get("fans_count").getAsString());
        JsonObject o = first(call("/7.0.1/user/follow", "uid=3", key));
        assertEquals("2", o.get("fans_count").getAsString());
        assertEquals("true", o.getAsJsonObject("follow").get("isFollowing").getAsString());
        String page = fetch("/sso/login?nid=259&user=sam_rivers&pass=rivers123", null, null, null);
        String json = page.substring(page.indexOf('{'), page.lastIndexOf("}}") + 2);
        String ssoKey = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("user").get("login_key").getAsString();
        assertEquals("sam_rivers", first(call("/7.0.1/user/profile", null, ssoKey)).getAsJsonObject("profile").get("username").getAsString());
    }

    @Test
    public void promoCodeOnceAndReadingClearsUnread() throws Exception {
        String key = login("otterfan", "otter123");
        assertEquals("1300", first(call("/7.0.1/promo-code", "promocode=otters50", key)).get("total_points").getAsString());
        call("/7.0.1/promo-code", "promocode=OTTERS50", key);
        assertEquals(409, status);
        assertEquals(3, call("/7.0.1/user/notifications/unread_number", null, key).getAsJsonArray("data").get(0).getAsInt());
        call("/7.0.1/user/notifications/read", null, key);
        assertEquals(0, call("/7.0.1/user/notifications/unread_number", null, key).getAsJsonArray("data").get(0).getAsInt());
    }

    @Test
    public void checkInOnceWithPointsAndRsvpKept() throws Exception {
        String key = login("otterfan", "otter123");
        call("/7.0.1/event/rsvp", "eid=1&rsvp=no", key);
        assertEquals("ok", call("/7.0.1/event/check-in", "eid=1&latitude=40.71&longitude=-74.0", key).get("message").getAsString());
        call("/7.0.1/event/check-in", "eid=1&latitude=40.71&longitude=-74.0", key);
        assertEquals(409, status);
        JsonObject details = first(call("/7.0.1/event/1/details", null, key));
        assertEquals("true", details.getAsJsonObject("checkedIn").get("checkedIn").getAsString());
        assertEquals("no", details.getAsJsonObject("rsvp").get("rsvp").getAsString());
        assertEquals("1300", first(call("/7.0.1/user/profile", null, key)).get("points").getAsString());
    }

    @Test
    public void uploadedFanCamIsServedAndFirstInFeed() throws Exception {
        String key = login("otterfan", "otter123");
        String b = "XyZ";
        byte[] body = ("--" + b + "\r\nContent-Disposition: form-data; name=\"media\"; filename=\"media.png\"\r\n"
                + "Content-Type: image/png\r\n\r\nPNGBYTES\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8);
        fetch("/7.0.1/fancam/add", body, "multipart/form-data; boundary=" + b, key);
        assertEquals(200, status);
        JsonObject cam = firstItem("/7.0.1/fancam/feed", key);
        assertEquals("PNGBYTES", fetch(cam.getAsJsonObject("media").get("full").getAsString(), null, null, null));
    }

    @Test
    public void prizeNeedsPointsAndKeepsLimitPerPerson() throws Exception {
        String key = login("broke_fan", "broke123");
        assertEquals("You don't have enough points for this prize.", call("/7.0.1/rewards/prize/purchase", "pid=3&poid=0", key).get("message").getAsString());
        key = login("otterfan", "otter123");
        call("/7.0.1/rewards/prize/purchase", "pid=1&poid=11", key);
        assertEquals(200, status);
        call("/7.0.1/rewards/prize/purchase", "pid=1&poid=12", key);
        assertEquals(422, status);
        JsonObject bought = firstItem("/7.0.1/rewards/prize/1/purchased", key);
        assertEquals("S", bought.get("option_name").getAsString());
        call("/7.0.1/rewards/prize/pickup", "prid=" + bought.get("id").getAsString(), key);
        assertEquals("1", firstItem("/7.0.1/rewards/prize/1/purchased", key).get("used").getAsString());
    }

    @Test
    public void offerRedeemedOnceAndLeadersRanked() throws Exception {
        String key = login("otterfan", "otter123");
        call("/7.0.1/offer/redeem", "oid=1", key);
        assertEquals(200, status);
        call("/7.0.1/offer/redeem", "oid=1", key);
        assertEquals(409, status);
        assertEquals("coachcarter", firstItem("/7.0.1/leaderboard", null).get("username").getAsString());
    }
}
