/*
 * Header panel that inflates a fixed layout into itself and keeps references to its parts: a
 * background image, title, an info row with optional right-hand items, a divider and a vote bar.
 * Its setters skip empty or unchanged values, so calling them again with the same data does
 * nothing. setViewAlpha fades the text and the visible vote bar together, and setLayoutParams
 * shortens the header when the host activity is not immersive.
 */
package com.tencent.reading.rss.special.younglist.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.rss.special.younglist.vote.VoteBarView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageUrlBuilder;
import com.tencent.reading.utils.immersive.FragmentLayoutHelper;
import com.tencent.reading.utils.immersive.FragmentLayoutHelper.ImmersiveHost;

public class YoungListHeaderView extends FrameLayout {
    private View contentView;
    private AsyncImageView headerBgImage;
    private TextView titleTextView;
    private LinearLayout infoLayout;
    private TextView infoTextView;
    private ImageView infoDotImage;
    private TextView infoRightTextView;
    private IconFont infoRightIcon;
    private View dividerLine;
    private VoteBarView voteView;
    private String headerBgUrl;

    public YoungListHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public YoungListHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YoungListHeaderView(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With a non-null root, inflate returns that root, so contentView is this header itself
        // and setLayoutParams later changes the header's own height.
        this.contentView = inflate(getContext(), R.layout.young_list_header_view, this);
        this.headerBgImage = contentView.findViewById(R.id.activity_young_list_header_bg);
        this.titleTextView = contentView.findViewById(R.id.activity_young_list_origtitle_tv);
        this.infoLayout = contentView.findViewById(R.id.activity_young_list_info_ll);
        this.infoTextView = contentView.findViewById(R.id.activity_young_list_info_tv);
        this.infoDotImage = contentView.findViewById(R.id.activity_young_list_info_dot_img);
        this.infoRightTextView = contentView.findViewById(R.id.activity_young_list_info_right_tv);
        this.infoRightIcon = contentView.findViewById(R.id.activity_young_list_info_right_icon);
        this.dividerLine = contentView.findViewById(R.id.activity_young_list_divider_line);
        this.voteView = contentView.findViewById(R.id.activity_young_list_vote);
    }

    /**
     * Only for an ImmersiveHost activity that is not immersive, with a positive status bar height
     * and existing layout params: the height becomes the R.dimen.dp200 size minus the status bar
     * height.
     */
    public void setLayoutParams(Activity activity, int statusBarHeight) {
        if (activity instanceof ImmersiveHost
                && !FragmentLayoutHelper.isImmersive(((ImmersiveHost) activity))) {
            if (statusBarHeight > 0 && contentView.getLayoutParams() != null) {
                ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                lp.height = getResources().getDimensionPixelOffset(R.dimen.dp200) - statusBarHeight;
                contentView.setLayoutParams(lp);
            }
        }
    }

    public void setHeaderBgUrl(String headerBgUrl) {
        if (headerBgImage == null) {
            return;
        }
        // With no new URL and none stored, the default drawable is shown directly without going
        // through the image loader.
        if (TextUtils.isEmpty(headerBgUrl) && TextUtils.isEmpty(this.headerBgUrl)) {
            headerBgImage.setImageResource(R.drawable.default_young_logo);
        } else {
            // The same non-empty URL as the stored one is ignored, so repeated calls do not reload
            // the image.
            if (!TextUtils.isEmpty(this.headerBgUrl) && !TextUtils.isEmpty(headerBgUrl)
                    && this.headerBgUrl.equals(headerBgUrl)) {
                return;
            }
            // The URL is stored before loading, and the default drawable is passed as the
            // builder's fallback image.
            this.headerBgUrl = headerBgUrl;
            headerBgImage.setUrl(ImageUrlBuilder.buildImage(headerBgUrl, null, null,
                    R.drawable.default_young_logo).build());
        }
    }

    public void setInfoRightVisible(boolean isVisible) {
        if (infoDotImage == null || infoRightTextView == null || infoRightIcon == null) {
            return;
        }
        infoDotImage.setVisibility(isVisible ? VISIBLE : GONE);
        infoRightTextView.setVisibility(isVisible ? VISIBLE : GONE);
        infoRightIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setVoteViewVisible(boolean isVisible) {
        if (voteView == null || dividerLine == null) {
            return;
        }
        voteView.setVisibility(isVisible ? VISIBLE : GONE);
        dividerLine.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setViewAlpha(float alpha) {
        // Values outside 0..1 are ignored entirely, leaving the current alpha in place.
        if (alpha < 0 || alpha > 1 || infoLayout == null || titleTextView == null
                || voteView == null) {
            return;
        }
        infoLayout.setAlpha(alpha);
        titleTextView.setAlpha(alpha);
        // A hidden vote bar keeps its alpha, so it does not take the faded value set while it was
        // gone.
        if (voteView.getVisibility() == VISIBLE) {
            voteView.setAlpha(alpha);
        }
    }

    public VoteBarView getVoteView() {
        return voteView;
    }

    public TextView getTitleTv() {
        return titleTextView;
    }

    public String getTitleText() {
        // Returns an empty string instead of null when the view or its text is missing.
        return titleTextView == null || titleTextView.getText() == null ? ""
                : titleTextView.getText().toString();
    }

    public String getInfoText() {
        return infoTextView == null || infoTextView.getText() == null ? ""
                : infoTextView.getText().toString();
    }

    public void setTitleText(String titleText) {
        // Empty input is ignored, so the title cannot be cleared through this setter; text equal
        // to the current text is skipped.
        if (TextUtils.isEmpty(titleText) || titleTextView == null
                || titleTextView.getText().equals(titleText)) {
            return;
        }
        titleTextView.setText(titleText);
    }

    public void setInfoText(String infoText) {
        if (TextUtils.isEmpty(infoText) || infoTextView == null
                || infoTextView.getText().equals(infoText)) {
            return;
        }
        infoTextView.setText(infoText);
    }

    public LinearLayout getInfoLinearLayout() {
        return infoLayout;
    }

    public TextView getInfoTv() {
        return infoTextView;
    }

    public View getDividerLine() {
        return dividerLine;
    }
}
