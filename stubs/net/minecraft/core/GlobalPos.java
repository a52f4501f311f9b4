// Stand-in for Minecraft 1.20.1's GlobalPos.
package net.minecraft.core;

public class GlobalPos {
}
