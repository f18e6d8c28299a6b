/*
 * A shared frame for picture share cards: subclasses supply only the middle content through
 * createContentView. createView wraps that content with background and logo images from the
 * special's share settings, a QR code of the item's share link, a brand image, a tip line and a
 * month/day badge. bindData must run first, because createView and getItemTimestamp read the bound
 * ShareData. After layout, a pre-draw listener scales the card to fit its frame once all sizes are
 * known, while grey style and the poster check switch the placeholder images and the tip.
 */
package com.tencent.reading.rss.special.adapter;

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
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.special.ZhuantiShareInfo;
import com.tencent.reading.qrcode.QRCodeHelper;
import com.tencent.reading.qrcode.facade.QRCodeCallback;
import com.tencent.reading.rss.channels.weibostyle.ItemExtras;
import com.tencent.reading.ui.view.UntouchableLinearLayout;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.base.font.FontUtils;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.item.ItemViewHolder;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

public abstract class ShareCardBase implements ItemViewHolder {
    /**
     * Set in createView to the scalable card inside the inflated root, which is what getView hands
     * out; it stays null until createView succeeds.
     */
    protected View view;
    protected UntouchableLinearLayout untouchableLayout;
    public ShareData shareData;

    /**
     * Called once from createView with the container that the result is added to, so subclasses
     * may read shareData here.
     */
    protected abstract View createContentView(ViewGroup viewGroup);

    /**
     * Yields "" when nothing or a non-Item is bound; createView turns that into 0 and hides the
     * date badge.
     */
    protected String getItemTimestamp() {
        return ((this.shareData == null || !(this.shareData.newsItem instanceof Item)) ? "" : ((Item) this.shareData.newsItem).getTimestamp());
    }

    public static boolean isPosterItem(Item item) {
        return item != null && isPosterType(item.zhuantiType);
    }

    public static boolean isPosterType(String type) {
        // The type is compared as a string, so a null type simply gives false.
        return "28".equals(type);
    }

    @Override
    public boolean isDataValid() {
        return false;
    }

