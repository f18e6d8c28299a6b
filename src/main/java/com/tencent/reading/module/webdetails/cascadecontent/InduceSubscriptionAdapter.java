/*
 * Shows one induce-subscription block for a detail page, built from a single PropInfo given
 * through setData. The adapter reports one content row while propInfo is set. That row's view type
 * is propInfo.showtype, which BaseHolder.createHolder maps to one of six holder classes, each
 * inflating its own layout. Binding passes the adapter itself to the holder, which reads propInfo
 * from it; the multimedia holder also shares the adapter's cached TextPaint and icon spans. Clicks
 * on multimedia entries return to the adapter's onClick, which opens the Item stored in the view's
 * tag and sends a click report. release drops both propInfo and the page reference.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.rad.model.PropInfo;
import com.tencent.reading.module.webdetails.AbsNewsActivity;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.Properties;

public class InduceSubscriptionAdapter extends HeaderFooterAdapter<InduceSubscriptionAdapter.BaseHolder, PropInfo> implements View.OnClickListener, Releasable {
    /**
     * Page whose pageParams supply channel id, refer and share url when an entry is opened; it
     * must be set through setData before such a click.
     */
    private AbsNewsActivity detailCallback;
    /**
     * Lazily built by getIconSpan for type 1 and reused for every multi-line title.
     */
    private ImageSpan largeIconSpan;
    protected Context context;
    /**
     * The single data object; while it is null the adapter has no content rows.
     */
    public PropInfo propInfo;
    /**
     * Lazily built by getIconSpan for type 0 and reused for every single-line title.
     */
    private ImageSpan smallIconSpan;
    /**
     * Paint shared by all multimedia rows to measure title line counts.
     */
    private TextPaint textPaint;
    public ViewHolderPool viewPool;

    public InduceSubscriptionAdapter(Context mContext, ViewHolderPool myViewPool, RecyclerView listView) {
        this.context = mContext;
        this.viewPool = myViewPool;
    }

    /**
     * Requires propInfo to be set, because getContentItemViewType reads propInfo.showtype.
     */
    public void reportInduceSubscriptionView() {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("induce_type", Integer.valueOf(getContentItemViewType(0)));
        BossReporter.trackEventWithProperties(this.context, "boss_detail_induce_subscription_view", properties);
    }

    @Override
    public void onClick(View v) {
        // Only views with this id whose tag is an Item, as set in bindMultiMediaItem, are handled;
        // every other click only reaches the collector call at the end.
        if (R.id.induce_subscription_item == v.getId() && (v.getTag() instanceof Item)) {
            Item item = (Item) v.getTag();
            if (item.getArticletype() != null) {
                // Article type "14" with a url other than "" goes to whatever app handles
                // ACTION_VIEW; a missing handler is caught and only printed.
                if ("14".equals(item.getArticletype()) && !"".equals(item.getUrl())) {
                    try {
                        Intent intentView = new Intent("android.intent.action.VIEW", Uri.parse(item.getUrl()));
                        this.context.startActivity(intentView);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The search id is the page's refer with "1" appended, for example refer "abc"
                    // gives "abc1", and the same id goes to GlobalPageManager and into the bundle.
                    String searchId = this.detailCallback.pageParams.refer + "1";
                    GlobalPageManager.getInstance().openPage(this.detailCallback.pageParams.channelId, item, searchId, null, null, false, true, null);
                    // Set before the item is placed in the bundle, so the routed page sees the
                    // "article" area.
                    item.boss_ref_area = "article";
                    Bundle bundle = new Bundle();
                    bundle.putString("com.tencent.reading.detail.id", item.getId());
                    bundle.putParcelable("com.tencent.reading.detail", item);
                    bundle.putString("com.tencent_news_detail_chlid", this.detailCallback.pageParams.channelId);
                    bundle.putString("com.tencent.reading.newsdetail", this.detailCallback.pageParams.shareUrl);
                    bundle.putString("com.tencent_news_list_item", searchId);
                    Router.route(this.context, ItemConverter.fromOldItem(item)).withExtras(bundle).start();
                }
            }
            // The report is sent for every tagged item, including one with a null article type,
            // where nothing is opened.
            reportInduceSubscriptionClick(item);
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void release() {
        // With propInfo cleared, getDataCount returns 0 and the block disappears on the next
        // refresh.
        this.propInfo = null;
        this.detailCallback = null;
    }

    @Override
    public int getDataCount() {
        if (this.propInfo == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getContentItemViewType(int index) {
        // Every row uses showtype as its view type; createHolder only knows the values 1 to 6.
        return this.propInfo.showtype;
    }

    public TextPaint getTextPaint(float textSize) {
        // The size is applied only when the paint is first created; later calls return the cached
        // paint and ignore their argument.
        if (this.textPaint == null) {
            this.textPaint = new TextPaint();
            this.textPaint.setTextSize(textSize);
        }
        return this.textPaint;
    }

    public ImageSpan getIconSpan(Context context2, int showType) {
        // Type 1 returns the cached large span and type 0 the cached small span, each built on
        // first use; any other type gets null.
        if (showType == 1) {
            if (this.largeIconSpan == null) {
                this.largeIconSpan = createIconSpan(context2, showType);
            }
            return this.largeIconSpan;
        } else if (showType != 0) {
            return null;
        } else {
            if (this.smallIconSpan == null) {
                this.smallIconSpan = createIconSpan(context2, showType);
            }
            return this.smallIconSpan;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return BaseHolder.createHolder(viewType, this.context, parent);
    }

    public void onRangeChanged(int start, int count) {
    }

    public void reportInduceSubscriptionClick(Item item) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("article_id", item.getId());
        properties.put("article_type", item.getArticletype());
        BossReporter.trackEventWithProperties(this.context, "boss_detail_induce_subscription_click", properties);
    }

    /**
     * Must be called before binding, reporting or clicks; both references are kept until release.
     */
    public void setData(PropInfo propInfo2, AbsNewsActivity detailCallback2) {
        this.propInfo = propInfo2;
        this.detailCallback = detailCallback2;
    }

    @Override
    public void onBindContentViewHolder(BaseHolder holder, int location) {
        // Each holder pulls what it shows from the adapter's propInfo rather than from a position.
        holder.bind(this);
    }

    // Renders the icon layout into a bitmap so it can be shown as an inline span
    ImageSpan createIconSpan(Context context2, int type) {
        View v13 = View.inflate(context2, R.layout.view_subscription_icon, null);
        // The view has no parent, so it is measured at fixed sizes from two dimension resources
        // and laid out by hand, giving the capture a defined size.
        v13.measure(View.MeasureSpec.makeMeasureSpec(context2.getResources().getDimensionPixelSize(2131165778), 1073741824), View.MeasureSpec.makeMeasureSpec(context2.getResources().getDimensionPixelSize(2131165712), 1073741824));
        v13.layout(0, 0, v13.getMeasuredWidth(), v13.getMeasuredHeight());
        Drawable drawable = new BitmapDrawable(context2.getResources(), DeviceUtils2.captureView(v13));
        // Bounds match the captured bitmap, so the span draws the icon at its captured size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The type is passed on as ImageSpan's vertical alignment argument.
        return new ImageSpan(drawable, type);
    }

    static class RatioImageHolder extends ImageHolder {
        public RatioImageHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
        }

        @Override
        protected void applyLayout(View view) {
            ViewGroup.LayoutParams layout = view.getLayoutParams();
            // Width is 204/336 of the short side minus twice a margin dimension. With a short side
            // of 1080 px and a 30 px margin, that is 1020 * 204 / 336 = 619 px wide and 206 px
            // high.
            layout.width = (int) (((float) ((DeviceUtils2.getScreenShortSide() - (this.itemView.getContext().getResources().getDimensionPixelSize(2131165622) * 2)) * 204)) / 336.0f);
            layout.height = (int) (((float) layout.width) / 3.0f);
        }
    }

    static class PlaceholderHolder extends ImageHolder {
        public PlaceholderHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
        }

        @Override
        protected Drawable getPlaceholder(Context context) {
            // Used as the image view's error drawable instead of the ThumbnailOptions default.
            return context.getResources().getDrawable(R.drawable.induce_subscription_multimedia_placeholder);
        }

        @Override
        protected boolean isRounded() {
            return true;
        }

        @Override
        protected void applyLayout(View view) {
        }
    }

    static class MultiMediaHolder extends BaseHolder {
        /**
         * Field initialisers run after the BaseHolder constructor, so itemView is already set when
         * these look up their views.
         */
        private final ViewGroup childContainer = ((ViewGroup) this.itemView.findViewById(R.id.item_container));
        private final TextView summaryView = ((TextView) this.itemView.findViewById(R.id.item_summary));

        public MultiMediaHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
        }

        @Override
        public void bind(InduceSubscriptionAdapter adapter) {
            super.bind(adapter);
            // Requires multi_media to be non-null; its size sets how many child rows are shown.
            int childCount = adapter.propInfo.multi_media.size();
            int i = 0;
            // Children are reused by index. With 3 items and 5 existing children, children 0 to 2
            // are shown and bound and 3 to 4 are hidden by the loop below. With 3 items and 1
            // child, two more are inflated.
            while (i < childCount) {
                Item itemInfo = adapter.propInfo.multi_media.get(i);
                View itemView = this.childContainer.getChildAt(i);
                if (itemView == null) {
                    itemView = LayoutInflater.from(this.titleView.getContext()).inflate(R.layout.item_induce_subscription_media, this.childContainer, false);
                    this.childContainer.addView(itemView);
                    // The click listener is attached only when a child is inflated; reused
                    // children keep the one set then.
                    itemView.setOnClickListener(adapter);
                }
                itemView.setVisibility(View.VISIBLE);
                bindMultiMediaItem(itemView, itemInfo, adapter);
                i++;
            }
            // Surplus children from an earlier, longer list are hidden rather than removed, so
            // they can be reused later.
            while (i < this.childContainer.getChildCount()) {
                this.childContainer.getChildAt(i).setVisibility(View.GONE);
                i++;
            }
            this.summaryView.setText(adapter.propInfo.summary);
        }

        private void bindMultiMediaItem(View view, Item item, InduceSubscriptionAdapter adapter) {
            int lineCount;
            TextView titleView = (TextView) view.findViewById(R.id.media_item_title);
            // The three leading characters are covered by the icon span
            String title = "三个字" + item.title;
            // Available text width: the screen's short side minus the same margin dimension on
            // both sides.
            int widthSize = DeviceUtils2.getScreenShortSide() - (this.itemView.getContext().getResources().getDimensionPixelSize(2131165622) * 2);
            TextPaint textPaint = adapter.getTextPaint(titleView.getTextSize());
            // Lays out the prefixed title with the shared paint only to count its wrapped lines.
            StaticLayout staticLayout = new StaticLayout(title, textPaint, widthSize, Layout.Alignment.ALIGN_NORMAL, 1.0f, AppGlobals.getApplication().getResources().getDimension(2131165371), true);
            int i = Build.VERSION.SDK_INT;
            int lineCount2 = staticLayout.getLineCount();
            // getLineSpacingExtra exists from API 16, so older versions keep the spacing from the
            // layout.
            if (i >= 16) {
                // Spacing is switched both ways because a reused view may carry a title of a
                // different length.
                if (lineCount2 > 1 && titleView.getLineSpacingExtra() == 0.0f) {
                    titleView.setLineSpacing((float) titleView.getContext().getResources().getDimensionPixelSize(2131165906), 1.0f);
                } else if (lineCount2 <= 1 && titleView.getLineSpacingExtra() != 0.0f) {
                    titleView.setLineSpacing(0.0f, 1.0f);
                }
            }
            // One line selects icon type 0 and more lines select type 1, so a title wrapping to 2
            // lines gets the large span.
            if (lineCount2 <= 1) {
                lineCount = 0;
            } else {
                lineCount = 1;
            }
            ImageSpan iconSpan = adapter.getIconSpan(view.getContext(), lineCount);
            if (iconSpan == null) {
                // Without a span, the placeholder prefix is dropped and the raw title is shown.
                title = item.title;
            }
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(iconSpan, 0, 3, 17);
            titleView.setText(spannableString);
            // onClick reads this tag to find the item to open.
            view.setTag(item);
        }
    }

    static class ProfileHolder extends BaseHolder {
        private final TextView profileView = ((TextView) this.itemView.findViewById(R.id.item_summary));

        public ProfileHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
        }

        @Override
        public void bind(InduceSubscriptionAdapter adapter) {
            super.bind(adapter);
            // Profile rows show propInfo.profile in the summary view, below the boot text set by
            // the base bind.
            this.profileView.setText(adapter.propInfo.profile);
        }
    }

    static class ImageHolder extends BaseHolder {
        private final ImageLoaderView imageView = ((ImageLoaderView) this.itemView.findViewById(R.id.item_image));

        public ImageHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
            // These overridable methods run inside this constructor, so subclass overrides must
            // not depend on subclass fields.
            this.imageView.error(getPlaceholder(context)).scaleType(ScaleType.CENTER_CROP);
            if (isRounded()) {
                // Only holders whose isRounded returns true mark the loader view cacheable.
                this.imageView.cacheable(true);
            }
            applyLayout(this.imageView);
        }

        protected Drawable getPlaceholder(Context context) {
            return ThumbnailOptions.createOptions(7);
        }

        protected boolean isRounded() {
            return false;
        }

        protected void applyLayout(View view) {
            ViewGroup.LayoutParams layout = view.getLayoutParams();
            layout.width = DeviceUtils2.getScreenShortSide();
            // Full short-side width at a 3:1 ratio, for example 1080 px wide gives 360 px high.
            layout.height = (int) (((float) layout.width) / 3.0f);
        }

        @Override
        public void bind(InduceSubscriptionAdapter adapter) {
            super.bind(adapter);
            this.titleView.setText(adapter.propInfo.boot_texts);
            // Shows the url of the first multi_media Item, so the list must hold at least one
            // entry.
            this.imageView.url(adapter.propInfo.multi_media.get(0).url).recycle();
        }
    }

    static class BaseHolder extends RecyclerView.ViewHolder {
        protected final TextView titleView;

        public BaseHolder(Context context, ViewGroup parent, int layout) {
            this(LayoutInflater.from(context).inflate(layout, parent, false));
        }

        public BaseHolder(View view) {
            super(view);
            // Every layout built through this constructor must contain an item_title view, since
            // every bind writes to it.
            this.titleView = (TextView) view.findViewById(R.id.item_title);
        }

        public static RecyclerView.ViewHolder createHolder(int layout, Context context, ViewGroup parent) {
            BaseHolder holder;
            // Maps showtype to layout and holder: 1 text, 2 profile, 3 image, 4 ratio image, 5
            // placeholder image, 6 multimedia; any other value returns null.
            switch (layout) {
                case 1:
                    holder = new BaseHolder(context, parent, R.layout.item_induce_subscription_text);
                    break;
                case 2:
                    holder = new ProfileHolder(context, parent, R.layout.item_induce_subscription_profile);
                    break;
                case 3:
                    holder = new ImageHolder(context, parent, R.layout.item_induce_subscription_image);
                    break;
                case 4:
                    holder = new RatioImageHolder(context, parent, R.layout.item_induce_subscription_image_ratio);
                    break;
                case 5:
                    holder = new PlaceholderHolder(context, parent, R.layout.item_induce_subscription_placeholder);
                    break;
                case 6:
                    holder = new MultiMediaHolder(context, parent, R.layout.item_induce_subscription_multimedia);
                    break;
                default:
                    holder = null;
                    break;
            }
            return holder;
        }

        public void bind(InduceSubscriptionAdapter adapter) {
            // The base bind sets only the boot text; subclasses call it first and then add their
            // own views.
            this.titleView.setText(adapter.propInfo.boot_texts);
        }
    }
}
