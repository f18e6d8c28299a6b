/*
 * Caches the child views of one share entry, so later code reads fields instead of searching the
 * view tree again. Each view is looked up once by id in the constructor. The layout must contain
 * the icon view, because setForceSync is called on it straight away and a missing icon would throw
 * a NullPointerException. Any other missing id just leaves its field null.
 */
package com.tencent.reading.share.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;

public class ShareViewHolder extends RecyclerView.ViewHolder {
    public AsyncImageView imageView;
    public LinearLayout container;
    public IconFont icon;
    public TextView titleView;
    public ContentLoadingProgressBar progressBar;

    public ShareViewHolder(View itemView) {
        super(itemView);
        this.container = (LinearLayout) itemView.findViewById(R.id.container);
        this.icon = (IconFont) itemView.findViewById(R.id.icon);
        this.icon.setForceSync(true);
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        this.imageView = (AsyncImageView) itemView.findViewById(R.id.thumb);
        this.progressBar = (ContentLoadingProgressBar) itemView.findViewById(R.id.progress_bar);
    }
}
