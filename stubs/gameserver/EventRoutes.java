package gameserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Routes of the game server stand-in; see GameServer. */
final class EventRoutes {
    static void register(GameServer server) {
        // Body {"p": Base64 of the engine's job output, "ts": 32 hex}; the stand-in engine's output is the job's
        // own bytes, the JSON {"row": n, "data": [n events]}. Code 0 is what the data point counts as recorded.
        server.handle("/event-record", r -> {
            JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
            String ts = body.get("ts").getAsString();
            JsonObject job = JsonParser.parseString(new String(Base64.getDecoder().decode(body.get("p").getAsString()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            boolean ok = ts.matches("[0-9a-f]{32}") && job.get("row").getAsInt() == job.getAsJsonArray("data").size();
            JsonObject answer = new JsonObject();
            answer.addProperty("code", ok ? 0 : 1);
            answer.addProperty("msg", ok ? "recorded" : "bad record");
            return answer.toString();
        });
    }
}
