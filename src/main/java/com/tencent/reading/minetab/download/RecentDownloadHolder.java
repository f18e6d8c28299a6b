/*
 * Holds one recent-download row's views and turns a task's state and byte counts into the
 * progress-bar fill, its label and a status line. The constructor looks up the views and sets the
 * progress bar's text colours and size once. After that, the adapter calls bind on each bind with
 * the current task info. The labels are read once per holder from application resources.
 */
package com.tencent.reading.minetab.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

public class RecentDownloadHolder extends RecyclerView.ViewHolder {

    /**
     * Status prefix for state 2 and for any state not listed in bind. The next three strings are
     * the bar label for states 1, 3 and 5, the status prefix for those same states, and the bar
     * label for state 4.
     */
    private String downloadingLabel = AppGlobals.getApplication().getResources().getString(2131755218);

    private String resumeText = AppGlobals.getApplication().getResources().getString(2131755214);

    private String pausedLabel = AppGlobals.getApplication().getResources().getString(2131755222);

    private String installText = AppGlobals.getApplication().getResources().getString(2131755220);

    public AsyncImageView icon;

    public TextView nameView;

    public ImageView deleteButton;

    public TextView statusView;

    private int textColor;

    private int endTextColor;

    public RecentDownloadTextProgressBar progressBar;

    /**
     * Percent received, truncated toward zero: 512 of 2048 gives 25, and 1 of 3 gives 33. Null
     * info or a total length of 0 gives 0, so there is no division by zero before the total is
     * known.
     */
    private int getProgressPercent(TMAssistantDownloadTaskInfo tMAssistantDownloadTaskInfo) {
        if (tMAssistantDownloadTaskInfo == null) {
            return 0;
        }
        return tMAssistantDownloadTaskInfo.mTotalDataLen != 0 ? (int) ((((float) tMAssistantDownloadTaskInfo.mReceiveDataLen) * 100.0f) / ((float) tMAssistantDownloadTaskInfo.mTotalDataLen)) : 0;
    }

    public RecentDownloadHolder(View view) {
        super(view);
        this.icon = (AsyncImageView) view.findViewById(2131362783);
        this.nameView = (TextView) view.findViewById(2131362786);
        this.deleteButton = (ImageView) view.findViewById(2131362295);
        this.statusView = (TextView) view.findViewById(2131362618);
        this.textColor = AppGlobals.getApplication().getResources().getColor(2131100586);
        this.endTextColor = AppGlobals.getApplication().getResources().getColor(2131100587);
        this.progressBar = (RecentDownloadTextProgressBar) view.findViewById(2131362617);
        this.progressBar.setTextColor(this.textColor);
        this.progressBar.setEndTextColor(this.endTextColor);
        this.progressBar.setTextSize(DeviceUtils2.dipToPx(12));
    }

    /**
     * Returns without touching the views when there is no task info, so the row keeps its previous
     * text.
     */
    public void bind(DownloadTaskHolder<GameInfo> holder) {
        if (holder == null || holder.taskInfo == null) {
            return;
        }
        TMAssistantDownloadTaskInfo tMAssistantDownloadTaskInfo = holder.taskInfo;
        int progress = getProgressPercent(tMAssistantDownloadTaskInfo);
        // Divides by 1000 as an integer before formatting, so a total length of 2,500,999 passes
        // "2500" and the remainder is dropped.
        String formatFileSize = StringUtils2.formatFileSize(String.valueOf(tMAssistantDownloadTaskInfo.mTotalDataLen / 1000));
        int i = tMAssistantDownloadTaskInfo.mState;
        if (i == 2) {
            this.progressBar.setProgress(progress);
            this.progressBar.setText(progress + "%");
            this.statusView.setText(this.downloadingLabel + "  |  " + formatFileSize);
        } else if (i == 4) {
            // State 4 forces the bar full, whatever the received length.
            this.progressBar.setProgress(100);
            this.progressBar.setText(this.installText);
            this.statusView.setText(formatFileSize);
        } else if (i == 1 || i == 3 || i == 5) {
            this.progressBar.setProgress(progress);
            this.progressBar.setText(this.resumeText);
            this.statusView.setText(this.pausedLabel + "  |  " + formatFileSize);
        } else {
            // Any state not matched above, such as 0, is drawn the same way as state 2.
            this.progressBar.setProgress(progress);
            this.progressBar.setText(progress + "%");
            this.statusView.setText(this.downloadingLabel + "  |  " + formatFileSize);
        }
    }
}
