// Stand-in for Minecraft 1.20.1's Entity: only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

import java.util.UUID;

public class Entity {
    private final Level level;
    private final UUID uuid;
    public float f_19789_;
    public int f_19802_;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    // Nothing moves in this stand-in: every entity stands at the origin, facing ahead.
    public double m_20185_() { return 0; }
    public double m_20186_() { return 0; }
    public double m_20189_() { return 0; }
    public float m_146908_() { return 0; }
    public float m_146909_() { return 0; }
}
