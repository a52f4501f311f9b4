package com.synevio.skinrestoreforge;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.properties.Property;
import com.synevio.skinrestoreforge.config.SkinConfig;
import com.synevio.skinrestoreforge.data.SkinEntry;
import com.synevio.skinrestoreforge.util.FavouriteSkins;
import com.synevio.skinrestoreforge.util.MojangAPI;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.*;
import standin.SkinServices;
import standin.StandInServer;

import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.*;

import static com.synevio.skinrestoreforge.SkinRestoreForge.SKIN_MANAGER;
import static org.junit.jupiter.api.Assertions.*;

/** Boots the mod in the stand-in server, against the stand-in skin services, as the console does. */
class SkinRestoreForgeTest {
    /**
     * The first five names given to SkinServices.start, in the order the favourites test expects
     * them cached.
     */
    static final List<String> FAMOUS = List.of("Notch", "Dream", "Technoblade", "xQc", "Ph1LzA");
    static SkinServices services;
    /**
     * The SKIN url in Dream's textures payload, passed to each /skin url meant to succeed.
     */
    static String skinUrl;
    static StandInServer host;

    @BeforeAll
    static void boot() throws Exception {
        // Skins saved by an earlier run in target/ go, and the config turns the head drop off.
        try (Stream<Path> files = Files.list(Files.createDirectories(Path.of("skinrestoreforge", "skins")))) {
            for (Path file : files.toList())
                Files.delete(file);
        }
        Files.createDirectories(Path.of("config"));
        // Written before the server boots, so the first death in the head-drop test drops nothing.
        Files.writeString(Path.of("config", "skinrestoreforge-common.toml"), "enableHeadDrop = false\n");
        // The setter test expects "nobody" to be an account without a skin, and "Unknown" to be no
        // account.
        services = SkinServices.start(0, "Notch", "Dream", "Technoblade", "xQc", "Ph1LzA", "Nobody:noskin");
        // MojangAPI reads these properties on every call, so they must be set before the lookups
        // below.
        pointServicesAt(services.baseUrl());
        // Dream's name gives an id, the id gives the textures value, and that value decodes to
        // JSON holding textures.SKIN.url.
        skinUrl = payload(MojangAPI.fetchSkinByUUID(MojangAPI.fetchUUID("Dream")).value).getAsJsonObject("textures").getAsJsonObject("SKIN").get("url").getAsString();
        host = new StandInServer(SkinRestoreForge.class.getName(), false);
    }

    @AfterAll
    static void stop() {
        services.stop();
        host.server.halt();
    }

    static void pointServicesAt(String baseUrl) {
        for (String service : List.of("mojangApi", "sessionServer", "mineskinApi"))
            System.setProperty("skinrestoreforge." + service, baseUrl);
    }

    static String closedUrl() throws Exception {
        // Binding port 0 takes a free loopback port; the socket closes as the try ends, so
        // requests to the URL find nothing listening.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Waits, at most ten seconds, until what the server thread has queued has run. */
    static void drain() throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        host.server.execute(() -> done.complete(null));
        // get throws TimeoutException after ten seconds, failing the test.
        done.get(10, TimeUnit.SECONDS);
    }

