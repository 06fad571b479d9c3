package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.StubServer.Auth;
import static server.StubServer.feed;

/** Fan poll endpoints: the polls feed (the vote is in HomeRoutes). */
final class FanPollRoutes {
    private FanPollRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/7.0.1/fanpolls", Auth.OPTIONAL, r -> {
            JsonArray items = new JsonArray();
            for (JsonObject poll : HomeRoutes.polls(s, r.user)) {
                items.add(poll);
            }
            return feed(items, HomeRoutes.meta(HomeRoutes.hearts(r.user, "fanpoll")));
        });
    }
}
