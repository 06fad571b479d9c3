package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static server.StubServer.Auth;
import static server.StubServer.Fail;
import static server.StubServer.arr;
import static server.StubServer.contains;
import static server.StubServer.feed;
import static server.StubServer.msg;
import static server.StubServer.now;
import static server.StubServer.num;
import static server.StubServer.one;
import static server.StubServer.str;

/**
 * Settings endpoints: FAQs, feedback, promo codes, network search, notifications (list, read all, details).
 */
final class SettingsRoutes {
    private SettingsRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/7.0.1/network/faqs", Auth.OPTIONAL, r -> feed(s.table("faqs").deepCopy(), null));

        s.route("POST", "/7.0.1/feedback", Auth.USER, r -> {
            JsonObject f = new JsonObject();
            f.addProperty("id", s.newId());
            f.addProperty("uid", r.uid());
            f.addProperty("feedback", r.need("feedback"));
            f.addProperty("tx", now());
            s.table("feedback").add(f);
            return msg("Thanks for your feedback!");
        });

        s.route("POST", "/7.0.1/promo-code", Auth.USER, r -> {
            String code = r.need("promocode");
            JsonObject promo = s.row("promo_codes", "code", code);
            if (promo == null) {
                throw new Fail(404, "That promo code is not valid.");
            }
            JsonArray used = arr(promo, "used_by");
            if (contains(used, r.uid())) {
                throw new Fail(409, "You have already used this promo code.");
            }
            if (num(promo, "max_uses") > 0 && used.size() >= num(promo, "max_uses")) {
                throw new Fail(410, "This promo code has been used up.");
            }
            used.add(r.uid());
            int points = num(promo, "points");
            r.user.addProperty("points", num(r.user, "points") + points);
            JsonObject o = one(result(points, num(r.user, "points")));
            o.addProperty("message", "You earned " + points + " bonus points!");
            return o;
        });

        s.route("GET", "/7.0.1/networks/container/available/search", Auth.OPTIONAL, r -> {
            String q = r.param("search") == null ? "" : r.param("search").trim().toLowerCase();
            JsonArray items = new JsonArray();
            for (JsonElement e : s.table("networks")) {
                JsonObject n = e.getAsJsonObject();
                String text = (str(n, "name", "") + " " + str(n, "search_terms", "")).toLowerCase();
                if (text.contains(q)) {
                    items.add(n.get("config").deepCopy());
                }
            }
            return feed(items, null);
        });

        s.route("GET", "/7.0.1/user/notifications", Auth.USER, r -> {
            JsonArray items = new JsonArray();
            for (JsonObject n : SessionRoutes.notificationsOf(s, r.uid())) {
                items.add(notification(n, r.uid()));
            }
            return feed(items, null);
        });

        s.route("GET", "/7.0.1/user/notifications/read", Auth.USER, r -> {
            for (JsonObject n : SessionRoutes.notificationsOf(s, r.uid())) {
                if (!contains(arr(n, "read_by"), r.uid())) {
                    arr(n, "read_by").add(r.uid());
                }
            }
            JsonObject o = one(new JsonPrimitive(0));
            o.addProperty("message", "ok");
            return o;
        });

        s.route("GET", "/7.0.1/user/notification/{id}", Auth.USER, r -> {
            JsonObject n = null;
            for (JsonObject c : SessionRoutes.notificationsOf(s, r.uid())) {
                if (c.get("id").getAsString().equals(r.param("id"))) {
                    n = c;
                }
            }
            if (n == null) {
                throw new Fail(404, "Notification not found");
            }
            if (!contains(arr(n, "read_by"), r.uid())) {
                arr(n, "read_by").add(r.uid());
            }
            return one(notification(n, r.uid()));
        });
    }

    static JsonObject notification(JsonObject n, String uid) {
        JsonObject o = n.deepCopy();
        o.remove("read_by");
        o.remove("uid");
        o.addProperty("read", String.valueOf(contains(arr(n, "read_by"), uid)));
        return o;
    }

    static JsonObject result(int points, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("points", String.valueOf(points));
        o.addProperty("total_points", String.valueOf(total));
        o.addProperty("total_points_formatted", String.format("%,d", total));
        return o;
    }
}
