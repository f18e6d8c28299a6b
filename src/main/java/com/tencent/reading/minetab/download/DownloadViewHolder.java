/*
 * Fills one download row. The constructor finds the row's views and styles the progress button,
 * and bind turns a task's state and byte counts into the button's progress and text and a state
 * line. Nothing but the views, colours and labels is kept between binds, so the same holder can be
 * rebound to another task.
 */
package com.tencent.reading.minetab.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.module.download.apk.ApkTaskHolder;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

public class DownloadViewHolder extends RecyclerView.ViewHolder {

    public AsyncImageView iconView;
    public TextView       nameView;
    public ImageView      closeView;
    public TextView       stateView;

    private int textColor;
    private int endTextColor;

    public RecentDownloadTextProgressBar progressButton;

    /**
     * Resolved once, when the holder is created, so later resource changes reach only holders made
     * afterwards.
     */
    private String downloadingLabel = AppGlobals.getApplication().getResources().getString(R.string.fa);
    private String pendingLabel     = AppGlobals.getApplication().getResources().getString(R.string.f7);
    private String pausedLabel      = AppGlobals.getApplication().getResources().getString(R.string.fd);
    private String installedLabel      = AppGlobals.getApplication().getResources().getString(R.string.fc) ;

    public DownloadViewHolder(View itemView) {
        super(itemView);
        iconView = (AsyncImageView) itemView.findViewById(R.id.game_icon_aiv);
        nameView = (TextView) itemView.findViewById(R.id.game_name_tv);
        closeView = (ImageView) itemView.findViewById(R.id.close_img);

        stateView = (TextView) itemView.findViewById(R.id.download_state_tv);

        textColor = AppGlobals.getApplication().getResources().getColor(R.color.xr);
        endTextColor = AppGlobals.getApplication().getResources().getColor(R.color.xs);
        progressButton = (RecentDownloadTextProgressBar)itemView.findViewById(R.id.download_progress_btn);

        progressButton.setTextColor(textColor);
        progressButton.setEndTextColor(endTextColor);
        progressButton.setTextSize(MobileUtil.dp2px(12));
    }

    /**
     * Returns without touching the views on a null holder or null task info, so they keep whatever
     * an earlier bind set.
     */
    public void bind(ApkTaskHolder<GameInfo> taskHodler) {
        if (taskHodler == null || taskHodler.getTaskInfo() == null) {
            return;
        }

        TMAssistantDownloadTaskInfo taskInfo = taskHodler.getTaskInfo();
        int percent = computePercent(taskInfo);
        // The total length is divided by 1000 with integer truncation before formatting, e.g.
        // 2,500,999 becomes "2500".
        String fileSize = StringFormatUtils.formatFileSize(String.valueOf(taskInfo.mTotalDataLen / 1000L));
        switch (taskInfo.mState) {

            case 2:
                String percentTxt = percent + "%";
                progressButton.setProgress(percent);
                progressButton.setText(percentTxt);
                stateView.setText(downloadingLabel + "  |  " + fileSize);
                break;

            case 1:
            case 3:
            case 5:
                progressButton.setProgress(percent);
                progressButton.setText(pendingLabel);
                stateView.setText(pausedLabel + "  |  " + fileSize);
                break;

            // State 4 fills the bar whatever the received bytes are, and shows the size alone.
            case 4:
                progressButton.setProgress(100);
                progressButton.setText(installedLabel);
                stateView.setText(fileSize);
                break;

            // States not listed update only the state line, so the progress button keeps whatever
            // an earlier bind set.
            default:
                stateView.setText(downloadingLabel + "  |  " + fileSize);
                break;

        }
    }

    private int computePercent(TMAssistantDownloadTaskInfo info) {
        if (info == null) {
            return 0;
        }

        // A zero total returns 0 instead of dividing by zero. Otherwise the float ratio is
        // truncated, e.g. 1,234 of 5,000 received gives 24.68, which becomes 24.
        return info.mTotalDataLen == 0L ? 0 : (int) (info.mReceiveDataLen * 100f / info.mTotalDataLen);

    }


}
