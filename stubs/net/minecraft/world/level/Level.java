// Stand-in for Minecraft 1.20.1's Level: only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.dimension.DimensionType;

/**
 * Concrete here, unlike the game's abstract Level.
 */
public class Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final Holder<DimensionType> dimensionType;

    public Level(MinecraftServer server, ResourceKey<Level> dimension, Holder<DimensionType> dimensionType) {
        this.server = server;
        this.dimension = dimension;
        this.dimensionType = dimensionType;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public Holder<DimensionType> m_204156_() {
        return dimensionType;
    }

    /**
     * Fixed false, unlike the game's per-level flag.
     */
    public boolean m_46659_() {
        return false;
    }
}
