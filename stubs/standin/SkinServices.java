// Stand-in for the account lookup, session and skin-signing web services that MojangAPI calls: one HTTP server on loopback.
package standin;

import com.google.common.hash.Hashing;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class SkinServices {
    private static final Gson GSON = new Gson();

    /** An account; skinHash is null for one with no skin. */
    private record Account(String id, String name, String skinHash) {
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, byte[]> skins = new ConcurrentHashMap<>();
    private final KeyPair keys;
    private final HttpClient http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();
    private final HttpServer server;

    /** Serves on the port (0 for any free one) the accounts given by name, "Name:noskin" for one with no skin. */
    public static SkinServices start(int port, String... names) throws IOException, GeneralSecurityException {
        return new SkinServices(port, names);
    }

    private SkinServices(int port, String... names) throws IOException, GeneralSecurityException {
        // Signs with an RSA key made fresh at each start, so its signatures verify only against
        // this run's public key, never against the key the game's own session service signs with.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        ByteArrayOutputStream placeholder = new ByteArrayOutputStream();
        // Every account with a skin gets this same blank 64x64 image, where real accounts each
        // have their own skin; the bytes are equal, so all share one hash and one texture URL.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", placeholder);
        for (String entry : names) {
            String name = entry.replace(":noskin", "");
            // Ids are name-based UUIDs with dashes removed, so the same name always maps to the
            // same id, unlike the random ids of real accounts.
            accounts.put(name.toLowerCase(Locale.ROOT), new Account(idOf(name), name,
                    entry.endsWith(":noskin") ? null : store(placeholder.toByteArray())));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/users/profiles/minecraft/", this::profileByName);
        server.createContext("/session/minecraft/profile/", this::sessionProfile);
        server.createContext("/generate/url", this::generate);
        server.createContext("/textures/", exchange -> {
            byte[] png = skins.get(lastSegment(exchange));
            send(exchange, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
        });
        // Its own threads, so that a skin can be downloaded from this server while it signs one.
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "SkinServices");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String idOf(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private String store(byte[] png) {
        String hash = Hashing.sha256().hashBytes(png).toString();
        skins.put(hash, png);
        return hash;
    }

    private static String lastSegment(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Answers the body as JSON, or 204 with no body for null. */
    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, body == null ? 204 : status, "application/json",
                body == null ? new byte[0] : GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** A signed textures value: base64 JSON naming the skin's URL, signed with SHA1withRSA. */
    private Map<String, String> textures(String profileId, String profileName, String hash, boolean slim) throws IOException {
        // Texture URLs point back at this server, not at the game's texture host.
        String url = baseUrl() + "/textures/" + hash;
        Map<String, Object> skin = slim ? Map.of("url", url, "metadata", Map.of("model", "slim")) : Map.of("url", url);
        String value = Base64.getEncoder().encodeToString(GSON.toJson(Map.of("timestamp", System.currentTimeMillis(),
                "profileId", profileId, "profileName", profileName, "textures", Map.of("SKIN", skin))).getBytes(StandardCharsets.UTF_8));
        try {
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(keys.getPrivate());
            signer.update(value.getBytes(StandardCharsets.UTF_8));
            return Map.of("value", value, "signature", Base64.getEncoder().encodeToString(signer.sign()), "url", url);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    // GET /users/profiles/minecraft/{name}
    private void profileByName(HttpExchange exchange) throws IOException {
        Account account = accounts.get(lastSegment(exchange).toLowerCase(Locale.ROOT));
        sendJson(exchange, 200, account == null ? null : Map.of("id", account.id(), "name", account.name()));
    }

    // GET /session/minecraft/profile/{id}?unsigned=false
    private void sessionProfile(HttpExchange exchange) throws IOException {
        String id = lastSegment(exchange);
        Account account = accounts.values().stream().filter(candidate -> candidate.id().equals(id)).findFirst().orElse(null);
        if (account == null) {
            sendJson(exchange, 204, null);
            return;
        }
        List<Map<String, String>> properties = List.of();
        if (account.skinHash() != null) {
            Map<String, String> textures = textures(account.id(), account.name(), account.skinHash(), false);
            properties = List.of(Map.of("name", "textures", "value", textures.get("value"), "signature", textures.get("signature")));
        }
        sendJson(exchange, 200, Map.of("id", account.id(), "name", account.name(), "properties", properties));
    }

    // POST /generate/url with {"url", "variant"}: downloads the image, checks that it is a skin, signs it.
    private void generate(HttpExchange exchange) throws IOException {
        JsonObject request;
        byte[] image;
        try {
            request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            HttpResponse<byte[]> response = http.send(HttpRequest.newBuilder(URI.create(request.get("url").getAsString()))
                    .timeout(Duration.ofSeconds(10)).build(), HttpResponse.BodyHandlers.ofByteArray());
            if (response.statusCode() != 200)
                throw new IOException("HTTP " + response.statusCode());
            image = response.body();
        } catch (Exception e) {
            sendJson(exchange, 400, Map.of("error", "Could not download the image: " + e));
            return;
        }
        BufferedImage skin = ImageIO.read(new ByteArrayInputStream(image));
        if (skin == null || !new String(image, 0, 4, StandardCharsets.ISO_8859_1).equals("\u0089PNG")) {
            sendJson(exchange, 400, Map.of("error", "The image is not a PNG"));
        } else if (skin.getWidth() != 64 || skin.getHeight() != 64 && skin.getHeight() != 32) {
            sendJson(exchange, 400, Map.of("error", "Invalid skin size " + skin.getWidth() + "x" + skin.getHeight() + ": a skin is 64x64 or 64x32"));
        } else {
            String hash = store(image);
            boolean slim = request.has("variant") && request.get("variant").getAsString().equals("slim");
            sendJson(exchange, 200, Map.of("data", Map.of("texture", textures(idOf(hash), "generated", hash, slim))));
        }
    }

    /** args: the port, then the account names. Serves until stopped. */
    public static void main(String[] args) throws Exception {
        SkinServices services = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("SkinServices on " + services.baseUrl() + ", serving the skins "
                + services.skins.keySet().stream().map(hash -> services.baseUrl() + "/textures/" + hash).toList());
    }
}
