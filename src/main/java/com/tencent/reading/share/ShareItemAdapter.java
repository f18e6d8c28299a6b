/*
 * Adapter for a share panel that turns ShareItem entries into tiles. The view type is always 0
 * when ActivityInitHelper.isSupported, and otherwise depends on portrait orientation. Creating a
 * type 0 holder records the layout's base margins, which applyEdgeMargin restores on every bind
 * before adding edge space. Binding sizes the tile from GridDimens and chooses the icon source by
 * typeCode. It plays the highlight once, shows progress for checked items and sets accessibility
 * text. Clicks and long clicks report the bound position to itemListener.
 */
package com.tencent.reading.share;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.share.request.ShareHighlightAnimator;
import com.tencent.reading.share.ui.ShareItem;
import com.tencent.reading.share.ui.ShareViewHolder;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.ui.view.GridDimens;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.color.ColorHelper;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.thinker.imagelib.ScaleType;

/**
 * 分享面板列表的适配器
 */
public class ShareItemAdapter extends HeaderFooterAdapter<ShareViewHolder, ShareItem> {

    /**
     * Decoded once when the class loads and used as the placeholder for every URL-based icon.
     */
    private static final Bitmap placeholderBitmap = BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), R.drawable.head_bg_transparent);
    private static int largeMargin = DeviceUtils2.dipToPx(20);
    private static int smallIconSize = DeviceUtils2.dipToPx(15);
    /**
     * Static and shared by every adapter instance. Each bind overwrites it: smallIconSize for type
     * 0, largeMargin for type 1.
     */
    public static int iconSize = smallIconSize;
    public static int itemPadding = DeviceUtils2.dipToPx(15);
    /**
     * Circular crop with a 1-unit border, applied to every holder's imageView on bind.
     */
    public static RoundingParams shapeParam = new RoundingParams().setCircle(true).setBorder(0x20000000, 1F);
    /**
     * Must be set before any tile is clicked; the click handlers call it without a null check.
     */
    public ItemClickListener itemListener;
    private int itemLayoutId = R.layout.item_share_base;
    private int edgeMargin = DeviceUtils2.dipToPx(3);
    /**
     * Recorded only when a type 0 holder is created and used as the starting margins in
     * applyEdgeMargin.
     */
    private int baseLeftMargin;
    private int baseRightMargin;
    Context context;

    public ShareItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * 处理分享列表首尾边缘留白
     *
     * @param position 顺序
     * @param view     item
     */
    private void applyEdgeMargin(int position, View view) {
        // Only the first item gets extra left space. The last item gets extra right space only
        // when there are more items than GridDimens.column. Both add half of smallIconSize
        // (integer division) to the layout's own margin.
        ViewGroup.MarginLayoutParams baseParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Margins are reset to the base values first, so a recycled view that was first or last
        // does not keep its extra space. Example: if smallIconSize is 45px, the first item gets
        // base plus 22px on its left.
        baseParams.leftMargin = baseLeftMargin;
        baseParams.rightMargin = baseRightMargin;
        view.setLayoutParams(baseParams);
        if (position == 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.leftMargin += smallIconSize / 2;
            view.setLayoutParams(layoutParams);
        } else if (position == (items.size() - 1) && items.size() > GridDimens.column) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.rightMargin += smallIconSize / 2;
            view.setLayoutParams(layoutParams);
        }
    }

    private void resetAnimation(ShareItem item, View holder) {
        // enabled acts as a one-shot flag: the highlight plays on the first bind and is skipped
        // when the item is rebound.
        if (!item.enabled) {
            return;
        }
        ShareHighlightAnimator.highlightView(holder);
        item.enabled = false;
    }

    //更新loading
    private void updateLoading(ShareItem item, ContentLoadingProgressBar progressBar) {

        // A checked item shows the progress bar with item.order as its progress; otherwise the bar
        // is hidden.
        if (item.checked) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(item.order);
        } else if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void setAccessibilityText(int position, View view) {
        // position must be a valid index into items. An item with an empty title leaves the view's
        // description as it was.
        if (view !=  null  &&  position >= 0  &&  items  !=  null  &&  items.get(position)  !=  null) {
            String contentDescription;
            ShareItem item = items.get(position);
            if (item == null || StringUtils2.isEmpty(item.title)) {
                return;
            }
            // Titles naming these share targets are read as "分享到" plus the title, text-size uses a
            // string resource, and any other title is read as it is.
            if (item.title.contains("微信") || item.title.contains("QQ") || item.title.contains("新浪微博")) {
                contentDescription = "分享到" + item.title;
            } else if (item.title.contains("文字大小")) {
                contentDescription = context.getResources().getString(R.string.accessibility_share_text_size);
            } else {
                contentDescription = item.title;
            }
            view.setContentDescription(contentDescription);
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        // When ActivityInitHelper.isSupported is true, type 0 is used whatever the orientation.
        // Otherwise portrait gives 0 and any other orientation gives 1.
        if (ActivityInitHelper.isSupported(context)) {
            return 0;
        } else {
            Configuration configuration = context.getResources().getConfiguration();
            // 竖屏
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Returns 0 for every position.
     */
    public int getItemSpan(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // Only the type 0 layout's margins are kept; type 1 holders are never passed to
            // applyEdgeMargin.
            baseLeftMargin = params.leftMargin;
            baseRightMargin = params.rightMargin;
            return new ShareViewHolder(itemView);
        } else {
            // Type 1 uses a separate layout and records no base margins.
            return new ShareViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_base_for_h, parent, false));
        }
    }

    @Override
    public void onOffsetChanged(int offsetX, int offsetY) {
    }

    /**
     * Picks the icon source by typeCode. Codes 107, 22 and 135 load item.subtitle as an image URL
     * with the placeholder. The long exclusion list loads an image request with an empty URL and
     * item.titleRes in the slot where the URL branch passes -1. Every other code draws a font
     * glyph from the string resource titleRes, with a normal and a pressed colour from the skin
     * colour colorRes. Then it sets the title colour for the view type, enables the icon from
     * item.visible and sets the title text.
     */
    protected void bindItem(ShareItem item, ShareViewHolder holder, int viewType) {
        // 这几种类型以图片地址作为图标
        if (item.typeCode == 107
                || item.typeCode == 22
                || item.typeCode == 135) {
            // 先隐藏掉typeface控件
            holder.icon.setVisibility(View.GONE);
            if (holder.imageView != null) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setUrl(ImageRequest.from(item.subtitle, null, placeholderBitmap, -1).build());
            }
        } else if (item.typeCode != 4
                && item.typeCode != 14 && item.typeCode != 17
                && item.typeCode != 8
                && item.typeCode != 23
                && item.typeCode != 19
                && item.typeCode != 41
                && item.typeCode != 47
                && item.typeCode != 42
                && item.typeCode != 48
                && item.typeCode != 44 && item.typeCode != 150
                && item.typeCode != 151 && item.typeCode != 155
                && item.typeCode != 49 && item.typeCode != 5
                && item.typeCode != 15 && item.typeCode != 25
                && item.typeCode != 26 && item.typeCode != 18
                && item.typeCode != 28 && item.typeCode != 98
                && item.typeCode != 156) {
            if (holder.imageView != null) {
                holder.imageView.setVisibility(View.GONE);
            }
            holder.icon.setVisibility(View.VISIBLE);
            Resources res = context.getResources();
            // 从typeface取图标
            holder.icon.setIconFont(res.getString(item.titleRes),
                    SkinManager.getInstance().getColor(item.colorRes),
                    res.getDimensionPixelSize(R.dimen.f4));
            holder.icon.setIconFontPressed(res.getString(item.titleRes),
                    ColorHelper.getPressedColor(SkinManager.getInstance().getColor(item.colorRes)),
                    res.getDimensionPixelSize(R.dimen.f4));
        } else {
            holder.icon.setVisibility(View.GONE);
            if (holder.imageView != null) {
                holder.imageView.setLoadingEnabled(true);
                holder.imageView.setVisibility(View.VISIBLE);
                // Here titleRes goes to the image request rather than to a string lookup, unlike
                // the font-glyph branch.
                holder.imageView.setUrl(ImageRequest.from("", null, null, item.titleRes).build());
            }
        }

        // Text color
        if (viewType == 1) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black_normal_color));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.share_txt_share_to_text_mode_color));
        }

        // The icon's enabled state follows item.visible, not item.enabled, which drives the
        // highlight.
        holder.icon.setEnabled(item.visible);
        holder.titleView.setText(item.title);
    }

    @Override
    public void onBindContentViewHolder(ShareViewHolder holder, final int position) {
        ShareItem item = getItemAt(position);
        int itemViewType = getItemViewType(position);
        // Type 0 tiles get a square container of GridDimens.contentWidth and a pixel text size
        // from GridDimens.
        iconSize = itemViewType == 0 ? smallIconSize : largeMargin;
        if (itemViewType == 0) {
            applyEdgeMargin(position, holder.itemView);
            holder.container.getLayoutParams().width = GridDimens.contentWidth;
            holder.container.getLayoutParams().height = GridDimens.contentWidth;
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GridDimens.itemTextSize);
        }
        // Scale type and circle shape are set on every bind, before bindItem decides whether the
        // imageView is shown.
        holder.imageView.setActualImageScaleType(ScaleType.CENTER_CROP);
        holder.imageView.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        holder.imageView.setShapeParam(shapeParam);
        if (item != null) {
            // The icon uses a throttled listener. The listeners report the position captured at
            // bind time, so they rely on a rebind after items move.
            holder.icon.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View view) {
                    itemListener.onItemClick(position, view);
                }
            });
            holder.icon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemListener.onItemLongClick(position, view);
                    return true;
                }
            });
            bindItem(item, holder, itemViewType);
            resetAnimation(item, holder.itemView);
            updateLoading(item, holder.progressBar);
        }
        if (getItemList() != null) {
            // Each side gets half of itemPadding with integer division, for example 22px each when
            // itemPadding is 45px.
            holder.itemView.setPadding(itemPadding / 2, 0, itemPadding / 2, 0);
        }
        setAccessibilityText(position, holder.itemView);

        // The whole tile also reports clicks, and these are sent to EventCollector as well. It is
        // wired even when the item is null, unlike the icon listeners.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.onItemClick(position, view);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so no click follows it.
                itemListener.onItemLongClick(position, view);
                return true;
            }
        });
}

    /**
     * Receives tile clicks and long presses with the adapter position captured at bind time.
     */
    public interface ItemClickListener {
        void onItemClick(int position, View view);

        void onItemLongClick(int position, View view);
    }

}
