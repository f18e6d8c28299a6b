/*
 * Describes one game in a push, serialized with JceStruct tags 0 through 7 and also turned into
 * JSON by PushMsgConverter.
 */
package com.tencent.reading.push.common;

import com.taf.JceStruct;

/**
 * 游戏具体内容
 */
public final class GameInfoSt extends JceStruct {
    /**
     * Defaults are empty strings, so a default instance writes all eight tags; fastjson names the
     * JSON keys after these public fields, so renaming one changes that JSON.
     */
    public String name = "";
    public String size = "";
    public String icon = "";
    public String identifier = "";
    public String channel_id = "";
    public String download_url = "";
    public String gameId = "";
    public String down_source = "";

    public GameInfoSt() {
    }

    /**
     * Arguments are stored as given, nulls included; a null field is then left out by writeTo.
     */
    public GameInfoSt(String name, String size, String icon, String identifier, String channel_id, String download_url, String gameId, String down_source) {
        this.name = name;
        this.size = size;
        this.icon = icon;
        this.identifier = identifier;
        this.channel_id = channel_id;
        this.download_url = download_url;
        this.gameId = gameId;
        this.down_source = down_source;
    }

    @Override // com.taf.JceStruct
    public void readFrom(com.taf.JceInputStream tafInputStream) {
        // Each tag is read as optional; numbers and order match writeTo and must stay matched with
        // the peer.
        this.name = tafInputStream.readString(0, false);
        this.size = tafInputStream.readString(1, false);
        this.icon = tafInputStream.readString(2, false);
        this.identifier = tafInputStream.readString(3, false);
        this.channel_id = tafInputStream.readString(4, false);
        this.download_url = tafInputStream.readString(5, false);
        this.gameId = tafInputStream.readString(6, false);
        this.down_source = tafInputStream.readString(7, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(com.taf.JceOutputStream tafOutputStream) {
        // Only non-null fields are written, leaving a null field's tag absent from the output.
        String name = this.name;
        if (name != null) {
            tafOutputStream.write(name, 0);
        }
        String size = this.size;
        if (size != null) {
            tafOutputStream.write(size, 1);
        }
        String icon = this.icon;
        if (icon != null) {
            tafOutputStream.write(icon, 2);
        }
        String identifier = this.identifier;
        if (identifier != null) {
            tafOutputStream.write(identifier, 3);
        }
        String channel_id = this.channel_id;
        if (channel_id != null) {
            tafOutputStream.write(channel_id, 4);
        }
        String download_url = this.download_url;
        if (download_url != null) {
            tafOutputStream.write(download_url, 5);
        }
        String gameId = this.gameId;
        if (gameId != null) {
            tafOutputStream.write(gameId, 6);
        }
        String down_source = this.down_source;
        if (down_source != null) {
            tafOutputStream.write(down_source, 7);
        }
    }
}
