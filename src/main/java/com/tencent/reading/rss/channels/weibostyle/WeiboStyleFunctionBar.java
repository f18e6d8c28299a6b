/*
 * Renders the bottom bar of a feed entry: publish time, view count, and comment, like and share
 * controls. The constructor inflates the layout and wires the click handlers once. bind(item,
 * channel) then refreshes every part from an Item. Taps are forwarded to whichever
 * WeiboFunctionClickListener is stored at the moment of the tap. setLikeContainer and resetLike
 * pass straight through to the like view's animation.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.view.ChannelCommentView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.CommonChannelLikeView;
import com.tencent.reading.rss.channels.view.CommonChannelShareView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;

/**
 * 微博列表中Feed底部的功能栏
 */
public class WeiboStyleFunctionBar extends ConstraintLayout {

    protected TextView timeView;
    protected TextView viewCountView;
    public ChannelCommentView commentView;
    public CommonChannelLikeView likeView;
    public CommonChannelShareView shareView;

    /**
     * Read inside each click handler rather than captured when the handlers are wired, so the
     * listener can be set or replaced after construction. While it is null, taps do nothing.
     */
    public WeiboFunctionClickListener clickListener;

    public WeiboStyleFunctionBar(@NonNull Context context) {
        this(context, null);
    }

    public WeiboStyleFunctionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiboStyleFunctionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All child views are looked up here, so the other methods can rely on them only once the
        // constructor has finished.
        initViews();
    }

    /**
     * 更新文章发布时间
     */
    void updateTime(Item item) {
        if (timeView == null) {
            return;
        }

        if (item == null) {
            timeView.setVisibility(GONE);
            return;
        }

        // The item timestamp is treated as seconds and multiplied by 1000 for the millisecond
        // formatter; for example "60" becomes 60000. An empty formatted result hides the view
        // instead of showing blank text.
        String time = StringUtils2.formatHourMinute(StringUtils2.toLong(item.getTimestamp()) * 1000L);
        if (!TextUtils.isEmpty(time)) {
            timeView.setVisibility(VISIBLE);
            timeView.setText(time);
        } else {
            timeView.setVisibility(GONE);
        }
    }

    /**
     * 更新分享按钮的状态
     */
    private void updateShareButton(Item item, boolean enabled) {
        if (shareView == null) {
            return;
        }

        Application app = AppGlobals.getApplication();
        // When sharing is disabled, the hidden icon code replaces the share icon. The same code is
        // passed for both icon states, so the button looks the same in either state.
        String iconCode = app.getResources().getString(enabled ? R.string.iconfont_share : R.string.iconfont_hidden);
        shareView.setShareIconCode(iconCode, iconCode);
        shareView.setEnabled(enabled);
        // The item is bound even when sharing is disabled, so the share view always refers to the
        // current entry.
        shareView.bindItem(item);
    }

    /**
     * 初始化各个功能模块，包括处理点击事件
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.weibo_feed_function_bar, this);
        timeView = findViewById(R.id.time_view_in_function_bar);
        viewCountView = findViewById(R.id.view_count_view_in_function_bar);
        commentView = findViewById(R.id.comment_view_in_function_bar);
        likeView = findViewById(R.id.like_view_in_function_bar);
        shareView = findViewById(R.id.share_view_in_function_bar);

        // Placeholder labels ("comment" and "like") shown in place of the counts.
        commentView.setDefaultCommentNumText("评论");
        likeView.setDefaultAction(new Consumer<TextView>() {
            @Override
            public void accept(TextView textView) {
                textView.setText("赞");
            }
        });

        // All three handlers use ThrottledClickListener and act only in onSingleClick, each
        // forwarding to the matching listener method.
        commentView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    clickListener.onCommentClick(v);
                }
            }
        });
        likeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    clickListener.onLikeClick(v);
                }
            }
        });

        shareView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    clickListener.onShareClick(v);
                }
            }
        });

    }

    /**
     * 更新浏览次数
     */
    private void updateViewCount(Item item) {
        if (viewCountView == null) {
            return;
        }

        if (item == null) {
            viewCountView.setVisibility(GONE);
            return;
        }

        // Zero or negative counts hide the view. Positive counts are formatted by StringUtils2 and
        // followed by a suffix meaning "people have viewed".
        if (item.viewNum > 0) {
            viewCountView.setVisibility(VISIBLE);
            String viewNumText = StringUtils2.formatNumber(item.viewNum);
            viewCountView.setText(viewNumText + "人看过");
        } else {
            viewCountView.setVisibility(GONE);
        }
    }

    public void setLikeContainer(ViewGroup container) {
        if (likeView != null) {
            likeView.setAnimContainer(container);
        }
    }

    /**
     * @param wfcl 点击事件监听器
     */
    public void setOnFunctionClickListener(WeiboFunctionClickListener wfcl) {
        clickListener = wfcl;
    }

    public void resetLike() {
        if (likeView != null) {
            likeView.resetAnimation();
        }
    }

    public void bind(Item item, String channel) {
        // A null item returns before anything is touched, so the bar keeps whatever the previous
        // bind set.
        if (item == null) {
            return;
        }
        updateTime(item);
        updateViewCount(item);
        commentView.setCommentNum(item);
        likeView.bindItem(item, channel);
        // Whether sharing is enabled is decided per item by ArticleConfigHelper.
        updateShareButton(item, ArticleConfigHelper.isShareEnabled(item));
    }

    /**
     * 功能栏的点击事件监听器
     */
    public interface WeiboFunctionClickListener {

        /**
         * 评论按钮的点击事件
         */
        void onCommentClick(View view);

        /**
         * 喜欢按钮的点击事件
         */
        void onLikeClick(View view);

        /**
         * 分享按钮的点击事件
         */
        void onShareClick(View view);
    }
}
