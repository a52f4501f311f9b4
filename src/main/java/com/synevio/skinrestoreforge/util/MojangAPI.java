package com.synevio.skinrestoreforge.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

/**
 * The account lookup, session and skin-signing services. Their base URLs are read on each call
 * from the skinrestoreforge.mojangApi, .sessionServer and .mineskinApi system properties.
 */
public class MojangAPI {

    public static class SkinResult {
        public final String value, signature;

        public SkinResult(String value, String signature) {
            this.value = value;
            this.signature = signature;
        }
    }

    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10)).build();

    private static String base(String service, String fallback) {
        return System.getProperty("skinrestoreforge." + service, fallback);
    }

    /**
     * Returns the body as JSON, or null for 204 and 404 (nothing found).
     */
    private static JsonObject getJson(String url) throws IOException, InterruptedException {
        HttpResponse<String> response = HTTP.send(HttpRequest.newBuilder(URI.create(url))
                .timeout(Duration.ofSeconds(20)).build(), HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() == 204 || response.statusCode() == 404)
            return null;
        if (response.statusCode() != 200)
            throw new IOException("HTTP " + response.statusCode() + " from " + url);
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }

    /**
     * Returns the account's id as 32 hex digits, or null when no account has that name.
     */
    public static String fetchUUID(String name) throws IOException, InterruptedException {
        JsonObject profile = getJson(base("mojangApi", "https://api.mojang.com") + "/users/profiles/minecraft/" + name);
        return profile == null ? null : profile.get("id").getAsString();
    }

    /**
     * Returns the signed textures property of the account, or null when it has none.
     */
    public static SkinResult fetchSkinByUUID(String uuid) throws IOException, InterruptedException {
        JsonObject profile = getJson(base("sessionServer", "https://sessionserver.mojang.com")
                + "/session/minecraft/profile/" + uuid + "?unsigned=false");
        if (profile == null || !profile.has("properties"))
            return null;
        for (JsonElement element : profile.getAsJsonArray("properties")) {
            JsonObject property = element.getAsJsonObject();
            if (property.get("name").getAsString().equals("textures"))
                return new SkinResult(property.get("value").getAsString(), property.get("signature").getAsString());
        }
        return null;
    }

    /**
     * Has the skin-signing service sign the image at the URL. Any answer but 200 throws with the
     * service's error text as the message.
     */
    public static SkinResult fetchSignedFromUrl(String url, boolean slim) throws IOException, InterruptedException {
        JsonObject body = new JsonObject();
        body.addProperty("url", url);
        body.addProperty("variant", slim ? "slim" : "classic");
        HttpResponse<String> response = HTTP.send(
                HttpRequest.newBuilder(URI.create(base("mineskinApi", "https://api.mineskin.org") + "/generate/url"))
                        .timeout(Duration.ofSeconds(60))
                        .header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(),
                HttpResponse.BodyHandlers.ofString());
        JsonObject answer = JsonParser.parseString(response.body()).getAsJsonObject();
        if (response.statusCode() != 200)
            throw new IOException(answer.get("error").getAsString());
        JsonObject texture = answer.getAsJsonObject("data").getAsJsonObject("texture");
        return new SkinResult(texture.get("value").getAsString(), texture.get("signature").getAsString());
    }
}
