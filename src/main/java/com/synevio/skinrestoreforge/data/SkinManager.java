/*
 * Persists one SkinEntry per player UUID as a pretty-printed JSON file. save overwrites the file,
 * load returns null when the file is missing or cannot be read or parsed, and delete removes it.
 * Every I/O failure is printed and swallowed, so callers never see an exception.
 */
package com.synevio.skinrestoreforge.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

public class SkinManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path dataFolder;

    public SkinManager() {
        // The path is relative, so the folder sits under the process's working directory; creating
        // it here lets save write without checking first.
        this.dataFolder = Paths.get("skinrestoreforge", "skins");

        try {
            Files.createDirectories(dataFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each UUID maps to its own file, for example skinrestoreforge/skins/<uuid-string>.json, so
     * one player's save never touches another's.
     */
    private Path fileFor(UUID uuid) {
        return dataFolder.resolve(uuid.toString() + ".json");
    }

    public void save(UUID uuid, SkinEntry entry) {
        try (Writer writer = Files.newBufferedWriter(fileFor(uuid))) {
            GSON.toJson(entry, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public SkinEntry load(UUID uuid) {
        Path file = fileFor(uuid);

        // A missing file means no stored skin, and the null tells the login handler to leave the
        // player as they are.
        if (!Files.exists(file))
            return null;

        try (Reader reader = Files.newBufferedReader(file)) {
            return GSON.fromJson(reader, SkinEntry.class);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void delete(UUID uuid) {
        try {
            Files.deleteIfExists(fileFor(uuid));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
