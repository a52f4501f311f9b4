// Stand-in for Minecraft 1.20.1's InventoryMenu: only what this mod calls.
package net.minecraft.world.inventory;

public class InventoryMenu {
    // The inventory holds nothing in this stand-in, so there is nothing to resend.
    public void m_38946_() {
    }
}
