// Stand-in for Minecraft 1.20.1's Player: only what this mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;

/**
 * Concrete here; the game's Player is abstract.
 */
public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    public final InventoryMenu f_36095_ = new InventoryMenu();

    public Player(Level level, GameProfile profile) {
        super(level, profile.getId());
        this.gameProfile = profile;
    }

    public GameProfile m_36316_() {
        return gameProfile;
    }
}
