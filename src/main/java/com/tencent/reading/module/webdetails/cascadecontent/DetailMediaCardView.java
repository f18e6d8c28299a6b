/*
 * Renders the media card at the top of a detail page. The layout is inflated in the constructor.
 * bindData fills in the name, icon, origin label and time from an article and its media entry,
 * then updateSubscribe sets the subscribe button from the subscription service. When isSelf is
 * set, the button is hidden.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ThrottledClickListener;

/**
 * 顶部媒体卡片
 */
public class DetailMediaCardView extends FrameLayout {

    /**
     * 媒体图标
     */
    public HeadIconView headIconView;

    /**
     * 媒体名
     */
    public TextView nameView;

    /**
     * 媒体 标识 原创/首发
     */
    protected TextView flagView;

    /**
     * 时间
     */
    protected TextView timeView;

    /**
     * 订阅按钮
     */
    public SubscribeImageView subscribeView;

    /**
     * 媒体实体
     */
    private RssCatListItem catItem;

    /**
     * When true, updateSubscribe hides the subscribe button; it must be set before bindData for
     * that binding to use it.
     */
    public boolean isSelf;

    public DetailMediaCardView(Context context) {
        this(context, null);
    }

    public DetailMediaCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DetailMediaCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(2131558591, this, true);
        headIconView = (HeadIconView) findViewById(2131364984);
        nameView = (TextView) findViewById(2131364990);
        subscribeView = (SubscribeImageView) findViewById(2131364639);
        timeView = (TextView) findViewById(R.id.time);
        flagView = (TextView) findViewById(2131363784);
    }

    public SubscribeImageView getSubscribeSv() {
        return subscribeView;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }


    /**
     * A null listener leaves any earlier listener in place.
     */
    public void setSubscribeClickListener(ThrottledClickListener itemClickListener) {
        if (itemClickListener != null && subscribeView != null) {
            subscribeView.setSubscribeClickListener(itemClickListener);
        }
    }


    /**
     * A null media entry or isSelf hides the button. Otherwise the tap area grows by 30 dp, the
     * button is enabled, its subscribed state comes from IRssMediaDataManagerService without
     * animation, and the entry is stored as a keyed tag on the button.
     */
    public void updateSubscribe(Context context, RssCatListItem item) {
        if (item == null || isSelf) {
            subscribeView.setVisibility(GONE);
            return;
        }
        DeviceUtils2.expandTouchArea(subscribeView, DeviceUtils2.dipToPx(30));
        subscribeView.setVisibility(VISIBLE);
        subscribeView.setEnabled(true);
        boolean isSub = AppManifest.getInstance()
                                   .queryService(IRssMediaDataManagerService.class)
                                   .isSubscribedRssMedia(item);
        subscribeView.setSubscribedState(isSub, false);
        subscribeView.setTag(2131364645, item);
    }

    public void bindData(Item item, RssCatListItem rssCatListItem) {
        // A null media entry returns before any view is touched, so the previous content stays.
        // item must be non-null, because both the flag label and the time read it.
        if (rssCatListItem == null) {
            return;
        }
        catItem = rssCatListItem;
        nameView.setText(catItem.getChlname());
        String headIcon;
        headIcon = catItem.getIcon();
        headIconView.setUrlInfo(ImageRequestBuilder.create(headIcon)
                                                   .setWidth(2131231002)
                                                   .setPlaceholderUrl(catItem.getFlex_icon())
                                                   .setRadius(catItem.getVipLevel())
                                                   .build());
        flagView.setVisibility(setFlagLabel(item) ? VISIBLE : GONE);
        timeView.setText(ArticleUtils.getFormattedTime(item));
        updateSubscribe(getContext(), rssCatListItem);
    }


    /**
     * Maps the article flag to a label: "16", "17" and "18" each set their text and return true;
     * any other value, including null, returns false, and bindData then hides the label.
     */
    protected boolean setFlagLabel(Item item) {
        if ("16".equals(item.getFlag())) {
            flagView.setText("原创");
            return true;
        } else if ("17".equals(item.getFlag())) {
            flagView.setText("首发");
            return true;
        } else if ("18".equals(item.getFlag())) {
            flagView.setText("独家");
            return true;
        }
        return false;
    }

}
