// Stand-in for Minecraft 1.20.1's ClientboundPlayerInfoUpdatePacket: the tab-list entries, profiles as sent.
package net.minecraft.network.protocol.game;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerPlayer;

import java.util.Collection;
import java.util.List;

/**
 * Copies each profile; the game's entries keep the player's own profile.
 */
public record ClientboundPlayerInfoUpdatePacket(List<GameProfile> entries) {
    public static ClientboundPlayerInfoUpdatePacket m_247122_(Collection<ServerPlayer> players) {
        return new ClientboundPlayerInfoUpdatePacket(players.stream().map(player -> {
            GameProfile profile = new GameProfile(player.m_36316_().getId(), player.m_36316_().getName());
            profile.getProperties().putAll(player.m_36316_().getProperties());
            return profile;
        }).toList());
    }
}
