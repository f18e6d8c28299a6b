/*
 * A tab in the channel bar that shows a channel's name as text, or a server-supplied icon bitmap
 * when the channel has one, and optionally a red dot. configure must run first: it stores the
 * channel and creates the text view that the other methods use. bindChannel then sets padding and
 * a fixed width, and starts the icon downloads; their callbacks re-apply the icon for the current
 * selection state. During a selection animation, onAnimateScale scales the view, and
 * updateIconByProgress swaps between the selected and unselected bitmaps near the ends of the
 * progress range. Exposure is reported once each time the item becomes fully visible, and again
 * whenever the red dot is drawn.
 */
package com.tencent.reading.rss.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.R;
import com.tencent.reading.boss.BossReportEvent;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ResultCallback2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChannelItem extends FrameLayout {
    /**
     * Character limit passed to StringUtils2.ellipsizeByWidth when the channel name is shortened
     * for display.
     */
    protected static int sMaxTextLength = 4;
    /**
     * Widths of the two icons, scaled to fixedHeight by computeIconWidth; both are 0 when the
     * channel has no bar icon.
     */
    private int selectedIconWidth;
    private int unselectedIconWidth;
    protected float textSize;
    /**
     * True once an exposure has been reported while the item was fully inside the visible rect;
     * cleared when it leaves, so the next full entry reports again.
     */
    public boolean wasVisible = false;
    /**
     * 被选中时的icon
     */
    public Bitmap iconBitmap;
    /**
     * 没被选中时的icon
     */
    public Bitmap unselectedBitmap;
    private Channel channel;
    private ImageView iconView;
    TextView textView;
    /**
     * Vertical size of the first glyph, used by onDraw to place the red dot; it stays 0 until
     * getTextHeight or setTextHeight sets it.
     */
    private int textHeight;
    private int fixedHeight;
    private int fixedWidth;
    public boolean needShowTips;
    private Drawable redDot;
    /**
     * Horizontal gap between items; bindChannel sets it to the same width value it splits into
     * left and right padding.
     */
    private int channelGapPx;
    /**
     * Shared by every item and holds at most 4 bitmaps; only the left-of-text icon loads read or
     * fill it.
     */
    public static LruCache<String, Bitmap> sLruCache = new LruCache<>(4);

    public ChannelItem(Context context) {
        super(context);
    }

    public ChannelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String getChlName() {
        // Returns an empty string before configure has stored a channel.
        return channel != null ? StringUtils2.ellipsizeByWidth(channel.getChannelName(), sMaxTextLength) : "";
    }

    /**
     * With no width from the server, the icon gets the D2 dimension per name character. Otherwise
     * the width is scaled to fixedHeight, keeping the aspect ratio; for example, 120x60 at
     * fixedHeight 40 gives 120/60*40 = 80. A zero height falls back to fixedHeight, which keeps
     * the given width unchanged.
     */
    private int computeIconWidth(Channel chl, int icorWidth, int icorHeight) {
        int w;
        if (icorWidth == 0) {
            w = getResources().getDimensionPixelSize(R.dimen.D2) * chl.getChannelName().length();
        } else {
            w = (int) (((float) icorWidth) / (icorHeight == 0 ? fixedHeight : icorHeight) * fixedHeight);
        }
        return w;
    }

    /**
     * A null bitmap falls back to the text. A non-null bitmap needs iconView, which bindChannel
     * creates before it loads any bitmap.
     */
    private void applyIcon(Bitmap bitmap, int width, int height) {
        if (null == bitmap) {
            // 没有icon时显示文字
            textView.setVisibility(VISIBLE);
            if (null != iconView) {
                iconView.setVisibility(GONE);
            }
            return;
        }

        // INVISIBLE rather than GONE keeps the text's layout space, so the frame keeps the same
        // size when the icon covers it.
        textView.setVisibility(INVISIBLE);
        iconView.setVisibility(VISIBLE);
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        params.width = width;
        params.height = height;
        iconView.setImageBitmap(bitmap);
    }

    /**
     * Stores a loaded bitmap in the selected or unselected slot. A failed load (null) leaves the
     * slot as bindChannel cleared it, and applyIcon then shows the text.
     */
    private class IconLoadCallback implements ResultCallback2<Bitmap> {

        private final boolean selected;

        public IconLoadCallback(boolean selected) {
            this.selected = selected;
        }

        /**
         * After any result, the icon matching isSelected() is re-applied with progress 0, so a
         * late download shows up at once.
         */
        @Override
        public void onResult(Bitmap bitmap) {
            if (null != bitmap) {
                if (selected) {
                    iconBitmap = bitmap;
                } else {
                    unselectedBitmap = bitmap;
                }
            }
            // 设置当前的icon
            updateIconByProgress(isSelected(), 0F);
        }
    }

    /**
     * An empty url returns without ever calling back. A cache hit calls back synchronously.
     * Otherwise the image loader runs at high priority and delivers on the main thread.
     */
    private void loadBitmap(final String url, final ResultCallback2<Bitmap> callback, final boolean useCache) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (useCache) {
            Bitmap b = sLruCache.get(url);
            if (b != null) {
                callback.onResult(b);
                return;
            }
        }

        ((ImageRequest) ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication())
                .setPriority(Priority.HIGH)
                .load(url))
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bm) {
                        super.onNext(bm);
                        // Only successful loads are cached, keyed by url.
                        if (useCache) {
                            sLruCache.put(url, bm);
                        }
                        callback.onResult(bm);
                    }

                    // Errors reach the callback as null, so callers treat a failure like a missing
                    // icon.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onResult(null);
                    }
                });
    }

    public Channel getChannel() {
        return channel;
    }

    public String getChannelId() {
        return channel != null ? channel.getServerId() : "";
    }

    public String getChlid() {
        return getChannel() == null ? "" : getChannel().getServerId();
    }

    public int getFixedHeight() {
        return fixedHeight;
    }

    public int getFixedWidth() {
        return fixedWidth;
    }

    /**
     * Returns -1 when the parent is not a ViewGroup, for example when the item is detached;
     * reportChannelButtonShow then sends an empty position.
     */
    public int getIndexInParent() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            return ((ViewGroup) parent).indexOfChild(this);
        } else {
            return -1;
        }
    }

    /**
     * Measures only the first character of the display name. An empty name makes getTextBounds
     * throw; the exception is caught, and the empty rect gives 0.
     */
    public int getTextHeight() {
        String name = getChlName();
        Rect rect = new Rect();
        try {
            textView.getPaint().getTextBounds(name, 0, 1, rect);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textHeight = rect.height();
        return textHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws only for unselected items; onDraw runs at all only because configure calls
        // setWillNotDraw(false). redDot must be set whenever needShowTips is true.
        if (needShowTips && !isSelected()) {
            int saveCount = canvas.save();
            int w = getHeight();

            // x centres the dot on the start of the right padding (width minus half the gap). y
            // places it above the text top; for example, height 40, textHeight 16 and a 9px dot
            // give (40-16)/2 - 9/1.5 = 6.
            canvas.translate(
                    getWidth() - (channelGapPx / 2F) - redDot.getIntrinsicWidth() / 2F
                    , (w - textHeight) / 2F - redDot.getIntrinsicHeight() / 1.5f
            );

            redDot.setBounds(0, 0, redDot.getIntrinsicWidth(), redDot.getIntrinsicHeight());
            redDot.draw(canvas);
            canvas.restoreToCount(saveCount);
            // Posted, so the report runs after drawing; it fires again on every draw while the dot
            // is shown.
            post(new Runnable() {
                @Override
                public void run() {
                    reportChannelButtonShow();
                }
            });
        }
    }

    public void setChannelGapPx(int channelGapPx) {
        this.channelGapPx = channelGapPx;
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    void setNeedShowTips(boolean needShowTips) {
        this.needShowTips = needShowTips;
    }

    public void setRedDot(Drawable redDot) {
        this.redDot = redDot;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
    }

    /**
     * The first item gets the fixed channel_padding_big; the others get half the gap, so with the
     * right padding also being width/2, neighbours sit a full width apart.
     */
    public int getLeftPadding(int index, String curChlid, int width) {
        return index == 0 ? AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.channel_padding_big)
                : width / 2;
    }

    /**
     * Exposure for the red-dot guide; indexInParent gives the position in the bar.
     */
    public void reportChannelButtonShow() {
        int indexInParent = getIndexInParent();
        ElementExposureReporter.create()
                .setArea("channel_bar")
                .setElementInfo(ElementInfoFactory.channelElement(getChannelId(), indexInParent >= 0 ? String.valueOf(indexInParent) : ""))
                .addParam("refresh_guide", 1)
                .addParam("style", 2)
                .send();
    }

    /**
     * Requires configure first, because textView and the stored channel are used here. The channel
     * parameter drives the icon loads, while the text-or-icon width choice further down reads the
     * channel stored by configure.
     */
    public void bindChannel(int index, int width, int height, OnClickListener channelItemClickListener, String curChlid, Channel channel) {

        final int leftPadding = getLeftPadding(index, curChlid, width);
        final int rightPadding = width / 2;
        setPadding(leftPadding, 0, rightPadding, 0);

        // LinearLayout params, so the item is meant to sit in a LinearLayout parent, filling its
        // height and centred vertically.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(lp);

        textView.setText(getChlName());
        // Cleared first, so a rebound item does not keep the previous channel's left icon while
        // the new one loads.
        textView.setCompoundDrawables(null, null, null, null);
        // 如果左上角有icon
        if (!TextUtils.isEmpty(channel.unSelectedIconLeft)) {
            // The left icon is scaled to the channel_icon_left_height dimension and goes through
            // the shared cache.
            loadBitmap(channel.unSelectedIconLeft, new ResultCallback2<Bitmap>() {
                @Override
                public void onResult(Bitmap bitmap) {
                    if (null != bitmap) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(textView.getResources(), bitmap);
                        Rect bounds = bitmapDrawable.getBounds();

                        int fontImageHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.channel_icon_left_height);

                        bounds.bottom = bounds.top + fontImageHeight;
                        // Keeps the aspect ratio; for example, a 60x30 bitmap at height 20 gets
                        // right = left + round(60/30*20) = left + 40.
                        bounds.right = bounds.left + Math.round(bitmap.getWidth() / (bitmap.getHeight() * 1F) * fontImageHeight);
                        bitmapDrawable.setBounds(bounds);

                        textView.setCompoundDrawables(bitmapDrawable, null, null, null);
                    }
                }
            }, true);
        }

        // 设置通用的一些属性
        setFixedHeight(height);

        // 如果配置了服务器推送需要显示的icon
        if (TextUtils.isEmpty(channel.channelBarIcon) && TextUtils.isEmpty(channel.unSelectedChannelBarIcon)) {
            // With no bar icon, the text is restored and both slots and widths are reset, so a
            // recycled item shows no stale icon.
            if (null != iconView) {
                applyIcon(null, 0, 0);
            }
            iconBitmap = null;
            unselectedBitmap = null;
            selectedIconWidth = 0;
            unselectedIconWidth = 0;
        } else {
            // The icon view is created on the first bind that needs it, centred over the text, and
            // reused afterwards.
            if (null == iconView) {
                iconView = new ImageView(getContext());
                iconView.setVisibility(GONE);
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flp.gravity = Gravity.CENTER;
                addView(iconView, flp);
            }
            // 在这之前不要使用 iconBitmap，因为可能是正在使用的icon
            iconBitmap = null;
            unselectedBitmap = null;
            // Bar icons bypass the cache, so each bind downloads them again, and the callbacks may
            // arrive after this method returns.
            loadBitmap(channel.channelBarIcon, new IconLoadCallback(true), false);
            loadBitmap(channel.unSelectedChannelBarIcon, new IconLoadCallback(false), false);

            // Depends on setFixedHeight(height) having run just above, because computeIconWidth
            // scales to fixedHeight.
            selectedIconWidth = computeIconWidth(channel, channel.channelBarIconWidth, channel.channelBarIconHeight);
            unselectedIconWidth = computeIconWidth(channel, channel.unSelectedChannelBarIconWidth, channel.unSelectedChannelBarIconHeight);

        }

        // The text case uses the measured width of the shortened name. The icon case takes the
        // larger of the two icon widths, so the item's width stays the same when the selected
        // state swaps icons.
        int iconWidth = TextUtils.isEmpty(this.channel.channelBarIcon) && TextUtils.isEmpty(this.channel.unSelectedChannelBarIcon)
                ? (int) textView.getPaint().measureText(getChlName())
                : Math.max(selectedIconWidth, unselectedIconWidth);

        // For example, leftPadding 20, iconWidth 80 and rightPadding 15 give a fixed width of 115.
        final int sumWidth = leftPadding + iconWidth + rightPadding;   // 计算总宽度
        setFixedWidth(sumWidth);   // 设置固定为这个宽度

        final int indexInParent = index;
        // The position is stored as the tag, so the shared click listener can tell which item was
        // clicked.
        setTag(indexInParent);
        setOnClickListener(channelItemClickListener);
        VideoReporter.setElementId(this, "channel_button");
        // 复用 width 计算 margin
        setChannelGapPx(width);
    }

    /**
     * Reused on each visibility check to avoid allocating a new rect.
     */
    private Rect visibleRect = new Rect();

    // 可见区域变化时调用，完全处于可见区域内时上报一次曝光
    public void onVisibleRectChanged(Rect VisibleRect) {
        // Fills visibleRect in global coordinates, so the caller's rect must use the same
        // coordinates. Only full containment counts as visible.
        getGlobalVisibleRect(visibleRect);
        if (VisibleRect.contains(visibleRect)) {
            if (wasVisible) {
                return;
            }
            reportExposure();
            wasVisible = true;
        } else {
            wasVisible = false;
        }
    }

    /**
     * Posts a ChannelExposeEvent on the EventBus, then sends the module exposure report tagged
     * with the current tab and the channel id.
     */
    private void reportExposure() {
        EventBus.getInstance().post(new ChannelExposeEvent(getChannelId()));

        BossReportEvent.newBuilder(AppGlobals.getApplication())
                .withEventName("module_exposure_old")
                .withCurrentTab(INavigateManager.PROXY.get().getCurrentTab())
                .withActionId("channel_bar")
                .withTopicId(getChannel() == null ? "" : getChannel().getServerId())
                .build()
                .report();

    }

    protected void addTextView(TextView textView) {
        this.addView(textView);
    }

    /**
     * Can be called again on the same item: the text view is created only once, and its size and
     * colour are overwritten each time.
     */
    public void configure(Channel chl, float size, int defaultFontColor) {

        // ViewGroups skip onDraw by default; without this call the red dot would never be drawn.
        setWillNotDraw(false);
        int fontColor = chl.getFontColor();
        channel = chl;
        if (null == textView) {
            textView = new TextView(getContext());
            addTextView(textView);
        }

        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textSize = size;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // A channel font colour of -1 means the default colour is used.
        textView.setTextColor(fontColor != -1 ? fontColor : defaultFontColor);
    }

    /**
     * Returns whether updateIconByProgress swapped the icon.
     */
    protected boolean onAnimateScale(float scale, float progress, boolean selected) {
        final boolean hasIconChanged;
        // NaN and both infinities fail these comparisons, so such values leave the scale and icon
        // untouched and return false.
        if (scale >= -Float.MAX_VALUE && scale <= Float.MAX_VALUE) {
            setScaleX(scale);
            setScaleY(scale);
            hasIconChanged = updateIconByProgress(selected, progress);
        } else {
            hasIconChanged = false;
        }
        return hasIconChanged;
    }

    /**
     * 返回有没有改变icon
     */
    protected boolean updateIconByProgress(boolean selected, float progress) {
        // isSelected() is the current state and selected is the animation's target. Progress 0
        // restores the icon for the current state and returns false; only an actual swap returns
        // true.
        boolean iconUpdated = true;

        if (isSelected()) {
            if (progress == 0) {
                // progress为0时还原当前状态对应的icon
                applyIcon(iconBitmap, selectedIconWidth, fixedHeight);
                iconUpdated = false;
            } else {
                // For a selected item, the unselected icon is shown when the target is unselected
                // and progress is at most 0.1, or the target is selected and progress is at least
                // 0.9.
                if (!selected && (progress > 0.1) || selected && (progress < 0.9)) {
                    iconUpdated = false;
                } else {
                    applyIcon(unselectedBitmap, unselectedIconWidth, fixedHeight);
                }
            }
        } else {
            if (progress == 0) {
                // progress为0时还原当前状态对应的icon
                applyIcon(unselectedBitmap, unselectedIconWidth, fixedHeight);
                iconUpdated = false;
            } else {
                // For an unselected item, the selected icon is shown when the target is unselected
                // and progress is at least 0.9, or the target is selected and progress is at most
                // 0.1; for example, target false at 0.95 swaps.
                if (!selected && (progress < 0.9) || selected && (progress > 0.1)) {
                    iconUpdated = false;
                } else {
                    applyIcon(iconBitmap, selectedIconWidth, fixedHeight);
                }
            }
        }
        return iconUpdated;
    }

    /**
     * Always applies the unselected icon, whatever the selection state.
     */
    public void refreshIcon() {
        applyIcon(unselectedBitmap, unselectedIconWidth, fixedHeight);
    }
}
