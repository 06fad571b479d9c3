package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Lets the events tests read and set the replacement server's state (its tables are package-private). */
public final class EventTestState {
    private EventTestState() {
    }

    public static JsonArray table(StubServer s, String name) {
        return s.table(name);
    }

    public static JsonObject row(StubServer s, String table, String key, String id) {
        return s.row(table, key, id);
    }
}
