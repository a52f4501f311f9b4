/*
 * Declares two boolean options, one hiding the /skin command chat lines and one dropping a
 * player's head on death, and builds the spec that holds them.
 */
package com.synevio.skinrestoreforge.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The COMMON config, read from config/skinrestoreforge-common.toml.
 */
public class SkinConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final Common COMMON = new Common(BUILDER);
    /**
     * Built after COMMON so both defines are in the spec; swapping these two lines would build a
     * spec without them.
     */
    public static final ForgeConfigSpec COMMON_SPEC = BUILDER.build();

    public static class Common {
        public final ForgeConfigSpec.BooleanValue hideSkinMessages;
        public final ForgeConfigSpec.BooleanValue enableHeadDrop;

        Common(ForgeConfigSpec.Builder builder) {
            hideSkinMessages = builder
                    .comment("Send no chat line at all from the /skin commands.")
                    .define("hideSkinMessages", false);
            enableHeadDrop = builder
                    .comment("Drop the player's head when a player dies.")
                    .define("enableHeadDrop", true);
        }
    }
}
