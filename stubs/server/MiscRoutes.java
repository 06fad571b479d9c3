package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.Auth;
import static server.StubServer.Fail;
import static server.StubServer.apiParam;
import static server.StubServer.arr;
import static server.StubServer.contains;
import static server.StubServer.esc;
import static server.StubServer.feed;
import static server.StubServer.html;
import static server.StubServer.msg;
import static server.StubServer.num;
import static server.StubServer.str;

/**
 * Offers (feed, redeem once), leaderboard (users ranked by points, captains), lists, pages (and the pages
 * themselves as HTML), rosters (a group per tab), social feed.
 */
final class MiscRoutes {
    private MiscRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/7.0.1/offers", Auth.OPTIONAL, r -> {
            JsonArray items = new JsonArray();
            for (JsonObject o : HomeRoutes.offers(s, r.user)) {
                items.add(o);
            }
            return feed(items, HomeRoutes.meta(HomeRoutes.hearts(r.user, "offer")));
        });

        s.route("POST", "/7.0.1/offer/redeem", Auth.USER, r -> {
            JsonObject offer = s.need("offers", "oid", r.need("oid"), "Offer");
            if (contains(arr(offer, "redeemed_by"), r.uid())) {
                throw new Fail(409, "You have already redeemed this offer.");
            }
            arr(offer, "redeemed_by").add(r.uid());
            return msg("Offer redeemed: " + str(offer, "title") + ". Show this message to the cashier.");
        });

        s.route("GET", "/7.0.1/leaderboard", Auth.OPTIONAL, r -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement e : s.table("users")) {
                users.add(e.getAsJsonObject());
            }
            users.sort((a, b) -> num(b, "points") != num(a, "points")
                    ? Integer.compare(num(b, "points"), num(a, "points")) : str(a, "username").compareToIgnoreCase(str(b, "username")));
            JsonArray items = new JsonArray();
            for (JsonObject u : users) {
                JsonObject l = new JsonObject();
                l.addProperty("uid", str(u, "uid"));
                l.addProperty("username", str(u, "username"));
                l.addProperty("profile_pic", str(u, "profile_pic", ""));
                l.addProperty("total_points", String.valueOf(num(u, "points")));
                l.addProperty("total_points_formatted", String.format("%,d", num(u, "points")));
                l.addProperty("rank", String.valueOf(SessionRoutes.rank(s, u)));
                items.add(l);
            }
            JsonObject meta = new JsonObject();
            meta.add("captains", AccountRoutes.captains(s));
            return feed(items, meta);
        });

        s.route("GET", "/7.0.1/lists", Auth.OPTIONAL, r -> feed(s.table("lists").deepCopy(), null));

        s.route("GET", "/7.0.1/pages", Auth.OPTIONAL, r -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : s.table("pages")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.remove("html");
                items.add(p);
            }
            return feed(items, null);
        });

        s.route("GET", "/pages/{id}", Auth.OPTIONAL, r -> {
            JsonObject p = s.need("pages", "id", r.param("id"), "Page");
            return html("<html><head><title>" + esc(str(p, "title", "")) + "</title></head><body>"
                    + str(p, "html", "") + "</body></html>");
        });

        // One group per tab (the rosters' "group"), of the sport the api_params header names.
        s.route("GET", "/7.0.1/rosters/feed", Auth.OPTIONAL, r -> {
            String sport = apiParam(r, "sport");
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonElement e : s.table("rosters")) {
                JsonObject p = e.getAsJsonObject();
                if (sport == null || sport.equalsIgnoreCase(str(p, "sport", sport))) {
                    groups.computeIfAbsent(str(p, "group", "Roster"), k -> new JsonArray()).add(p.deepCopy());
                }
            }
            JsonObject o = new JsonObject();
            JsonArray data = new JsonArray();
            JsonArray display = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                display.add(g.getKey());
                data.add(g.getValue());
            }
            o.add("data", data);
            JsonObject toggle = new JsonObject();
            toggle.add("display", display);
            JsonObject meta = new JsonObject();
            meta.add("toggle", toggle);
            o.add("meta", meta);
            return o;
        });

        s.route("GET", "/7.0.1/social/feed", Auth.OPTIONAL, r -> {
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : s.table("social")) {
                posts.add(e.getAsJsonObject().deepCopy());
            }
            posts.sort((a, b) -> str(b, "tx", "").compareTo(str(a, "tx", "")));
            JsonArray items = new JsonArray();
            posts.forEach(items::add);
            return feed(items, null);
        });
    }
}
