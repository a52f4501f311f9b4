// Stand-in for Minecraft 1.20.1's ServerPlayerGameMode: only what this mod calls.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    // Every player plays survival and never played another mode.
    public GameType m_9290_() {
        return GameType.SURVIVAL;
    }

    public GameType m_9293_() {
        return null;
    }
}
