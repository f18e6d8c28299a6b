/*
 * A vertical compound view that shows the description block for one video. It inflates a layout
 * into itself, finds the title, play count, support count, share, support icon and two label views
 * once, and keeps them in fields. The title and support count are set through its own methods. The
 * other child views are handed out through getters for other code to fill or configure.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;

public class VideoDescView extends LinearLayout {
    private TextView titleView;
    private TextView playCountView;
    private TextView supportCountView;
    private TextView shareView;
    private ImageView supportButton;
    private TextView leftLabel;
    private TextView rightLabel;
    private ViewGroup labelContainer;

    public VideoDescView(Context context) {
        super(context);
        initView(context);
    }

    public VideoDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoDescView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this after the superclass is set up. Inflating with attachToRoot
     * true makes the layout's views children of this view, so the findViewById lookups below
     * search that inflated content.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_desc_view, this, true);
        titleView = (TextView) findViewById(R.id.video_desc_title);
        supportCountView = (TextView) findViewById(R.id.video_support_count);
        playCountView = (TextView) findViewById(R.id.video_play_count);
        shareView = (TextView) findViewById(R.id.btn_share_to_timeline);
        supportButton = (ImageView) findViewById(R.id.btn_support);
        leftLabel = (TextView) findViewById(R.id.left_label);          // 左标签
        rightLabel = (TextView) findViewById(R.id.right_label);          // 右标签
        labelContainer = (ViewGroup) findViewById(R.id.ll_label_container);
        setOrientation(VERTICAL);
    }

    /**
     * Skips the update when the title id was not found in the inflated layout.
     */
    public void setTitle(final String text) {
        if (null != titleView) {
            titleView.setText(text);
        }
    }

    public void setSupport(String supportNum) {
        supportCountView.setText(supportNum);
    }

    public TextView getSupportTextView() {
        return supportCountView;
    }

    public TextView getShareMenuView() {
        return shareView;
    }

    public TextView getLeftLabel() {
        return leftLabel;
    }

    public TextView getRightLabel() {
        return rightLabel;
    }

    public ImageView getSupportMenu() {
        return supportButton;
    }
}
