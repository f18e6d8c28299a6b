/*
 * Builds the audio metadata for one declaim item and binds it to that item's audio track through
 * VideoReport. The track's playback is then reported with the item's id, its page view and a set
 * of custom play parameters.
 */
package com.tencent.thinker.bizmodule.declaim.report;

import android.view.View;

import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.dtreport.audio.data.AudioEntity;
import com.tencent.thinker.bizmodule.declaim.DeclaimAudioTrack;
import com.tencent.thinker.bizmodule.declaim.DeclaimDO;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用AudioEntity类和VideoReport接口，填充和组装音频相关信息
 */
public class AudioReporter {

    /**
     * dt_play_type separates single-article play (2, when isFromDtlPage is set) from list play
     * (1); the loop type and loop count are both fixed at 1. declaimDO and its declaimItem must be
     * non-null.
     */
    private static Map<String, ?> buildCustomParams(DeclaimDO declaimDO) {
        Map<String, Object> params = new HashMap<>();
        params.put("dt_pgid", 1);
        // 新闻 rowkey
        params.put("rowkey", declaimDO.declaimItem.getId());
        // 播放类型 1-列表播放 2-单篇播放
        params.put("dt_play_type", declaimDO.isFromDtlPage ? 2 : 1);
        params.put("play_loop_type", 1);
        // 音频循环次数
        params.put("play_loop_times", 1);
        return params;
    }

    /**
     * 完成DtAudioPlayerInfo对象配置，供VideoReport.bindAudioPlayerInfo接口使用
     */
    public static void bindAudioPlayer(DeclaimAudioTrack declaimAudioTrack,
                                       DeclaimDO declaimDO,
                                       WeakReference<View> playerRef) {
        // A null track binds nothing. Otherwise audioStreamLength is set to Integer.MAX_VALUE
        // before binding, and a null or cleared playerRef leaves the page as null.
        if (declaimAudioTrack != null) {
            declaimAudioTrack.audioStreamLength = Integer.MAX_VALUE;
            VideoReport.bindAudioPlayerInfo(declaimAudioTrack, new AudioEntity.Builder()
                    .setContentId(declaimDO.declaimItem.getId())
                    .setPage(playerRef != null ? playerRef.get() : null)
                    .addCustomParams(buildCustomParams(declaimDO))
                    .setPlayType(2)
                    .build());
        }
    }
}
