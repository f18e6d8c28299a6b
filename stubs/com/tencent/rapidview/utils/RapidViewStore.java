package com.tencent.rapidview.utils;

/**
 * Stand-in for the RapidView (photon) SDK's template store. The SDK that parses and renders
 * templates is not part of this build, so the store holds no template and findTemplate answers
 * null for every name.
 */
public class RapidViewStore {
    private static final RapidViewStore INSTANCE = new RapidViewStore();

    public static RapidViewStore getInstance() {
        return INSTANCE;
    }

    public Object findTemplate(String name) {
        return null;
    }
}
