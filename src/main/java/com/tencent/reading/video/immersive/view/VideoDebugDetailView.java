/*
 * A debug panel shown during playback that lists the player type, the video source, the current
 * definition and a trace description for an item. updateDebugInfo works out these values through
 * PlayerCapability and fills the text views. It then calls setDebugTag, which shows the item's
 * video common text only when isDebuggableOrRdm and the debug-info preference both hold.
 */
package com.tencent.reading.video.immersive.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;

/**
 * 视频播放时的调试信息
 */
public class VideoDebugDetailView extends LinearLayout {
    private TextView headerView, videoIdView, playerTypeView, definitionView, debugTagView, descriptionView;
    /**
     * Rebuilt by VideoPreloadManager for each non-null item passed to updateDebugInfo.
     */
    private PlayerVideoInfo playerVideoInfo;

    public VideoDebugDetailView(Context context) {
        this(context, null);
    }

    public VideoDebugDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDebugDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void setDebugTag(Item item) {
        if (item == null) {
            return;
        }
        // All three conditions must hold; otherwise the tag is set to GONE, so text left over from
        // an earlier item is not shown.
        if (DebugHelperService.PROXY.get().isDebuggableOrRdm() && DebugPrefs.isShowDebugInfo() && !TextUtils.isEmpty(item.getVideoCommon())) {
            debugTagView.setVisibility(VISIBLE);
            debugTagView.setText(item.getVideoCommon());
        } else {
            debugTagView.setVisibility(GONE);
        }
    }

    private void initViews() {
        // Transparent so the panel can sit over the video.
        this.setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_debug_details, this);
        headerView = findViewById(R.id.videoTabDebugHeader);
        videoIdView = findViewById(R.id.videoTabDebugVid);
        playerTypeView = findViewById(R.id.videoTabDebugPlayer);
        definitionView = findViewById(R.id.videoTabDebugDefination);
        debugTagView = findViewById(R.id.videoTabDebugTag);
        descriptionView = findViewById(R.id.video_trace_desc);
    }

    /**
     * 更新调试信息
     *
     * @param item 播放item
     * @param defination 当前清晰度
     * @param videoTraceDesc 调试描述文本
     */
    public void updateDebugInfo(Item item, String startPos, String defination, int playerType, String videoTraceDesc) {
        // A null item leaves every view showing its previous text.
        if (item != null) {
            playerVideoInfo = VideoPreloadManager.getInstance().createPlayerVideoInfo(item);
            // canPlayItem returning true is labelled cdn, false is labelled vid.
            boolean isCdn = PlayerCapability.getInstance().canPlayItem(item);
            boolean isSuperPlayerOpen = PlayerCapability.getInstance().isSuperPlayerEnabled();
            // The label follows whether SuperPlayer is enabled globally.
            String playerTypeStr = isSuperPlayerOpen ? "SuperPlayer" : "tvkPlayer";
            playerTypeView.setText("播放器:" + playerTypeStr + "\n视频源:" + (isCdn ? "cdn" : "vid"));
            definitionView.setText("当前清晰度:" + defination);
            descriptionView.setText(videoTraceDesc);
            setDebugTag(item);
        }
    }
}
