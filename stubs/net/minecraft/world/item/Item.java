// Stand-in for Minecraft 1.20.1's Item: an item known by its name.
package net.minecraft.world.item;

public record Item(String name) {
}
