// Stand-in for Minecraft 1.20.1's CompoundTag: named values, which may be tags or lists of tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public Object m_128365_(String key, Object value) {
        return tags.put(key, value);
    }

    public Object m_128423_(String key) {
        return tags.get(key);
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
