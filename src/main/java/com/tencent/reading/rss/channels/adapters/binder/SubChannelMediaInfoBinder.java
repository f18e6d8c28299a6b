/*
 * Wraps a BaseChannelListItemBinder in a sub-channel row that adds a media header: an avatar and a
 * name at the top, a top block divider, and the delegate's own view placed inside the top group.
 * bindView inflates the wrapper and gets the delegate's view only when there is no recycled view.
 * initViews then finds the parts and lets the delegate bind against the whole root. Each bindItem
 * hides the delegate's top divider, shows the block divider on every row but the first, and wires
 * the avatar and name to a row presenter. For article types 102 and 110 on a text binder, it also
 * sets live-status tags.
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

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.ItemViewFactory;
import com.tencent.reading.rss.channels.adapters.RowPresenter;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.util.ExpressionTagHelper;
import com.tencent.reading.rss.feedlist.view.IconTextBinder;
import com.tencent.reading.subscription.report.SubscriptionReporter;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebouncedClickListener;

public class SubChannelMediaInfoBinder extends DelegatingItemBinder<BaseChannelListItemBinder> {
    protected Context context;
    public View rootView;
    public ViewGroup topGroup;
    private LinearLayout mediaInfoLayout;
    private HeadIconView avatarView;
    private TextView nameText;
    private View topBlockDivider;
    private View headerView;

    public SubChannelMediaInfoBinder(BaseChannelListItemBinder delegate) {
        super(delegate);
        // The context is copied from the delegate, so it is ready for inflation before bindView
        // runs.
        context = delegate.context;
        bindingDisabled = true;
    }

    @Override
    public void bindView(View convertView, final ChannelListAdapter listAdapter, final ViewGroup parent) {
        super.bindView(convertView, listAdapter, parent);

        // headerView is only created for a fresh row; on a recycled root it keeps its previous
        // value.
        if (convertView == null) {
            rootView = LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
            headerView = delegate.obtainView(null, parent);
        } else {
            rootView = convertView;
        }
        initViews(listAdapter, parent);
    }

    private void initViews(ChannelListAdapter listAdapter, ViewGroup parent) {

        topBlockDivider = rootView.findViewById(MainBaseResources.Id2.top_block_divider);
        // The margin is applied again here and on each theme change, because
        // ListDimens.listImageEdgeMargin is read each time.
        updateDividerMargin();
        avatarView = (HeadIconView) rootView.findViewById(MainBaseResources.Id2.avatar_aibv);
        nameText = (TextView) rootView.findViewById(MainBaseResources.Id2.name_tv);
        topGroup = (ViewGroup) rootView.findViewById(MainBaseResources.Id2.top_group_ll);
        mediaInfoLayout = (LinearLayout) rootView.findViewById(MainBaseResources.Id2.media_info_ll);

        // The parent check keeps a view that is already attached from being added a second time,
        // which addView would reject with an exception.
        if (headerView != null && headerView.getParent() == null) {
            topGroup.addView(headerView);
            // Only a header with frame layout params gets the 28dp top margin. mediaInfoLayout is
            // then brought in front of it, so the avatar row is drawn on top of the header.
            if (headerView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) headerView.getLayoutParams()).topMargin = context.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp28);
                mediaInfoLayout.bringToFront();
            }

        }

        // The delegate binds against rootView, so its lookups see the whole wrapper, including the
        // inserted header view.
        delegate.bindView(rootView, listAdapter, parent);
        // The margin view is made INVISIBLE, not GONE, so it keeps its space. bindItem repeats
        // this after super.bindItem, so the state holds after every data bind.
        if (delegate.topDivider != null) {
            delegate.topDivider.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.item_sub_channel_media_info;
    }

    @Override
    public void bindItem(Item item, int pos) {
        super.bindItem(item, pos);

        if (delegate.topDivider != null) {
            delegate.topDivider.setVisibility(View.INVISIBLE);
        }
        // Position 0 has no block divider above it, while every later row shows one.
        topBlockDivider.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        bindAvatar(item, pos);
        bindLiveTag(item);
    }

    protected void bindLiveTag(final Item item) {
        // This applies only when the delegate is a RssTextViewBinder with a function bar and the
        // article type is 102 or 110; other rows keep their tags unchanged.
        if (delegate instanceof RssTextViewBinder && ((RssTextViewBinder)delegate).getFunctionBar() != null
                && ("102".equals(item.getArticletype()) || "110".equals(item.getArticletype()))
        ) {
            Pair<Integer, Integer> rosePayPair = ExpressionTagHelper.getRosePayIconAndColor(item);
            String liveStatus = item.getRoseLiveStatus();
            int color = MainBaseResources.ColorResources.live_flag_text_color;
            String liveTips = "";
            // The status picks the tip text: 1, 2 and 10 each have their own string, 3 uses the
            // after string with color c2, and any other value uses the after string with the live
            // color. A null status leaves the tip empty.
            if (liveStatus != null) {
                if (liveStatus.equals("1")) {
                    liveTips = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_before);
                } else if (liveStatus.equals("2")) {
                    liveTips = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose);
                } else if (liveStatus.equals("3")) {
                    color = MainBaseResources.ColorResources.c2;
                    liveTips = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_after);
                } else if (liveStatus.equals("10")) {
                    liveTips = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_soon);
                } else {
                    liveTips = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rss_rose_after);
                }
            }
            ((RssTextViewBinder)delegate).getFunctionBar().setTag1(null);
            String tag1 = "";
            int tag1Color = 0;
            if (rosePayPair != null) {
                tag1 = AppGlobals.getApplication().getString(rosePayPair.first);
                tag1Color = AppGlobals.getApplication().getResources().getColor(rosePayPair.second);
            }
            ((RssTextViewBinder)delegate).getFunctionBar().setTag2(new IconTextBinder(tag1, tag1Color, AppGlobals.getApplication().getResources().getColor(color), liveTips));
        }
    }

    private void bindAvatar(Item item, int pos) {
        // When there is no presenter for the item, the name, the icon and the click listeners keep
        // their values from the earlier bind.
        RowPresenter presenter = ItemViewFactory.getInstance().createRow(item);
        if (presenter == null) {
            return;
        }
        nameText.setText(presenter.getTitle());
        presenter.bindIcon(avatarView);
        // The avatar and the name behave the same way: each sends a boss_subfeed_cp_click report
        // and then hands the click to the presenter made for this item.
        avatarView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                SubscriptionReporter.newBuilder(context)
                        .setEventName("boss_subfeed_cp_click")
                        .build().report();
                presenter.onClick(v);
            }
        });
        nameText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                SubscriptionReporter.newBuilder(context)
                        .setEventName("boss_subfeed_cp_click")
                        .build().report();
                presenter.onClick(v);
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }


    @Override
    protected void onThemeChanged(Item item) {
        super.onThemeChanged(item);
        updateDividerMargin();
    }

    private void updateDividerMargin() {
        // Returns early while the divider has not been found yet.
        if(topBlockDivider == null) {
            return;
        }
        ViewGroup.LayoutParams params = topBlockDivider.getLayoutParams();
        // Only margin params carry a right margin; any other param type is left unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).rightMargin = ListDimens.listImageEdgeMargin;
            topBlockDivider.setLayoutParams(params);
        }
    }
}
