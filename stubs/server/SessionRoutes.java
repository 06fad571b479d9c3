package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static server.StubServer.Auth;
import static server.StubServer.Fail;
import static server.StubServer.arr;
import static server.StubServer.contains;
import static server.StubServer.msg;
import static server.StubServer.num;
import static server.StubServer.one;
import static server.StubServer.str;

/**
 * Session endpoints: register, login (password, Facebook), forgot password, logout, check-login, profiles,
 * unread notification count. A user row of the seed: uid, username, password, email, name, phone, address, zip,
 * profile_pic, profile_pic_small, points, meta {..}, trophies [..], following [uid..], captain [title..],
 * facebook_id, hearts [{hkey,hvalue}..].
 */
final class SessionRoutes {
    private SessionRoutes() {
    }

    static void register(StubServer s) {
        s.route("POST", "/7.0.1/register", Auth.OPTIONAL, r -> {
            String email = r.need("email");
            String username = r.need("user");
            String pass = r.need("pass");
            checkEmail(email);
            if (s.row("users", "email", email) != null) {
                throw new Fail(409, "That email address is already registered.");
            }
            if (s.row("users", "username", username) != null) {
                throw new Fail(409, "That username is already taken.");
            }
            JsonObject u = new JsonObject();
            u.addProperty("uid", s.newId());
            u.addProperty("username", username);
            u.addProperty("password", pass);
            u.addProperty("email", email);
            u.addProperty("name", username);
            u.addProperty("points", num(s.obj("rules"), "register_points"));
            u.addProperty("nid", r.param("nid"));
            u.add("meta", new JsonObject());
            s.table("users").add(u);
            return one(login(s, u, r.param("nid")));
        });

        s.route("POST", "/7.0.1/login", Auth.OPTIONAL, r -> {
            JsonObject u = signIn(s, r.need("user"), r.need("pass"));
            if (u == null) {
                throw new Fail(401, "Wrong username or password.");
            }
            return one(login(s, u, r.param("nid")));
        });

        // The Facebook stand-in's access token and identity: the user with that facebook_id, else the one with
        // that email (linked from now on), else a new user.
        s.route("POST", "/7.0.1/login/facebook", Auth.OPTIONAL, r -> {
            r.need("login_key");
            String fbId = r.need("id");
            JsonObject u = s.row("users", "facebook_id", fbId);
            String email = r.param("email");
            if (u == null && email != null && !email.isEmpty()) {
                u = s.row("users", "email", email);
            }
            if (u == null) {
                u = new JsonObject();
                u.addProperty("uid", s.newId());
                String name = r.param("name") == null || r.param("name").isEmpty() ? "fan" + fbId : r.param("name");
                String username = name.replaceAll("\\s+", "").toLowerCase();
                while (s.row("users", "username", username) != null) {
                    username = username + fbId.charAt(fbId.length() - 1);
                }
                u.addProperty("username", username);
                u.addProperty("email", email == null ? "" : email);
                u.addProperty("name", name);
                u.addProperty("profile_pic", r.param("picture"));
                u.addProperty("profile_pic_small", r.param("picture"));
                u.addProperty("points", num(s.obj("rules"), "register_points"));
                u.add("meta", new JsonObject());
                s.table("users").add(u);
            }
            u.addProperty("facebook_id", fbId);
            return one(login(s, u, r.param("nid")));
        });

        s.route("POST", "/7.0.1/forgot-password", Auth.OPTIONAL, r -> {
            String email = r.need("email");
            if (s.row("users", "email", email) == null) {
                throw new Fail(404, "No account uses that email address.");
            }
            return msg("We sent a link to reset your password to " + email + ".");
        });

        s.route("GET", "/7.0.1/logout", Auth.USER, r -> {
            s.sessions.remove(r.loginKey);
            return msg("ok");
        });

        s.route("GET", "/7.0.1/check-login", Auth.USER, r -> one(loginObject(s, r.user, r.loginKey, r.header("nid"))));

        s.route("GET", "/7.0.1/user/profile", Auth.USER, r -> one(profileAnswer(s, r.user, null)));

        s.route("GET", "/7.0.1/user/profile/{userID}", Auth.USER,
                r -> one(profileAnswer(s, s.need("users", "uid", r.param("userID"), "User"), r.user)));

        s.route("GET", "/7.0.1/user/notifications/unread_number", Auth.USER, r -> {
            int unread = 0;
            for (JsonObject n : notificationsOf(s, r.uid())) {
                if (!contains(arr(n, "read_by"), r.uid())) {
                    unread++;
                }
            }
            return one(new JsonPrimitive(unread));
        });
    }

    /** The user of that username or email with that password, or null. */
    static JsonObject signIn(StubServer s, String user, String pass) {
        JsonObject u = s.row("users", "username", user);
        if (u == null) {
            u = s.row("users", "email", user);
        }
        return u != null && str(u, "password", "").equals(pass) ? u : null;
    }

