// Stand-in for Forge 47's PlayerEvent: only what this mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/**
 * Extends Event directly; Forge's extends LivingEvent.
 */
public class PlayerEvent extends Event {
    private final Player entity;

    public PlayerEvent(Player player) {
        this.entity = player;
    }

    public Player getEntity() {
        return entity;
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) {
            super(player);
        }
    }
}
