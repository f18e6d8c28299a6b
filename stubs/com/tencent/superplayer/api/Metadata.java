package com.tencent.superplayer.api;

import java.util.ArrayList;

/**
 * Stand-in for the video SDK's metadata update: a key, its values, and whether the set is
 * complete.
 */
public class Metadata {
    private final String name;
    private final ArrayList<String> list;
    public boolean complete;

    public Metadata(String name, ArrayList<String> list, boolean complete) {
        this.name = name;
        this.list = list;
        this.complete = complete;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getList() {
        return list;
    }
}
