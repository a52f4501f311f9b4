// Stand-in for Minecraft 1.20.1's ItemStack: an item with its tag and hover name.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ItemStack {
    private final Item item;
    private CompoundTag tag;
    private Component hoverName;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item m_41720_() {
        return item;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    /**
     * Null when unset; the game falls back to the item's own name.
     */
    public Component m_41786_() {
        return hoverName;
    }

    public ItemStack m_41714_(Component name) {
        this.hoverName = name;
        return this;
    }
}
