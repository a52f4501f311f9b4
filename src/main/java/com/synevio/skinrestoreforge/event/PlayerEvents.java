/*
 * Reapplies a player's saved skin on login. The stored entry is loaded by UUID and, if one exists,
 * passed to SkinApplier with its value and signature.
 */
package com.synevio.skinrestoreforge.event;

import com.synevio.skinrestoreforge.SkinRestoreForge;
import com.synevio.skinrestoreforge.data.SkinEntry;
import com.synevio.skinrestoreforge.util.SkinApplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PlayerEvents {

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;

        // The load and apply are queued with execute on the current server instead of running
        // inline, and a player with no saved file is left untouched.
        ServerLifecycleHooks.getCurrentServer().execute(() -> {
            SkinEntry saved = SkinRestoreForge.SKIN_MANAGER.load(player.m_20148_());
            if (saved != null)
                SkinApplier.applySkin(player, saved.value, saved.signature);
        });
    }
}
