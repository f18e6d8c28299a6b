/*
 * Builds the poster shown at the top of a special's share panel and exposes its screenshot root
 * through getView. bindData must come first, because createView reads the bound share data to pick
 * the share info, focus or hotspot styling, grey or normal art, the date and the QR code. The QR
 * bitmap is made asynchronously from the share URL and set on the main thread. Subclasses supply
 * the middle content through createContentView; once the card and that content have sizes, a
 * pre-draw listener scales the screenshot root to fit the card.
 */
package com.tencent.reading.rss.special.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.task.QBTask;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.special.ZhuantiShareInfo;
import com.tencent.reading.qrcode.QRCodeHelper;
import com.tencent.reading.qrcode.facade.QRCodeCallback;
import com.tencent.reading.rss.channels.weibostyle.ItemExtraHelper;
import com.tencent.reading.ui.view.UntouchableLinearLayout;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.panel.SharePanelItem;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

public abstract class SpecialSharePosterCard implements SharePanelItem<ShareData> {

    protected View screenshotView;
    protected UntouchableLinearLayout contentLayout;
    protected ShareData shareData;

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public View createView(final Context context, ViewGroup viewGroup) {
        // A null news item yields no view, and screenshotView keeps its earlier value.
        final Item item = (Item) this.shareData.newsItem;
        if (item == null) {
            return null;
        }
        ZhuantiShareInfo zhuantiShareInfo = item.zhuantiShare;
        // Share info fallback: the item's own info if valid; otherwise the info from
        // ItemExtraHelper if that is valid; otherwise the item's own info again, which may be
        // null. The extra lookup runs only when the item's own info is invalid.
        if (ZhuantiShareInfo.isInvalid(zhuantiShareInfo) && ZhuantiShareInfo.isInvalid(zhuantiShareInfo = ItemExtraHelper.getZhuantiShareInfo(item))) {
            zhuantiShareInfo = item.zhuantiShare;
        }
        // Focus styling applies when either the item's zhuantiType or its related type from
        // ItemExtraHelper equals "28".
        boolean isFocus = isZhuantiItem(item);
        if (!isFocus) {
            isFocus = isFocusZhuantiType(ItemExtraHelper.getRelatedZhuantiType(item));
        }
        final boolean isFocus2 = isFocus;
        // Without share info, both image URLs are empty strings.
        String bgImage = zhuantiShareInfo != null ? zhuantiShareInfo.bgImage : "";
        String logo = zhuantiShareInfo != null ? zhuantiShareInfo.logo : "";
        boolean isGrey = ShareUtils.isGreyShare(item);
        final View inflate = LayoutInflater.from(context).inflate(
                MainBaseResources.Layout2.share_dialog_top_special_card_general_container,
                viewGroup,
                false
        );
        ViewGroup contentContainer = (ViewGroup) inflate.findViewById(MainBaseResources.Id2.share_content_container);
        final View cardRoot = inflate.findViewById(MainBaseResources.Id2.special_share_card_root);
        // getView returns this view, so getView gives null until createView has run.
        this.screenshotView = inflate.findViewById(MainBaseResources.Id2.screenshot_root);
        ImageLoaderView bgImageView = (ImageLoaderView) inflate.findViewById(MainBaseResources.Id2.bg_image);
        ImageLoaderView topIconView = (ImageLoaderView) inflate.findViewById(MainBaseResources.Id2.top_icon);
        TextView monthView = (TextView) inflate.findViewById(MainBaseResources.Id2.month);
        TextView dayView = (TextView) inflate.findViewById(MainBaseResources.Id2.day);
        View dateView = inflate.findViewById(MainBaseResources.Id2.date_view);
        TextView wordingView = (TextView) inflate.findViewById(MainBaseResources.Id2.wording_view);
        final ImageView logoView = (ImageView) inflate.findViewById(MainBaseResources.Id2.kb_logo_view);
        this.contentLayout = (UntouchableLinearLayout) inflate.findViewById(MainBaseResources.Id2.main_content_view);
        this.contentLayout.setNoLimitHeight(true);
        this.contentLayout.setConsumeAllTouchEvents(true);
        // The subclass view is added to the content container once per createView call.
        contentContainer.addView(createContentView(contentContainer));
        final ImageView qrCodeView = (ImageView) inflate.findViewById(MainBaseResources.Id2.qr_code_view);
        String buildShareImageUrl = ShareUtils.buildShareImageUrl((Item) this.shareData.newsItem, 3);
        // An empty share URL skips the QR request, and the QR view stays empty.
        if (!TextUtils.isEmpty(buildShareImageUrl)) {
            QRCodeCallback qrCallback = new QRCodeCallback() {
                @Override
                public void onResult(Bitmap bitmap, boolean z, String str) {
                    final Bitmap bitmap2 = bitmap;
                    Callable<Void> setBitmapTask = new Callable<Void>() {

                        @Override
                        public Void call() throws Exception {
                            qrCodeView.setImageBitmap(bitmap2);
                            return null;
                        }
                    };
                    // The bitmap is set on the main thread whatever thread the callback uses.
                    // onError leaves the QR view empty.
                    QBTask.callInMainThread(setBitmapTask);
                }

                @Override
                public void onError() {
                }
            };
            // The bitmap is requested at a size of 60dp converted to pixels.
            QRCodeHelper.createQrBitmap(buildShareImageUrl, MobileUtil.dp2px(60), qrCallback);
        }
        // The grey flag picks both the grey logo here and the grey poster background placeholder
        // below.
        logoView.setImageResource(
                isGrey ? MainBaseResources.DrawableRes.special_share_logo_grey : MainBaseResources.DrawableRes.special_share_logo_normal);
        final int outerPadding = context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp20);
        final int contentInset = context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp15);
        int cornerRadius = context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp4);
        Drawable drawable = context.getResources().getDrawable(
                isGrey ? MainBaseResources.DrawableRes.special_share_poster_bg_grey : MainBaseResources.DrawableRes.special_share_poster_bg_normal);
        bgImageView.setScaleType2(ScaleType.FIT_XY).setPlaceholderDrawable(drawable).setRadius((float) cornerRadius).setUrl2(bgImage).release();
        Drawable drawable2 = context.getResources().getDrawable(isFocus2 ? MainBaseResources.DrawableRes.special_card_share_top_icon_focus : MainBaseResources.DrawableRes.special_card_share_top_icon_hotspot);
        topIconView.setScaleType2(ScaleType.FIT_CENTER).setPlaceholderDrawable(drawable2).setUrl2(logo).release();
        // The focus wording asks the reader to long-press the code to follow the latest progress;
        // the hotspot wording asks them to view all hotspots.
        wordingView.setText(isFocus2 ? "长按识别二维码，追踪最新进展" : "长按识别二维码，查看全部热点");
        // The timestamp is in seconds; a value of zero hides the date view.
        long seconds = StringFormatUtils.parseLong(getNewsTimestamp());
        if (seconds == 0) {
            // GONE, so the date takes no space.
            dateView.setVisibility(View.GONE);
        } else {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(seconds * 1000);
            DecimalFormat decimalFormat = new DecimalFormat("00");
            // Calendar field 2 is MONTH, counted from 0, hence the +1; field 5 is DAY_OF_MONTH.
            // The "00" pattern pads to two digits, so 5 March shows "03" and "05".
            monthView.setText(decimalFormat.format((long) (instance.get(2) + 1)));
            dayView.setText(decimalFormat.format((long) instance.get(5)));
        }
        final View view = inflate;
        // Sizes are not known at inflation, so scaling waits for a pre-draw pass in which the card
        // root and the content layout both have non-zero width and height; earlier passes leave
        // the listener in place and draw unscaled.
        inflate.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = cardRoot.getHeight();
                int width = cardRoot.getWidth();
                int height2 = SpecialSharePosterCard.this.contentLayout.getHeight();
                int width2 = SpecialSharePosterCard.this.contentLayout.getWidth();
                if (!(height == 0 || width == 0 || height2 == 0 || width2 == 0)) {
                    // The listener removes itself on the first pass that has sizes, so the scale
                    // is computed once and later layout changes do not rescale.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    int padding = outerPadding;
                    // The scale fits the content plus outerPadding on every side into the card,
                    // using the tighter axis: a card 400 wide by 600 high, content 400 by 1000 and
                    // padding 40 give min(600/1080, 400/480) ≈ min(0.556, 0.833) = 0.556.
                    float min = Math.min((height * 1.0f) / ((float) (height2 + (padding * 2))), (width * 1.0f) / ((float) (width2 + (padding * 2))));
                    SpecialSharePosterCard.this.screenshotView.setScaleX(min);
                    SpecialSharePosterCard.this.screenshotView.setScaleY(min);
                    // The content layout shrinks by twice contentInset relative to the card's size
                    // on each axis; an inset of 30 on a 400-pixel width gives 1 - 60/400 = 0.85.
                    SpecialSharePosterCard.this.contentLayout.setScaleX(1.0f - (((float) (contentInset * 2)) / ((float) width)));
                    SpecialSharePosterCard.this.contentLayout.setScaleY(1.0f - (((float) (contentInset * 2)) / ((float) height)));
                }
                // Returning true lets every frame draw, including those before the sizes are
                // known.
                return true;
            }
        });
        return inflate;
    }

    protected abstract View createContentView(ViewGroup viewGroup);

    @Override
    public View getView() {
        // Null until createView has set it.
        return this.screenshotView;
    }

    @Override
    public void bindData(ShareData shareData) {
        this.shareData = shareData;
    }

    protected String getNewsTimestamp() {
        // Returns an empty string when nothing is bound or the news item is not an Item.
        if (this.shareData == null || !(this.shareData.newsItem instanceof Item)) {
            return "";
        }
        return ((Item) this.shareData.newsItem).getTimestamp();
    }

    public static boolean isZhuantiItem(Item item) {
        return item != null && isFocusZhuantiType(item.zhuantiType);
    }

    public static boolean isFocusZhuantiType(String str) {
        // Exact match on the string "28"; null or any other type is not focus.
        return "28".equals(str);
    }
}
