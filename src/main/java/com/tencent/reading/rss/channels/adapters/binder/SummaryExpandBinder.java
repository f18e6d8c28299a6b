/*
 * Adds an expandable summary below a list item and routes image taps to the gallery when the item
 * carries an abstract. bindView finds the summary ViewStub in the delegate's row. Each bind marks
 * video delegates for autoplay, lets the delegate bind, then records the current item and shows or
 * hides the summary. The summary view is inflated from the stub the first time it is needed. Its
 * expanded or collapsed state lives in a static map keyed by item id, shared by all instances
 * until clearExpandStates, so it outlasts any single row.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder.PhotoClickListener;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.rss.channels.view.ThreeImageView;
import com.tencent.reading.rss.channels.view.TwoImageView;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.rss.channels.weibo.view.ExpandableTextView;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.view.GalleryPhotoPositon;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 带摘要的binder
 *
 * 支持展开
 */
public class SummaryExpandBinder extends ChannelBinderDelegate<BaseChannelListItemBinder> {

    public Item currentItem;

    /**
     * 记录摘要是否展开
     */
    private static final HashMap<String, Integer> expandStates = new HashMap<>();

    private ViewStub expandStub;

    private ExpandableTextView expandableView;

    private boolean hasSummary;

    protected SummaryExpandBinder() {
        super(null);
    }

    /**
     * A null or empty id, or one with nothing stored, reads as 0, the collapsed state; the expand
     * listener stores 1.
     */
    private static int getExpandState(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }

        Integer state = expandStates.get(id);

        if (state == null) {
            return 0;
        }

