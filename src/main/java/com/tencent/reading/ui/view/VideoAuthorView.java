/*
 * Builds a vertical author header with an avatar, a name, a play-count label and a description
 * shown either in full or in a short form with an expand button. Every constructor runs init,
 * which finds the child views, works out the width threshold that setDesc uses, attaches the
 * expand listener and caps the name width. Callers fill in the avatar, name and play count through
 * the getters and pass the description to setDesc.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;

public class VideoAuthorView extends LinearLayout {
    private AsyncImageView avatarView;
    /**
     * Pixel width above which a description is treated as too long; init sets it once to twice the
     * screen width less dip2px(20).
     */
    private float maxTextWidth;
    private TextView nameView;
    TextView fullDescView;
    TextView shortDescView;
    ImageView expandButton;
    /**
     * Set to true by setDesc when the measured text exceeds maxTextWidth.
     */
    boolean isExpandable;
    private LinearLayout descLayout;
    private TextView playTotalCountView;
    public VideoAuthorView(Context context) {
        super(context);
        init(context);
    }
    public VideoAuthorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public VideoAuthorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_author_view, this, true);
        this.setOrientation(VERTICAL);
        avatarView = (AsyncImageView) this.findViewById(R.id.avatar);
        nameView = (TextView) this.findViewById(R.id.author_name);
        fullDescView = (TextView) this.findViewById(R.id.desc_full);
        shortDescView = (TextView) this.findViewById(R.id.desc_short);
        fullDescView = (TextView) this.findViewById(R.id.desc_full);
        expandButton = (ImageView) this.findViewById(R.id.desc_expand);
        descLayout = (LinearLayout) this.findViewById(R.id.desc_main);
        playTotalCountView = (TextView) this.findViewById(R.id.play_total_count);
        // For example, on a screen 1080 pixels wide where dip2px(20) returns 60, the threshold is
        // (1080 - 60) * 2 = 2040.
        maxTextWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(20);
        maxTextWidth *= 2;
        setExpandClickListener();
        adjustNameWidth();
    }

    public AsyncImageView getImageView(){
        return avatarView;
    }

    public TextView getNameView() {
        return nameView;
    }

    private void setExpandClickListener() {
        expandButton.setOnClickListener(new ExpandClickListener(this));
    }

    public void setDesc(String desc) {
        if (StringUtils.isEmpty(desc)) {
            descLayout.setVisibility(View.GONE);
        } else {
            // Measures the whole string as one unwrapped line with the short view's paint, then
            // adds 10 pixels; for example, 2100 + 10 = 2110 is over a 2040 threshold, so the
            // collapsed form with the expand button is chosen.
            float width = shortDescView.getPaint().measureText(desc);
            width += 10;
            // Both views get the same text whichever branch follows, so either one can be made
            // visible later without setting the text again.
            shortDescView.setText(desc);
            fullDescView.setText(desc);
            if (width > maxTextWidth) {
                isExpandable = true;
                shortDescView.setVisibility(View.VISIBLE);
                fullDescView.setVisibility(View.GONE);
                expandButton.setVisibility(View.VISIBLE);
            } else {
                shortDescView.setVisibility(View.GONE);
                fullDescView.setVisibility(View.VISIBLE);
                expandButton.setVisibility(View.GONE);
                fullDescView.setPadding(0, 0, 0, DisplayUtils.dip2px(15));
            }
        }
    }

    public TextView getPlayTotalCountView(){
        return playTotalCountView;
    }

    /**
     * Limits the name to the screen width minus the avatar size, three album margins, the name,
     * arrow and label margins, six times getDimenPx(9) and dip2px(41). The float is cut to an int
     * when it is applied.
     */
    public void adjustNameWidth() {
        float w = DisplayUtils.getScreenWidth()
                - Application.getInstance().getResources().getDimension(R.dimen.video_publisher_width_height)
                - Application.getInstance().getResources().getDimension(R.dimen.video_album_margin_left) * 3
                - Application.getInstance().getResources().getDimension(R.dimen.video_publisher_name_margin_left)
                - Application.getInstance().getResources().getDimension(R.dimen.video_publisher_arrow_margin_left)
                - Application.getInstance().getResources().getDimension(R.dimen.video_publisher_label_margin_left)
                - 6 * DisplayUtils.getDimenPx(9)
                - DisplayUtils.dip2px(41);
        if (nameView != null) {
            nameView.setMaxWidth((int)w);
        }
    }
}
