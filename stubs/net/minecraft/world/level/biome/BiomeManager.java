// Stand-in for Minecraft 1.20.1's BiomeManager: only what this mod calls.
package net.minecraft.world.level.biome;

import com.google.common.hash.Hashing;

public class BiomeManager {
    /** The seed as clients get it: hashed, so that the world seed itself is not sent. */
    public static long m_47877_(long seed) {
        return Hashing.sha256().hashLong(seed).asLong();
    }
}
