// Stand-in for Minecraft 1.20.1's MinecraftServer: one server thread, the player list and the overworld.
package net.minecraft.server;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MinecraftServer {
    private final ExecutorService serverThread = Executors.newSingleThreadExecutor(task -> new Thread(task, "Server thread"));
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this, new ResourceKey<>("minecraft:overworld"),
            new Holder<>(new ResourceKey<>("minecraft:overworld")), new Random().nextLong());

    /** Queues the task onto the server thread. */
    public void execute(Runnable task) {
        serverThread.execute(task);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    /** Runs what is queued, then ends the server thread. */
    public void halt() {
        serverThread.shutdown();
    }
}