        return state;
    }

    private PhotoClickListener createImageClickListener(final Context context, final Item item, final String channelId) {
        return new PhotoClickListener() {
            @Override
            public void onPhotoClick(View view, ArrayList<GalleryPhotoPositon> gpplist, int pos, String srcGrp) {
                WeiboListHelper.openGallery(
                        context,
                        item,
                        pos,
                        channelId,
                        srcGrp,
                        gpplist,
                        WeiboListHelper.getThumbnailUrls(item),
                        WeiboListHelper.getGifUrls(item),
                        WeiboListHelper.getOrigImageUrls(item)
                );
            }
        };
    }

    private String getSummary(Item item) {
        if (item == null) {
            return "";
        }

        return item.getBstract();
    }

    public static void clearExpandStates() {
        expandStates.clear();
    }

    /**
     * Padding is only reset when the left padding differs from item_padding, which avoids a
     * repeated setPadding on every rebind. The vertical padding uses dp_6 on top and bottom.
     */
    private void applyPadding(TextView title) {
        if (title == null) {
            return;
        }
        final int sidePadding = (int) SkinManager.getInstance().getDimension(R.dimen.item_padding);
        final int verticalPadding = (int) SkinManager.getInstance().getDimension(R.dimen.dp_6);
        if (sidePadding != title.getPaddingLeft()) {
            title.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);
        }
    }

    /**
     * Binder type 107 uses the two-image view, 13 the three-image view and 7 the single image. The
     * gallery listener is installed only when the item has an abstract; otherwise null replaces
     * any listener left from a previous item on a reused row. Single images are skipped for
     * autoplaying video delegates and for video items.
     */
    private void bindImageClick(Item item, boolean hasAbstract) {
        final int binderType = delegate.getBinderType();
        final Context context = delegate.context;
        final String channelId = delegate.getAdapter().getChannel().getServerId();

        // 二图
        if (binderType == 107) {
            TwoImageView twoImageView = (TwoImageView) delegate.convertView.findViewById(R.id.two_image);
            twoImageView.setOnImageClickListener(hasAbstract ? createImageClickListener(context, item, channelId) : null);

        // 三图
        } else if (binderType == 13) {
            ThreeImageView threeImageView = (ThreeImageView) delegate.convertView.findViewById(R.id.three_image);
            threeImageView.setOnImageClickListener(hasAbstract ? createImageClickListener(context, item, channelId) : null);

        // 单图
        } else if (binderType == 7) {
            final boolean autoPlay = (delegate instanceof VideoListItemBinder) && ((VideoListItemBinder)delegate).autoPlay;
            final boolean isVideo = ChannelItemUtils.isVideoItem(item);
            if (!autoPlay && !isVideo) {
                SingleImageView imageView = (SingleImageView) delegate.convertView.findViewById(R.id.img);
                imageView.setItemClickListener(hasAbstract ? createImageClickListener(context, item, channelId) : null);
            }
        }
    }

    /**
     * Overwrites any earlier state for the id. getExpandState answers 0 for an empty id without
     * consulting the map.
     */
    public static void putExpandState(String id, int state) {
        expandStates.put(id, state);
    }

    private void showSummary(String id, String summaryText) {

        // The stub is inflated at most once per binder, and the expand listener is attached only
        // on that first inflation. Later calls reuse expandableView.
        if (expandStub != null && expandableView == null) {
            expandStub.setLayoutResource(R.layout.component_short_abstract_expand_view);
            expandableView = (ExpandableTextView) expandStub.inflate();

            bindExpandListener();
        }

        // A row whose layout has no stub never gets a summary view, so nothing is shown.
        if (expandableView == null) {
            return;
        }

        // The size scales with the title font setting: for example, a 40px dimension at scale 1.25
        // gives 50px.
        expandableView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                expandableView.getContext().getResources().getDimension(R.dimen.feed_list_summary_text_size)
                        * FontSizeSetting.getInstance().getTitleTextScale()
        );
        expandableView.setVisibility(View.VISIBLE);
        applyPadding(expandableView);

        // The stored state for this id decides whether the text starts expanded, so a summary the
        // user expanded is expanded again when the row is rebound.
        expandableView.setText(summaryText, expandableView.getMeasuredWidth(), getExpandState(id));
    }

    private void bindExpandListener() {
        expandableView.setExpandListener(new ExpandableTextView.ExpandListener() {

            @Override
            public void onExpand(ExpandableTextView view) {
                // currentItem is read at tap time, so the state is recorded against whichever item
                // the row shows then.
                if (currentItem != null) {
                    putExpandState(currentItem.getId(), 1);
                }
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                if (currentItem != null) {
                    putExpandState(currentItem.getId(), 0);
                }
            }
        });
    }

    private void hideSummary() {
        if (expandableView != null) {
            expandableView.setVisibility(View.GONE);
        }
    }

    private void updateItem(Item item) {
        currentItem = item;
        // 显示摘要
        bindSummary(item);
    }

    /**
     * For a video delegate, autoPlay becomes whether the item has an abstract. Callers run this
     * before super.bindItem, so the flag is already set when the delegate binds.
     */
    private void markSpecialItem(Item item) {
        if (delegate instanceof VideoListItemBinder) {
            ((VideoListItemBinder)delegate).autoPlay = ChannelItemTypes.hasAbstract(item);
        }
    }

    @Override
    public void bindView(View convertView, ChannelListAdapter adapter, ViewGroup container) {
        super.bindView(convertView, adapter, container);

        expandStub = (ViewStub) delegate.convertView.findViewById(R.id.expandzone_stub);
    }

    @Override
    public void bindItem(Item item, int position) {
        markSpecialItem(item);

        super.bindItem(item, position);

        updateItem(item);
    }

    @Override
    public void bindItemWithState(Item item, int position, int preViewType, int nextViewType) {
        markSpecialItem(item);

        super.bindItemWithState(item, position, preViewType, nextViewType);

        updateItem(item);
    }

    public void bindSummary(Item item) {
        boolean hasAbstract = ChannelItemTypes.hasAbstract(item);

        // The highlight colour is applied only for items with an abstract; other items leave the
        // text colour as it was.
        if (hasAbstract && this.delegate.textLayoutView != null) {
            ChannelItemUtils.applyHighlightTextColor(this.delegate.textLayoutView);
        }

        String summary = "";

        // 是否有有效的摘要内容
        boolean hasSummaryContent = false;

        // 展示摘要
        if (hasAbstract) {
            summary = getSummary(item);
            hasSummaryContent = !TextUtils.isEmpty(summary);
        }

        // An item with an abstract but an empty summary still hides the summary view.
        // bindImageClick receives hasAbstract, not this flag, so such an item still gets the
        // gallery listener.
        hasSummary = hasSummaryContent;
        if (hasSummary) {
            showSummary(item.getId(), summary);
        } else {
            hideSummary();
        }

        // 点击图片的反应
        bindImageClick(item, hasAbstract);
    }

}
