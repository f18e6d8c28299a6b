package com.tencent.superplayer.a;

import java.util.ArrayList;

/**
 * Stand-in for the video SDK's track (definition) info under its short name: the current
 * definition, the list to choose from, and ʻ_4, set when the choice was the user's, not automatic.
 */
public class l {
    private final String current;
    private final ArrayList<String> names;
    public boolean ʻ_4;

    public l(String current, ArrayList<String> names, boolean chosen) {
        this.current = current;
        this.names = names;
        this.ʻ_4 = chosen;
    }

    public String ʻ() {
        return current;
    }

    public ArrayList<String> ʻ_2() {
        return names;
    }
}
