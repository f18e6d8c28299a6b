/*
 * Wraps the list of reservation push entries as a JceStruct whose single field, tag 0, is read as
 * required.
 */
package com.tencent.reading.push.common;

import com.taf.JceStruct;

import java.util.ArrayList;

/**
 * 游戏预约下载结构体
 */
public final class GPReserveDownloadGames extends JceStruct {
    static ArrayList<AdrPushDetailSt> cache_vecReserveDownloadGames = new ArrayList<>();
    public ArrayList<AdrPushDetailSt> vecReserveDownloadGames = null;

    public GPReserveDownloadGames() {
    }

    public GPReserveDownloadGames(ArrayList<AdrPushDetailSt> arrayList) {
        this.vecReserveDownloadGames = arrayList;
    }

    @Override // com.taf.JceStruct
    public void readFrom(com.taf.JceInputStream tafInputStream) {
        this.vecReserveDownloadGames = (ArrayList<AdrPushDetailSt>) tafInputStream.read(cache_vecReserveDownloadGames, 0, true);
    }

    @Override // com.taf.JceStruct
    public void writeTo(com.taf.JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.vecReserveDownloadGames, 0);
    }

    static {
        // The one default element tells the stream reader the list's element type when decoding
        // tag 0.
        cache_vecReserveDownloadGames.add(new AdrPushDetailSt());
    }
}
