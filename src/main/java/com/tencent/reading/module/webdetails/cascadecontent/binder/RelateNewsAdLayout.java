/*
 * Renders one related-news ad row by inflating a layout into itself, keeping its title, topic,
 * tag, button-text, divider and thumbnail views, and filling them from a RelateNewsItem. The
 * constructor inflates the views and sets up the thumbnail once. setData then binds an item: it
 * hides the divider, loads the first thumbnail URL and hands the item's prebuilt text Layouts to
 * the text views. Before the title is shown, setTitleColor tints it through isItemRead, which
 * looks up the read state in ReadStateSp. updateThumbSize resizes the thumbnail apart from
 * binding.
 */
package com.tencent.reading.module.webdetails.cascadecontent.binder;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeLayoutHelper;
import com.tencent.reading.rss.channels.adapters.binder.ImageBinderHelper;
import com.tencent.reading.rss.channels.channel.ChannelColors;
import com.tencent.reading.rss.channels.constants.ImageConstants;
import com.tencent.reading.shareprefrence.ReadStateSp;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.TextUtil;
import com.tencent.thinker.imagelib.ImageOptions;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class RelateNewsAdLayout extends RelativeLayout {
    public static final int DEFAULT_COLOR = AppGlobals.getApplication().getResources().getColor(2131099894);
    public static final int ITEM_PADDING = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165381);
    /**
     * Computed once when the class loads, as screen width minus 150 dp in pixels; for example, a
     * 1080 px screen at density 3 gives 1080 - 450 = 630.
     */
    public static final int THUMB_WIDTH = DeviceUtils.getScreenWidth() - DeviceUtils.dp2px(150);
    protected final String className = getClass().getSimpleName();
    protected View dividerView;
    protected TextLayoutView btnTextView;
    protected Context context;

    /**
     * Fixed at construction and passed to RelateNewsItem.getTextLayout to choose the title Layout
     * that setData binds.
     */
    protected final int layoutType;

    protected RelateNewsItem relateNewsItem;
    protected View rootView;
    protected TextLayoutView tagView;
    protected TextLayoutView titleView;
    protected TextLayoutView topicView;
    protected ImageLoaderView thumbView;

    public RelateNewsAdLayout(Context context, int layoutType) {
        super(context);
        this.context = context;
        this.layoutType = layoutType;
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated views to this layout, so the findViewById
        // calls below search them; any id that is absent yields null, which is why every view is
        // null-checked later.
        rootView = inflate(context, 2131559083, this);
        titleView = (TextLayoutView) findViewById(R.id.news_title);
        topicView = (TextLayoutView) findViewById(R.id.cascade_topic);
        dividerView = findViewById(R.id.line);

        tagView = (TextLayoutView) this.findViewById(R.id.tag);
        btnTextView = (TextLayoutView) this.findViewById(R.id.btn_txt);

        thumbView = (ImageLoaderView) this.findViewById(R.id.large_news_img);
        if (null != thumbView) {
            final float aspectRatio = ImageConstants.getAspectRatio();
            ImageOptions options = ImageOptions.create(aspectRatio, ImageConstants.DEFAULT_RATIO, ImageConstants.DEFAULT_RATIO, aspectRatio);
            // Placeholder, scale type and ratio options are set once here, so each setData call
            // only supplies a URL and starts the load.
            thumbView.placeholder(ImageBinderHelper.getPlaceholder(1)).scaleType(ScaleType.GOLDEN_SELECTION).options(options);
        }
    }

    public void setData(RelateNewsItem relateNewsItem, final boolean isAutoPlay) {
        // The item is stored before the null check, so a null item clears the field but leaves the
        // views showing whatever was bound before.
        this.relateNewsItem = relateNewsItem;
        if (this.relateNewsItem == null) {
            return;
        }
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }

        // 主配图
        if (thumbView != null) {
            // Only the first thumbnail is used; a null or empty array gives "", and then no load
            // starts, so the view keeps its previous image or placeholder.
            final String url = (this.relateNewsItem.getThumbnails_qqnews() != null && this.relateNewsItem.getThumbnails_qqnews().length > 0)
                    ? this.relateNewsItem.getThumbnails_qqnews()[0] : "";
            if (!TextUtils.isEmpty(url)) {
                thumbView.url(url)
                        .load();
            }
        }
        if (titleView != null) {
            final Layout textLayout = this.relateNewsItem.getTextLayout(layoutType);
            // The read-state color is written into the Layout's own paint before the view receives
            // that Layout.
            setTitleColor(textLayout);
            titleView.setLayout(textLayout);
        }
        if (topicView != null) {
            this.topicView.setLayout(this.relateNewsItem.getTopicLayout());
        }

        if (tagView != null) {
            this.tagView.setLayout(this.relateNewsItem.getTagLayout());
        }

        if (btnTextView != null) {
            this.btnTextView.setLayout(this.relateNewsItem.getBtnTextLayout());
        }
    }

    /**
     * Reads relateNewsItem, so it must run after setData has stored a non-null item; a null Layout
     * is skipped.
     */
    protected void setTitleColor(final Layout textLayout) {
        if (textLayout == null) {
            return;
        }
        textLayout.getPaint().setColor(
                this.isItemRead(this.relateNewsItem)
                        ? ChannelColors.READ_TITLE_COLOR
                        : ChannelColors.UNREAD_TITLE_COLOR
        );
    }

    /**
     * Only the fields of the existing LayoutParams change, so the new size applies the next time
     * the view is laid out; if there are no params, nothing changes.
     */
    public void updateThumbSize() {
        if (this.thumbView != null) {
            final ViewGroup.LayoutParams lp = this.thumbView.getLayoutParams();
            if (lp != null) {
                lp.width = CascadeLayoutHelper.getThumbWidth();
                lp.height = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166813);
            }
        }
    }

    /**
     * Builds the read-state key from the item id, adding a_ver only when articletype is "100" and
     * a_ver is non-empty; for example, id "abc" with a_ver "2" gives "abc2", while every other
     * type uses the bare id.
     */
    protected boolean isItemRead(final Item item) {
        String id = item.getId();
        boolean is100TypeArticle = ("100".equals(item.getArticletype())) && !TextUtil.isEmpty((CharSequence) item.getA_ver());
        if (is100TypeArticle) {
            id = id + item.getA_ver();
        }
        return ReadStateSp.isRead(id);
    }
}