    /** Runs the command as typed, then waits, bounded, for the lookups it started and what they queued. */
    static void run(ServerPlayer player, String command) throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        host.run(player, command);
        // Java names unnamed threads Thread-N, so only such threads started during the command are
        // awaited; named or pooled threads are not.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10_000);
                // join returns silently on timeout, so this assertion is what fails the test.
                assertFalse(thread.isAlive(), "lookup still running");
            }
        // Drained after the joins, so what the lookups queued on the server thread has run.
        drain();
    }

    static List<String> chat(ServerPlayer player) {
        return player.f_8906_.sent.stream().filter(ClientboundSystemChatPacket.class::isInstance)
                .map(packet -> ((ClientboundSystemChatPacket) packet).content().getString()).toList();
    }

    static String lastChat(ServerPlayer player) {
        List<String> lines = chat(player);
        // Throws when the player got no chat line, failing the test.
        return lines.get(lines.size() - 1);
    }

    static JsonObject payload(String value) {
        // Decodes base64 to text in the platform's default charset, then parses JSON.
        return JsonParser.parseString(new String(Base64.getDecoder().decode(value))).getAsJsonObject();
    }

    static String profileName(ServerPlayer player) {
        // Throws NullPointerException when the player has no saved entry.
        return payload(SKIN_MANAGER.load(player.m_20148_()).value).get("profileName").getAsString();
    }

    /** The saved pair is on the profile, and every player got its tab-list remove and then the update carrying it. */
    static void assertApplied(ServerPlayer player) {
        SkinEntry entry = SKIN_MANAGER.load(player.m_20148_());
        // Takes the first textures property; next throws when there is none.
        Property textures = player.m_36316_().getProperties().get("textures").iterator().next();
        assertEquals(List.of(entry.value, entry.signature), List.of(textures.getValue(), textures.getSignature()));
        assertTabListRefreshed(player);
    }

    static void assertTabListRefreshed(ServerPlayer player) {
        for (ServerPlayer other : host.server.m_6846_().m_11314_()) {
            List<Object> sent = other.f_8906_.sent;
            // The last update whose first entry is this player; orElseThrow fails when none was
            // sent.
            int update = IntStream.range(0, sent.size()).filter(i -> sent.get(i) instanceof ClientboundPlayerInfoUpdatePacket packet
                    && packet.entries().get(0).getId().equals(player.m_20148_())).max().orElseThrow();
            assertEquals(player.m_36316_().getProperties(), ((ClientboundPlayerInfoUpdatePacket) sent.get(update)).entries().get(0).getProperties());
            // The last matching remove must sit just before that update: an update at index 7
            // needs the remove at 6.
            assertEquals(update - 1, sent.lastIndexOf(new ClientboundPlayerInfoRemovePacket(List.of(player.m_20148_()))));
        }
    }

    @Test
    void clearDeletesTheSavedSkinAndRestoresTheOriginal() throws Exception {
        // Watcher is a second player whose tab list must also be refreshed.
        host.join("Watcher");
        ServerPlayer player = host.join("Clearer");
        drain(); // the login task runs before the skin is saved, not during the clear
        SKIN_MANAGER.save(player.m_20148_(), new SkinEntry("value", "signature"));
        player.m_36316_().getProperties().put("textures", new Property("textures", "value", "signature"));

        run(player, "/skin clear");

        assertNull(SKIN_MANAGER.load(player.m_20148_()));
        // The clear leaves no property on the profile, not only no textures.
        assertTrue(player.m_36316_().getProperties().isEmpty());
        assertEquals("§aYour original skin has been restored.", lastChat(player));
        assertTabListRefreshed(player);
    }

    @Test
    void setAppliesTheAccountsSkinAndRefusesWhatItCannotFetch() throws Exception {
        ServerPlayer player = host.join("Setter");
        run(player, "/skin set Notch");
        assertApplied(player);
        assertEquals("Notch", profileName(player));
        // The player must have been sent a respawn into their current dimension.
        assertTrue(player.f_8906_.sent.stream().anyMatch(packet -> packet instanceof ClientboundRespawnPacket respawn
                && respawn.dimension().equals(player.m_9236_().m_46472_())));
        assertEquals("§aSkin set from account: Notch", lastChat(player));

        ServerPlayer errant = host.join("Errant");
        run(errant, "/skin set Unknown");
        assertEquals("§cCould not find that account.", lastChat(errant));
        run(errant, "/skin set nobody");
        assertEquals("§cThat account has no skin.", lastChat(errant));
        // Every service now points at a closed port, so the lookup fails to connect; finally
        // restores the services' base URL.
        pointServicesAt(closedUrl());
        try {
            run(errant, "/skin set Notch");
        } finally {
            pointServicesAt(services.baseUrl());
        }
        assertEquals("§cAn error occurred while fetching the skin.", lastChat(errant));
        // A second name is a syntax error; after these failures the errant player has no entry and
        // no textures.
        run(errant, "/skin set Notch Dream");
        assertTrue(lastChat(errant).startsWith("Unknown or incomplete command"));
        assertNull(SKIN_MANAGER.load(errant.m_20148_()));
        assertTrue(errant.m_36316_().getProperties().isEmpty());
    }

    @Test
    void urlAppliesASignedImageAndReportsTheServicesReason() throws Exception {
        ServerPlayer player = host.join("Painter");
        // The image sits behind a closed port; the message carries the signing service's error
        // text after its prefix.
        run(player, "/skin url " + closedUrl() + "/64");
        assertTrue(lastChat(player).startsWith("§cFailed to generate skin from URL: Could not download the image"));
        assertNull(SKIN_MANAGER.load(player.m_20148_()));

        run(player, "/skin url " + skinUrl);
        assertApplied(player);
        assertEquals("§aSkin set from URL.", lastChat(player));
    }

    @Test
    void randomAppliesOneOfTheFamousSkins() throws Exception {
        ServerPlayer player = host.join("Gambler");
        run(player, "/skin random");
        assertApplied(player);
        assertTrue(FAMOUS.contains(profileName(player)));
        assertEquals("§aYou got a random skin!", lastChat(player));
    }

    @Test
    void playerBranchActsOnTheTargetForOpsAndTheConsoleOnly() throws Exception {
        ServerPlayer admin = host.join("Admin");
        // Only Admin is made an operator; Pleb stays without permission.
        host.op("Admin");
        ServerPlayer target = host.join("Target");
        ServerPlayer pleb = host.join("Pleb");

        run(admin, "/skin player Target set Dream");
        assertApplied(target);
        assertEquals("Dream", profileName(target));
        // A null player runs the command as the console.
        run(null, "/skin player Target url " + skinUrl);
        assertApplied(target);
        // A skin signed from a URL carries the profile name "generated".
        assertEquals("generated", profileName(target));

        run(pleb, "/skin player Target clear");
        assertTrue(lastChat(pleb).startsWith("Unknown or incomplete command"));
        assertNotNull(SKIN_MANAGER.load(target.m_20148_()));
        run(admin, "/skin player Target clear");
        assertNull(SKIN_MANAGER.load(target.m_20148_()));
        assertTrue(target.m_36316_().getProperties().isEmpty());
        // Two sets and a clear give the target three lines; the admin gets none.
        assertEquals(List.of("§aYour skin was set by an admin.", "§aYour skin was set by an admin.",
                "§aYour skin was cleared by an admin."), chat(target));
        assertEquals(List.of(), chat(admin));

        run(admin, "/skin player Ghost clear");
        // Ghost is not online, so the player argument fails.
        assertEquals("No player was found", lastChat(admin));
    }

    @Test
    void loginReappliesTheSavedSkinOnly() throws Exception {
        ServerPlayer first = host.join("Returner");
        SKIN_MANAGER.save(first.m_20148_(), new SkinEntry("value", "signature"));
        host.server.m_6846_().m_11314_().remove(first);
        ServerPlayer again = host.join("Returner");
        drain();
        // The entry saved for the first player is checked on the second, so rejoining under one
        // name must keep the id.
        assertApplied(again);

        ServerPlayer newcomer = host.join("Newcomer");
        drain();
        assertTrue(newcomer.m_36316_().getProperties().isEmpty());
    }

    @Test
    void deathDropsTheHeadOfThePlayerWhileEnabled() throws Exception {
        ServerPlayer player = host.join("Victim");
        player.m_36316_().getProperties().put("textures", new Property("textures", "value", "signature"));
        assertEquals(List.of(), host.die(player)); // as the config file says
        // Set in memory only; finally turns it back off so later tests see the file's value.
        SkinConfig.COMMON.enableHeadDrop.set(true);
        try {
            // A death that is not a player's drops nothing even while enabled.
            assertEquals(List.of(), host.die(new LivingEntity(player.m_9236_(), UUID.randomUUID())));
            ItemStack head = host.die(player).get(0).m_32055_();
            assertEquals(Items.f_42680_, head.m_41720_());
            assertEquals("Victim's Head", head.m_41786_().getString());
            CompoundTag owner = (CompoundTag) head.m_41783_().m_128423_("SkullOwner");
            assertEquals("Victim", owner.m_128423_("Name"));
            List<?> textures = (List<?>) ((CompoundTag) owner.m_128423_("Properties")).m_128423_("textures");
            assertEquals("value", ((CompoundTag) textures.get(0)).m_128423_("Value"));
        } finally {
            SkinConfig.COMMON.enableHeadDrop.set(false);
        }
    }

    @Test
    void hiddenMessagesSendNoChatLine() throws Exception {
        ServerPlayer player = host.join("Quiet");
        // A failing and a succeeding set both run hidden; neither may send chat, yet the skin is
        // still applied.
        SkinConfig.COMMON.hideSkinMessages.set(true);
        try {
            run(player, "/skin set Unknown");
            run(player, "/skin set Dream");
        } finally {
            SkinConfig.COMMON.hideSkinMessages.set(false);
        }
        assertApplied(player);
        assertEquals(List.of(), chat(player));
    }

    @Test
    void favouritesFetchTheKnownNamesOnce() {
        // Called twice; the cache must still hold each of the five names once, in order.
        FavouriteSkins.refresh();
        FavouriteSkins.refresh();
        assertTrue(FavouriteSkins.isLoaded());
        assertEquals(FAMOUS, FavouriteSkins.getCached().stream().map(entry -> entry.name).toList());
    }

    @Test
    void skinManagerKeepsOnePrettyFilePerPlayer() throws Exception {
        UUID id = UUID.randomUUID();
        SKIN_MANAGER.save(id, new SkinEntry("value", "signature"));
        // Pretty-printed with two-space indents, one file named by the player's id.
        assertEquals("{\n  \"value\": \"value\",\n  \"signature\": \"signature\"\n}",
                Files.readString(Path.of("skinrestoreforge", "skins", id + ".json")));
        SkinEntry loaded = SKIN_MANAGER.load(id);
        assertEquals(List.of("value", "signature"), List.of(loaded.value, loaded.signature));
        SKIN_MANAGER.delete(id);
        // Deleting a missing entry must not throw.
        SKIN_MANAGER.delete(id);
        assertNull(SKIN_MANAGER.load(id));
    }
}
