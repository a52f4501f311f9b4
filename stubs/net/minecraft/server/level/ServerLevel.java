// Stand-in for Minecraft 1.20.1's ServerLevel: only what this mod calls.
package net.minecraft.server.level;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ServerLevel extends Level {
    private final long seed;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Holder<DimensionType> dimensionType, long seed) {
        super(server, dimension, dimensionType);
        this.seed = seed;
    }

    public long m_7328_() {
        return seed;
    }

    /**
     * Fixed false here, whereas the game's method returns a per-level flag.
     */
    public boolean m_8584_() {
        return false;
    }
}
