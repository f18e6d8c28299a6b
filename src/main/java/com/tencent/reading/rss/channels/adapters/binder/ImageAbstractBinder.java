/*
 * Shows an optional expandable abstract text under image-style channel list items by wrapping
 * another item binder. On each bind, prepareItem first turns on auto play in a big-image delegate
 * for abstract items. Then the delegate renders, and afterwards the abstract is shown or hidden
 * and image clicks are rewired to open a gallery. The abstract view is inflated lazily from a
 * ViewStub found in the delegate's view. Each item's expanded or collapsed state is kept in a
 * static map keyed by item id, which all instances share until clearExpandStates empties it.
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
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.media.FunctionBarItemBinder;
import com.tencent.reading.rss.channels.channel.ListItemHelper;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.rss.channels.view.ThreeImageView;
import com.tencent.reading.rss.channels.view.TwoImageView;
import com.tencent.reading.rss.channels.weibo.WeiboListItemHelper;
import com.tencent.reading.rss.channels.weibo.view.ExpandableTextView;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.view.GalleryPhotoPositon;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片列表摘要数据适配器
 */
public class ImageAbstractBinder extends DelegatingItemBinder<BaseChannelListItemBinder>
{
    /**
     * Inflated at most once, from subtitleStub, on the first item with a non-empty abstract; until
     * then it is null and hideAbstract does nothing.
     */
    private ExpandableTextView abstractView;
    private ViewStub subtitleStub;
    /**
     * Shared by every instance and keyed by item id, where 1 means expanded and 0 collapsed;
     * entries outlive view recycling, so a re-bound item gets its state back.
     */
    private static final HashMap<String, Integer> expandedStates = new HashMap<>();
    /**
     * Set after each bind so the expand listener, created once per inflated view, records state
     * under the item now shown rather than the one bound when the listener was made.
     */
    private Item currentItem;
    private boolean hasAbstract;

    @Override
    public void bindItem(Item item, int position)
    {
        // 在开始渲染item内部binder前执行
        prepareItem(item);
        super.bindItem(item, position);
        // Runs after the delegate has bound, so the abstract and click listeners are applied on
        // top of what the delegate set up.
        setCurrentItem(item);
    }

    @Override
    public void bindItemRange(Item item, int payloads, int startPosition, int itemCount)
    {
        prepareItem(item);
        super.bindItemRange(item, payloads, startPosition, itemCount);
        setCurrentItem(item);
    }

    private void setCurrentItem(Item item)
    {
        this.currentItem = item;
        this.updateSubtitle(item);
    }

    private void prepareItem(Item item)
    {
        // Only a RssBigImageBinder delegate is affected; the flag is set before the delegate
        // binds, and bindImageClick later reads it to skip the single-image click listener.
        if ((this.delegate instanceof RssBigImageBinder) && ChannelItemTypes.hasAbstract(item))
        {
            ((RssBigImageBinder) this.delegate).setAutoPlay(true);
        }
    }

    @Override
    public void bindView(View convertView, ChannelListAdapter adapter, ViewGroup parent)
    {
        super.bindView(convertView, adapter, parent);
        // Looked up on the delegate's convertView after super.bindView, so the stub comes from the
        // view just bound; if the layout has no such stub it stays null and showAbstract never
        // inflates.
        this.subtitleStub = (ViewStub) ((BaseChannelListItemBinder) this.delegate).convertView.findViewById(MainBaseResources.id.subtitle_stub);
    }

    /**
     * The abstract is shown only when the item type allows one and its text is non-empty; an
     * allowed type with empty text is hidden but still gets the default title style and the
     * gallery click listener.
     */
    public void updateSubtitle(Item item)
    {
        boolean isAbstractEnabled = ChannelItemTypes.hasAbstract(item);
        if (isAbstractEnabled && ((BaseChannelListItemBinder) this.delegate).textLayoutView != null)
        {
            ListItemHelper.setTitleDefaultStyle(((BaseChannelListItemBinder) this.delegate).textLayoutView);
        }

        String content = "";
        if (isAbstractEnabled)
        {
            content = getAbstract(item);
            // Recomputed on every bind, so a recycled view that showed an abstract hides it for an
            // item without one.
            this.hasAbstract = !TextUtils.isEmpty(content);
        }
        else
        {
            this.hasAbstract = false;
        }
        if (this.hasAbstract)
        {
            showAbstract(item.getId(), content);
        }
        else
        {
            hideAbstract();
        }
        bindImageClick(item, isAbstractEnabled);
    }

    private String getAbstract(final Item item)
    {
        return item == null ? "" : item.getBstract();
    }

