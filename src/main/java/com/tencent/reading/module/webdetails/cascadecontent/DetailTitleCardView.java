/*
 * Shows the title row of a detail page: origin label, formatted time, comment count and, for
 * articles opened from a push, a feedback entry. bind drives all of this from an Item and an
 * optional SimpleNewsDetail. setLaunchFrom must be called before bind, because isPushLaunch reads
 * launchFrom at that point. Choosing a feedback option in the popup calls hidePushFeedback, which
 * changes the entry's text and colour and stops it from taking clicks.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.comment.display.CommentSpanBuilder;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.comment.viewpool.ViewTypeProvider;
import com.tencent.reading.push.feedback.DetailPushFeedbackView;
import com.tencent.reading.push.feedback.PushFeedbackConfig;
import com.tencent.reading.push.feedback.PushFeedbackReporter;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import java.util.List;

/**
 * 详情页Title
 */
public class DetailTitleCardView extends FrameLayout implements ViewTypeProvider {

    private ViewGroup pushContainer;
    private IconFont starIcon;
    protected TextView sourceView;
    protected TextView commentCountView;
    protected TextView timeView;
    // 反馈的触发view
    protected TextView pushFeedbackView;
    private IconFont bottomIcon;
    private TextView pushTagView;
    /**
     * Compared with "push" to decide whether the feedback entry appears.
     */
    private String launchFrom;// 启动方式

    public DetailTitleCardView(Context context) {
        this(context, null);
    }

    public DetailTitleCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailTitleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    public String getLaunchFrom() {
        return launchFrom;
    }


    @Override
    public ViewType getViewType() {
        return ViewType.DETAIL_TITLE_MEDIA_VIEW;
    }

    public void setLaunchFrom(String launchFrom) {
        this.launchFrom = launchFrom;
    }

    /**
     * 显示push反馈的入口view
     */
    protected void showPushFeedbackView() {
        pushFeedbackView.setVisibility(VISIBLE);
        pushFeedbackView.setText(getContext().getString(2131756011));
        pushFeedbackView.setTextColor(getContext().getResources().getColor(2131100242));
    }


    public void setCommentCount(int count) {
        // A count of zero or less hides the view; a positive count is passed as a string to
        // CommentSpanBuilder.formatCountText.
        if (count > 0) {
            commentCountView.setText(CommentSpanBuilder.formatCountText(count + ""));
            commentCountView.setVisibility(VISIBLE);
        } else {
            commentCountView.setVisibility(GONE);
        }
    }

    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(2131558598, this, true);
        timeView = (TextView) findViewById(R.id.time);
        commentCountView = (TextView) findViewById(2131362332);
        sourceView = (TextView) findViewById(2131363784);

        pushContainer = (ViewGroup) findViewById(2131362704);
        starIcon = (IconFont) findViewById(2131361972);
        bottomIcon = (IconFont) findViewById(2131364648);
        pushTagView = (TextView) findViewById(2131364649);
        pushFeedbackView = (TextView) findViewById(2131363434);
    }

    protected void updateNoteCount(Item item) {
        // A null note count is treated as 0, and the view is hidden whenever the parsed value is
        // not positive; for "12" the view shows formatCountText("12").
        int noteCount = item.getNotecount() == null ? 0 : StringUtils2.toIntSafe(item.getNotecount());
        if (noteCount > 0) {
            commentCountView.setText(CommentSpanBuilder.formatCountText(noteCount + ""));
            commentCountView.setVisibility(VISIBLE);
        } else {
            commentCountView.setVisibility(GONE);
        }

    }

    public void bind(Item item, SimpleNewsDetail simpleNewsDetail) {

        // The push container is made visible on every bind. When a source label applies, the time
        // text becomes " · " plus the time so it follows the label; otherwise the label is hidden
        // and the time stands alone. The star icon is hidden in both branches. A null
        // simpleNewsDetail yields no feedback list, so no entry is shown.
        pushContainer.setVisibility(VISIBLE);

        boolean sourceFlage = setSourceLabel(item);
        String chanel = ArticleUtils.getFormattedTime(item);
        if (sourceFlage) {
            starIcon.setVisibility(GONE);
            sourceView.setVisibility(VISIBLE);
            chanel = " · " + chanel;
        } else {
            starIcon.setVisibility(GONE);
            sourceView.setVisibility(GONE);
        }
        timeView.setText(chanel);
        updateNoteCount(item);
        final List<PushFeedbackConfig> data = simpleNewsDetail != null ? simpleNewsDetail.pushFeedback : null;
        updatePushFeedback(data, item.id);
    }

    protected void updatePushFeedback(List<PushFeedbackConfig> pushFeedbacks, String articleId) {

        // The entry needs both a push launch and a non-empty feedback list. When it is shown,
        // PushFeedbackReporter.report runs on each call, so every bind of a push-launched article
        // reports again.
        if (isPushLaunch() && hasPushFeedback(pushFeedbacks)) {
            if (pushFeedbackView != null) {
                showPushFeedbackView();
                PushFeedbackReporter.report(articleId);
            }
            bindPushFeedbackClick(pushFeedbacks, articleId);
        } else {
            if (pushFeedbackView != null) {
                pushFeedbackView.setVisibility(GONE);
            }
        }
    }

    /**
     * The bottom icon and the push tag are always shown or hidden together.
     */
    public void setBottomIconsVisible(boolean visible) {
        bottomIcon.setVisibility(visible ? VISIBLE : GONE);
        pushTagView.setVisibility(visible ? VISIBLE : GONE);
    }

    // 是否从push启动
    protected boolean isPushLaunch() {
        return TextUtils.equals("push", launchFrom);
    }

    protected boolean setSourceLabel(Item item) {
        if ("16".equals(item.getFlag())) {
            sourceView.setText("原创");
            return true;
        } else if ("17".equals(item.getFlag())) {
            sourceView.setText("首发");
            return true;
        } else if ("18".equals(item.getFlag())) {
            sourceView.setText("独家");
            return true;
        } else {
            return false;
        }

    }

    protected boolean hasPushFeedback(List<PushFeedbackConfig> pushFeedbacks) {

        return pushFeedbacks != null && pushFeedbacks.size() > 0;
    }


    public void hidePushFeedback() {
        // Swaps the entry's text and colour and disables clicks. A later bindPushFeedbackClick
        // calls setOnClickListener, which on Android makes the view clickable again.
        if (pushFeedbackView != null) {
            pushFeedbackView.setText(getContext().getString(2131756010));
            pushFeedbackView.setTextColor(getContext().getResources().getColor(2131099726));
            pushFeedbackView.setClickable(false);
        }

    }

    /**
     * push入口的反馈Item点击事件
     */
    protected void bindPushFeedbackClick(final List<PushFeedbackConfig> pushFeedbacks, final String articleId) {
        if (pushFeedbackView == null) return;

        // Widens the tap area by 15 dp. On click, it opens DetailPushFeedbackView with the entry
        // view, the same feedback list and article id, then reports the click to EventCollector.
        DeviceUtils2.expandTouchArea(pushFeedbackView, DeviceUtils2.dipToPx(15));
        pushFeedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailPushFeedbackView.show(getContext(), pushFeedbackView, pushFeedbacks, articleId,
                        new DetailPushFeedbackView.FeedbackListener() {
                            @Override
                            public void onFeedbackSelected() {
                                hidePushFeedback();
                            }
                        });
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

}
