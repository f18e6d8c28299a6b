/*
 * Wraps a live play-control bar: a RelativeLayout that inflates one layout holding a status text
 * and an action button. Every constructor stores the context and inflates right away. The setters
 * then pass text and a click listener straight to those two children.
 */
package com.tencent.reading.live.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LiveView extends RelativeLayout {

    private Context context;
    private TextView liveText;
    private Button actionButton;

    public LiveView(Context context) {
        super(context);
        init(context);
    }

    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void inflateViews() {

        // attachToRoot is true, so the inflated layout becomes a child of this view; the returned
        // view is this view, and the lookups below search from it.
        View view = LayoutInflater.from(context).inflate(com.tencent.reading.R.layout.layout_live_play_control, this, true);

        liveText = (TextView) view.findViewById(com.tencent.reading.R.id.text_live);
        actionButton = (Button) view.findViewById(com.tencent.reading.R.id.button_action);

    }

    private void init(Context context) {
        this.context = context;
        inflateViews();
    }


    public void setButtonText(String text) {
        actionButton.setText(text);
    }

    public void setLiveText(String text) {
        liveText.setText(text);
    }

    public void setOnButtonClickListener(OnClickListener l) {
        actionButton.setOnClickListener(l);
    }
}
