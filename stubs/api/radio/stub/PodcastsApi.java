/*
 * STAND-IN, not the station's real backend: the podcast calls of the app, answered from
 * stubs/api/data/podcasts.json and episodes.json. Podcast lists (all, or a station's hosted
 * shows), a podcast with its seasons and one page of a season's episodes (perPage, page), an
 * episode with its podcast's latest audios, follow and unfollow of the user whose bearer token
 * AccountApi issued, and listening analytics (a session id per init, the seconds of each update).
 * Media entries take the id of what they belong to: a podcast's picture is media <podcast id>, a
 * season's cover media <season id>, an episode's audio media <episode id>. Follows and analytics
 * are kept in memory, so a test can see them. Registered by StationApi.start().
 */
package radio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PodcastsApi {
    /** How many of a podcast's newest episodes api/episode lists as latest audios. */
    static final int LATEST = 5;

    /** User id to the ids of the podcasts that user follows. */
    public static final Map<Integer, Set<Integer>> follows = new ConcurrentHashMap<>();
    /** Analytics session id to the episode it was opened for. */
    public static final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    /** The analytics updates received, oldest first: {"episode", "session_id", "seconds"}. */
    public static final List<JsonObject> updates = new CopyOnWriteArrayList<>();

    static void register(HttpServer server) {
        server.createContext("/api/podcasts", PodcastsApi::podcasts);
        server.createContext("/api/podcasts-shows", PodcastsApi::podcasts);
        server.createContext("/api/podcast/", PodcastsApi::podcast);
        server.createContext("/api/episode/", PodcastsApi::episode);
        server.createContext("/api/follow/", ex -> follow(ex, true));
        server.createContext("/api/unfollow/", ex -> follow(ex, false));
        server.createContext("/api/analytics/init/", PodcastsApi::analyticsInit);
        server.createContext("/api/analytics/update/", PodcastsApi::analyticsUpdate);
    }

    /**
     * GET api/podcasts: every podcast, with its authors and the following state of the token's
     * user. GET api/podcasts-shows?stream_id=N[&hosted_only=1]: the podcasts of
     * that station (hosted ones only when asked).
     */
    static void podcasts(HttpExchange ex) throws IOException {
        if (!method(ex, "GET")) return;
        Map<String, String> query = query(ex);
        Integer user = AccountApi.userFor(ex.getRequestHeaders().getFirst("Authorization"));
        JsonArray media = new JsonArray();
        JsonArray items = new JsonArray();
        for (JsonElement e : StationApi.read("podcasts.json")) {
            JsonObject p = e.getAsJsonObject();
            if (query.containsKey("stream_id") && p.get("stream_id").getAsInt() != Integer.parseInt(query.get("stream_id"))) continue;
            if ("1".equals(query.get("hosted_only")) && p.get("hosted").getAsInt() != 1) continue;
            items.add(podcastItem(p, user));
            media.add(media(p.get("id").getAsInt(), p.get("poza").getAsString(), "image", 0));
        }
        JsonObject data = new JsonObject();
        data.add("media", media);
        data.add("items", items);
        sendData(ex, data);
    }

    /**
     * GET api/podcast/{id}: the podcast with its seasons and its newest season; GET
     * api/podcast/{id}/{season}: that season. Either way the season holds page `page` (from 1) of
     * its episodes, perPage to a page, newest first, only those aired on stream_id when given.
     */
    static void podcast(HttpExchange ex) throws IOException {
        if (!method(ex, "GET")) return;
        String[] path = ex.getRequestURI().getPath().substring("/api/podcast/".length()).split("/");
        Map<String, String> query = query(ex);
        JsonObject podcast = find(StationApi.read("podcasts.json"), Integer.parseInt(path[0]));
        JsonArray seasons = seasonsOf(podcast == null ? -1 : podcast.get("id").getAsInt());
        if (podcast == null || seasons.isEmpty()) {
            notFound(ex, "no such podcast");
            return;
        }
        JsonObject season = path.length > 1 ? find(seasons, Integer.parseInt(path[1])) : seasons.get(seasons.size() - 1).getAsJsonObject();
        if (season == null) {
            notFound(ex, "no such season");
            return;
        }
        int perPage = Integer.parseInt(query.getOrDefault("perPage", "10"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        List<JsonObject> episodes = new ArrayList<>();
        for (JsonElement e : episodes()) {
            JsonObject episode = e.getAsJsonObject();
            if (episode.get("season_id").getAsInt() != season.get("id").getAsInt()) continue;
            if (query.containsKey("stream_id") && episode.get("stream_id").getAsInt() != Integer.parseInt(query.get("stream_id"))) continue;
            episodes.add(episode);
        }
        episodes.sort(Comparator.comparing((JsonObject e) -> e.get("publish_date").getAsString()).reversed());
        JsonArray media = new JsonArray();
        media.add(media(podcast.get("id").getAsInt(), podcast.get("poza").getAsString(), "image", 0));
        JsonArray seasonItems = new JsonArray();
        for (JsonElement s : seasons) {
            seasonItems.add(seasonItem(s.getAsJsonObject()));
            media.add(cover(s.getAsJsonObject()));
        }
        JsonArray pageItems = new JsonArray();
        for (JsonObject episode : episodes.subList(Math.min((page - 1) * perPage, episodes.size()), Math.min(page * perPage, episodes.size()))) {
            pageItems.add(episodeItem(episode));
            media.add(audio(episode));
        }
        JsonObject seasonItem = seasonItem(season);
        seasonItem.add("episodes", pageItems);
        seasonItem.addProperty("episodes_count", episodes.size());
        seasonItem.addProperty("has_more", page * perPage < episodes.size());
        JsonObject item = podcastItem(podcast, AccountApi.userFor(ex.getRequestHeaders().getFirst("Authorization")));
        if (path.length == 1) item.add("seasons", seasonItems);
        item.add("season", seasonItem);
        JsonObject data = new JsonObject();
        data.add("media", media);
        data.add("item", item);
        sendData(ex, data);
    }

    /** GET api/episode/{id}: the episode, its podcast and the podcast's LATEST newest episodes. */
    static void episode(HttpExchange ex) throws IOException {
        if (!method(ex, "GET")) return;
        JsonObject episode = find(episodes(), Integer.parseInt(ex.getRequestURI().getPath().substring("/api/episode/".length())));
        if (episode == null) {
            notFound(ex, "no such episode");
            return;
        }
        int podcastId = find(StationApi.readObject("episodes.json").getAsJsonArray("seasons"), episode.get("season_id").getAsInt()).get("podcast_id").getAsInt();
        JsonObject podcast = find(StationApi.read("podcasts.json"), podcastId);
        List<Integer> seasonIds = new ArrayList<>();
        for (JsonElement s : seasonsOf(podcastId)) seasonIds.add(s.getAsJsonObject().get("id").getAsInt());
        List<JsonObject> ofPodcast = new ArrayList<>();
        for (JsonElement e : episodes()) {
            if (seasonIds.contains(e.getAsJsonObject().get("season_id").getAsInt())) ofPodcast.add(e.getAsJsonObject());
        }
        ofPodcast.sort(Comparator.comparing((JsonObject e) -> e.get("publish_date").getAsString()).reversed());
        JsonArray media = new JsonArray();
        media.add(media(podcastId, podcast.get("poza").getAsString(), "image", 0));
        for (JsonElement s : seasonsOf(podcastId)) media.add(cover(s.getAsJsonObject()));
        media.add(audio(episode));
        JsonArray latest = new JsonArray();
        for (JsonObject e : ofPodcast.subList(0, Math.min(LATEST, ofPodcast.size()))) {
            latest.add(episodeItem(e));
            if (e.get("id").getAsInt() != episode.get("id").getAsInt()) media.add(audio(e));
        }
        JsonObject item = new JsonObject();
        item.add("podcast", podcastItem(podcast, AccountApi.userFor(ex.getRequestHeaders().getFirst("Authorization"))));
        item.add("episode", episodeItem(episode));
        item.add("latest_audios", latest);
        JsonObject data = new JsonObject();
        data.add("media", media);
        data.add("item", item);
        sendData(ex, data);
    }

    /** POST api/follow/{id} or api/unfollow/{id} with the bearer token of a logged-in user. */
    static void follow(HttpExchange ex, boolean following) throws IOException {
        if (!method(ex, "POST")) return;
        Integer user = AccountApi.userFor(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            AccountApi.error(ex, 401, "Not logged in");
            return;
        }
        String path = ex.getRequestURI().getPath();
        int id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        if (find(StationApi.read("podcasts.json"), id) == null) {
            notFound(ex, "no such podcast");
            return;
        }
        Set<Integer> followed = follows.computeIfAbsent(user, u -> ConcurrentHashMap.newKeySet());
        if (following) followed.add(id); else followed.remove(id);
        JsonObject data = new JsonObject();
        data.addProperty("podcast_id", id);
        data.addProperty("user_following", following);
        sendData(ex, data);
    }

    /** POST api/analytics/init/{episode}: a new session id for listening to that episode. */
    static void analyticsInit(HttpExchange ex) throws IOException {
        if (!method(ex, "POST")) return;
        JsonObject episode = find(episodes(), Integer.parseInt(ex.getRequestURI().getPath().substring("/api/analytics/init/".length())));
        if (episode == null) {
            notFound(ex, "no such episode");
            return;
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, episode.get("id").getAsInt());
        JsonObject data = new JsonObject();
        data.addProperty("session_id", session);
        sendData(ex, data);
    }

    /** POST api/analytics/update/{episode} {"session_id", "seconds"}: recorded when the session is that episode's. */
    static void analyticsUpdate(HttpExchange ex) throws IOException {
        if (!method(ex, "POST")) return;
        int episode = Integer.parseInt(ex.getRequestURI().getPath().substring("/api/analytics/update/".length()));
        JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        String session = body.get("session_id").getAsString();
        if (!Integer.valueOf(episode).equals(sessions.get(session))) {
            notFound(ex, "no such session for this episode");
            return;
        }
        JsonObject update = new JsonObject();
        update.addProperty("episode", episode);
        update.addProperty("session_id", session);
        update.addProperty("seconds", body.get("seconds").getAsInt());
        updates.add(update);
        sendData(ex, update);
    }

    static JsonObject podcastItem(JsonObject p, Integer user) {
        JsonObject item = new JsonObject();
        item.addProperty("id", p.get("id").getAsInt());
        item.addProperty("title", p.get("title").getAsString());
        item.addProperty("description", p.get("description").getAsString());
        item.addProperty("profile_photo_id", p.get("id").getAsInt());
        item.add("authors", p.get("authors"));
        item.addProperty("user_following", user != null && follows.getOrDefault(user, Set.of()).contains(p.get("id").getAsInt()));
        return item;
    }

    static JsonObject seasonItem(JsonObject s) {
        JsonObject item = new JsonObject();
        item.addProperty("id", s.get("id").getAsInt());
        item.addProperty("title", s.get("title").getAsString());
        item.addProperty("cover_photo_id", s.get("id").getAsInt());
        return item;
    }

    /**
     * An episode as the app reads it: its audio is media <episode id>, downloaded from that file,
     * and its cover its season's, media <season id>.
     */
    static JsonObject episodeItem(JsonObject e) {
        JsonObject item = e.deepCopy();
        item.addProperty("cover_photo_id", item.remove("season_id").getAsInt());
        item.remove("seconds_length");
        item.addProperty("audio_id", e.get("id").getAsInt());
        item.addProperty("download_url", StationApi.url(item.remove("audio").getAsString()));
        return item;
    }

    static JsonObject audio(JsonObject episode) {
        return media(episode.get("id").getAsInt(), episode.get("audio").getAsString(), "audio", episode.get("seconds_length").getAsInt());
    }

    static JsonObject cover(JsonObject season) {
        return media(season.get("id").getAsInt(), season.get("cover").getAsString(), "image", 0);
    }

    static JsonObject media(int id, String file, String type, int seconds) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("filename", StationApi.url(file));
        m.addProperty("type", type);
        if (seconds > 0) m.addProperty("seconds_length", seconds);
        return m;
    }

    static JsonArray episodes() throws IOException {
        return StationApi.readObject("episodes.json").getAsJsonArray("episodes");
    }

    static JsonArray seasonsOf(int podcastId) throws IOException {
        JsonArray seasons = new JsonArray();
        for (JsonElement s : StationApi.readObject("episodes.json").getAsJsonArray("seasons")) {
            if (s.getAsJsonObject().get("podcast_id").getAsInt() == podcastId) seasons.add(s);
        }
        return seasons;
    }

    static JsonObject find(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return query;
    }

    static boolean method(HttpExchange ex, String method) throws IOException {
        if (ex.getRequestMethod().equals(method)) return true;
        StationApi.send(ex, 405, "text/plain", method + " only");
        return false;
    }

    static void notFound(HttpExchange ex, String message) throws IOException {
        AccountApi.error(ex, 404, message);
    }

    static void sendData(HttpExchange ex, JsonObject data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        StationApi.send(ex, 200, "application/json", answer.toString());
    }
}
