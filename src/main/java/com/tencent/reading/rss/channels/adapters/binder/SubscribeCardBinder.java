/*
 * Wraps a list-item binder inside a subscription card that adds a content-provider header (avatar
 * and name), a right margin and a bottom bar. bindView either inflates the card layout and asks
 * the delegate for its own row view, or reuses the given view. initViews then places the delegate
 * view in the card's content container and hands the card root to delegate.bindView. bindItem lets
 * the delegate bind the item, hides its bottom divider, and sets the margin view and header from
 * the item. For live-type articles it also fills the live status tag.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.ChannelAdapter;
import com.tencent.reading.rss.channels.adapters.FeedItemViewFactory;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.util.RssExpressionHelper;
import com.tencent.reading.rss.feedlist.view.IconTextBinder;
import com.tencent.reading.subscription.report.MediaReportEvent;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ThrottledClickListener;

/**
 * 订阅卡片
 */
public class SubscribeCardBinder extends ChannelBinderDelegate<BaseChannelListItemBinder> {

    public SubscribeCardBinder(BaseChannelListItemBinder delegate) {
        super(delegate);
        // Inflation in bindView and the click reports both use this context, taken from the
        // delegate.
        context = delegate.context;
        skipBinding = true;
    }

    /**
     * Sets the margin view's right margin to ChannelDimens.gutterOffset. A missing margin view, or
     * params that are not margin params, are left alone. It runs during view setup and again
     * whenever onItemBound runs.
     */
    private void applyRightMargin() {
        if (marginView != null) {
            ViewGroup.LayoutParams layoutParams = marginView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = ChannelDimens.gutterOffset;
                marginView.setLayoutParams(layoutParams);
            }
        }
    }

    private void initViews(ChannelListAdapter rootAdapter, ViewGroup container) {
        marginView = rootView.findViewById(R.id.right_margin_view);

        applyRightMargin();

        headIcon = (HeadIconView) rootView.findViewById(R.id.cp_head_icon);
        cpNameView = (TextView) rootView.findViewById(R.id.cp_name_text);

        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);

        bottomBar = (LinearLayout) rootView.findViewById(R.id.bottom_zone);

        // The delegate's row view goes into the content container. With frame params it gets a
        // dp_35 top margin, and bringToFront moves the bottom bar last in draw order so it is
        // drawn over the content.
        if (extraView != null) {
            contentContainer.addView(extraView);
            if (extraView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params
                        = (FrameLayout.LayoutParams) extraView.getLayoutParams();
                params.topMargin = context.getResources()
                        .getDimensionPixelOffset(R.dimen.dp_35);
                bottomBar.bringToFront();
            }
        }

        // The delegate receives the card root, not its own row view, as its convertView.
        delegate.bindView(rootView, rootAdapter, container);

        if (delegate.bottomDivider != null) {
            delegate.bottomDivider.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up the channel adapter strategy for the item. With no strategy it returns early, so
     * the name, icon and listeners keep whatever a previous bind set on these views. The avatar
     * and the name both report the same click event before forwarding to the strategy's onClick.
     */
    private void bindCpInfo(Item item, final int position) {
        final ChannelAdapter adapter = FeedItemViewFactory.getInstance().findStrategy(item);

        if (adapter == null) {
            return;
        }

        cpNameView.setText(adapter.getTitle());

        // 加载图片
        adapter.bindIcon(headIcon);

        // 头像点击
        headIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                MediaReportEvent.newBuilder(context).setEventName("boss_subfeed_cp_click").build().report();
                adapter.onClick(view);
            }
        });

        cpNameView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                MediaReportEvent.newBuilder(context).setEventName("boss_subfeed_cp_click").build().report();
                adapter.onClick(view);
            }
        });
    }

    protected Context context;

    public ViewGroup contentContainer;

    private View marginView;

    private View extraView;

    private LinearLayout bottomBar;

    private TextView cpNameView;

    /**
     * Cp号的头像
     */
    private HeadIconView headIcon;

    public View rootView;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.subscribe_card;
    }

    @Override
    public void bindView(View convertView, ChannelListAdapter adapter, ViewGroup container) {
        super.bindView(convertView, adapter, container);

        // A null convertView means a fresh card. The layout is inflated without attaching to the
        // container, and the delegate builds its row view with a null convertView.
        if (convertView == null) {
            rootView = LayoutInflater.from(context).inflate(getLayoutResId(), container, false);
            extraView = delegate.obtainView(null, container);
        } else {
            rootView = convertView;
        }

        initViews(adapter, container);
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);

        // Hidden again after super.bindItem, so the divider stays invisible whatever the
        // delegate's binding set.
        if (delegate.bottomDivider != null) {
            delegate.bottomDivider.setVisibility(View.INVISIBLE);
        }

        // The row at position 0 has its margin view removed from layout; every other row shows it.
        marginView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        bindCpInfo(item, position);

        bindLiveStatus(item);
    }

    @Override
    protected void onItemBound(Item item) {
        super.onItemBound(item);
        applyRightMargin();
    }

    // 直播状态标签
    protected void bindLiveStatus(Item mItem) {
        // Acts only when the delegate is a text-mode binder with a function bar and the article
        // type is "102" or "110"; other rows keep their tags. Status "1", "2" and "10" map to
        // their own strings in the default blue, and "3" maps to playback in orange. Any other
        // non-null status shows playback in blue, and a null status gives an empty string.
        if (delegate instanceof ChannelBinderInTextMode) {
            if (((ChannelBinderInTextMode)delegate).functionBar == null) {
                return;
            }
            if ("102".equals(mItem.getArticletype()) || "110".equals(mItem.getArticletype())) {
                Pair<Integer, Integer> resIdPair = RssExpressionHelper.getRosePayIconPair(mItem);
                String liveStatus = mItem.getRoseLiveStatus();
                String liveString = "";
                int colorId = R.color.text_color_4D85D1;
                if (liveStatus != null) {
                    if (liveStatus.equals("1")) {
                        liveString = AppGlobals.getApplication().getResources().getString(R.string.live_status_unstart);
                    } else if (liveStatus.equals("2")) {
                        liveString = AppGlobals.getApplication().getResources().getString(R.string.live_status_starting);
                    } else if (liveStatus.equals("3")) {
                        colorId = R.color.orange_FF7000;
                        liveString = AppGlobals.getApplication().getResources().getString(R.string.playback);
                    } else if (liveStatus.equals("10")) {
                        liveString = AppGlobals.getApplication().getResources().getString(R.string.live_status_canceled);
                    } else {
                        liveString = AppGlobals.getApplication().getResources().getString(R.string.playback);
                    }
                }
                ((ChannelBinderInTextMode)delegate).functionBar.setTag1(null);
                // Without a pay-icon pair the tag text stays empty and tagResId stays 0. With a
                // pair, the text comes from the first string resource and tagResId holds the
                // colour resolved from the second.
                int tagResId = 0;
                String textString = "";
                if (resIdPair != null) {
                    textString = AppGlobals.getApplication().getString(resIdPair.first);
                    tagResId = AppGlobals.getApplication().getResources().getColor(resIdPair.second);
                }
                ((ChannelBinderInTextMode)delegate).functionBar.setTag2(new IconTextBinder(textString, tagResId,
                        AppGlobals.getApplication()
                                .getResources().getColor(colorId),
                        liveString));
            }
        }
    }
}
