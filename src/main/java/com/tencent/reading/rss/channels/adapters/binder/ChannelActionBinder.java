/*
 * Adds a selectable action slot to a channel list item by wrapping another binder. bindView looks
 * up the action stub. bindItem lets the wrapped binder bind first, then shows or hides the slot
 * according to the adapter's selectable flag. When a function bar is present, it also sets a
 * relative time on it. The stub is inflated at most once, either on a selectable bind or on a call
 * to getActionIcon, and actionView and actionIcon stay set for later binds of the recycled row.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.base.SelectableChannelAdapter;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;

public class ChannelActionBinder extends ChannelBinderDelegate<BaseChannelListItemBinder> {
    private View actionView;
    private ViewStub actionStub;
    public IconFont actionIcon;

    public ChannelActionBinder(BaseChannelListItemBinder baseChannelListItemBinder) {
        super(baseChannelListItemBinder);
    }

    /**
     * Checks both fields because a ViewStub can be inflated only once. A stub that was not found
     * leaves both fields null.
     */
    private void inflateActionView() {
        if (this.actionView == null && this.actionStub != null) {
            this.actionView = this.actionStub.inflate();
            this.actionIcon = (IconFont) this.actionView.findViewById(R.id.action_icon);
        }
    }

    private void bindActionView(View view, final int position) {
        View targetView = view;
        // Function binders keep their visible body in contentView, so the selection state and
        // background go there instead of on the whole row.
        if (this.delegate instanceof BaseChannelFunctionBinder) {
            targetView = ((BaseChannelFunctionBinder) this.delegate).contentView;
        }
        if (((SelectableChannelAdapter) getAdapter()).selectable) {
            if (this.actionView == null) {
                if (this.actionStub != null) {
                    inflateActionView();
                    this.actionView.setVisibility(View.VISIBLE);
                    this.actionIcon.setVisibility(View.VISIBLE);
                    ((SelectableChannelAdapter) getAdapter()).applySelectedState(targetView, this.actionIcon, position);
                }
            } else {
                this.actionView.setVisibility(View.VISIBLE);
                this.actionIcon.setVisibility(View.VISIBLE);
                ((SelectableChannelAdapter) getAdapter()).applySelectedState(targetView, this.actionIcon, position);
            }
            // actionView is still null here only when no stub was found, so no listener is set.
            if (this.actionView == null) {
                return;
            }
            // A new listener is set on every bind, so the captured position matches the row's
            // current item after recycling.
            this.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    ((SelectableChannelAdapter) ChannelActionBinder.this.getAdapter()).dispatchItemViewClick(ChannelActionBinder.this.actionIcon, position);
                    EventCollector.getInstance().onViewClicked(view2);
                }
            });
            return;
        }
        // When the adapter is not selectable, anything inflated earlier is hidden and the row
        // background is reset with its padding kept.
        if (this.actionView != null) {
            this.actionView.setVisibility(View.GONE);
        }
        if (this.actionIcon != null) {
            this.actionIcon.setVisibility(View.GONE);
        }
        ActivityStack.getInstance().setBackgroundPreservePadding(((BaseChannelListItemBinder) this.delegate).context, targetView, 2131231020);
    }

    public IconFont getActionIcon() {
        if (this.actionIcon != null) {
            return this.actionIcon;
        }
        // Inflates on demand even outside selectable mode. Returns null if bindView never found
        // the stub.
        inflateActionView();
        return this.actionIcon;
    }

    @Override
    public void bindView(View view, ChannelListAdapter channelListAdapter, ViewGroup viewGroup) {
        super.bindView(view, channelListAdapter, viewGroup);
        this.actionStub = (ViewStub) ((BaseChannelListItemBinder) this.delegate).convertView.findViewById(R.id.vs_action);
    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
        // Runs after the wrapped binder, so the slot state set here replaces what that binder set
        // on the row.
        bindActionView(((BaseChannelListItemBinder) this.delegate).convertView, i);
        if (((BaseChannelListItemBinder) this.delegate).functionBar != null) {
            // timestamp is in seconds, so "120" becomes 120000 ms. A null or non-numeric value
            // throws NumberFormatException, which is printed, and setTime is skipped.
            try {
                ((BaseChannelListItemBinder) this.delegate).functionBar.setTime(StringUtils2.formatRelativeTime(Long.parseLong(item.timestamp) * 1000));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
