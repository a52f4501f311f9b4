// Stand-in for Minecraft 1.20.1's ResourceKey: a registry entry's name.
package net.minecraft.resources;

public record ResourceKey<T>(String location) {
}
