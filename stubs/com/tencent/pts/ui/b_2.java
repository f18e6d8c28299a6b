package com.tencent.pts.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the PTS SDK's component registry (the SDK is not served; its renderer is not
 * rebuilt): it records which component class the app registers for a node type, and for a node
 * type plus its "view" sub type.
 */
public final class b_2 {

    private static final Map<String, Class<?>> COMPONENTS = new HashMap<>();

    private b_2() {
    }

    public static synchronized void ʻ(String nodeType, Class<?> componentClass) {
        COMPONENTS.put(nodeType, componentClass);
    }

    public static synchronized void ʻ(String nodeType, String viewType, Class<?> componentClass) {
        COMPONENTS.put(nodeType + "/" + viewType, componentClass);
    }
}
