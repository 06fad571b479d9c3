package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import static server.StubServer.Auth;
import static server.StubServer.Fail;
import static server.StubServer.Part;
import static server.StubServer.Raw;
import static server.StubServer.arr;
import static server.StubServer.contains;
import static server.StubServer.esc;
import static server.StubServer.feed;
import static server.StubServer.html;
import static server.StubServer.now;
import static server.StubServer.one;
import static server.StubServer.remove;
import static server.StubServer.str;

/**
 * Account endpoints: users followed (with captains), follow, unfollow, edit profile, the network's SSO sign-in
 * page, and the files under /media/ (uploads and the seed's placeholder images).
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/7.0.1/user/following", Auth.USER, r -> {
            JsonArray users = new JsonArray();
            for (JsonElement id : arr(r.user, "following")) {
                JsonObject u = s.row("users", "uid", id.getAsString());
                if (u != null) {
                    users.add(SessionRoutes.profile(s, u));
                }
            }
            JsonObject meta = new JsonObject();
            meta.add("captains", captains(s));
            return feed(users, meta);
        });

        s.route("POST", "/7.0.1/user/follow", Auth.USER, r -> {
            JsonObject other = s.need("users", "uid", r.need("uid"), "User");
            if (str(other, "uid").equals(r.uid())) {
                throw new Fail(422, "You can't follow yourself.");
            }
            JsonArray following = arr(r.user, "following");
            if (!contains(following, str(other, "uid"))) {
                following.add(str(other, "uid"));
                JsonObject n = new JsonObject();
                n.addProperty("id", s.newId());
                n.addProperty("uid", str(other, "uid"));
                n.addProperty("message", str(r.user, "username") + " followed you");
                n.addProperty("full_message", str(r.user, "username") + " is now following you.");
                n.addProperty("full_message_image", str(r.user, "profile_pic_small", ""));
                n.addProperty("tx", now());
                n.addProperty("tx_formatted", "Just now");
                n.add("read_by", new JsonArray());
                s.table("notifications").add(n);
            }
            return one(SessionRoutes.profileAnswer(s, other, r.user));
        });

        s.route("POST", "/7.0.1/user/unfollow", Auth.USER, r -> {
            JsonObject other = s.need("users", "uid", r.need("uid"), "User");
            remove(arr(r.user, "following"), str(other, "uid"));
            return one(SessionRoutes.profileAnswer(s, other, r.user));
        });

        // The form edit: username, name, email, phone, address, zip, meta (a JSON object of name to value).
        s.route("POST", "/7.0.1/user/profile", Auth.USER, r -> {
            // Checked first, so a refused edit changes nothing.
            String username = r.param("username") == null ? null : r.param("username").trim();
            String email = r.param("email") == null ? null : r.param("email").trim();
            if (username != null) {
                JsonObject other = s.row("users", "username", username);
                if (username.isEmpty()) {
                    throw new Fail(422, "Username can't be empty.");
                }
                if (other != null && other != r.user) {
                    throw new Fail(409, "That username is already taken.");
                }
            }
            if (email != null) {
                JsonObject other = s.row("users", "email", email);
                SessionRoutes.checkEmail(email);
                if (other != null && other != r.user) {
                    throw new Fail(409, "That email address is already registered.");
                }
            }
            String meta = r.param("meta");
            JsonObject m = meta == null || meta.trim().isEmpty() ? null : JsonParser.parseString(meta).getAsJsonObject();
            if (username != null) {
                r.user.addProperty("username", username);
            }
            if (email != null) {
                r.user.addProperty("email", email);
            }
            for (String k : new String[] {"name", "phone", "address", "zip"}) {
                if (r.param(k) != null) {
                    r.user.addProperty(k, r.param(k).trim());
                }
            }
            if (m != null) {
                JsonObject values = r.user.has("meta") && r.user.get("meta").isJsonObject() ? r.user.getAsJsonObject("meta") : new JsonObject();
                for (String k : m.keySet()) {
                    values.addProperty(k, str(m, k, ""));
                }
                r.user.add("meta", values);
            }
            return one(SessionRoutes.profileAnswer(s, r.user, null));
        });

        // The SSO sign-in page: a form (GET, so its answer is a plain URL too); after a good sign-in the page's only
        // braces are the JSON {"user":{...,"login_key":...}} SFSSOLoginActivity cuts out of it.
        s.route("GET", "/sso/login", Auth.OPTIONAL, r -> {
            String user = r.param("user");
            String pass = r.param("pass");
            String error = "";
            if (user != null) {
                JsonObject u = SessionRoutes.signIn(s, user.trim(), pass);
                if (u != null) {
                    String key = SessionRoutes.login(s, u, r.param("nid")).get("login_key").getAsString();
                    JsonObject ju = new JsonObject();
                    ju.addProperty("uid", str(u, "uid"));
                    ju.addProperty("username", str(u, "username"));
                    ju.addProperty("email", str(u, "email"));
                    ju.addProperty("login_key", key);
                    JsonObject page = new JsonObject();
                    page.add("user", ju);
                    return html("<html><head><title>Signed in</title></head><body><pre>"
                            + StubServer.GSON.toJson(page) + "</pre></body></html>");
                }
                error = "<p class=\"error\">Wrong username or password.</p>";
            }
            String nid = r.param("nid") == null ? "" : r.param("nid");
            return html("<html><head><title>Sign in</title></head><body><h1>Sign in</h1>" + error
                    + "<form method=\"get\" action=\"/sso/login\"><input type=\"hidden\" name=\"nid\" value=\"" + esc(nid) + "\">"
                    + "<p><input name=\"user\" id=\"user\" placeholder=\"Username or email\"></p>"
                    + "<p><input name=\"pass\" id=\"pass\" type=\"password\" placeholder=\"Password\"></p>"
                    + "<p><button type=\"submit\">Sign in</button></p></form></body></html>");
        });

        s.route("GET", "/media/{name}", Auth.OPTIONAL, r -> file(s, r.param("name")));
        s.route("GET", "/media/seed/{name}", Auth.OPTIONAL, r -> placeholder(r.param("name")));
    }

    /** {uid: [titles]} of users with captain titles. */
    static JsonObject captains(StubServer s) {
        JsonObject c = new JsonObject();
        for (JsonElement e : s.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (arr(u, "captain").size() > 0) {
                c.add(str(u, "uid"), arr(u, "captain").deepCopy());
            }
        }
        return c;
    }

    /** Keeps an uploaded part under a new name and answers its URL. */
    static String store(StubServer s, String prefix, Part part) {
        if (part.data == null || part.data.length == 0) {
            throw new Fail(422, "The uploaded file is empty.");
        }
        String fn = part.filename == null ? "" : part.filename;
        String ext = fn.lastIndexOf('.') >= 0 ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".bin";
        String name = prefix + "-" + s.newId() + ext;
        s.media.put(name, part);
        return s.baseUrl() + "/media/" + name;
    }

    static Raw file(StubServer s, String name) {
        Part p = s.media.get(name);
        if (p == null) {
            throw new Fail(404, "No such file");
        }
        String type = p.contentType != null ? p.contentType : "application/octet-stream";
        return new Raw(200, type, p.data);
    }

    /** The seed's pictures: a small solid PNG, its colour taken from the name; PDFs a one-page PDF. */
    static Raw placeholder(String name) throws IOException {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (name.hashCode() & 0x7F7F7F);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Raw(200, "image/png", out.toByteArray());
        }
        if (lower.endsWith(".pdf")) {
            String pdf = "%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                    + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
            return new Raw(200, "application/pdf", pdf.getBytes(StandardCharsets.US_ASCII));
        }
        throw new Fail(404, "No such file");
    }
}
