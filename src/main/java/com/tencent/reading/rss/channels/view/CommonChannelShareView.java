/*
 * Shows a share icon and a share count for one Item, and bumps the count when that item is shared.
 * bindItem stores the item and its share count text. onAttachedToWindow subscribes to ShareEvent
 * on the EventBus and, for matching events, calls updateShareCount, which increments and
 * redisplays the stored count. Events that arrive before bindItem are ignored.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.feeds.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.model.ShareEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.functions.Consumer;

public class CommonChannelShareView extends RelativeLayout {

    /**
     * Raw share count text; it starts from the item's value and is replaced on every
     * updateShareCount.
     */
    private String shareCount;
    private IconFont shareIcon;

    protected TextView shareCountView;
    public Item item;

    public CommonChannelShareView(Context context) {
        this(context, null);
    }

    public CommonChannelShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonChannelShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        inflate(getContext(), 2131559286, this);
        shareIcon = findViewById(R.id.id_share_icon);
        shareCountView = findViewById(R.id.id_share_count_tv);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // RxLifecycleAndroid.bindView ends the subscription when the view detaches, so each attach
        // leaves one live subscription.
        EventBus.getInstance()
                .toObservable(ShareEvent.class).compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleShareEvent((ShareEvent) o);
                    }

                    public void handleShareEvent(ShareEvent shareEvent) {
                        if (item == null) {
                            return;
                        }
                        if (shareEvent == null) {
                            return;
                        }
                        // Only event type 1 for the same item id counts as a share of this item.
                        if (shareEvent.mEventType == 1
                                && shareEvent.relatedItem.getId().equals(item.getId())) {
                            updateShareCount();
                        }

                    }
                });
    }

    public void setShareIconCode(String code, String pressedCode) {
        shareIcon.setIconCode(code, pressedCode);
    }

    public void updateShareCount() {
        // Negative parsed values are clamped to 0 before adding one, so a value parsing to 12
        // shows 13 and one parsing to -3 shows 1; the count view is forced visible either way.
        long temp = Math.max(0, StringUtils2.toLong(shareCount));
        shareCount = String.valueOf(++temp);
        shareCountView.setVisibility(View.VISIBLE);
        shareCountView.setText(StringUtils2.formatCountShort(shareCount));
    }

    public void bindItem(Item item) {
        if (item == null) {
            return;
        }

        this.item = item;
        shareCount = item.getShare_count();
        long temp = Math.max(0, StringUtils2.toLong(shareCount));
        // A zero or negative count shows the text label instead of a number, and the label stays
        // until the next share event.
        if (temp > 0) {
            shareCountView.setText(StringUtils2.formatCountShort(shareCount));
        } else {
            shareCountView.setText("分享");
        }
    }
}
