/*
 * Receives the ad SDK's playback-position callback for one video and saves it through
 * WatchRecordManager as a watch record under the vid given at construction.
 */
package com.tencent.reading.commerce.ams;

import android.os.Bundle;
import android.os.Handler;

import com.qq.e.tg.cfg.VideoResultReceiver;
import com.tencent.reading.kkvideo.model.KkWatchRecord;
import com.tencent.reading.kkvideo.player.WatchRecordManager;

/**
 * 接收SDK视频播放位置的回调
 */
public class AmsVideoReceiver extends VideoResultReceiver {

    public String vid;

    public AmsVideoReceiver(Handler handler, String vid) {
        super(handler);
        this.vid = vid;
    }

    @Override
    public void onReceiveResult(Bundle resultData) {
        //接收视频播放的位置
        long position = resultData.getLong("key_video_position", 0L);
        //将播放位置记录下来
        KkWatchRecord record = new KkWatchRecord();
        //vid即保存时的视频id
        record.setVid(vid);
        //保存播放的位置
        record.setStrTime(position);
        // A bundle without the position key yields 0, so a record with position 0 is saved rather
        // than skipped.
        WatchRecordManager.getInstance().saveRecord(record);
    }
}
