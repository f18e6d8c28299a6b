/*
 * Supplies the names fetched when no config name is given: a new list holding only "all".
 */
package com.tencent.reading.cornerstone.config;

import java.util.ArrayList;
import java.util.List;

class ConfigNames {

    public static List<String> defaultConfigNames() {
        List<String> configNames = new ArrayList<>();
        configNames.add("all");
        return configNames;
    }
}
