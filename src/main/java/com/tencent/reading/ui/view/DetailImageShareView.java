/*
 * Builds an off-screen share picture of an article image with a type label, a title and a QR code
 * for the article link, then renders it to a bitmap and saves it as a JPEG. The caller runs
 * prepareShare, then measureAndCapture, then saveBitmapToFile. prepareShare blocks on lock until
 * loadOrigImage or setBitmapContent sets bitmapReady. setBitmapContent calls updateScale, which
 * shrinks every padding, text and QR size in proportion to the chosen image width, so title and
 * layout setup must follow it. The shared interrupted flag turns the later steps into no-ops once
 * a wait has been interrupted.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.task.QBTask;
import com.tencent.reading.R;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.qrcode.QRCodeHelper;
import com.tencent.reading.qrcode.facade.QRCodeCallback;
import com.tencent.reading.ui.componment.image.ImageDecodeOption;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.TypefaceCache;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.FileInputStream;
import java.util.concurrent.Callable;

public class DetailImageShareView extends RelativeLayout {

    private Context context;
    public ImageView contentImage, qrCodeImage;
    private LinearLayout titleLayout;
    private ImageView logoView;
    private TextView articleTypeView, titleView, qrHintView;
    private RelativeLayout qrContainer;
    private int fullWidth = DeviceUtils2.dipToPx(360); //分享图的最大宽度
    private int minWidth = DeviceUtils2.dipToPx(90); //分享图的最小宽度
    private int currentWidth = fullWidth; //分享图的当前宽度
    /**
     * Sizes below are the values at fullWidth; updateScale rewrites them in proportion to the
     * image width actually used.
     */
    private int paddingSmall = DeviceUtils2.dipToPx(8);
    private int paddingLarge = DeviceUtils2.dipToPx(20);
    private int paddingBottom = DeviceUtils2.dipToPx(74);
    private int titleTextSize = 12;
    private int contentTextSize = 20;
    private int qrCodeSize = DeviceUtils2.dipToPx(68);
    private int logoSize = DeviceUtils2.dipToPx(40);
    private View articleView;
    /**
     * Set only when the wait in prepareShare is interrupted and never cleared; the QR, capture and
     * save steps return early while it is set.
     */
    private boolean interrupted;
    /**
     * Filled by captureBitmap and recycled by saveBitmapToFile, so each capture can be saved once.
     */
    private Bitmap shareBitmap;
    /**
     * The view itself is the monitor that prepareShare waits on and that the image loaders notify.
     */
    public final Object lock = this;
    /**
     * Set by whichever loader finishes and never reset, so a second prepareShare call does not
     * wait again.
     */
    public boolean bitmapReady = false;
    /**
     * Copied from the article view in loadOrigImage; when true, setBitmapContent always uses
     * fullWidth.
     */
    private boolean isOrigImage = false;

    public DetailImageShareView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public DetailImageShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public DetailImageShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    /**
     * Any other article type, including null, keeps the article label, because equals is called on
     * the constants.
     */
    private void setArticleText(Item item) {
        String typeText = "—   文章   —";
        if ("102".equals(item.getArticletype()) || "110".equals(item.getArticletype())) {
            typeText = "—   直播   —";
        }
        if ("301".equals(item.getArticletype())) {
            typeText = "—   快报微博   —";
        }
        articleTypeView.setText(typeText);
    }

    /**
     * Uses the scaled sizes from updateScale, so it must run after the content bitmap has been
     * set.
     */
    private void setArticleTitle(Item item) {
        if (item == null) {
            return;
        }
        titleLayout.setPadding(paddingLarge, paddingLarge, paddingLarge, paddingBottom);
        articleTypeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        setArticleText(item);
        titleView.setTypeface(TypefaceCache.getInstance().getLightTypeface());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        // The extra spacing is half the text size by integer division, given in pixels; at full
        // width 20 / 2 gives 10.
        titleView.setLineSpacing(contentTextSize / 2, 1.0f);
        // With both titles empty the title view keeps whatever text the layout gave it.
        if (StringUtils2.isEmpty(item.getTitle()) && StringUtils2.isEmpty(item.getShareTitle())) {
            return;
        }
        titleView.setText(StringUtils2.isEmpty(item.getTitle()) ? item.getShareTitle() : item.getTitle());
    }

    /**
     * Encodes the link from getImageUrl into a square bitmap of qrCodeSize pixels. An empty link
     * leaves the QR view unchanged.
     */
    private void setQrCodeImage(Item item) {
        if (interrupted) {
            return;
        }
        String url = getImageUrl(item);
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        QRCodeHelper.createQrBitmap(url, qrCodeSize, new QRCodeCallback() {
            @Override
            public void onResult(final Bitmap qrBitmap, boolean fromRoundCorners, String s) {
                // The result is posted to the main thread before it touches the view.
                QBTask.callInMainThread(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // A null or already recycled bitmap falls back to the placeholder, as an
                        // error does.
                        if (qrBitmap != null && !qrBitmap.isRecycled()) {
                            qrCodeImage.setImageBitmap(qrBitmap);
                        } else {
                            showPlaceholder();
                        }
                        return null;
                    }
                });
            }
            @Override
            public void onError() {
                QBTask.callInMainThread(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        showPlaceholder();
                        return null;
                    }
                });

            }
        });
    }

    /**
     * A non-empty url_image is returned as it is. Otherwise the page URL or the share URL gets its
     * refer parameter forced to kb_image. getUrl and getShareUrl must not return null, since
     * length() is called on them.
     */
    private String getImageUrl(Item item) {
        String newUrl = item.url_image;
        if (!StringUtils2.isEmpty(newUrl)) {
            return newUrl;
        }
        String newsUrl = "";
        if (item.getUrl().length() > 0) {
            newsUrl = item.getUrl();
        } else if (item.getShareUrl().length() > 0) {
            newsUrl = item.getShareUrl();
        } else {
            // With no page or share URL, the empty url_image value is returned, and setQrCodeImage
            // skips it.
            return newUrl;
        }
        if (newsUrl.contains("refer=")) {
            int start = newsUrl.indexOf("refer=");
            int end = newsUrl.indexOf("&", start);
            // Example: "a?x=1&refer=abc&y=2" becomes "a?x=1&refer=kb_image&y=2". When no "&"
            // follows, the rest of the string after refer= is dropped.
            if (end > start) {
                newUrl = newsUrl.substring(0, start) + "refer=kb_image" + newsUrl.substring(end);
            } else {
                newUrl = newsUrl.substring(0, start) + "refer=kb_image";
            }
        } else {
            // Example: "a" becomes "a?refer=kb_image" and "a?x=1" becomes "a?x=1&refer=kb_image".
            if (newsUrl.contains("?")) {
                newUrl = newsUrl + "&";
            } else {
                newUrl = newsUrl + "?";
            }
            newUrl += "refer=kb_image";
        }
        return newUrl;
    }

    /**
     * Multiplies before dividing so integer math keeps precision. At density 2, fullWidth is 720;
     * a 360 px width gives titleTextSize 12 * 360 / 720 = 6 and contentTextSize 10. At minWidth (a
     * quarter of fullWidth) the text sizes drop to 3 and 5.
     */
    private void updateScale(int width) {
        currentWidth = width;
        paddingSmall = DeviceUtils2.dipToPx(8) * width / fullWidth;
        paddingLarge = DeviceUtils2.dipToPx(20) * width / fullWidth;
        paddingBottom = DeviceUtils2.dipToPx(74) * width / fullWidth;
        titleTextSize = 12 * width / fullWidth;
        contentTextSize = 20 * width / fullWidth;
        qrCodeSize = DeviceUtils2.dipToPx(68) * width / fullWidth;
        logoSize = DeviceUtils2.dipToPx(40) * width / fullWidth;
    }

    /**
     * Inflates the layout into this view and caches the children that the setup methods resize and
     * fill.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.detail_image_share_layout, this);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentImage = (ImageView) findViewById(R.id.content_image);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_share_image);
        articleTypeView = (TextView) findViewById(R.id.share_image_type);
        titleView = (TextView) findViewById(R.id.share_image_title);
        qrContainer = (RelativeLayout) findViewById(R.id.qr_container_share_image);
        qrCodeImage = (ImageView) findViewById(R.id.share_image_qr_code);
        qrHintView = (TextView) findViewById(R.id.share_image_hint);
        logoView = (ImageView) findViewById(R.id.share_image_logo);
    }

    /**
     * Sizes the bitmap from the last measure, so measureAndLayout must run first. Catching
     * Throwable also covers running out of memory for a large ARGB_8888 bitmap. The toast goes
     * through the main-thread handler so it can be shown from any thread.
     */
    private void captureBitmap() {
        try {
            if (interrupted) {
                return;
            }
            shareBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(shareBitmap));
        } catch (Throwable e) {
            LogUploader.logError("DetailImageShareView", "DetailImageShare:" + e.getMessage() + ", freeMemory=" +
                    Runtime.getRuntime().freeMemory() + ", need=" + getMeasuredWidth() * getMeasuredWidth() * 2);
            e.printStackTrace();
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showSuccess("图片过大，暂不支持分享");
                }
            });
        }
    }

    /**
     * articleView must be a TouchImageView. When it shows the original image and has a URL for it,
     * that image is loaded asynchronously, bound to this view's lifetime and delivered on the main
     * thread. Otherwise the bitmap the view currently displays is used at once. Every branch sets
     * bitmapReady and notifies the waiter.
     */
    private void loadOrigImage() {
        TouchImageView imageView = (TouchImageView) articleView;
        isOrigImage = imageView.showOrigImage;
        // getOrigImgUrl must not return null here, as length() is called on it.
        if (isOrigImage && imageView.getOrigImgUrl().length() > 0) {
            String url = imageView.getOrigImgUrl();
            ImageDecodeOption option = new ImageDecodeOption();
            option.decodeOriginal = true;
            ((ImageRequest) ThreadPoolManager.getInstance().createImageLoader(getContext())
                    .url(url)
                    .setOriginal(true))
                    .asObservable()
                    .compose(RxLifecycleAndroid.bindView(DetailImageShareView.this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Bitmap>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On failure the content image is hidden, so the share picture carries only
                    // the text and QR parts, and the waiter is still released.
                    DetailImageShareView.this.contentImage.setVisibility(View.GONE);
                    synchronized (lock) {
                        bitmapReady = true;
                        lock.notify();
                    }
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    super.onNext(bitmap);
                    setBitmapContent(bitmap);
                    synchronized (lock) {
                        bitmapReady = true;
                        lock.notify();
                    }
                }
            });
        } else {
            setBitmapContent(imageView.getImageBitmap());
            synchronized (lock) {
                bitmapReady = true;
                lock.notify();
            }
        }
    }

    /**
     * Applies the scaled sizes to the QR row. The logo's params are edited in place and take
     * effect when measureAndLayout measures the view.
     */
    private void adjustLayout() {
        //调整二维码区域的边距和高度
        MarginLayoutParams params = (MarginLayoutParams) qrContainer.getLayoutParams();
        params.bottomMargin = paddingLarge;
        params.leftMargin = paddingLarge;
        params.rightMargin = paddingLarge;
        params.height = qrCodeSize;
        qrContainer.setLayoutParams(params);
        //调整二维码图片的大小
        ViewGroup.LayoutParams qrParams = qrCodeImage.getLayoutParams();
        qrParams.height = qrCodeSize;
        qrParams.width = qrCodeSize;
        qrCodeImage.setLayoutParams(qrParams);
        //调整logo的大小
        logoView.getLayoutParams().height = logoSize;
        logoView.getLayoutParams().width = logoSize;
        //调整提示文字的大小
        qrHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        qrHintView.setLineSpacing(titleTextSize / 2, 1.0f);
        MarginLayoutParams hintParams = (MarginLayoutParams) qrHintView.getLayoutParams();
        // Keeps the hint text just right of the QR code: its left margin is the QR width plus the
        // small padding.
        hintParams.leftMargin = qrCodeSize + paddingSmall;
        // Five times the text size in dp, so at full width dipToPx(12) * 5, or 60 dp.
        hintParams.width = DeviceUtils2.dipToPx(titleTextSize) * 5;
        qrHintView.setLayoutParams(hintParams);
    }

    /**
     * Writes a quality-100 JPEG named by the current time into the share directory. Returns ""
     * when interrupted, on any failure, or when the file exceeds 10 MB (10485760 bytes as reported
     * by available()).
     */
    public String saveBitmapToFile() {
        String path = "";
        try {
            if (!interrupted) {
                String tempPath = AppPaths.shareImgDir + System.currentTimeMillis();
                FileUtil2.saveBitmap(tempPath, shareBitmap, Bitmap.CompressFormat.JPEG, 100);
                FileInputStream fin = new FileInputStream(tempPath);
                if (fin.available() > 1024 * 1024 * 10) {
                    fin.close();
                    throw new Exception("file oversize bigger than 10M");
                } else {
                    fin.close();
                }
                path = tempPath;
            }
            shareBitmap.recycle();
        } catch (Throwable e) {
            LogUploader.logError("DetailImageShareView", "save bitmap to file failed", e);
        }
        return path;
    }

    /**
     * Returns "error" for a missing view, and "orig" when the item is null or has no title or
     * share title, leaving the view unprepared. Otherwise it blocks the calling thread until the
     * content bitmap is ready, then fills title, layout and QR in that order and returns "ok".
     */
    public String prepareShare(Item item, View articleView) {
        if (articleView == null) {
            return "error";
        }
        this.articleView = articleView;
        if (item == null || (StringUtils2.isEmpty(item.getTitle()) && StringUtils2.isEmpty(item.getShareTitle()))) {
            return "orig";
        }
        loadOrigImage();
        //等待图片加载完成
        synchronized (lock) {
            // The loop repeats the wait on spurious wakeups. An interrupt sets interrupted, ends
            // the loop and disables the later QR, capture and save steps.
            while (!bitmapReady && !interrupted) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        }
        setArticleTitle(item);
        adjustLayout();
        setQrCodeImage(item);
        return "ok";
    }

    public void measureAndCapture() {
        if (interrupted) {
            return;
        }
        measureAndLayout();
        captureBitmap();
    }

    /**
     * Clamps the width to [minWidth, fullWidth], or forces fullWidth for an original image, and
     * scales the height by the same ratio, rounding. Example at density 1: a 50x100 bitmap becomes
     * 90 wide and 180 high. A null bitmap returns without signalling, but loadOrigImage signals
     * after its own call.
     */
    public void setBitmapContent(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        //宽度限制在最小与最大宽度之间，高度按比例缩放
        int wantedWidth = bitmap.getWidth() < minWidth ? minWidth : bitmap.getWidth();
        if (wantedWidth > fullWidth) {
            wantedWidth = fullWidth;
        }
        if (isOrigImage) {
            wantedWidth = fullWidth;
        }
        int wantedHeight = (int) (bitmap.getHeight() * ((float) wantedWidth / bitmap.getWidth()) + 0.5);
        Bitmap scaledBitmap = ImageUtil.scaleBitmapCropFallback(bitmap, wantedWidth, wantedHeight);
        updateScale(wantedWidth);
        contentImage.setImageBitmap(scaledBitmap);
        synchronized (lock) {
            bitmapReady = true;
            lock.notify();
        }
    }

    /**
     * Saves the article view's displayed bitmap without the title or QR parts, under the same 10
     * MB limit. It does not recycle that bitmap, since it came from the article view. Returns ""
     * when interrupted or on failure.
     */
    public String saveImageToFile() {
        String path = "";
        try {
            if (!interrupted) {
                TouchImageView imageView = (TouchImageView) articleView;
                Bitmap tempBitmap = imageView.getImageBitmap();
                String tempPath = AppPaths.shareImgDir + System.currentTimeMillis();
                FileUtil2.saveBitmap(tempPath, tempBitmap, Bitmap.CompressFormat.JPEG, 100);
                FileInputStream fin = new FileInputStream(tempPath);
                if (fin.available() > 1024 * 1024 * 10) {
                    fin.close();
                    throw new Exception("file oversize bigger than 10M");
                } else {
                    fin.close();
                }
                path = tempPath;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Gives an exact width and an unbounded height, so the height follows the content. It then
     * lays the view out at the origin so draw has bounds without a parent.
     */
    public void measureAndLayout() {
        int widthSpec = MeasureSpec.makeMeasureSpec(currentWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthSpec, heightSpec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Decodes the placeholder resource on each call and makes the QR view visible.
     */
    public void showPlaceholder() {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_qr_code_placeholder);
        qrCodeImage.setImageBitmap(bitmap);
        qrCodeImage.setVisibility(VISIBLE);
    }

}
