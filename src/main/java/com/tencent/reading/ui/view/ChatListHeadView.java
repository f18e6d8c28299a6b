/*
 * A header row for ChatListView that inflates its layout into itself. Each constructor runs the
 * same inflation after its matching super constructor.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.reading.R;

public class ChatListHeadView extends RelativeLayout {

    public ChatListHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ChatListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatListHeadView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true makes the inflated views direct children of this layout.
        LayoutInflater.from(context).inflate( R.layout.chat_list_head_view, this, true);
    }

}
