// Stand-in for Minecraft 1.20.1's Items: only what this mod calls.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42680_ = new Item("minecraft:player_head");
}
