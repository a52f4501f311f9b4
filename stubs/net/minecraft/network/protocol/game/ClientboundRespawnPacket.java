// Stand-in for Minecraft 1.20.1's ClientboundRespawnPacket: what a respawn carries.
package net.minecraft.network.protocol.game;

import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

import java.util.Optional;

/**
 * Holds fields only; the game's packet also encodes them.
 */
public record ClientboundRespawnPacket(ResourceKey<DimensionType> dimensionType, ResourceKey<Level> dimension,
        long seed, GameType playerGameType, GameType previousPlayerGameType, boolean isDebug, boolean isFlat,
        byte dataToKeep, Optional<GlobalPos> lastDeathLocation, int portalCooldown) {
}
