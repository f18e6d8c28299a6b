/*
 * Inflates a tips bar into itself, keeps references to its layout, text and close icon, and wires
 * the close icon to a CloseClickListener that is given this view.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;

public class VideoLaterCountTipsView extends RelativeLayout {

    private Context context;
    private RelativeLayout tipsLayout;
    private TextView tipsText;
    private ImageView closeButton;

    public VideoLaterCountTipsView(Context context) {
        this(context, null);
    }

    public VideoLaterCountTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below search them.
        LayoutInflater.from(this.context).inflate(R.layout.video_later_count_layout, this, true);
        tipsLayout = ((RelativeLayout) findViewById(R.id.tips_layout));
        tipsText = ((TextView) findViewById(R.id.tips_text));
        closeButton = ((ImageView) findViewById(R.id.close));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    private void setNumber(int num) {
        if (tipsText != null) {
            // The count fills the format placeholder of the video_favorite_number string. Nothing
            // happens if the text view was not found.
            tipsText.setText(String.format(getResources().getString(R.string.video_favorite_number), new Object[] { Integer.valueOf(num) }));
        }
    }
}
