package com.tencent.reading.cornerstone.config;

import java.util.ArrayList;
import java.util.List;

class ConfigSettings {

    @interface ConfigKey {

    }

    /**
     * Names of the configs fetched when no single config name is requested.
     */
    public static List<String> getConfigNames() {
        // Builds a new list on every call, so callers can change it without affecting later calls.
        List<String> out = new ArrayList<>();
        out.add("all");
        return out;
    }
}
