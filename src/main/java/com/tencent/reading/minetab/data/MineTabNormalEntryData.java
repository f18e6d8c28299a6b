package com.tencent.reading.minetab.data;

import java.io.Serializable;

/**
 * What a plain entry of the mine tab shows beside its title: an icon, a line of info text and,
 * for built-in entries, a name for its action.
 */
public class MineTabNormalEntryData implements Serializable {
    private static final long serialVersionUID = 4821379146504427210L;

    public String entryIconUrl;
    public String entryInfoText;
    public String entryName;
}
