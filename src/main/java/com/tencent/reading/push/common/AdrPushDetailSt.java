/*
 * Holds one push entry for a game reservation and converts it to and from JceStruct's tagged
 * binary form. readFrom and writeTo use the same tag for each field, 0 through 8, with the nested
 * game info at tag 8.
 */
package com.tencent.reading.push.common;

import com.taf.JceStruct;

public final class AdrPushDetailSt extends JceStruct {
    /**
     * Shared prototype handed to the stream reader so it knows which struct type to build for tag
     * 8.
     */
    static GameInfoSt cache_game_info = new GameInfoSt();
    /**
     * String fields start as empty strings, so a default instance writes every string tag, while
     * game_info starts null and is left out.
     */
    public String plat = "";
    public String devid = "";
    public String title = "";
    public String content = "";
    public String game_url = "";
    public String s = "";
    public String ty = "";
    public String i = "";
    public GameInfoSt game_info = null;

    public AdrPushDetailSt() {
    }

    public AdrPushDetailSt(String plat, String devid, String title, String content, String game_url, String s, String ty, String i, GameInfoSt game_info) {
        this.plat = plat;
        this.devid = devid;
        this.title = title;
        this.content = content;
        this.game_url = game_url;
        this.s = s;
        this.ty = ty;
        this.i = i;
        this.game_info = game_info;
    }

    @Override // com.taf.JceStruct
    public void readFrom(com.taf.JceInputStream tafInputStream) {
        // The false flag marks each tag as optional on read; tag numbers and order match writeTo
        // and must stay in step with the other side of the protocol.
        this.plat = tafInputStream.readString(0, false);
        this.devid = tafInputStream.readString(1, false);
        this.title = tafInputStream.readString(2, false);
        this.content = tafInputStream.readString(3, false);
        this.game_url = tafInputStream.readString(4, false);
        this.s = tafInputStream.readString(5, false);
        this.ty = tafInputStream.readString(6, false);
        this.i = tafInputStream.readString(7, false);
        this.game_info = (GameInfoSt) tafInputStream.read(cache_game_info, 8, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(com.taf.JceOutputStream tafOutputStream) {
        // Null fields are skipped rather than written, so a field set to null is simply absent
        // from the encoded struct.
        String plat = this.plat;
        if (plat != null) {
            tafOutputStream.write(plat, 0);
        }
        String devid = this.devid;
        if (devid != null) {
            tafOutputStream.write(devid, 1);
        }
        String title = this.title;
        if (title != null) {
            tafOutputStream.write(title, 2);
        }
        String content = this.content;
        if (content != null) {
            tafOutputStream.write(content, 3);
        }
        String game_url = this.game_url;
        if (game_url != null) {
            tafOutputStream.write(game_url, 4);
        }
        String s = this.s;
        if (s != null) {
            tafOutputStream.write(s, 5);
        }
        String ty = this.ty;
        if (ty != null) {
            tafOutputStream.write(ty, 6);
        }
        String i = this.i;
        if (i != null) {
            tafOutputStream.write(i, 7);
        }
        GameInfoSt gameInfoSt = this.game_info;
        if (gameInfoSt != null) {
            tafOutputStream.write(gameInfoSt, 8);
        }
    }
}