    @Override
    public void bindData(Object data) {
        this.shareData = (ShareData) data;
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Requires bindData to have run first. A null news item produces no view at all.
        Item item = (Item) this.shareData.newsItem;
        if (item == null) {
            return null;
        }
        ZhuantiShareInfo zhuantiShare = item.zhuantiShare;
        // The second lookup runs only when the item's own info is invalid. If the lookup's result
        // is also invalid, the item's own value is kept, which may be null, and the two url reads
        // below then default to "".
        if (ZhuantiShareInfo.isInvalid(zhuantiShare) && ZhuantiShareInfo.isInvalid(zhuantiShare = ItemExtras.getZhuantiShareInfo(item))) {
            zhuantiShare = item.zhuantiShare;
        }
        boolean isPosterItem = isPosterItem(item);
        // An item that is not itself a poster still counts as one when its related special has the
        // poster type; this choice drives the logo placeholder and the tip text.
        if (!isPosterItem) {
            isPosterItem = isPosterType(ItemExtras.getRelatedZhuantiType(item));
        }
        String bgImageUrl = zhuantiShare != null ? zhuantiShare.bgImage : "";
        String logoUrl = zhuantiShare != null ? zhuantiShare.logo : "";
        boolean isGreyStyle = ShareUtils.isGreyStyle(item);
        View root = LayoutInflater.from(context).inflate(2131559194, parent, false);
        final int padding = context.getResources().getDimensionPixelSize(2131165712);
        final ViewGroup contentContainer = (ViewGroup) root.findViewById(2131364466);
        final View frameView = root.findViewById(2131364585);
        this.view = root.findViewById(2131364303);
        ImageLoaderView bgImageView = (ImageLoaderView) root.findViewById(2131362037);
        ImageLoaderView logoImageView = (ImageLoaderView) root.findViewById(2131364834);
        TextView monthView = (TextView) root.findViewById(2131363605);
        TextView dayView = (TextView) root.findViewById(2131362497);
        FontUtils.applyTypeface(monthView);
        FontUtils.applyTypeface(dayView);
        View dateLayout = root.findViewById(2131362496);
        TextView tipView = (TextView) root.findViewById(2131365240);
        ImageView brandView = (ImageView) root.findViewById(2131363156);
        this.untouchableLayout = (UntouchableLinearLayout) root.findViewById(2131363412);
        // The layout holding the content grows without a height cap and consumes every touch, so
        // the rendered content can't be scrolled or tapped.
        this.untouchableLayout.setNoLimitHeight(true);
        this.untouchableLayout.setConsumeAllTouchEvents(true);
        contentContainer.addView(createContentView(contentContainer));
        final ImageView qrCodeView = (ImageView) root.findViewById(2131363976);
        String shareUrl = ShareUtils.buildShareUrl((Item) this.shareData.newsItem, 3);
        if (!TextUtils.isEmpty(shareUrl)) {
            // The QR bitmap is built asynchronously at 60 dp with share type 3, and it is posted
            // to the main thread before being set on the view.
            QRCodeHelper.createQrBitmap(shareUrl, DeviceUtils2.dipToPx(60), new QRCodeCallback() {
                @Override
                public void onResult(final Bitmap bitmap, boolean success, String message) {
                    QBTask.callInMainThread(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            qrCodeView.setImageBitmap(bitmap);
                            return null;
                        }
                    });
                }

                @Override
                public void onError() {
                }
            });
        }
        brandView.setImageResource(isGreyStyle ? 2131232066 : 2131232067);
        final int dimensionPixelSize = context.getResources().getDimensionPixelSize(2131165656);
        int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(2131165894);
        Drawable bgPlaceholder = context.getResources().getDrawable(isGreyStyle ? 2131232068 : 2131232069);
        // A failed or missing background image falls back to a placeholder chosen by grey style,
        // while the logo fallback is chosen by the poster check.
        bgImageView.scaleType(ScaleType.FIT_XY).error(bgPlaceholder).scale(dimensionPixelSize2).url(bgImageUrl).recycle();
        Drawable logoPlaceholder = context.getResources().getDrawable(isPosterItem ? 2131232056 : 2131232057);
        logoImageView.scaleType(ScaleType.FIT_CENTER).error(logoPlaceholder).url(logoUrl).recycle();
        tipView.setText(isPosterItem ? "长按识别二维码，追踪最新进展" : "长按识别二维码，查看全部热点");
        // The timestamp is read as seconds, so it is multiplied by 1000 for Calendar; a value of
        // 0, including text that converts to 0, hides the date badge.
        long timestamp = StringUtils2.toLong(getItemTimestamp());
        if (timestamp == 0) {
            dateLayout.setVisibility(View.GONE);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(1000 * timestamp);
            DecimalFormat decimalFormat = new DecimalFormat("00");
            // Calendar field 2 is the zero-based month and field 5 is the day of month, each
            // padded to two digits, so a timestamp on March 7 shows 03 and 07.
            monthView.setText("" + decimalFormat.format(calendar.get(2) + 1));
            dayView.setText("" + decimalFormat.format(calendar.get(5)));
        }
        final View observedView = root;
        observedView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = frameView.getHeight();
                int width = frameView.getWidth();
                int layoutHeight = ShareCardBase.this.untouchableLayout.getHeight();
                int layoutWidth = ShareCardBase.this.untouchableLayout.getWidth();
                // Once everything is measured, scale the card so that it fits into the frame
                if (height != 0 && width != 0 && layoutHeight != 0 && layoutWidth != 0) {
                    observedView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The smaller ratio keeps the padded layout inside the frame on both axes. A
                    // frame 1000 px high and 600 px wide, a layout 1200 high and 500 wide, and 20
                    // px padding give min(1000/1240, 600/540) ≈ 0.81.
                    float min = Math.min((1.0f * height) / (layoutHeight + (padding * 2.0f)), (1.0f * width) / (layoutWidth + (padding * 2.0f)));
                    ShareCardBase.this.view.setScaleX(min);
                    ShareCardBase.this.view.setScaleY(min);
                    // The inner layout then shrinks by a fixed margin on each side relative to the
                    // frame; a 600 px frame width and a 15 px margin give 1 - 30/600 = 0.95.
                    ShareCardBase.this.untouchableLayout.setScaleX(1.0f - ((dimensionPixelSize * 2.0f) / width));
                    ShareCardBase.this.untouchableLayout.setScaleY(1.0f - ((dimensionPixelSize * 2.0f) / height));
                }
                return true;
            }
        });
        return observedView;
    }
}
