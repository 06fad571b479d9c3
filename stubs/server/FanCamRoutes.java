package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.StubServer.Auth;
import static server.StubServer.Fail;
import static server.StubServer.Part;
import static server.StubServer.feed;
import static server.StubServer.now;
import static server.StubServer.num;
import static server.StubServer.one;

/**
 * Fan cam endpoints: the feed (meta.stickers from the seed's stickers) and upload (stored, served back under /media/,
 * first in the next feed).
 */
final class FanCamRoutes {
    private FanCamRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/7.0.1/fancam/feed", Auth.OPTIONAL, r -> {
            JsonArray items = new JsonArray();
            for (JsonObject cam : HomeRoutes.fanCams(s, r.user)) {
                items.add(cam);
            }
            JsonObject meta = HomeRoutes.meta(HomeRoutes.hearts(r.user, "fancam"));
            meta.add("stickers", s.table("stickers").deepCopy());
            return feed(items, meta);
        });

        s.route("POST", "/7.0.1/fancam/add", Auth.USER, r -> {
            if (r.files.isEmpty()) {
                throw new Fail(422, "No photo or video was sent.");
            }
            Part part = r.files.values().iterator().next();
            String type = part.contentType == null ? "" : part.contentType.toLowerCase();
            String fn = part.filename == null ? "" : part.filename.toLowerCase();
            boolean video = type.startsWith("video/") || fn.endsWith(".mp4") || fn.endsWith(".mov") || fn.endsWith(".3gp");
            if (!video && !type.startsWith("image/") && !fn.matches(".*\\.(png|jpe?g|gif|webp)")) {
                throw new Fail(415, "Only photos and videos can be posted.");
            }
            String url = AccountRoutes.store(s, "fancam", part);
            JsonObject cam = new JsonObject();
            String id = s.newId();
            cam.addProperty("id", id);
            cam.addProperty("uid", r.uid());
            cam.addProperty("media_type", video ? "video" : "image");
            JsonObject media = new JsonObject();
            media.addProperty("full", url);
            cam.add("media", media);
            cam.addProperty("share_message", "Check out my fan cam " + (video ? "video" : "photo") + "!");
            cam.addProperty("hvalue", "FC" + id);
            cam.addProperty("tx", now());
            cam.add("flagged_by", new JsonArray());
            s.table("fancams").add(cam);
            r.user.addProperty("points", num(r.user, "points") + num(s.obj("rules"), "fancam_points"));
            JsonObject o = one(HomeRoutes.fanCam(s, cam, r.user));
            o.addProperty("message", "Your fan cam has been posted.");
            return o;
        });
    }
}
