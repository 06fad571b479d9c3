package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.StubServer.Auth;
import static server.StubServer.Fail;
import static server.StubServer.arr;
import static server.StubServer.contains;
import static server.StubServer.feed;
import static server.StubServer.msg;
import static server.StubServer.num;
import static server.StubServer.one;
import static server.StubServer.str;

/**
 * Home screen endpoints (feed, heart, fan cam flag, fan poll vote, install network) and the item shapes every feed
 * shares. Each item carries hkey (its kind) and hvalue (upper case, since SFDataManager matches the quoted
 * upper-case value in the array's JSON text); meta.hearts lists the user's hearted hvalues in upper case.
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    /** hkey -> the table its items live in. */
    static final String[][] HEART_KEYS = {
            {"event", "events"}, {"fancam", "fancams"}, {"fanpoll", "polls"}, {"advertisement", "ads"},
            {"offer", "offers"}, {"award", "awards"}, {"prize", "prizes"}};

    static void register(StubServer s) {
        s.route("GET", "/7.0.1/feed", Auth.OPTIONAL, r -> {
            List<List<JsonObject>> kinds = new ArrayList<>();
            kinds.add(wrapAll(events(s, r.user, null), "events", "event"));
            kinds.add(wrapAll(fanCams(s, r.user), "fancam", "fancam"));
            kinds.add(wrapAll(polls(s, r.user), "fanpoll", "fanpoll"));
            kinds.add(wrapAll(ads(s, r.user), "advertisements", "advertisement"));
            kinds.add(wrapAll(offers(s, r.user), "offers", "offer"));
            kinds.add(wrapAll(awards(s, r.user), "rewards", "award"));
            kinds.add(wrapAll(prizes(s, r.user), "rewards", "prize"));
            // Mixed: one of each kind in turn.
            JsonArray items = new JsonArray();
            for (int i = 0; ; i++) {
                boolean any = false;
                for (List<JsonObject> kind : kinds) {
                    if (i < kind.size()) {
                        items.add(kind.get(i));
                        any = true;
                    }
                }
                if (!any) {
                    break;
                }
            }
            return feed(items, meta(hearts(r.user, (String[]) null)));
        });

        s.route("POST", "/7.0.1/heart", Auth.USER, r -> {
            String hkey = r.need("hkey");
            String hvalue = r.need("hvalue");
            if (item(s, hkey, hvalue) == null) {
                throw new Fail(404, "Nothing to like there.");
            }
            JsonArray hearts = arr(r.user, "hearts");
            boolean hearted = true;
            for (int i = hearts.size() - 1; i >= 0; i--) {
                JsonObject h = hearts.get(i).getAsJsonObject();
                if (hkey.equalsIgnoreCase(str(h, "hkey")) && hvalue.equalsIgnoreCase(str(h, "hvalue"))) {
                    hearts.remove(i);
                    hearted = false;
                }
            }
            if (hearted) {
                JsonObject h = new JsonObject();
                h.addProperty("hkey", hkey.toLowerCase());
                h.addProperty("hvalue", hvalue.toUpperCase());
                hearts.add(h);
            }
            JsonObject o = new JsonObject();
            o.addProperty("hkey", hkey);
            o.addProperty("hvalue", hvalue.toUpperCase());
            o.addProperty("hearted", String.valueOf(hearted));
            o.addProperty("heart_count", String.valueOf(heartCount(s, hvalue)));
            return one(o);
        });

        s.route("POST", "/7.0.1/fancam/flag", Auth.USER, r -> {
            String url = r.need("media_url");
            JsonObject cam = null;
            for (JsonElement e : s.table("fancams")) {
                if (mediaUrls(e.getAsJsonObject()).contains(url)) {
                    cam = e.getAsJsonObject();
                }
            }
            if (cam == null) {
                throw new Fail(404, "Fan cam not found");
            }
            JsonArray flags = arr(cam, "flagged_by");
            if (contains(flags, r.uid())) {
                throw new Fail(409, "You have already reported this photo.");
            }
            flags.add(r.uid());
            return msg("Thanks, this photo has been reported and will be reviewed.");
        });

        s.route("POST", "/7.0.1/fanpoll/vote", Auth.USER, r -> {
            JsonObject poll = s.need("polls", "pid", r.need("pid"), "Fan poll");
            String vote = r.need("vote");
            String answer = null;
            for (JsonElement e : arr(poll, "answers")) {
                if (vote.equalsIgnoreCase(str(e.getAsJsonObject(), "answer"))) {
                    answer = str(e.getAsJsonObject(), "answer");
                }
            }
            if (answer == null) {
                throw new Fail(422, "That is not an answer of this poll.");
            }
            JsonObject votes = poll.has("votes") && poll.get("votes").isJsonObject() ? poll.getAsJsonObject("votes") : new JsonObject();
            poll.add("votes", votes);
            if (votes.has(r.uid())) {
                throw new Fail(409, "You have already voted in this poll.");
            }
            votes.addProperty(r.uid(), answer);
            r.user.addProperty("points", num(r.user, "points") + num(poll, "pointvalue"));
            return one(poll(s, poll, r.user));
        });

        s.route("POST", "/6.0.0/gen/exec/install_network.php", Auth.OPTIONAL, r -> {
            String nid = r.need("nid");
            JsonObject network = s.need("networks", "nid", nid, "Network");
            JsonObject install = new JsonObject();
            install.addProperty("nid", nid);
            install.addProperty("package_version", r.param("package_version"));
            install.addProperty("uuid", r.header("uuid"));
            s.table("installs").add(install);
            int count = 0;
            for (JsonElement e : s.table("installs")) {
                if (nid.equals(str(e.getAsJsonObject(), "nid"))) {
                    count++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("nid", nid);
            o.addProperty("installed", "true");
            o.addProperty("installs", count);
            o.add("config", network.get("config").deepCopy());
            return one(o);
        });
    }

    // ---- hearts -------------------------------------------------------------------------------------------------

    /** The user's hearted hvalues (upper case), of the given hkeys (all when null). */
    static JsonArray hearts(JsonObject user, String... hkeys) {
        JsonArray out = new JsonArray();
        if (user == null) {
            return out;
        }
        for (JsonElement e : arr(user, "hearts")) {
            JsonObject h = e.getAsJsonObject();
            boolean wanted = hkeys == null;
            for (int i = 0; hkeys != null && i < hkeys.length; i++) {
                wanted |= hkeys[i].equalsIgnoreCase(str(h, "hkey"));
            }
            if (wanted) {
                out.add(str(h, "hvalue").toUpperCase());
            }
        }
        return out;
    }

    static JsonObject meta(JsonArray hearts) {
        JsonObject m = new JsonObject();
        m.add("hearts", hearts);
        return m;
    }

    static boolean hearted(JsonObject user, String hvalue) {
        return hvalue != null && contains(hearts(user, (String[]) null), hvalue.toUpperCase());
    }

    static int heartCount(StubServer s, String hvalue) {
        int n = 0;
        for (JsonElement e : s.table("users")) {
            if (hearted(e.getAsJsonObject(), hvalue)) {
                n++;
            }
        }
        return n;
    }

    /** The seed row an hkey/hvalue names, or null. */
    static JsonObject item(StubServer s, String hkey, String hvalue) {
        for (String[] k : HEART_KEYS) {
            if (k[0].equalsIgnoreCase(hkey)) {
                return s.row(k[1], "hvalue", hvalue);
            }
        }
        return null;
    }

    /** Copies the row, drops server-only keys and adds hkey, upper-case hvalue and hearted. */
    static JsonObject out(JsonObject row, String hkey, JsonObject user, String... drop) {
        JsonObject o = row.deepCopy();
        for (String k : drop) {
            o.remove(k);
        }
        o.addProperty("hkey", hkey);
        o.addProperty("hvalue", str(row, "hvalue", "").toUpperCase());
        o.addProperty("hearted", String.valueOf(hearted(user, str(row, "hvalue"))));
        return o;
    }

    static List<JsonObject> wrapAll(List<JsonObject> items, String module, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            JsonObject w = new JsonObject();
            w.addProperty("module", module);
            w.addProperty("type", type);
            w.add("module_object", item);
            out.add(w);
        }
        return out;
    }

    // ---- item shapes --------------------------------------------------------------------------------------------

    /** Events (of the list when given), by start time, as SFEventGSON reads them. */
    static List<JsonObject> events(StubServer s, JsonObject user, String list) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (list == null || list.isEmpty() || list.equalsIgnoreCase(str(ev, "list", list))) {
                rows.add(ev);
            }
        }
        rows.sort((a, b) -> str(a, "starttime", "").compareTo(str(b, "starttime", "")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ev : rows) {
            out.add(event(ev, user));
        }
        return out;
    }

    static JsonObject event(JsonObject ev, JsonObject user) {
        return out(ev, "event", user, "rsvp", "checked_in", "details", "layout", "list", "tab");
    }

    /** Fan cams not taken down by flags, newest (last added) first. */
    static List<JsonObject> fanCams(StubServer s, JsonObject user) {
        int hideAt = Math.max(1, num(s.obj("rules"), "flags_to_hide"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("fancams")) {
            JsonObject cam = e.getAsJsonObject();
            if (arr(cam, "flagged_by").size() < hideAt) {
                out.add(fanCam(s, cam, user));
            }
        }
        Collections.reverse(out);
        return out;
    }

    static JsonObject fanCam(StubServer s, JsonObject cam, JsonObject user) {
        JsonObject o = out(cam, "fancam", user, "flagged_by");
        o.addProperty("heart_count", String.valueOf(heartCount(s, str(cam, "hvalue"))));
        JsonObject owner = s.row("users", "uid", str(cam, "uid"));
        o.addProperty("username", owner == null ? "" : str(owner, "username", ""));
        if (!o.has("action")) {
            o.add("action", new JsonArray());
        }
        return o;
    }

    /** Every URL a fan cam's media names (a string or {full, prefer, m, s}). */
    static List<String> mediaUrls(JsonObject cam) {
        List<String> urls = new ArrayList<>();
        JsonElement m = cam.get("media");
        if (m != null && m.isJsonPrimitive()) {
            urls.add(m.getAsString());
        } else if (m != null && m.isJsonObject()) {
            for (String k : m.getAsJsonObject().keySet()) {
                urls.add(str(m.getAsJsonObject(), k));
            }
        }
        return urls;
    }

    static List<JsonObject> polls(StubServer s, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("polls")) {
            if (str(e.getAsJsonObject(), "eid") == null) {
                out.add(poll(s, e.getAsJsonObject(), user));
            }
        }
        return out;
    }

    /** A poll with results computed from all votes and the user's own vote ("" when none). */
    static JsonObject poll(StubServer s, JsonObject poll, JsonObject user) {
        JsonObject o = out(poll, "fanpoll", user, "votes");
        JsonObject votes = poll.has("votes") && poll.get("votes").isJsonObject() ? poll.getAsJsonObject("votes") : new JsonObject();
        JsonObject counts = new JsonObject();
        for (JsonElement a : arr(poll, "answers")) {
            counts.addProperty(str(a.getAsJsonObject(), "answer"), 0);
        }
        for (String uid : votes.keySet()) {
            String a = votes.get(uid).getAsString();
            counts.addProperty(a, num(counts, a) + 1);
        }
        JsonObject results = new JsonObject();
        results.addProperty("responses", votes.size());
        results.add("answers", counts);
        o.add("results", results);
        String mine = user != null && votes.has(str(user, "uid")) ? votes.get(str(user, "uid")).getAsString() : "";
        o.addProperty("vote", mine);
        return o;
    }

    static List<JsonObject> ads(StubServer s, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("ads")) {
            out.add(out(e.getAsJsonObject(), "advertisement", user));
        }
        return out;
    }

    static List<JsonObject> offers(StubServer s, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("offers")) {
            out.add(offer(e.getAsJsonObject(), user));
        }
        return out;
    }

    static JsonObject offer(JsonObject offer, JsonObject user) {
        JsonObject o = out(offer, "offer", user, "redeemed_by");
        o.addProperty("redeemed", String.valueOf(user != null && contains(arr(offer, "redeemed_by"), str(user, "uid"))));
        return o;
    }

    static List<JsonObject> awards(StubServer s, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("awards")) {
            out.add(award(s, e.getAsJsonObject(), user));
        }
        return out;
    }

    /** An award with progress toward its goal {type: checkins|votes|hearts|fancams, count}. */
    static JsonObject award(StubServer s, JsonObject award, JsonObject user) {
        JsonObject o = out(award, "award", user, "redeemed_by", "goal");
        JsonObject goal = award.has("goal") ? award.getAsJsonObject("goal") : new JsonObject();
        int need = Math.max(1, num(goal, "count"));
        int have = Math.min(need, goalCount(s, user, str(goal, "type", "")));
        boolean redeemed = user != null && contains(arr(award, "redeemed_by"), str(user, "uid"));
        o.add("progress", progress(100.0 * have / need, have + " of " + need + " " + str(goal, "label", str(goal, "type", ""))));
        o.addProperty("redeemed", String.valueOf(redeemed));
        o.addProperty("is_redeemable", have >= need && !redeemed && user != null ? "1" : "0");
        return o;
    }

    static int goalCount(StubServer s, JsonObject user, String type) {
        if (user == null) {
            return 0;
        }
        String uid = str(user, "uid");
        int n = 0;
        switch (type) {
            case "checkins":
                for (JsonElement e : s.table("events")) {
                    n += contains(arr(e.getAsJsonObject(), "checked_in"), uid) ? 1 : 0;
                }
                return n;
            case "votes":
                for (JsonElement e : s.table("polls")) {
                    JsonObject p = e.getAsJsonObject();
                    n += p.has("votes") && p.get("votes").isJsonObject() && p.getAsJsonObject("votes").has(uid) ? 1 : 0;
                }
                return n;
            case "hearts":
                return arr(user, "hearts").size();
            case "fancams":
                for (JsonElement e : s.table("fancams")) {
                    n += uid.equals(str(e.getAsJsonObject(), "uid")) ? 1 : 0;
                }
                return n;
            default:
                return 0;
        }
    }

    static JsonObject progress(double percent, String text) {
        JsonObject p = new JsonObject();
        p.addProperty("percent", String.valueOf(Math.round(Math.min(100.0, percent) * 10) / 10.0));
        p.addProperty("text", text);
        return p;
    }

    static List<JsonObject> prizes(StubServer s, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("prizes")) {
            out.add(prize(s, e.getAsJsonObject(), user));
        }
        return out;
    }

    /**
     * A prize as SFRewardPrize reads it: available_int (stock left), limit_per, is_redeemable ("1" when the user
     * has the points, stock is left and the limit is not reached), options [{id, option_name}], progress.
     */
    static JsonObject prize(StubServer s, JsonObject prize, JsonObject user) {
        JsonObject o = out(prize, "prize", user, "stock", "options");
        int cost = num(prize, "points");
        int stock = num(prize, "stock");
        int points = user == null ? 0 : num(user, "points");
        int bought = user == null ? 0 : purchasesOf(s, str(user, "uid"), str(prize, "id"));
        int limit = num(prize, "limit_per");
        JsonArray options = new JsonArray();
        for (JsonElement e : arr(prize, "options")) {
            JsonObject opt = e.getAsJsonObject();
            JsonObject oo = new JsonObject();
            oo.addProperty("id", str(opt, "id"));
            oo.addProperty("option_name", str(opt, "option_name"));
            oo.addProperty("available_int", String.valueOf(num(opt, "stock")));
            options.add(oo);
        }
        o.add("options", options);
        o.addProperty("available_int", String.valueOf(stock));
        o.addProperty("limit_per", String.valueOf(limit));
        o.addProperty("is_redeemable", user != null && points >= cost && stock > 0 && (limit <= 0 || bought < limit) ? "1" : "0");
        o.add("progress", progress(cost <= 0 ? 100.0 : 100.0 * points / cost,
                String.format("%,d of %,d points", Math.min(points, cost), cost)));
        return o;
    }

    static int purchasesOf(StubServer s, String uid, String prizeId) {
        int n = 0;
        for (JsonElement e : s.table("purchases")) {
            JsonObject p = e.getAsJsonObject();
            if (uid.equals(str(p, "uid")) && prizeId.equals(str(p, "pid"))) {
                n++;
            }
        }
        return n;
    }
}
