// Stand-in for Minecraft 1.20.1's NbtUtils: only what this mod calls.
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.ArrayList;
import java.util.List;

public class NbtUtils {
    /** Writes the profile's name, id and properties (value, and signature if any) into the tag. */
    public static CompoundTag m_129230_(CompoundTag tag, GameProfile profile) {
        tag.m_128365_("Name", profile.getName());
        tag.m_128365_("Id", profile.getId());
        CompoundTag properties = new CompoundTag();
        for (String name : profile.getProperties().keySet()) {
            List<CompoundTag> list = new ArrayList<>();
            for (Property property : profile.getProperties().get(name)) {
                CompoundTag entry = new CompoundTag();
                entry.m_128365_("Value", property.getValue());
                if (property.hasSignature())
                    entry.m_128365_("Signature", property.getSignature());
                list.add(entry);
            }
            properties.m_128365_(name, list);
        }
        tag.m_128365_("Properties", properties);
        return tag;
    }
}
