/*
 * Shows one entry of a subscription list, a channel or a topic tag, by its name. setData stores
 * the item, reads its subscription type and picks the name by casting to the matching model; an
 * item with no name hides the whole view. The host type given at construction selects the label
 * used for reporting.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.subscription.model.Subscribable;

public class MySubListItemView extends FrameLayout{

    /** 删除频道回调 **/
    public interface DeletionListener {
    }

    public @interface HostType {
    }

    private TextView nameView;

    /** 频道名称 **/
    private String showName;
    private ImageView iconView;

    /** 订阅类型 **/
    private int subscriptionType;

    /** 订阅 **/
    private Subscribable subscribable;

    /** 使用方 **/
    private
    @HostType
    int sourceType = -1;
    private DeletionListener deletionListener;
    private Runnable deleteRunnable;

    public MySubListItemView(Context context, AttributeSet attrs, @HostType int sourceType) {
        this(context, attrs, 0, sourceType);
    }

    public MySubListItemView(Context context, AttributeSet attrs, int defStyle, @HostType int sourceType) {
        super(context, attrs, defStyle);
        this.sourceType = sourceType;
        initViews(context);
    }

    /** 获取上报的入口 **/
    private String getEnterFromForReport() {
        // Maps the host type to a report entry: 1 gives "my_sub_flow", 0 gives
        // "search_guide_page", anything else, including the default -1, gives "unknown".
        switch (sourceType) {
            case 1: {
                return "my_sub_flow";
            }
            case 0: {
                return "search_guide_page";
            }
        }
        return "unknown";
    }

    /** 获取名字 **/
    private String getShowName() {
        // Type 0 is read as an RssCatListItem channel name and type 1 as a FocusTag name; each
        // cast relies on getSubscriptionType matching the object's class. Any other type yields
        // "", which makes setData hide the view.
        switch (subscriptionType) {
            case 0: {
                return ((RssCatListItem) subscribable).getChlname();
            }
            case 1: {
                return ((FocusTag) subscribable).getTagName();
            }
            default: {
                return "";
            }
        }
    }

    private void initViews(Context context) {
        inflate(context, R.layout.my_sub_list_item_view, this);
        nameView = (TextView) findViewById(R.id.main_title);
        iconView = (ImageView) findViewById(R.id.sub_tag);
    }

    public Subscribable getSubscribable() {
        return subscribable;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending deleteRunnable posts on nameView are removed when the view leaves the window.
        nameView.removeCallbacks(deleteRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * A null item is ignored and keeps the previous binding; visibility is set on every call
     * because a reused view may have been hidden by an earlier empty name.
     */
    public void setData(Subscribable subscribable) {
        if (subscribable == null) {
            return;
        }
        this.subscribable = subscribable;
        subscriptionType = subscribable.getSubscriptionType();
        /* 名字为空的时候展示不出来，直接不画 **/
        showName = getShowName();
        if (TextUtils.isEmpty(showName)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        nameView.setText(showName);
    }

    public void setOnDeletionListener(DeletionListener listener) {
        deletionListener = listener;
    }

}
