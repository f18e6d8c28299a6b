/*
 * Binds a spacer row whose visibility depends on the view type of the next item in the adapter.
 * The spacer view sits in a ViewStub and is inflated only the first time it must show. When shown,
 * its color, width and height come from the item, and each value of -1 falls back to a skin or
 * layout default.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.feedlist.card.MediaStateItem;
import com.tencent.reading.rss.util.FeedListUtils;

/**
 * 用来占位的 view binder
 */
public class PlaceholderViewBinder<ItemData extends MediaStateItem<?>>
        extends AbsViewBinder<ItemData> {

    private View placeholderView;
    /**
     * Found in findViews. After the first inflate, placeholderView holds the inflated view and is
     * used from then on.
     */
    private ViewStub viewStub;

    public PlaceholderViewBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.placeholder_holder;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    protected void findViews() {
        viewStub = (ViewStub) layout.findViewById(R.id.placeholder_holder);
    }

    private void showPlaceholder(ItemData item) {
        if (placeholderView == null) {
            // inflate is called only once, because a ViewStub can't be inflated a second time.
            placeholderView = viewStub.inflate();
        }
        placeholderView.setVisibility(View.VISIBLE);
        updateViews(placeholderView, placeholderView, 1);
    }

    @Override
    protected void bindData(ItemData item) {
        // Looks at the item one position below this row. Its view type decides whether the spacer
        // shows.
        int viewType = FeedListUtils.getItemViewType(adapter.getItemData(new AdapterCommunicator.ItemPosition(position + 1)));
        // Type 0 below always hides the spacer. Type 1 below, or an active item, shows it. Any
        // other case hides it.
        if (viewType == 0) {
            hidePlaceholder(item);
        } else if (item.isActive() || viewType == 1) {
            showPlaceholder(item);
            int mode = item.getMode();
            // A mode of -1 falls back to the skin color s_016. Any other value is used directly as
            // the background color.
            mode = mode == -1 ? SkinManager.getInstance().getColor(R.color.s_016) : mode;
            if (placeholderView.getBackground() instanceof ColorDrawable) {
                ((ColorDrawable) placeholderView.getBackground()).getColor();
            }
            placeholderView.setBackgroundColor(mode);

            // 两侧边距，为 -1 时使用默认值
            int index = item.getIndex();
            index = index == -1 ?
                    Math.round(SkinManager.getInstance().getDimension(R.dimen.feed_list_content_margin)) : index;
            int rotation = item.getRotation();
            // Example: with screenWidth 1080, index 48 and rotation 32, the width is 1080 - 48 -
            // 32 = 1000.
            rotation = rotation == -1 ? ChannelDimens.gutterOffset : rotation;
            // 根据 index 跟 rotation 求出 item 的宽度
            int width = ChannelDimens.screenWidth - index - rotation;
            // item 的高度，为 -1 时使用默认值
            int state = item.getState();
            state = state == -1 ?
                    Math.round(SkinManager.getInstance().getDimension(R.dimen.custom_page_content_w)) : state;
            ViewGroup.LayoutParams lp = placeholderView.getLayoutParams();
            // Layout params are written and a layout requested only when the width or height
            // changes. If the params are null, the size is left as it is.
            if ((lp != null) && ((lp.width != width) || (lp.height != state))) {
                lp.width = width;
                lp.height = state;
                placeholderView.requestLayout();
            }
        } else {
            hidePlaceholder(item);
        }
    }

    private void hidePlaceholder(ItemData item) {
        // Returns early if the stub was never inflated, since there is nothing to hide yet.
        if (placeholderView == null) {
            return;
        }
        placeholderView.setVisibility(View.GONE);
        updateViews(placeholderView, placeholderView, -1);
    }

    @Override
    protected void setupViews() {
    }

    @Override
    public void setupSkinAttrs() {
    }
}
