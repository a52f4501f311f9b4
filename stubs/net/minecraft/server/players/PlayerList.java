// Stand-in for Minecraft 1.20.1's PlayerList: the online players.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerList {
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer m_11255_(String name) {
        return players.stream().filter(player -> player.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void m_11268_(Object packet) {
        for (ServerPlayer player : players)
            player.f_8906_.m_9829_(packet);
    }

    // The level and inventory resyncs carry nothing that this stand-in's clients read.
    public void m_11229_(ServerPlayer player, ServerLevel level) {
    }

    public void m_11289_(ServerPlayer player) {
    }
}
