/*
 * Result of a music play URL request: the return code and song fields as received. The string
 * getters pass the fields through StringUtils2.nullToZero instead of returning them raw.
 */
package com.tencent.reading.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Result4MusicPlayUrl implements Serializable{
    private static final long serialVersionUID = -6299224826767633040L;
    public int ret;
    public String song_id;
    public String song_play_url;

    public int getRet(){
        return ret;
    }
    public String getSong_id(){
        return StringUtils2.nullToZero(song_id);
    }
    public String getSong_play_url(){
        return StringUtils2.nullToZero(song_play_url);
    }
}
