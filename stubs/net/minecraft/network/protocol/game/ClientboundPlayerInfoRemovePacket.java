// Stand-in for Minecraft 1.20.1's ClientboundPlayerInfoRemovePacket: the players dropped from the tab list.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.UUID;

public record ClientboundPlayerInfoRemovePacket(List<UUID> profileIds) {
}
