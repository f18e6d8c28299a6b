/*
 * Wraps a hot-spot binder in a weibo-style frame with an hour-and-minute time and a header action
 * button above the delegate's row. bindView inflates the frame, or reuses the given view, and asks
 * the delegate for its row view only on a fresh frame. initViews adds that view to the extra
 * container, hands the frame root to delegate.bindView and hides the delegate's own header. Both
 * bind paths rewrite the time, but only bindItemWithState also updates the divider through the
 * renderer.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleConfig;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;

/**
 * 微博风格binder
 */
public class WeiboStyleBinder extends ChannelBinderDelegate<HotSpotBinder> {

    protected Context context;
    private FrameLayout extraContainer;

    private View extraView;

    public WeiboStyleConfig renderer;

    protected WeiboStyleBinder() {
        super(null);
    }

    public View rootView;

    /**
     * convertView树中的时间的view
     */
    private TextView timeView;

    /**
     * 头部的操作按钮
     */
    private TextView actionButton;

    /**
     * convertView中的底部view
     */
    protected View bottomView;

    protected int currentPosition;

    private void renderWeibo(Item item, int position) {
        // Without a renderer the divider is left as it is. The value passed as position is
        // bindItemWithState's nextViewType.
        if (renderer != null) {
            renderer.updateDivider(((ViewGroup) rootView), bottomView, item, position);
        }
    }

    private void bindTime(final Item item) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric timestamp. The
        // action button's listener is replaced on every bind and forwards to the delegate's
        // onHeaderClick.
        String hourAndMinutes = StringUtils2.formatHourMinute(
                Long.parseLong(item.getTimestamp()) * 1000
        );

        timeView.setText(hourAndMinutes);

        actionButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (delegate != null) {
                    delegate.onHeaderClick(view);
                }
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_weibo_style;
    }

    @Override
    public void bindView(View convertView, ChannelListAdapter adapter, ViewGroup container) {
        super.bindView(convertView, adapter, container);

        if (convertView == null) {
            System.currentTimeMillis();
            rootView = LayoutInflater.from(context).inflate(getLayoutResId(), container, false);
            System.currentTimeMillis();
            extraView = delegate.obtainView(null, container);
            System.currentTimeMillis();
        } else {
            rootView = convertView;
        }

        initViews(adapter, container);
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Only this path records the position; bindItemWithState leaves currentPosition unchanged.
        this.currentPosition = position;
        bindTime(item);
    }

    @Override
    public void bindItemWithState(Item item, int position, int preViewType, int nextViewType) {
        super.bindItemWithState(item, position, preViewType, nextViewType);

        bindTime(item);

        renderWeibo(item, nextViewType);
    }

    protected void initViews(ChannelListAdapter adapter, ViewGroup container) {
        extraContainer = (FrameLayout) rootView.findViewById(R.id.extra_container);

        if (extraView != null) {
            // The delegate view gets a fixed id before it is added, so findViewById on the frame
            // can locate it later.
            extraView.setId(R.id.custom_extra_view);
            extraContainer.addView(extraView);
        }

        timeView = (TextView) this.rootView.findViewById(R.id.header_time);
        actionButton = (TextView) this.rootView.findViewById(R.id.action_button);

        bottomView = rootView.findViewById(R.id.layout_bottom_zone);

        // The delegate receives the frame root, not its own row view, as its convertView.
        delegate.bindView(rootView, adapter, container);
        delegate.hotSpotHeader.setVisibility(View.GONE);
    }

}
