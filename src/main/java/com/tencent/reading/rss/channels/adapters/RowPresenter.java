/*
 * Contract for a header row that binds its icon, supplies its title and handles its clicks.
 */
package com.tencent.reading.rss.channels.adapters;

import android.view.View;

import com.tencent.reading.user.view.HeadIconView;

public interface RowPresenter {
    void bindIcon(HeadIconView headIconView);

    String getTitle();

    void onClick(View view);
}
