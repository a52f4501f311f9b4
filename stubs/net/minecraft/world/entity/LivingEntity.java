// Stand-in for Minecraft 1.20.1's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

import java.util.UUID;

/**
 * Concrete, unlike the game's.
 */
public class LivingEntity extends Entity {
    public LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }
}
