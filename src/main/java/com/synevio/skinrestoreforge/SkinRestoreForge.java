/*
 * Mod entry point whose constructor creates the one shared SkinManager, registers the common
 * config spec, and subscribes the login, command and death handlers to the Forge event bus.
 */
package com.synevio.skinrestoreforge;

import com.synevio.skinrestoreforge.command.SkinCommand;
import com.synevio.skinrestoreforge.config.SkinConfig;
import com.synevio.skinrestoreforge.data.SkinManager;
import com.synevio.skinrestoreforge.event.DeathEvents;
import com.synevio.skinrestoreforge.event.PlayerEvents;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("skinrestoreforge")
public class SkinRestoreForge {
    public static final String MOD_ID = "skinrestoreforge";
    /**
     * Static holder read by the command and login handlers; it stays null until the constructor
     * above runs, so those handlers depend on the mod having been constructed first.
     */
    public static SkinManager SKIN_MANAGER;

    public SkinRestoreForge() {
        SKIN_MANAGER = new SkinManager();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SkinConfig.COMMON_SPEC);

        MinecraftForge.EVENT_BUS.register(new PlayerEvents());
        MinecraftForge.EVENT_BUS.register(new SkinCommand());
        MinecraftForge.EVENT_BUS.register(new DeathEvents());
    }
}
