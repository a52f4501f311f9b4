// Stand-in for Forge 47's ModLoadingContext: the mod being loaded, and its config registration.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

public class ModLoadingContext {
    private static final ModLoadingContext CONTEXT = new ModLoadingContext();
    private String activeNamespace = "minecraft";

    public static ModLoadingContext get() {
        return CONTEXT;
    }

    /** Set by the host to the id of the mod it is about to construct. */
    public void setActiveNamespace(String modId) {
        activeNamespace = modId;
    }

    /** Reads config/<modid>-<type>.toml into the spec when the file exists; else the defaults stay. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        Path file = Path.of("config", activeNamespace + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        try {
            if (Files.exists(file))
                spec.load(Files.readAllLines(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
