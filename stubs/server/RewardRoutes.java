package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.StubServer.Auth;
import static server.StubServer.Fail;
import static server.StubServer.arr;
import static server.StubServer.contains;
import static server.StubServer.feed;
import static server.StubServer.msg;
import static server.StubServer.now;
import static server.StubServer.num;
import static server.StubServer.str;

/**
 * Reward endpoints: the rewards feed (data[0] awards, data[1] prizes; each item also says its "type"), redeem an
 * award once, buy a prize (points, stock, option stock, limit per person), purchased copies, pickup.
 */
final class RewardRoutes {
    private RewardRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/7.0.1/rewards/feed", Auth.OPTIONAL, r -> {
            JsonArray awards = new JsonArray();
            for (JsonObject a : HomeRoutes.awards(s, r.user)) {
                a.addProperty("type", "award");
                awards.add(a);
            }
            JsonArray prizes = new JsonArray();
            for (JsonObject p : HomeRoutes.prizes(s, r.user)) {
                p.addProperty("type", "prize");
                prizes.add(p);
            }
            JsonObject o = feed(awards, HomeRoutes.meta(HomeRoutes.hearts(r.user, "award", "prize")));
            o.getAsJsonArray("data").add(prizes);
            JsonObject toggle = new JsonObject();
            JsonArray display = new JsonArray();
            display.add("Awards");
            display.add("Prizes");
            toggle.add("display", display);
            o.getAsJsonObject("meta").add("toggle", toggle);
            if (r.user != null) {
                JsonObject user = new JsonObject();
                SessionRoutes.addStats(s, r.user, user);
                o.getAsJsonObject("meta").add("user", user);
            }
            return o;
        });

        s.route("POST", "/7.0.1/rewards/award/redeem", Auth.USER, r -> {
            JsonObject award = s.need("awards", "cid", r.need("cid"), "Award");
            if (contains(arr(award, "redeemed_by"), r.uid())) {
                throw new Fail(409, "You have already redeemed this award.");
            }
            if (!"1".equals(str(HomeRoutes.award(s, award, r.user), "is_redeemable"))) {
                throw new Fail(422, "You haven't earned this award yet.");
            }
            arr(award, "redeemed_by").add(r.uid());
            int points = num(award, "points");
            r.user.addProperty("points", num(r.user, "points") + points);
            return msg("Congratulations! You earned " + points + " points.");
        });

        s.route("POST", "/7.0.1/rewards/prize/purchase", Auth.USER, r -> {
            JsonObject prize = s.need("prizes", "id", r.need("pid"), "Prize");
            String poid = r.param("poid") == null ? "0" : r.param("poid");
            JsonObject option = null;
            if (arr(prize, "options").size() > 0) {
                for (JsonElement e : arr(prize, "options")) {
                    if (poid.equals(str(e.getAsJsonObject(), "id"))) {
                        option = e.getAsJsonObject();
                    }
                }
                if (option == null) {
                    throw new Fail(422, "Please choose an option.");
                }
            }
            int cost = num(prize, "points");
            if (num(r.user, "points") < cost) {
                throw new Fail(422, "You don't have enough points for this prize.");
            }
            if (num(prize, "stock") <= 0 || (option != null && num(option, "stock") <= 0)) {
                throw new Fail(410, "Sorry, this prize is sold out.");
            }
            int limit = num(prize, "limit_per");
            if (limit > 0 && HomeRoutes.purchasesOf(s, r.uid(), str(prize, "id")) >= limit) {
                throw new Fail(422, "You have reached the limit of " + limit + " per person for this prize.");
            }
            r.user.addProperty("points", num(r.user, "points") - cost);
            prize.addProperty("stock", num(prize, "stock") - 1);
            if (option != null) {
                option.addProperty("stock", num(option, "stock") - 1);
            }
            JsonObject bought = new JsonObject();
            bought.addProperty("id", s.newId());
            bought.addProperty("uid", r.uid());
            bought.addProperty("pid", str(prize, "id"));
            bought.addProperty("poid", option == null ? "0" : str(option, "id"));
            bought.addProperty("option_name", option == null ? "" : str(option, "option_name"));
            bought.addProperty("used", "0");
            bought.addProperty("ps_title", str(prize, "title") + (option == null ? "" : " (" + str(option, "option_name") + ")"));
            bought.addProperty("tx", now());
            s.table("purchases").add(bought);
            return msg("ok");
        });

        s.route("GET", "/7.0.1/rewards/prize/{pID}/purchased", Auth.USER, r -> {
            s.need("prizes", "id", r.param("pID"), "Prize");
            JsonArray items = new JsonArray();
            for (JsonElement e : s.table("purchases")) {
                JsonObject p = e.getAsJsonObject();
                if (r.uid().equals(str(p, "uid")) && r.param("pID").equals(str(p, "pid"))) {
                    JsonObject o = p.deepCopy();
                    o.remove("uid");
                    items.add(o);
                }
            }
            return feed(items, null);
        });

        s.route("POST", "/7.0.1/rewards/prize/pickup", Auth.USER, r -> {
            JsonObject bought = s.row("purchases", "id", r.need("prid"));
            if (bought == null || !r.uid().equals(str(bought, "uid"))) {
                throw new Fail(404, "Purchased prize not found");
            }
            if ("1".equals(str(bought, "used"))) {
                throw new Fail(409, "This prize has already been picked up.");
            }
            bought.addProperty("used", "1");
            return msg("ok");
        });
    }
}
