/*
 * Replaces or removes the "textures" property on a server player's profile and then pushes the
 * change out to clients. Both public methods edit the profile first, then call the two refresh
 * helpers in the same order. The first helper rebuilds the player's list entry with a remove and
 * an update packet. The second sends this player a respawn packet for the level they are already
 * in, followed by a series of resync calls.
 */
package com.synevio.skinrestoreforge.util;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundRespawnPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.dimension.DimensionType;

public class SkinApplier {
    /**
     * A null value leaves no textures property, so it ends the same as clearSkin. Otherwise the
     * signature is stored exactly as given.
     */
    public static void applySkin(ServerPlayer player, String value, String signature) {
        GameProfile profile = player.m_36316_();
        // The property map can hold several values per key, so the old entry is removed first;
        // without this, put would add a second textures entry.
        profile.getProperties().removeAll("textures");
        if (value != null) profile.getProperties().put("textures", new Property("textures", value, signature));
        refreshTabList(player);
        refreshOwnRender(player);
    }

    public static void clearSkin(ServerPlayer player) {
        GameProfile profile = player.m_36316_();
        profile.getProperties().removeAll("textures");
        refreshTabList(player);
        refreshOwnRender(player);
    }

    private static void refreshTabList(ServerPlayer player) {
        // The remove goes out before the update so clients drop the old entry and rebuild it from
        // the edited profile.
        player.m_20194_().m_6846_().m_11268_(new ClientboundPlayerInfoRemovePacket(List.of(player.m_20148_())));
        player.m_20194_().m_6846_().m_11268_(ClientboundPlayerInfoUpdatePacket.m_247122_(List.of(player)));
    }

    // Sends a respawn into the same dimension so the player's own client reloads its skin,
    // then resyncs abilities, level info, inventory and position.
    private static void refreshOwnRender(ServerPlayer player) {
        // The cast throws if the level is not a ServerLevel.
        ServerLevel world = (ServerLevel) player.m_9236_();

        // These fields are set before the respawn and the float is zeroed again at the end, after
        // the resync calls.
        player.f_19789_ = 0.0f;
        player.f_19802_ = 60;

        // orElseThrow fails here, before any packet is sent, if the level's holder has no key.
        ResourceKey<DimensionType> dimensionTypeKey = world.m_204156_().m_203543_().orElseThrow();

        // The packet goes only to this player's connection and names the current level's own key,
        // so the player stays in the same place rather than changing level.
        player.f_8906_.m_9829_(new ClientboundRespawnPacket(
                dimensionTypeKey,
                world.m_46472_(),
                BiomeManager.m_47877_(world.m_7328_()),
                player.f_8941_.m_9290_(),
                player.f_8941_.m_9293_(),
                world.m_46659_(),
                world.m_8584_(),
                (byte) 3,
                Optional.empty(),
                0
        ));

        // These calls come after the respawn, so their data follows it in the connection's send
        // order.
        player.m_9233_();
        player.m_6885_();

        player.m_20194_().m_6846_().m_11229_(player, world);
        player.m_20194_().m_6846_().m_11289_(player);
        // Sends the player's own current three coordinates and two angles, as read from the
        // player.
        player.f_8906_.m_9774_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());

        player.f_19789_ = 0.0f;
        player.f_36095_.m_38946_();
    }
}
