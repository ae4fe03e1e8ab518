/*
 * STAND-IN, not the station's real backend: the live streams themselves (/media/stream_* and the
 * playlists' /media/playlist_*, a WAV tone that never ends, as a live stream doesn't) and the
 * analytics call the app makes when a live stream starts playing, POST
 * api/analytics/newstream/{stream_id}. That call is checked
 * against the streams in stubs/api/data/streams.json, answered in plain text and recorded, so a
 * test can see it. It also makes the links of the station page boxes absolute (boxLinks), as the
 * app opens them as they are. Registered by StationApi.start().
 */
package radio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiveApi {
    static final String NEW_STREAM = "/api/analytics/newstream/";

    /** The stream ids of the plays reported so far, oldest first. */
    public static final List<Integer> streamPlays = new CopyOnWriteArrayList<>();

    static void register(HttpServer server) {
        server.createContext(NEW_STREAM, LiveApi::newStream);
        server.createContext("/media/stream_", LiveApi::liveStream);
        server.createContext("/media/playlist_", LiveApi::liveStream);
    }

    /**
     * A live stream: StationApi's tone for the name, under a header whose sizes say "unknown",
     * sent again and again until the player hangs up.
     */
    static void liveStream(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/media/".length());
        byte[] tone = StationApi.wav(220 + Math.floorMod(name.hashCode(), 440));
        ByteBuffer.wrap(tone).order(ByteOrder.LITTLE_ENDIAN).putInt(4, -1).putInt(40, -1);
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(tone, 0, 44);
            while (true) out.write(tone, 44, tone.length - 44);
        } catch (IOException hungUp) {
            // the player stopped listening
        }
    }

    static void newStream(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            StationApi.send(ex, 405, "text/plain", "POST only");
            return;
        }
        String id = ex.getRequestURI().getPath().substring(NEW_STREAM.length());
        for (JsonElement e : StationApi.read("streams.json")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                streamPlays.add(Integer.parseInt(id));
                StationApi.send(ex, 200, "text/plain", "play of stream " + id + " recorded");
                return;
            }
        }
        StationApi.send(ex, 404, "text/plain", "no such stream " + id);
    }

    /**
     * The box items and elements of a stream: a relative url becomes a page of this server, an
     * image or a list_cover file its media.
     */
    static void boxLinks(JsonObject stream) {
        for (JsonElement b : stream.getAsJsonArray("boxes")) {
            JsonObject box = b.getAsJsonObject();
            List<JsonObject> linked = new ArrayList<>();
            if (box.has("items")) for (JsonElement i : box.getAsJsonArray("items")) linked.add(i.getAsJsonObject());
            if (box.has("element")) linked.add(box.getAsJsonObject("element"));
            for (JsonObject o : linked) {
                if (o.has("url")) o.addProperty("url", StationApi.base + "/" + o.get("url").getAsString());
                if (o.has("image")) o.addProperty("image", StationApi.url(o.get("image").getAsString()));
                if (o.has("list_cover")) {
                    JsonObject cover = o.getAsJsonObject("list_cover");
                    cover.addProperty("filename", StationApi.url(cover.remove("file").getAsString()));
                }
            }
        }
    }
}
