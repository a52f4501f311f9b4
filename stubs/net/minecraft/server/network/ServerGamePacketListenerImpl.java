// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: records every packet a player is sent.
package net.minecraft.server.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerGamePacketListenerImpl {
    public final List<Object> sent = new CopyOnWriteArrayList<>();

    public void m_9829_(Object packet) {
        sent.add(packet);
    }

    // Nothing moves in this stand-in, so the player stays where it is.
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
    }
}
