/*
 * Looks up the child views of one share grid cell once, when the holder is created, and keeps them
 * in public fields so binding code can reach them without repeating findViewById.
 */
package com.tencent.reading.share.sharegrid;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;

/**
 * 分享grid view holder
 */
public class ShareViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout iconContainer;

    public IconFont icon;

    public TextView appName;

    public AsyncImageView mediaIcon;

    public ContentLoadingProgressBar progressBar;

    /**
     * The view must contain each id looked up here with a matching view type. If share_icon is
     * missing, the setForceSync call throws NullPointerException, and a mismatched type throws
     * ClassCastException.
     */
    public ShareViewHolder(View view) {
        super(view);
        iconContainer = (LinearLayout) view.findViewById(R.id.share_icon_container);
        icon = (IconFont) view.findViewById(R.id.share_icon);
        icon.setForceSync(true);
        appName = (TextView) view.findViewById(R.id.share_app_name);
        mediaIcon = (AsyncImageView) view.findViewById(R.id.share_media_icon);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.share_progress);
    }

}
