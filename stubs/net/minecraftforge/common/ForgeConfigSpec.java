// Stand-in for Forge 47's ForgeConfigSpec: boolean options read from "key = value" lines.
package net.minecraftforge.common;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
    private final Map<String, BooleanValue> values;

    private ForgeConfigSpec(Map<String, BooleanValue> values) {
        this.values = values;
    }

    /**
     * Ignores TOML table headers, which Forge's parser reads.
     */
    public void load(List<String> lines) {
        for (String line : lines) {
            String[] keyValue = line.split("=", 2);
            BooleanValue value = keyValue.length == 2 ? values.get(keyValue[0].trim()) : null;
            if (value != null)
                value.set(Boolean.parseBoolean(keyValue[1].trim()));
        }
    }

    public static class Builder {
        private final Map<String, BooleanValue> values = new LinkedHashMap<>();

        /**
         * Drops the text; Forge attaches it to the next value defined.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(defaultValue);
            values.put(path, value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class BooleanValue {
        private volatile boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public Boolean get() {
            return value;
        }

        public void set(Boolean value) {
            this.value = value;
        }
    }
}
