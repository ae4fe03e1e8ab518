/*
 * STAND-IN, not the station's real account service: login, logout and profile token for the users
 * in stubs/api/data/users.json, and the plain HTML pages of the web routes the app opens (/web/...).
 * Tokens are random, issued per login and kept in memory; userFor tells other stand-ins which user
 * a bearer token belongs to. Registered by StationApi.start().
 */
package radio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountApi {
    /** Access token to user id, for each login not logged out yet. */
    private static final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** Token of a profile page (from api/profile-token) to user id. */
    private static final Map<String, Integer> profileTokens = new ConcurrentHashMap<>();

    static void register(HttpServer server) {
        server.createContext("/api/login", AccountApi::login);
        server.createContext("/api/logout", AccountApi::logout);
        server.createContext("/api/profile-token", AccountApi::profileToken);
        server.createContext("/web/", AccountApi::page);
    }

    /** The id of the user a token was issued to, from an "Authorization: Bearer <token>" value; else null. */
    public static Integer userFor(String authorizationHeader) {
        if (authorizationHeader == null || !authorizationHeader.startsWith("Bearer ")) return null;
        return tokens.get(authorizationHeader.substring("Bearer ".length()));
    }

    /** POST {"email", "password"}: the tokens and name of the user they match, or 422 with data.message. */
    static void login(HttpExchange ex) throws IOException {
        JsonObject body = JsonParser.parseString(
            new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : StationApi.readObject("users.json").getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("email").getAsString().equalsIgnoreCase(body.get("email").getAsString())
                    && user.get("password").getAsString().equals(body.get("password").getAsString())) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, user.get("id").getAsInt());
                JsonObject answer = new JsonObject();
                answer.addProperty("access_token", token);
                answer.addProperty("refresh_token", UUID.randomUUID().toString());
                answer.addProperty("first_name", user.get("first_name").getAsString());
                answer.addProperty("user_id", user.get("id").getAsInt());
                StationApi.send(ex, 200, "application/json", answer.toString());
                return;
            }
        }
        error(ex, 422, "Wrong email or password");
    }

    /** POST with the bearer token: the token stops working. */
    static void logout(HttpExchange ex) throws IOException {
        Integer user = userFor(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            error(ex, 401, "Not logged in");
            return;
        }
        tokens.remove(ex.getRequestHeaders().getFirst("Authorization").substring("Bearer ".length()));
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Logged out");
        StationApi.send(ex, 200, "application/json", answer.toString());
    }

    /** GET with the bearer token: {"message": {"token"}}, the token of the user's profile page. */
    static void profileToken(HttpExchange ex) throws IOException {
        Integer user = userFor(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            error(ex, 401, "Not logged in");
            return;
        }
        String token = UUID.randomUUID().toString();
        profileTokens.put(token, user);
        JsonObject message = new JsonObject();
        message.addProperty("token", token);
        JsonObject answer = new JsonObject();
        answer.add("message", message);
        StationApi.send(ex, 200, "application/json", answer.toString());
    }

    /**
     * A plain page titled by its route: profile/{token} names the user, {stream}/article/{id}/{slug}
     * the article of that stream's boxes, any other route of words (terms, reset-password, a box's
     * link such as tickets/{slug} or {stream}/top-of-the-week) its last word.
     */
    static void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/web/".length());
        String[] parts = path.split("/");
        String title = null;
        if (parts.length == 2 && parts[0].equals("profile") && profileTokens.containsKey(parts[1])) {
            for (JsonElement e : StationApi.readObject("users.json").getAsJsonArray("users")) {
                if (e.getAsJsonObject().get("id").getAsInt() == profileTokens.get(parts[1])) {
                    title = "Profile of " + e.getAsJsonObject().get("first_name").getAsString();
                }
            }
        } else if (parts.length == 4 && parts[1].equals("article")) {
            for (JsonElement s : StationApi.read("streams.json")) {
                if (!s.getAsJsonObject().get("url_web").getAsString().equals("web/" + parts[0])) continue;
                for (JsonElement box : s.getAsJsonObject().getAsJsonArray("boxes")) {
                    if (!box.getAsJsonObject().has("items")) continue;
                    for (JsonElement item : box.getAsJsonObject().getAsJsonArray("items")) {
                        if (item.getAsJsonObject().get("id").getAsString().equals(parts[2])) {
                            title = item.getAsJsonObject().get("title").getAsString();
                        }
                    }
                }
            }
        } else if (path.matches("[a-z-]+(/[a-z-]+)*") && !parts[0].equals("profile")) {
            String last = parts[parts.length - 1];
            title = Character.toUpperCase(last.charAt(0)) + last.substring(1).replace('-', ' ');
        }
        if (title == null) {
            StationApi.send(ex, 404, "text/html", "<html><head><title>Not found</title></head></html>");
        } else {
            StationApi.send(ex, 200, "text/html",
                "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
        }
    }

    /** An error answer as the app reads it: {"data": {"message"}}. */
    static void error(HttpExchange ex, int status, String message) throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        StationApi.send(ex, status, "application/json", answer.toString());
    }
}
