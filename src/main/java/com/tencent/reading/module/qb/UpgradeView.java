/*
 * Contract the upgrade dialog uses to fill and wire either layout, so it can pick A or B without
 * depending on either class.
 */
package com.tencent.reading.module.qb;

import android.view.View;

public interface UpgradeView {

    View getView();

    void setButtonText(String text);

    void setImageUrl(String url);

    void setOnCloseListener(View.OnClickListener listener);

    void setOnUpgradeListener(View.OnClickListener listener);

    void setTitle(String text);

    void setVersion(String version);

}