    static void checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(422, "Please enter a valid email address.");
        }
    }

    /** Opens a session for the user and answers the login object. */
    static JsonObject login(StubServer s, JsonObject u, String nid) {
        String key = s.newKey();
        s.sessions.put(key, str(u, "uid"));
        if (nid != null && !nid.isEmpty() && s.row("networks", "nid", nid) != null) {
            u.addProperty("nid", nid);
        }
        return loginObject(s, u, key, nid);
    }

    /** The object SFSessionManager.handleLogin reads: profile, stats at the top, network config, login_key. */
    static JsonObject loginObject(StubServer s, JsonObject u, String key, String nid) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", "ok");
        o.addProperty("goto", "");
        o.addProperty("goto_type", "");
        o.add("profile", profile(s, u));
        addStats(s, u, o);
        JsonObject network = network(s, nid == null || nid.isEmpty() ? str(u, "nid") : nid);
        if (network != null) {
            JsonObject config = new JsonObject();
            JsonObject net = new JsonObject();
            net.add("config", network.get("config").deepCopy());
            config.add("network", net);
            if (network.has("dynamic")) {
                config.add("dynamic", network.get("dynamic").deepCopy());
            }
            o.add("config", config);
        }
        o.addProperty("login_key", key);
        return o;
    }

    /** The network of that nid, else the seed's first network. */
    static JsonObject network(StubServer s, String nid) {
        JsonObject n = s.row("networks", "nid", nid);
        if (n == null && s.table("networks").size() > 0) {
            n = s.table("networks").get(0).getAsJsonObject();
        }
        return n;
    }

    /** The user's public profile: the user row without password, hearts, sessions. */
    static JsonObject profile(StubServer s, JsonObject u) {
        JsonObject p = new JsonObject();
        for (String k : new String[] {"uid", "username", "name", "email", "phone", "address", "zip", "profile_pic",
                "profile_pic_small", "cover_pic"}) {
            p.addProperty(k, str(u, k, ""));
        }
        p.add("meta", u.has("meta") ? u.get("meta").deepCopy() : new JsonObject());
        p.add("trophies", u.has("trophies") ? u.get("trophies").deepCopy() : new JsonArray());
        return p;
    }

    /** Stats at the top level of login and profile answers, computed from the state. */
    static void addStats(StubServer s, JsonObject u, JsonObject into) {
        int points = num(u, "points");
        into.addProperty("points", String.valueOf(points));
        into.addProperty("place", String.valueOf(rank(s, u)));
        into.addProperty("fans_count", String.valueOf(followers(s, str(u, "uid"))));
        into.addProperty("checkins", String.valueOf(HomeRoutes.goalCount(s, u, "checkins")));
        int rewards = 0;
        for (JsonElement e : s.table("purchases")) {
            if (str(u, "uid").equals(str(e.getAsJsonObject(), "uid"))) {
                rewards++;
            }
        }
        for (JsonElement e : s.table("awards")) {
            if (contains(arr(e.getAsJsonObject(), "redeemed_by"), str(u, "uid"))) {
                rewards++;
            }
        }
        into.addProperty("rewards", String.valueOf(rewards));
    }

    /** 1 + the number of users with more points. */
    static int rank(StubServer s, JsonObject u) {
        int rank = 1;
        for (JsonElement e : s.table("users")) {
            if (num(e.getAsJsonObject(), "points") > num(u, "points")) {
                rank++;
            }
        }
        return rank;
    }

    static int followers(StubServer s, String uid) {
        int n = 0;
        for (JsonElement e : s.table("users")) {
            if (contains(arr(e.getAsJsonObject(), "following"), uid)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The profile answer SFSessionManager.getUserProfile reads: profile, stats, userMeta (the network's
     * user_meta fields with the user's values) and, for another user's profile, follow.isFollowing.
     */
    static JsonObject profileAnswer(StubServer s, JsonObject u, JsonObject viewer) {
        JsonObject o = new JsonObject();
        o.add("profile", profile(s, u));
        addStats(s, u, o);
        JsonArray metaList = new JsonArray();
        JsonObject network = network(s, str(u, "nid"));
        JsonObject values = u.has("meta") && u.get("meta").isJsonObject() ? u.getAsJsonObject("meta") : new JsonObject();
        if (network != null && network.has("user_meta")) {
            for (JsonElement e : network.getAsJsonArray("user_meta")) {
                JsonObject field = e.getAsJsonObject().deepCopy();
                field.addProperty("value", str(values, str(field, "name"), ""));
                metaList.add(field);
            }
        }
        o.add("userMeta", metaList);
        if (viewer != null) {
            JsonObject follow = new JsonObject();
            follow.addProperty("isFollowing", String.valueOf(contains(arr(viewer, "following"), str(u, "uid"))));
            o.add("follow", follow);
        }
        return o;
    }

    /** Notifications addressed to the user or to everyone ("uid": "*"), newest (by tx) first. */
    static List<JsonObject> notificationsOf(StubServer s, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("notifications")) {
            JsonObject n = e.getAsJsonObject();
            String to = str(n, "uid", "*");
            if (to.equals("*") || to.equals(uid)) {
                list.add(n);
            }
        }
        list.sort((a, b) -> str(b, "tx", "").compareTo(str(a, "tx", "")));
        return list;
    }
}
