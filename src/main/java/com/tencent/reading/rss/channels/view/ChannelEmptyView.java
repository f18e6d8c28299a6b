/*
 * A RelativeLayout for an empty channel. Every constructor inflates channel_empty_layout into the
 * view itself and puts a click handler on its text. Callers set the message with setText, register
 * an OnTextClickListener, and can route touches to a ListView.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.DisplayUtils;

public class ChannelEmptyView extends RelativeLayout {

    private TextView emptyText;
    OnTextClickListener textClickListener;

    public ChannelEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public ChannelEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChannelEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated children become children of this view, and
        // findViewById on the next line can find the text.
        LayoutInflater.from(context).inflate(R.layout.channel_empty_layout, this, true);
        emptyText = (TextView) findViewById(R.id.channel_empty_text);
        emptyText.setOnClickListener(new EmptyTextClickListener(this));
    }

    public void setTextClickListener(OnTextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    public void setTouchDelegate(ListView delegateView) {

        // Bounds run from (0,0) to the screen size, for example Rect(0, 0, 1080, 1920) on a
        // 1080x1920 screen. Touches this view handles itself are therefore sent to the ListView.
        // The next call is the framework's TouchDelegate overload, not recursion.
        TouchDelegate touchDelegate = new TouchDelegate(new Rect(0, 0, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight()), delegateView);
        setTouchDelegate(touchDelegate);
    }

    public void setText(String text) {
        emptyText.setText(text);
    }

    public interface OnTextClickListener {
        void onTextClick();
    }

}