    // 显示摘要
    private void showAbstract(String itemId, String abstractString)
    {
        // A ViewStub can be inflated only once, so the abstractView null check keeps later items
        // from inflating again.
        if (this.subtitleStub != null && this.abstractView == null)
        {
            this.subtitleStub.setLayoutResource(MainBaseResources.layout.news_list_item_rss_subtitle_stub_abstract);

            this.abstractView = (ExpandableTextView) this.subtitleStub.inflate();

            setExpandListener();
        }
        if (this.abstractView != null)
        {
            // Size is the font14 dimension times the user's title text scale, so the abstract
            // follows the title size setting; for example 42px at scale 1.2 gives 50.4px.
            this.abstractView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.abstractView.getContext().getResources().getDimension(MainBaseResources.dimen.font14)
                            * SettingsManager.getInstance().getTitleTextScale());
            this.abstractView.setVisibility(View.VISIBLE);

            this.setAbstractPadding(this.abstractView);

            // The stored expand state for this id is passed in, so an item the user expanded
            // before reopens expanded; ids never stored get 0.
            this.abstractView.setText(abstractString, this.abstractView.getMeasuredWidth(), getExpandState(itemId));
        }
    }

    private void setAbstractPadding(TextView textView)
    {
        if (textView == null)
            return;

        int buttonMarginLeft = (int) SkinManager.getInstance().getDimen(MainBaseResources.dimen.cy_list_item_padding_left);
        int buttonMarginTopBottom = (int) SkinManager.getInstance().getDimen(MainBaseResources.dimen.dp4);
        // Only the left padding is compared because all four sides are set together; when it
        // already matches the skin value, setPadding is skipped.
        boolean update = buttonMarginLeft != textView.getPaddingLeft();
        if (update)
        {
            textView.setPadding(buttonMarginLeft, buttonMarginTopBottom, buttonMarginLeft, buttonMarginTopBottom);
        }
    }

    private void setExpandListener()
    {
        this.abstractView.setExpandListener(new ExpandableTextView.ExpandListener()
        {
            @Override
            public void onExpand(ExpandableTextView view)
            {
                if (ImageAbstractBinder.this.currentItem != null)
                {
                    // Stored under currentItem's id at click time; a null currentItem (nothing
                    // bound yet) records nothing.
                    putExpandState(ImageAbstractBinder.this.currentItem.getId(), 1);
                }
            }

            @Override
            public void onCollapse(ExpandableTextView view)
            {
                if (ImageAbstractBinder.this.currentItem != null)
                {
                    putExpandState(ImageAbstractBinder.this.currentItem.getId(), 0);
                }
            }
        });
    }

    // 隐藏摘要
    private void hideAbstract()
    {
        if (this.abstractView != null)
        {
            this.abstractView.setVisibility(View.GONE);
        }
    }

    private void bindImageClick(Item item, boolean isAbstractEnabled)
    {
        // 获取item layoutId
        int layoutId = this.delegate.getBinderType();
        // 获取该binder上下文
        Context context = this.delegate.context;
        String channelId = this.delegate.getAdapter().getChannel().getServerId();
        // Stays null, so items without an abstract are passed null in place of the gallery
        // listener.
        FunctionBarItemBinder.GalleryItemClickListener listener = null;

        // 双图
        if (layoutId == 107)
        {
            View view = ((BaseChannelListItemBinder) this.delegate).convertView.findViewById(MainBaseResources.id.two_photo_item_images);
            TwoImageView image = (TwoImageView) view;
            image.setOnImageClickListener(isAbstractEnabled ? createImageClickListener(context, item, channelId) : listener);
        }
        // 三图
        else if (layoutId == 13)
        {
            View view = ((BaseChannelListItemBinder) this.delegate).convertView.findViewById(MainBaseResources.id.three_photo_item_images);
            ThreeImageView image = (ThreeImageView) view;
            image.setOnImageClickListener(isAbstractEnabled ? createImageClickListener(context, item, channelId) : listener);
        }
        // 单图
        else if (layoutId == 7)
        {
            // Example: an abstract item bound through RssBigImageBinder had auto play turned on in
            // prepareItem, so isAutoPlay is true and its single image gets no listener here; video
            // items are skipped the same way.
            boolean isAutoPlay = this.delegate instanceof RssBigImageBinder ? ((RssBigImageBinder) this.delegate).isAutoPlay() : false;
            boolean isVideoItem = ListItemHelper.isVideoItem(item);
            if (!isAutoPlay && !isVideoItem)
            {
                View view = ((BaseChannelListItemBinder) this.delegate).convertView.findViewById(MainBaseResources.id.image_layout);
                SingleImageView image = (SingleImageView) view;
                image.setOnImageClickListener(isAbstractEnabled ? createImageClickListener(context, item, channelId) : listener);
            }
        }
    }

    private FunctionBarItemBinder.GalleryItemClickListener createImageClickListener(final Context ctx, final Item clickedItem, final String channelId)
    {
        return new FunctionBarItemBinder.GalleryItemClickListener()
        {
            @Override
            public void onItemClick(View clickedImage, ArrayList<GalleryPhotoPositon> photoPositions, int position, String articleId)
            {
                // Image URLs, original GIF URLs and slide image URLs are collected from the item
                // at click time and passed with the tapped position and photo positions.
                WeiboListItemHelper.openImageGallery(ctx, clickedItem, position, channelId, articleId, photoPositions, WeiboListItemHelper.collectImageUrls(clickedItem), WeiboListItemHelper.collectGifOriginalUrls(clickedItem), WeiboListItemHelper.collectSlideImageUrls(clickedItem));
            }
        };
    }

    private static int getExpandState(String key)
    {
        // A null or empty id counts as collapsed (0), as does an id never stored.
        if (TextUtils.isEmpty(key))
            return 0;

        Integer value = expandedStates.get(key);

        return value == null ? 0 : value;
    }

    private static void putExpandState(String key, int state)
    {
        expandedStates.put(key, state);
    }

    public static void clearExpandStates()
    {
        // Empties the shared map for all instances at once.
        expandedStates.clear();
    }

    protected ImageAbstractBinder()
    {
        // Created without a delegate; because bindView and updateSubtitle dereference it, the
        // delegate must be assigned before any bind.
        super(null);
    }
}
