/*
 * Builds an off-screen share card for a red-envelope reward from a JSON string, then renders it to
 * bitmaps. The constructor parses the JSON into EnvelopeShareInfo, and setShareCallback then
 * inflates the income or invitation layout and fills in the QR code, texts, nickname and avatar.
 * The callback's onReady fires once the avatar load finishes, whether it succeeds or fails.
 * generateShareImage then lays the view out at a fixed width, draws it into shareBitmap and a
 * shorter preview ImageView, and saveBitmapToFile writes shareBitmap as a JPEG. Subclasses swap
 * the layout and hook into the two drawing passes.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.account.info.AccountInfo;
import com.tencent.reading.common.rx.RxSubscriber;
import com.tencent.reading.job.image.DefaultImages;
import com.tencent.reading.log.Logger;
import com.tencent.reading.mainbase.AppResources.DrawableRes;
import com.tencent.reading.mainbase.AppResources.IdRes;
import com.tencent.reading.mainbase.AppResources.LayoutRes;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ImageUtils;
import com.tencent.reading.utils.QrCodeUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.ThreadUtils;
import com.tencent.reading.utils.io.FilePaths;
import com.tencent.reading.utils.toast.ToastManager;
import com.tencent.thinker.framework.base.account.manager.AccountManager;
import com.tencent.thinker.imagelib.ImageLoader;
import com.tencent.thinker.imagelib.ImageRequestBuilder;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.FileInputStream;

import org.json.JSONObject;

public class RedEnvelopeShareView extends FrameLayout {

    /**
     * Only notified from the avatar load in bindView; stays silent if no user is logged in.
     */
    protected ShareReadyCallback shareCallback;
    /**
     * Filled by generateShareImage, consumed and recycled by saveBitmapToFile; null until a share
     * image has been generated.
     */
    protected Bitmap shareBitmap;
    protected Context hostContext;
    /**
     * Rebuilt on every generateShareImage call, with layout params that centre it on screen.
     */
    public ImageView previewImage;

    /**
     * 分享信息
     */
    protected EnvelopeShareInfo shareInfo;
    protected ImageView userImageView;
    protected TextView userNameView;
    protected ImageView qrCodeView;

    // income View
    private TextView incomeContentView;

    // invitation View
    private TextView invitationContentView, invitationCodeView, invitationQrTextView;


    /**
     * envelopeInfo must be a JSON object string; parse failures are swallowed inside
     * EnvelopeShareInfo, so construction never throws for bad input.
     */
    public RedEnvelopeShareView(Context context, String envelopeInfo) {
        super(context);
        hostContext = context;
        shareInfo = new EnvelopeShareInfo(envelopeInfo);
    }

    public EnvelopeShareInfo getEnvelopeShareInfo() {
        return shareInfo;
    }

    /**
     * Also the only place bindView runs, so the card's layout is not inflated until a callback is
     * set.
     */
    public void setShareCallback(ShareReadyCallback callback) {
        this.shareCallback = callback;
        bindView();
    }

    public String getShareType() {
        if (shareInfo.type == 1) {
            return "income";
        } else if (shareInfo.type == 0) {
            return "invitation";
        } else {
            return "unkonw";
        }
    }

    /**
     * No-op unless generateShareImage produced shareBitmap. The bitmap is recycled only on
     * success; if the file exceeds 10 MB, the thrown exception is caught and logged and the bitmap
     * is kept.
     */
    public void saveBitmapToFile() {
        if (null != shareBitmap) {
            try {
                ImageUtils.saveBitmap(FilePaths.shareImagePath, shareBitmap, Bitmap.CompressFormat.JPEG, 100);
                FileInputStream fis = new FileInputStream(FilePaths.shareImagePath);

                // For a local file, available() gives the bytes left to read, which here is the
                // whole file size.
                if (fis.available() > 10 * 1024 * 1024) {
                    fis.close();
                    throw new Exception("file oversize bigger than 10M");
                }
                fis.close();
                shareBitmap.recycle();
            } catch (Throwable e) {
                Logger.e("RedEnvelopeShareView", "save bitmap to file failed");
                e.printStackTrace();
            }
        }
    }

    /**
     * Both sizes are in dp: the card is 360dp wide, and the preview keeps only the top 560dp (640
     * minus 80).
     */
    public void generateShareImage() {

        int width = 360;
        int height = 640;

        // Width is forced to exactly 360dp while height is unspecified, so the full bitmap takes
        // the content's natural height rather than 640dp.
        this.measure(MeasureSpec.makeMeasureSpec(DisplayUtils.dp2px(width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        try {
            // Hooks run between layout and drawing: onPrepareShare changes what goes into the
            // shared bitmap, onShareDrawn changes what goes into the preview.
            onPrepareShare();

            shareBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shareBitmap);
            // The second draw onto a shorter canvas clips the view to its top 560dp.
            this.draw(canvas);

            onShareDrawn();
            Bitmap shareImage = Bitmap.createBitmap(
                    getMeasuredWidth(), DisplayUtils.dp2px(height - 80), Bitmap.Config.ARGB_8888);
            Canvas previewCanvas = new Canvas(shareImage);
            this.draw(previewCanvas);
            previewImage = new ImageView(getContext());
            previewImage.setImageBitmap(shareImage);

            float barHeight = PopUpDialog.titleHeight + DisplayUtils.dp2px(80);

            float imageWidth = (float) (DisplayUtils.getScreenWidth() * 0.72);
            // Fits the 560:360 preview inside 72% of the screen width and 72% of the height left
            // after barHeight, keeping its ratio. Example: on a 1080x1920 screen with a barHeight
            // of 320px, the box is 777.6x1152. The scaled height is 777.6*1.556=1209.6, which
            // exceeds 1152, so the width shrinks to 1152/1.556≈740.6. The margins then become left
            // 169 and top 224.
            float imageHeight = (float) ((DisplayUtils.getScreenHeight() - barHeight) * 0.72);
            // height-to-width ratio of the preview bitmap
            float standardRatio = (float) (height - 80) / width;
            float scaledHeight = imageWidth * standardRatio;
            if (scaledHeight > imageHeight) {
                imageWidth = imageHeight / standardRatio;
            } else {
                imageHeight = scaledHeight;
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) imageWidth, (int) imageHeight);
            layoutParams.leftMargin = (int) ((float) (DisplayUtils.getScreenWidth() - imageWidth) / 2);
            layoutParams.topMargin = (int) ((float) (DisplayUtils.getScreenHeight() - imageHeight - barHeight) / 2);
            previewImage.setLayoutParams(layoutParams);

        } catch (Throwable e) {
            Logger.e("RedEnvelopeShareView", "share view generate failed:"
                    + e.getMessage() + ", freeMemory=" + Runtime.getRuntime().freeMemory() + ", need=" + (getMeasuredWidth() * getMeasuredWidth() * 2));
            e.printStackTrace();
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastManager.getInstance().show("图片过大，暂不支持分享");
                }
            });
        }
    }

    /**
     * Does nothing for a type other than 0 or 1, so no views are bound and onReady never fires.
     */
    private void bindView() {
        if (shareInfo == null) {
            return;
        }

        if (shareInfo.type == 1) {
            // 收益提现 form
            this.initIncomeView();
        } else if (shareInfo.type == 0) {
            // 邀请奖励 form
            LayoutInflater.from(hostContext).inflate(LayoutRes.redenvelope_invitation_shareview, this);
            userImageView = (ImageView) findViewById(IdRes.redenvelope_invitation_userImage);
            userNameView = (TextView) findViewById(IdRes.redenvelope_invitation_userName);

            invitationContentView = (TextView) findViewById(IdRes.redenvelope_invitation_content);
            invitationCodeView = (TextView) findViewById(IdRes.redenvelope_invitation_code);
            invitationQrTextView = (TextView) findViewById(IdRes.redenvelope_invitation_qrText);
            qrCodeView = (ImageView) findViewById(IdRes.redenvelope_invitation_qrCode);
        } else {
            Logger.w("RedEnvelopeShareView", "can not init View with type" + shareInfo.type);
            return;
        }

        // The QR is 120dp, red for the income form and black for the invitation form; the bundled
        // default QR image is used if generation returns null.
        if (!StringUtils.isEmpty((CharSequence) shareInfo.qrUrl) && qrCodeView != null) {
            String qrColor = shareInfo.type == 1 ? "#ea2e2b" : "#FF000000";
            Bitmap qrBitmap = QrCodeUtils.createQrCode(shareInfo.qrUrl, DisplayUtils.dp2px(120), qrColor);
            if (qrBitmap == null) {
                qrBitmap = BitmapFactory.decodeResource(hostContext.getResources(), DrawableRes.comment_share_default_qr);
            }
            qrCodeView.setImageBitmap(qrBitmap);
        }
        // Runs for both forms, but returns early in the invitation form because incomeContentView
        // is only bound by the income layout.
        setIncomeContent();
        if (!StringUtils.isEmpty((CharSequence) shareInfo.invitationCode) && invitationCodeView != null) {
            invitationCodeView.setText(shareInfo.invitationCode);
        }

        if (!StringUtils.isEmpty((CharSequence) shareInfo.invitationText) && invitationContentView != null) {
            invitationContentView.setText(shareInfo.invitationText);
        }

        if (!StringUtils.isEmpty((CharSequence) shareInfo.invitationQrText) && invitationQrTextView != null) {
            invitationQrTextView.setText(shareInfo.invitationQrText);
        }


        // Only a logged-in user gets a name and avatar; otherwise onReady is never called. Binding
        // the load with RxLifecycleAndroid.bindView ends it when this view is detached.
        if (AccountManager.getInstance().getCurrentUser().isAvailable()) {
            userNameView.setText(AccountInfo.getNickname());

            ((ImageRequestBuilder) ImageLoader.getInstance().with(getContext())
                    .load(AccountInfo.getHeadUrl())
                    .cacheOnDisk(true)
                    .cacheInMemory(true))
                    .build()
                    .compose(RxLifecycleAndroid.bindView(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscriber<Bitmap>() {
                        // Result is delivered on the main thread, so the avatar can be set
                        // directly before signalling readiness.
                        @Override
                        public void onNext(Bitmap bitmap) {
                            super.onNext(bitmap);
                            userImageView.setImageBitmap(bitmap);
                            if (shareCallback != null) {
                                shareCallback.onReady();
                            }
                        }

                        // A failed avatar load still signals ready, using the default round head
                        // icon, so the share can proceed.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            userImageView.setImageBitmap(DefaultImages.getDrawable(DrawableRes.default_icon_head_round));
                            if (shareCallback != null) {
                                shareCallback.onReady();
                            }
                            Logger.w("RedEnvelopeShareView", "download user image failed" + AccountInfo.getHeadUrl());
                        }
                    });

        } else {
            Logger.w("RedEnvelopeShareView", "app has invalid user info");
        }
    }

    protected void onPrepareShare() {
        // 子类重载方法
    }

    protected void onShareDrawn() {
        // 子类重载方法
    }


    /**
     * Subclasses override this to inflate a different income layout; the fields assigned here are
     * what bindView fills in afterwards.
     */
    protected void initIncomeView() {
        LayoutInflater.from(hostContext).inflate(LayoutRes.redenvelope_income_shareview, this);
        userImageView = (ImageView) findViewById(IdRes.redenvelope_income_userImage);
        userNameView = (TextView) findViewById(IdRes.redenvelope_income_userName);
        qrCodeView = (ImageView) findViewById(IdRes.redenvelope_income_qrCode);
        incomeContentView = (TextView) findViewById(IdRes.redenvelope_income_content);
    }

    /**
     * Substitutes income for every "##" and enlarges the last occurrence of the amount to 28dp.
     * Example: "Got ## yuan" with "5.00" gives "Got 5.00 yuan", with the span covering indices 4
     * to 8. If the template has no "##" and does not otherwise contain the amount, the plain text
     * is shown.
     */
    protected void setIncomeContent() {
        if (StringUtils.isEmpty((CharSequence) shareInfo.incomeText) || StringUtils.isEmpty((CharSequence) shareInfo.income) || incomeContentView == null) {
            return;
        }

        String money = shareInfo.income;
        String text = shareInfo.incomeText.replace("##", money);
        if (text.contains(money)) {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.setSpan(new AbsoluteSizeSpan(DisplayUtils.dp2px(28)), text.lastIndexOf(money), text.lastIndexOf(money) + money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            incomeContentView.setText(style);
        } else {
            incomeContentView.setText(text);
        }
    }

    /**
     * Overridden by subclasses to identify which card style was shared.
     */
    public String getShareShowStyle() {
        return "1";
    }

    public interface ShareReadyCallback {
        void onReady();
    }

    /**
     * Built in the outer constructor; fields keep their JSON values and default to "" when a key
     * is absent.
     */
    public class EnvelopeShareInfo {
        public int type;              // 0: invitation form, 1:income form
        public String qrUrl;
        public String incomeText;
        public String income;

        public String invitationText, invitationCode, invitationQrText;

        public EnvelopeShareInfo(String info) {
            try {
                JSONObject json = new JSONObject(info);
                if (json.has("shareType")) {
                    // Any shareType other than "income" maps to 0. A missing shareType leaves the
                    // int at its default 0, so the invitation form is used.
                    this.type = "income".equals(json.getString("shareType")) ? 1 : 0;
                } else {
                    Logger.w("RedEnvelopeShareView", "RedEnvelopeShareInfo with invalid paras");
                }

                this.qrUrl = json.has("qrUrl") ? json.getString("qrUrl") : "";
                // The JSON keys differ in case from the field names ("inComeText", "inCome",
                // "invitationQRText").
                this.incomeText = json.has("inComeText") ? json.getString("inComeText") : "";
                this.income = json.has("inCome") ? json.getString("inCome") : "";

                this.invitationCode = json.has("invitationCode") ? json.getString("invitationCode") : "";
                this.invitationText = json.has("invitationText") ? json.getString("invitationText") : "";
                this.invitationQrText = json.has("invitationQRText") ? json.getString("invitationQRText") : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
