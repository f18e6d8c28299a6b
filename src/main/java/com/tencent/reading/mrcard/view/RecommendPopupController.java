/*
 * Contract for a popup that shows a recommend card for an item at an anchor view, with gravity,
 * optional offsets and a callback.
 */
package com.tencent.reading.mrcard.view;

import android.view.View;

import com.tencent.reading.model.pojo.RssCatListItem;

public interface RecommendPopupController {

    void show(View view, RssCatListItem item, int gravity, int... offset);

    void setListener(RecommendCardCallback callback);

    void dismiss();
}
