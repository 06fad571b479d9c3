package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static server.StubServer.Auth;
import static server.StubServer.Fail;
import static server.StubServer.apiParam;
import static server.StubServer.arr;
import static server.StubServer.contains;
import static server.StubServer.feed;
import static server.StubServer.msg;
import static server.StubServer.now;
import static server.StubServer.num;
import static server.StubServer.one;
import static server.StubServer.str;

/**
 * Event endpoints: the events feed (tabs in meta.toggle from the events' "tab", the banner from the first ad), details
 * (RSVP and check-in state of the user, meta.layout with the event's blocks and its fan polls), RSVP, check-in.
 */
final class EventRoutes {
    private EventRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/7.0.1/events/feed", Auth.OPTIONAL, r -> {
            List<JsonObject> events = HomeRoutes.events(s, r.user, apiParam(r, "list"));
            JsonArray items = new JsonArray();
            JsonArray display = new JsonArray();
            JsonObject content = new JsonObject();
            for (JsonObject ev : events) {
                items.add(ev);
                String tab = str(s.row("events", "eid", str(ev, "eid")), "tab");
                if (tab != null && !tab.isEmpty()) {
                    if (!content.has(tab)) {
                        display.add(tab);
                        content.add(tab, new JsonArray());
                    }
                    content.getAsJsonArray(tab).add(str(ev, "eid"));
                }
            }
            JsonObject toggle = new JsonObject();
            if (display.size() > 0) {
                toggle.add("display", display);
                toggle.add("content", content);
            }
            JsonObject meta = HomeRoutes.meta(HomeRoutes.hearts(r.user, "event"));
            meta.add("toggle", toggle);
            JsonArray ads = new JsonArray();
            for (JsonElement e : s.table("ads")) {
                JsonObject ad = new JsonObject();
                ad.addProperty("media", str(e.getAsJsonObject(), "media"));
                ad.addProperty("url", str(e.getAsJsonObject(), "url"));
                ads.add(ad);
            }
            meta.add("ads", ads);
            return feed(items, meta);
        });

        s.route("GET", "/7.0.1/event/{eID}/details", Auth.OPTIONAL, r -> {
            JsonObject ev = s.need("events", "eid", r.param("eID"), "Event");
            JsonObject event = new JsonObject();
            for (String k : new String[] {"eid", "isitnow", "can_rsvp", "rsvp_text", "weather_icon", "weather_temp", "weather_description"}) {
                event.addProperty(k, str(ev, k, ""));
            }
            JsonObject data = new JsonObject();
            data.add("event", event);
            JsonObject rsvp = new JsonObject();
            String mine = r.user == null ? null : str(rsvps(ev), r.uid());
            rsvp.addProperty("rsvp", mine);
            data.add("rsvp", rsvp);
            JsonObject checked = new JsonObject();
            checked.addProperty("checkedIn", String.valueOf(r.user != null && contains(arr(ev, "checked_in"), r.uid())));
            data.add("checkedIn", checked);
            JsonArray layout = ev.has("layout") ? ev.getAsJsonArray("layout").deepCopy() : new JsonArray();
            for (JsonElement e : s.table("polls")) {
                if (str(ev, "eid").equals(str(e.getAsJsonObject(), "eid"))) {
                    JsonObject block = HomeRoutes.poll(s, e.getAsJsonObject(), r.user);
                    block.addProperty("type", "fanpoll");
                    layout.add(block);
                }
            }
            JsonObject meta = new JsonObject();
            meta.add("layout", layout);
            JsonObject o = one(data);
            o.add("meta", meta);
            return o;
        });

        s.route("POST", "/7.0.1/event/rsvp", Auth.USER, r -> {
            JsonObject ev = s.need("events", "eid", r.need("eid"), "Event");
            String answer = r.need("rsvp").toLowerCase();
            if (!answer.equals("yes") && !answer.equals("no")) {
                throw new Fail(422, "RSVP must be yes or no.");
            }
            if (!"1".equals(str(ev, "can_rsvp"))) {
                throw new Fail(422, "This event does not take RSVPs.");
            }
            rsvps(ev).addProperty(r.uid(), answer);
            JsonObject rsvp = new JsonObject();
            rsvp.addProperty("rsvp", answer);
            JsonObject data = new JsonObject();
            data.add("rsvp", rsvp);
            JsonObject o = one(data);
            o.addProperty("message", "ok");
            return o;
        });

        // Once per user, only while the event is on, within checkin_radius_m of the event when the seed gives one;
        // adds the event's points.
        s.route("POST", "/7.0.1/event/check-in", Auth.USER, r -> {
            JsonObject ev = s.need("events", "eid", r.need("eid"), "Event");
            if (contains(arr(ev, "checked_in"), r.uid())) {
                throw new Fail(409, "You have already checked in to this event.");
            }
            if (!"true".equalsIgnoreCase(str(ev, "isitnow"))) {
                throw new Fail(422, "Check-in opens when the event starts.");
            }
            double lat = number(r.param("latitude"));
            double lng = number(r.param("longitude"));
            int radius = num(ev, "checkin_radius_m");
            if (radius > 0) {
                double d = distance(lat, lng, number(str(ev, "latitude")), number(str(ev, "longitude")));
                if (d > radius) {
                    throw new Fail(422, "You need to be at the venue to check in.");
                }
            }
            arr(ev, "checked_in").add(r.uid());
            JsonObject c = new JsonObject();
            c.addProperty("uid", r.uid());
            c.addProperty("eid", str(ev, "eid"));
            for (String k : new String[] {"latitude", "longitude", "altitude", "horizontal_accuracy", "vertical_accuracy"}) {
                c.addProperty(k, r.param(k));
            }
            c.addProperty("tx", now());
            s.table("checkins").add(c);
            r.user.addProperty("points", num(r.user, "points") + num(ev, "pointvalue"));
            return msg("ok");
        });
    }

    static JsonObject rsvps(JsonObject ev) {
        if (!ev.has("rsvp") || !ev.get("rsvp").isJsonObject()) {
            ev.add("rsvp", new JsonObject());
        }
        return ev.getAsJsonObject("rsvp");
    }

    static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(422, "Bad number: " + s);
        }
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
