/*
 * When enableHeadDrop is on, adds an extra item to a dying server player's drops. The item is an
 * Items.f_42680_ stack whose SkullOwner tag holds the player's game profile, and its custom name
 * is the profile name followed by 's Head. The item is added to the event's drop list as an
 * ItemEntity rather than spawned directly.
 */
package com.synevio.skinrestoreforge.event;

import com.synevio.skinrestoreforge.config.SkinConfig;
import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DeathEvents {

    @SubscribeEvent
    public void onPlayerDrops(LivingDropsEvent event) {
        if (!SkinConfig.COMMON.enableHeadDrop.get()) return;
        // Only ServerPlayer deaths qualify; drops from any other living entity are left untouched.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        GameProfile profile = player.m_36316_();

        ItemStack head = new ItemStack(Items.f_42680_);
        CompoundTag tag = new CompoundTag();
        // The profile is written into a fresh compound by NbtUtils.m_129230_, and that compound is
        // stored under the SkullOwner key of the stack's tag.
        tag.m_128365_("SkullOwner", NbtUtils.m_129230_(new CompoundTag(), profile));
        head.m_41751_(tag);

        head.m_41714_(Component.m_237113_(profile.getName() + "'s Head"));

        ItemEntity headEntity = new ItemEntity(
                player.m_9236_(),
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                head
        );

        // Adding to the event's drop list lets Forge's normal drop handling spawn this entity
        // together with the rest of the player's drops.
        event.getDrops().add(headEntity);
    }
}
