/*
 * Adds a selection check mark to a delegated channel item while the SelectableChannelAdapter is in
 * selectable mode. bindView finds the check ViewStub, and bindItem later inflates it on demand and
 * shows it, letting the adapter apply the selected state. A tap on the check view is sent back to
 * the adapter along with the item position. Outside selectable mode the check is hidden and the
 * normal item background is restored. The item's timestamp, given in seconds, is also shown in the
 * function bar.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.base.SelectableChannelAdapter;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.skin.ActivityStack;

/** 提供 item 可选择的复合 binder */

public class SelectableItemBinder extends DelegatingItemBinder<BaseChannelListItemBinder> {

    /**
     * Set in bindView, and stays null if the layout has no check_icon stub; in that case no check
     * mark is ever shown.
     */
    private ViewStub checkStub;
    /**
     * Set on the first inflation and reused on later binds, since a ViewStub can be inflated only
     * once.
     */
    private View checkView;
    private IconFont checkIcon;

    public SelectableItemBinder(BaseChannelListItemBinder delegate) {
        super(delegate);
    }

    @Override
    public void bindItem(final Item item, final int position) {
        super.bindItem(item, position);

        updateCheckState(delegate.convertView, position);

        if (delegate.functionBar != null) {
            try {
                // The timestamp is in seconds and is multiplied by 1000 to get milliseconds, so
                // "120" becomes 120000. A null or non-numeric value throws NumberFormatException,
                // which is logged, and the time is left unchanged.
                final String timeText = StringFormatUtils.formatTimestamp(Long.parseLong(item.timestamp) * 1000);
                delegate.functionBar.setTime(timeText);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void bindView(View view, ChannelListAdapter outerAdapter, ViewGroup parent) {
        super.bindView(view, outerAdapter, parent);
        // This must run before bindItem, because updateCheckState can only inflate the check view
        // through checkStub.
        checkStub = (ViewStub) delegate.convertView.findViewById(R.id.check_icon);
    }

    private void updateCheckState(View v, final int position) {
        // For a ChannelItemBinder, the selected state and background go on contentLayout rather
        // than on the whole convertView.
        if (delegate instanceof ChannelItemBinder) {
            v = delegate.contentLayout;
        }

        // getAdapter() must return a SelectableChannelAdapter, or this cast throws.
        if (((SelectableChannelAdapter) getAdapter()).selectable) {
            if (checkView == null) {
                if (checkStub != null) {
                    inflateCheckView();
                    checkView.setVisibility(View.VISIBLE);
                    checkIcon.setVisibility(View.VISIBLE);
                    ((SelectableChannelAdapter) getAdapter()).applySelectedState(v, checkIcon, position);
                }
            } else {
                checkView.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.VISIBLE);
                ((SelectableChannelAdapter) getAdapter()).applySelectedState(v, checkIcon, position);
            }
            // A new listener is set on every bind so that the tap reports the current position
            // rather than one from an earlier bind.
            if (checkView != null) checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SelectableChannelAdapter) SelectableItemBinder.this.getAdapter()).dispatchItemViewClick(SelectableItemBinder.this.checkIcon, position);
                }
            });
        } else {
            if (checkView != null) {
                checkView.setVisibility(View.GONE);
            }
            if (checkIcon != null) {
                checkIcon.setVisibility(View.GONE);
            }

            // Restores the normal item background selector while keeping the view's padding.
            ActivityStack.getInstance().setBackgroundKeepPadding(
                    delegate.context, v, R.drawable.cy_yue_item_bg_selector);
        }
    }

    /**
     * Inflates the check view on demand, and returns null if there is no stub to inflate.
     */
    public IconFont getCheckIcon() {
        if (checkIcon != null) {
            return checkIcon;
        }
        inflateCheckView();
        return checkIcon;
    }

    private void inflateCheckView() {
        // Both checks are needed: this guards against a second inflation and against a layout that
        // has no stub.
        if (checkView == null && checkStub != null) {
            checkView = checkStub.inflate();
            checkIcon = (IconFont) checkView.findViewById(R.id.check_icon_font);
        }
    }
}
