/*
 * A contract for cards whose title text is laid out in advance: paddings, line count, a Layout
 * that is set and read back, title layout parameters and the text.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.text.Layout;

import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;

public interface LayoutCard<Data> extends CardData<Data> {

    int getTopPadding();

    int getBottomPadding();

    int getLineCount();

    Layout getLayout();

    ListTitleTextLayoutParam getTitleLayoutParam(boolean forceSingleLine);

    void setLayout(Layout layout);

    String getLayoutText();
}
