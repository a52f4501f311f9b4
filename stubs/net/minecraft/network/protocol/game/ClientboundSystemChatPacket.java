// Stand-in for Minecraft 1.20.1's ClientboundSystemChatPacket: a chat line sent to a player.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public record ClientboundSystemChatPacket(Component content, boolean overlay) {
}
