/*
 * A tips view whose play button shows the estimated data cost of the video in megabytes. Both
 * setData overloads find a byte size: first from per-format sizes matching the configured
 * definition, then from the item's own video size as a fallback. They convert that to whole
 * megabytes, rounding anything under one megabyte up to 1, and write the button label. When play
 * starts, the player and the last stored source url are handed to MobileNetPlayHelper.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.R;
import com.tencent.reading.kkvideo.detail.controls.MobileNetPlayHelper;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoFormat;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.model.pojo.VideoSizeInfo;
import com.tencent.thinker.framework.core.video.config.PlayerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoNormalNetWorkTipsView extends VideoNetWorkTipsView {

    private View rootView;
    private TextView playButton;

    protected Item item;
    private String sourceName;

    public VideoNormalNetWorkTipsView(Context context) {
        this(context, null);
    }

    public VideoNormalNetWorkTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoNormalNetWorkTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the size of the format whose name equals the configured definition. Otherwise it
     * returns the first of hd, mp4, msd and shd present among the other named formats, or 0.
     * Unparseable sizes count as 0, and a repeated name keeps the later entry. Example: definition
     * "fhd" with formats hd:"5000" and mp4:"3000" returns 5000.
     */
    private long getFormatSize(VideoSizeInfo videoSizeInfo) {
        if (videoSizeInfo != null) {
            String videoDefinition = PlayerConfig.getVideoDefinition();
            Map<String, Long> formatSizeMap = new HashMap<String, Long>();
            if (videoSizeInfo != null) {
                if (videoSizeInfo.getFormats() != null) {
                    List<VideoFormat> formats = videoSizeInfo.getFormats();
                    for (int i = 0; i < formats.size(); i++) {
                        VideoFormat format = formats.get(i);
                        if (format != null) {
                            if (TextUtils.equals(videoDefinition, format.getName())) {
                                return StringUtils2.parseLongOrDefault(format.getSize(), 0);
                            } else {
                                if (!TextUtils.isEmpty(format.getName())) {
                                    formatSizeMap.put(format.getName(), StringUtils2.parseLongOrDefault(format.getSize(), 0));
                                }
                            }
                        }
                    }
                }
                String videoDef = "hd";
                if (formatSizeMap.containsKey(videoDef)) {
                    return formatSizeMap.get(videoDef);
                } else {
                    videoDef = "mp4";
                    if (formatSizeMap.containsKey(videoDef)) {
                        return formatSizeMap.get(videoDef);
                    } else {
                        videoDef = "msd";
                        if (formatSizeMap.containsKey("msd")) {
                            return formatSizeMap.get(videoDef);
                        } else {
                            videoDef = "shd";
                            if (formatSizeMap.containsKey("shd")) {
                                return formatSizeMap.get(videoDef);
                            } else {
                                return 0;
                            }
                        }
                    }
                }

            }
        }
        return 0;
    }

    /**
     * Compares by reference with the previous item, so it must run before the item field is
     * updated. It reports a display only for a new item while tips can show.
     */
    private void reportItemChanged(Item curItem) {
        if (item != curItem && canShowTips()) {
            VideoReportHelper.reportDisplayModule("networkStateLayer");
        }
    }

    @Override
    protected View getPlayBtn() {
        return playButton;
    }

    @Override
    protected View getRoot() {
        return rootView;
    }

    public void setData(Item item, String url, VideoSizeInfo videoSizeInfo) {
        reportItemChanged(item);
        // Only this overload stores the source url. The other overload keeps whatever url was set
        // before.
        sourceName = url;
        this.item = item;
        long fileSize = 0;
        if (item != null) {
            fileSize = getFormatSize(videoSizeInfo);
            // A size of 0 from the format info, whether missing or unparseable, falls back to the
            // item's channel video size.
            if (fileSize == 0) {
                if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                    fileSize = item.getVideo_channel().getVideo().getVideoSize();
                }
            }
            // Example: 500,000 bytes becomes 1. 5,000,000 bytes becomes 5,000,000 / 1024 / 1024 =
            // 4 by integer division. A size of 0 stays 0 and gives the label without a number.
            if (fileSize > 0 && fileSize < 1024 * 1024) {//小于1m的按1m算
                fileSize = 1;
            } else {
                fileSize = fileSize / 1024 / 1024;
            }
        }
        setSizeText(fileSize > 0 ? "" + fileSize : "");
    }

    public void setData(Item item, List<VideoFormatSize> formatSizeList) {
        reportItemChanged(item);
        this.item = item;
        long fileSize = 0;
        String videoDef = PlayerConfig.getVideoDefinition();
        // For "auto" or no definition, the first entry in the list is used.
        if (TextUtils.equals(videoDef, "auto") || TextUtils.isEmpty(videoDef)) {
            if (formatSizeList != null && formatSizeList.size() > 0) {
                fileSize = formatSizeList.get(0).getFs();
            }
        } else {
            if (formatSizeList != null && formatSizeList.size() > 0) {
                int i = 0;
                for (i = 0; i < formatSizeList.size(); i++) {
                    if (TextUtils.equals(videoDef, formatSizeList.get(i).getName())) {
                        fileSize = formatSizeList.get(i).getFs();
                        break;
                    }
                }
                // The loop ran to the end without a match, so the first entry is used. Example:
                // definition "shd" with entries hd and mp4 ends with i equal to 2 and takes hd's
                // size.
                if (i == formatSizeList.size()) {
                    fileSize = formatSizeList.get(0).getFs();
                }
            }
        }

        if (fileSize == 0) {
            if (item != null) {
                if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                    fileSize = item.getVideo_channel().getVideo().getVideoSize();
                }
            }
        }

        // Same megabyte conversion as the other overload. Here it also runs when the item is null.
        if (fileSize > 0 && fileSize < 1024 * 1024) {//小于1m的按1m算
            fileSize = 1;
        } else {
            fileSize = fileSize / 1024 / 1024;
        }

        setSizeText(fileSize > 0 ? "" + fileSize : "");
    }

    /**
     * Reuses the existing layout params when present and creates RelativeLayout params only when
     * the view has none yet.
     */
    public void setSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(width, height);
        } else {
            params.height = height;
            params.width = width;
        }
        setLayoutParams(params);
    }

    @Override
    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_video_normal_tips, this);
        playButton = (TextView) rootView.findViewById(R.id.view_video_normal_bottom_tips_play);

        setGravity(Gravity.CENTER);
        setBackgroundColor(context.getResources().getColor(2131100647));
    }

    /**
     * An empty size gives a fixed label without a number. Otherwise the label starts with the size
     * followed by M.
     */
    public void setSizeText(String size) {
        SpannableStringBuilder builder;
        if (TextUtils.isEmpty(size)) {
            builder = new SpannableStringBuilder("流量播放");
        } else {
            builder = new SpannableStringBuilder(size + "M流量");
        }
        playButton.setText(builder);
    }

    @Override
    protected void onPlayStarted() {
        // Runs after hideTips and before the click listener, using the url stored by the
        // three-argument setData.
        MobileNetPlayHelper.startPlayOnMobileNet(playerView, sourceName);
    }
}
