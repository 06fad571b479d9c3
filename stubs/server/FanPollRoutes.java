package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.StubServer.Auth;
import static server.StubServer.feed;
import static server.StubServer.one;

/** Fan poll endpoints: the polls feed and one poll by id (the vote is in HomeRoutes). */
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

        s.route("GET", "/7.0.1/fanpoll/{pID}", Auth.OPTIONAL,
                r -> one(HomeRoutes.poll(s, s.need("polls", "pid", r.param("pID"), "Fan poll"), r.user)));
    }
}
