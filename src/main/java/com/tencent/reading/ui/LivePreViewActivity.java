/*
 * Shows a swipeable full-screen gallery of images passed in through the launching Intent, with a
 * per-image description and a long-press menu to save the image, share it to WeChat or report it.
 * onCreate reads the extras, builds the views, wires the listeners and then fills the pager, and
 * each step relies on the one before it. The selected page is kept in currentIndex, which the menu
 * actions and the result returned on exit all read. Share work is handed to TaskScheduler and
 * comes back to mHandler as messages, whose what value picks the send, failure or show-menu
 * branch.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.image.cache.ImageCachePaths;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.ImgTxtLiveImage;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.feedback.BossDetailReporter;
import com.tencent.reading.ui.adapters.ImageDetailPagerAdapter;
import com.tencent.reading.ui.view.ImageDescriptionView1;
import com.tencent.reading.ui.view.TouchImageView;
import com.tencent.reading.ui.view.ViewPagerEx2;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.thinker.bootloader.init.permission.PermissionConstants;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;
import com.tencent.thinker.bootloader.init.permission.PermissionEntry;
import com.tencent.thinker.imagelib.ImageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 图片查看页。
 * 同时也会在浏览评论图片时使用，用{@link LivePreViewActivityForCommentImage}来区分
 */
public class LivePreViewActivity extends BaseActivity implements TouchImageView.DragListener {
    /** 初始显示的页面index */
    private int initialIndex = 0;

    /** 选中后存储的当前页面Index值 */
    private int currentIndex = 0;

    /**
     * Comment and reply ids identify the comment whose image is being reported; reportImage does
     * nothing unless both are non-empty. They are overwritten by readIntentExtras, so a missing
     * extra leaves them null rather than the empty default.
     */
    private String commentId = "";
    private String replyId = "";
    /**
     * When true, initViews hides the report entry so a user cannot report their own comment image.
     */
    private boolean isMyComment = false;
    /**
     * Selects which report event name reportImage tracks: 0 for the comment list, 1 for my
     * comments and 2 for the at-comment view; other values track nothing.
     */
    private int fromSource = 0;

    /** 图片容器视图 */
    public ViewPagerEx2 mImagesViewPager;

    /** 顶部保存分享按钮，横屏时隐藏 */
    public ImageView mSaveAndShareBtn;

    /** 图片集合数据 */
    public List<ImgTxtLiveImage> mImageList;

    /**
     * Created and registered in onCreate, and used by the what 0 branch of mHandler to send the
     * image; onDestroy unregisters and detaches it.
     */
    private IWXAPI wxApi;

    /** 长按后的菜单*/
    private RelativeLayout longClickLayout;
    private TextView saveImageText;                         // 保存图片
    private LinearLayout saveImageLayout;                   // 保存图片所在的背景layout
    private TextView shareToWechatText;                     // 分享到微信
    private LinearLayout shareToWechatLayout;               // 分享到微信所在的背景layout
    private TextView reportText;                            // 举报图片
    private LinearLayout reportLayout;                      // 举报图片所在的背景layout
    private TextView cancelText;                            // 取消
    private ImageView cutEventView;                         // 触发取消的视图区域

    protected ActivityStack imageLoader = null;

    private String TAG = LivePreViewActivity.class.getSimpleName();

    // 适配器
    private ImageDetailPagerAdapter imageAdapter;
    /**
     * One Bundle per image, plus an empty trailing Bundle when there is more than one image; it is
     * built in populatePager.
     */
    private List<Bundle> adapterData;

    // 总共显示多少页
    private int pageCount;

    // 局部显示的图片描述View
    private ImageDescriptionView1 descriptionView;

    /** 显示长按菜单的消息 */
    public static final int SHOW_LONG_CLICK_LAYOUT = 5;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so the
     * send and menu branches run on that thread even when the messages come from the share task.
     * Message 0 carries the full image bytes in the "imageData" Bundle entry and the thumbnail
     * bytes in obj. Message 1 only reports a failure.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Stays false if building or sending the request throws, so every exception
                    // falls through to the failure toast below.
                    boolean outcome = false;
                    try {
                        WXImageObject imgObj = new WXImageObject();
                        imgObj.imageData = msg.getData().getByteArray("imageData");

                        WXMediaMessage mm = new WXMediaMessage(imgObj);
                        mm.thumbData = (byte[]) msg.obj;

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.message = mm;
                        // 标示用于识别请求的字符串
                        req.transaction = "emotion" + System.currentTimeMillis();
                        // 表示发送给朋友圈  WXSceneTimeline  表示发送给朋友  WXSceneSession
                        req.scene = SendMessageToWX.Req.WXSceneSession;

                        outcome = wxApi.sendReq(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // sendReq returning false and a thrown exception are treated the same way;
                    // only a successful send closes the menu.
                    if (!outcome) {
                        // 提示失败
                        showShareError();
                    } else {
                        hideLongClickLayout();
                    }
                    break;
                //显示分享的时候转换外链图片字节时发送的错误消息
                case 1:
                    showShareError();
                    break;
                case SHOW_LONG_CLICK_LAYOUT:
                    // In landscape the menu is never shown, in line with onConfigurationChanged
                    // hiding the save/share button there.
                    if (LivePreViewActivity.this.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        return;
                    }
                    Animation menuInAnimation = AnimationUtils.loadAnimation(LivePreViewActivity.this,
                            R.anim.menu_in);
                    if (null != menuInAnimation) {
                        longClickLayout.startAnimation(menuInAnimation);
                    }
                    longClickLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews reads isMyComment set by readIntentExtras, bindListeners
        // needs the views found by initViews, and populatePager needs the adapter created in
        // initViewPager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_preview_layout);
        readIntentExtras(getIntent());
        initViews();
        bindListeners();
        populatePager();

        wxApi = WXAPIFactory.createWXAPI(AppGlobals.getApplication(), "WX_APP_ID_PLACEHOLDER");
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    public void setCreatePendingTransition() {
        // Entry and exit use the same animation pair.
        overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit_for_detailpreview);
    }

    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit_for_detailpreview);
    }

    private void readIntentExtras(Intent intent) {
        if (null == intent) {
            return;
        }

        // mImageList stays null if the extra is missing; populatePager then builds no pages, and
        // the handlers that use it check for null.
        mImageList = intent.getParcelableArrayListExtra("com.tencent.reading.view_image");
        initialIndex = intent.getIntExtra("com.tencent.reading.view_image_index", 0);
        // The current page starts at the requested index, so quitting before any swipe returns
        // that index.
        currentIndex = initialIndex;
        /** 针对文章评论图片需要的 */
        commentId = intent.getStringExtra("com.tencent.reading.view_image_comment_id");
        replyId = intent.getStringExtra("com.tencent.reading.view_image_comment_reply_id");
        fromSource = intent.getIntExtra("com.tencent.reading.view_image_from", 0);
        isMyComment = intent.getBooleanExtra("com.tencent.reading.view_image_is_my_comment", false);
    }

    private void initViews() {
        initViewPager();
        mSaveAndShareBtn = (ImageView) findViewById(R.id.btn_save_share);
        // 长按菜单视图
        longClickLayout = (RelativeLayout) findViewById(R.id.LinearLayoutForLongClick);
        saveImageText = (TextView) longClickLayout.findViewById(R.id.image_onlongclick_save_image);
        cancelText = (TextView) longClickLayout.findViewById(R.id.image_onlongclick_cancel);
        saveImageLayout = (LinearLayout) longClickLayout.findViewById(R.id.image_onlongclick_save_image_ly);
        shareToWechatLayout = (LinearLayout) longClickLayout.findViewById(R.id.image_onlongclick_share_to_wechat_layout);
        shareToWechatText = (TextView) longClickLayout.findViewById(R.id.image_onlongclick_share_to_wechat);
        reportLayout = (LinearLayout) longClickLayout.findViewById(R.id.image_onlongclick_report_layout);
        reportText = (TextView) longClickLayout.findViewById(R.id.image_onlongclick_report);
        // 如果是我的评论，不展示举报图片入口
        if (isMyComment && null != reportLayout){
            reportLayout.setVisibility(View.GONE);
        }
        cutEventView = (ImageView) longClickLayout.findViewById(R.id.image_onlongclick_cut_event);

        descriptionView = (ImageDescriptionView1) findViewById(R.id.image_desc_view);
        imageLoader = ActivityStack.getInstance();
        maskView = findViewById(R.id.livepremask_view);
        // The mask gets its own color drawable here so that onDragProgress can change its alpha.
        maskView.setBackgroundColor(getResources().getColor(R.color.mask_page_color));
    }

    private View maskView;

    private void bindListeners() {
        mImagesViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the empty trailing page snaps back to the last real page. For example,
                // with 3 images the adapter has 4 pages, so selecting position 3 resets to 2 and
                // currentIndex is not changed.
                if (position > pageCount - 1) {
                    mImagesViewPager.setCurrentItem(pageCount - 1);
                } else {
                    mImagesViewPager.setCurrentItem(position);
                    currentIndex = position;
                    if (null == mImageList) {
                        return;
                    }
                    updateDescription(currentIndex);
                }
            }
        });
        mImagesViewPager.setOverScrollListener(new ViewPagerEx2.OverScrollListener() {
            @Override
            public void onOverScrollRight() {
                // Over-scrolling past the right edge closes the preview the same way a tap or a
                // drag release does.
                quitActivity();
            }

            @Override
            public void onOverScrollLeft() {

            }
        });

        // 取消
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLongClickLayout();
            }
        });

        // 取消点击事件
        cutEventView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLongClickLayout();
            }
        });

        saveImageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePreViewActivity.this.saveImage();
            }
        });

        shareToWechatText.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                try {
                    String picDir = null;
                    // Reads the image at currentIndex; a bad index or a null list throws, which
                    // the catch below reports as a share failure.
                    ImgTxtLiveImage image = mImageList.get(currentIndex);
                    // 先获得图片地址
                    String url = image.getImgurl();
                    if (null == url) {
                        LivePreViewActivity.this.showShareError();
                    } else {
                        // 带上超时
                        picDir = ImageManager.getInstance().createRequest(LivePreViewActivity.this).url(url).getStringWithTimeout(100L, TimeUnit.MILLISECONDS);
                        if (null != picDir) {
                            LivePreViewActivity.this.shareImageToWechat(picDir);
                        }else {
                            LivePreViewActivity.this.showShareError();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LivePreViewActivity.this.showShareError();
                }
            }
        });

        reportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePreViewActivity.this.reportImage();
            }
        });

        if (null != mSaveAndShareBtn) {
            mSaveAndShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // INFO:mHandler处理长按事件
                    mHandler.sendEmptyMessage(SHOW_LONG_CLICK_LAYOUT);
                }
            });
        }

    }

    /**
     * 分享图片到微信
     */
    private void shareImageToWechat(final String fullImgPath) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                // Shares the bitmap the pager is currently showing, not the file the caller looked
                // up; without a loaded bitmap the share fails through message 1.
                Bitmap srcBmp = LivePreViewActivity.this.mImagesViewPager.getCurrentBitmap();
                if (null == srcBmp) {
                    // 通知图片转换失败
                    mHandler.sendEmptyMessage(1);
                    return;
                }

                // 先缩放到宽高不大于500
                Bitmap bmp = ImageUtil.scaleBitmapToFit(srcBmp, 500, 500);
                if (null == bmp) {
                    // 通知图片转换失败
                    mHandler.sendEmptyMessage(1);
                    return;
                }

                // 转换成字节数组，作为分享的图片数据
                byte[] imageData = ImageUtil.bitmapToFullJpegBytes(bmp, false);

                // 缩略图数据，大于64k得换小
                byte[] thumbData = imageData;
                // 声明缩小的值，按照50这个步长缩小
                int scale = 500;
                // Each pass scales the source bitmap again, 50 px smaller than the last pass, and
                // re-encodes it: 450, 400 and so on down to 50. If the 50 px version is still too
                // large, the next step reaches 0 and the share fails, so there are at most nine
                // re-encodes.
                while (thumbData.length > 65536) {
                    scale -= 50;
                    if (scale <= 0) {
                        // 通知分享失败
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                    Bitmap tempBitmap = ImageUtil.scaleBitmapToFit(srcBmp, scale, scale);
                    if (null == tempBitmap) {
                        // 通知图片转换失败
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                    // 重新赋值为压缩后的字节数，继续判断
                    thumbData = ImageUtil.bitmapToFullJpegBytes(tempBitmap, false);
                }

                // Both byte arrays travel to the handler: the full image in the Bundle and the
                // thumbnail in obj, which is the layout the what 0 branch reads.
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                Bundle b = new Bundle();
                b.putByteArray("imageData", imageData);
                msg.setData(b);
                msg.obj = thumbData;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 保存图片到本地SD卡
     */
    private void saveImage() {
        // If permission has to be requested first, this callback runs saveImage again once it is
        // granted, so the save resumes without another tap.
        PermissionEntry.PermissionCallback callback = new PermissionEntry.PermissionCallback() {
            @Override
            public void onPermissionGrant(Context context, int requestCode) {
                LivePreViewActivity.this.saveImage();
            }
        };
        // A false result means permission is not yet available, so nothing is saved now.
        boolean result = ExceptionLogger.requestPermission(this, PermissionConstants.DOWNLOAD_PIC, callback);
        if (!result) {
            return;
        }
        // The file path is derived from the current image URL through ImageCachePaths.
        String imagePath = ImageCachePaths.getJpgPath(mImageList.get(currentIndex).getImgurl());
        Bitmap bm = mImagesViewPager.getCurrentBitmap();
        // Nothing is written when no bitmap is loaded or when the pager is still showing the
        // default big logo in place of the real image.
        if (null != bm && !bm.equals(BitmapCache.getDefaultBigLogoAlt())) {
            // The bitmap is saved as JPEG at quality 85.
            if (ImageUtil.saveJpeg(bm, imagePath, 85)) {
                // 让该path文件被媒体库识别，否则系统媒体库打开相册找不到相应的文件
                MediaScannerConnection.scanFile(AppGlobals.getApplication(), new String[]{imagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // 这里是子线程，Toast的变成运行在UI线程
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.getInstance().showSuccess("已下载到相册");
                            }
                        });
                    }
                });
            } else {
                ToastHelper.getInstance().showPlain("下载失败");
            }
        }
        // The menu is closed after every save attempt, including the cases where nothing was
        // written.
        hideLongClickLayout();
    }

    /**
     * 举报图片
     */
    private void reportImage() {
        // Reporting needs both ids; images opened without comment data return here and leave the
        // menu open.
        if (StringFormatUtils.isEmpty(commentId) || StringFormatUtils.isEmpty(replyId)){
            return;
        }
        hideLongClickLayout();
        switch (fromSource) {
            case 2:
                BossReporter.trackCustomEvent(this,"boss_at_comment_click_report_btn");
                break;
            case 0:
                BossReporter.trackCustomEvent(this,"boss_comment_list_click_report_btn");
                break;
            case 1:
                BossReporter.trackCustomEvent(this,"boss_my_comment_click_report_btn");
                break;
            default :
                break;

        }

        BossDetailReporter.reportComment(this, commentId, replyId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The parameter means full screen, so landscape hides the button and portrait shows it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setShareButtonVisible(true);
        } else {
            setShareButtonVisible(false);
        }
    }

    private void setShareButtonVisible(boolean fullScreen) {
        if (null != mSaveAndShareBtn) {
            if (fullScreen) {
                mSaveAndShareBtn.setVisibility(View.GONE);
            } else {
                mSaveAndShareBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏长按菜单视图
     */
    private void hideLongClickLayout() {
        if (null == longClickLayout || longClickLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // The menu is made INVISIBLE rather than GONE, and the check above skips the call when it
        // is already hidden.
        longClickLayout.setVisibility(View.INVISIBLE);
    }

    // 全角空格为12288，半角空格为32
    // 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
    public static String ToDBC(String input) {
        // Null and empty input both give an empty string.
        if (null == input || input.equals("")) {
            return "";
        }

        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // For example, a full-width 'Ａ' (65313) becomes 65313 - 65248 = 65, which is 'A'.
            // Characters outside 65281 to 65374, other than the full-width space, are left
            // unchanged.
            if (c[i] == 12288) {
                c[i] = ' ';
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    private void updateDescription(int index) {

        // Out-of-range indexes are ignored, which includes the empty trailing page.
        if (null == mImageList || index < 0 || index >= mImageList.size()) {
            return;
        }

        ImgTxtLiveImage image = mImageList.get(index);
        String description = "";
        if (null != image) {
            description = image.getDesc();
        }
        // 图片数为1，只需要显示描述文字
        if (pageCount == 1) {
            if (null == description || description.equals("")) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(ToDBC(description));
            }
        } else {
            // The counter is 1-based; for example, index 2 of 5 pages is passed as 3 and 5.
            descriptionView.setText(index + 1, pageCount, ToDBC(description));
        }
    }

    /**
     * 提示分享失败
     */
    protected void showShareError() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.getInstance().showPlain("表情生成失败，请稍后再试");
            }
        });
        this.hideLongClickLayout();
    }

    private void populatePager() {
        if (null == mImageList) {
            return;
        }

        // pageCount is the number of real images and does not include the empty trailing page
        // added below.
        pageCount = mImageList.size();

        adapterData = new ArrayList<Bundle>(pageCount);
        for (int i = 0; i < pageCount; ++i) {
            Bundle b = new Bundle();
            b.putString("image", mImageList.get(i).getImgurl());
            // A hook that does nothing in this class; since it is public, a subclass can override
            // it to add a compressed URL to each page Bundle.
            setCommentCompressUrl(b, mImageList.get(i).getCompressUrl());
            adapterData.add(b);
        }

        // 多于一张图时末尾追加一页空数据
        if (pageCount > 1) {
            Bundle b = new Bundle();
            adapterData.add(b);
        }
        setAdapterData(adapterData);

        // The value passed is the adapter size minus one: with 3 images that is 4 - 1 = 3, and
        // with 1 image it is 1 - 1 = 0.
        mImagesViewPager.setpagerCount(adapterData.size() - 1);
        mImagesViewPager.setCurrentItem(initialIndex);
        // The page change listener is set before this call, but the description is set here
        // directly as well so the first page shows it.
        updateDescription(initialIndex);
    }

    /**
     * 退出页面
     */
    @Override
    public void quitActivity() {
        // The caller receives the last selected page index under this key, with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("image_text_live_key_image_result_index", currentIndex);
        setResult(RESULT_OK, intent);
        super.quitActivity();
    }

    // 按键处理函数
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open menu, and only a second back leaves the page; both
            // branches consume the key.
            if (longClickLayout.getVisibility() == View.VISIBLE) {
                hideLongClickLayout();
                return true;
            } else {
                quitActivity();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        cancelText.setBackgroundResource(R.drawable.menu_bottom_bg_selector);
        saveImageText.setBackgroundResource(R.drawable.btn_share_download_selector);
    }

    /**
     * 初始化图片集合
     */
    public void initViewPager() {
        mImagesViewPager = (ViewPagerEx2)findViewById(R.id.image_detail_viewpager);
        // Side touches are disabled on the pager.
        mImagesViewPager.setIsDisableSideTouch(true);
        imageAdapter = new ImageDetailPagerAdapter();
        imageAdapter.imageTitle = "tag_img_preview";
        mImagesViewPager.setAdapter(imageAdapter);

        // Listeners are attached to each page view as the adapter shows it, so pages created later
        // get them as well.
        imageAdapter.pageListener = new ImageDetailPagerAdapter.PageListener() {
            @Override
            public void onItemShown(int position, Bundle item, TouchImageView itemView) {
                // 点击图片退出页面
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        quitActivity();
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // INFO:mHandler处理长按事件
                        mHandler.sendEmptyMessage(SHOW_LONG_CLICK_LAYOUT);
                        // Returning true consumes the long press, so the tap handler that quits
                        // does not also fire.
                        return true;
                    }
                });
            }
        };
        // Drag events from the adapter's image views come back to onDragProgress and
        // onDragRelease.
        imageAdapter.dragListener = this;
    }

    /**
     * Dragging an image away fades the mask behind it.
     */
    @Override
    public void onDragProgress(float progress) {
        if (maskView != null && maskView.getBackground() != null) {
            // The progress value maps to the mask alpha and is capped at 255; for example, a
            // progress of 0.4 gives an alpha of (int) 102.0 = 102.
            maskView.getBackground().setAlpha(Math.min((int) (255 * progress), 255));
        }
    }

    /**
     * Letting go of a dragged image leaves the preview.
     */
    @Override
    public void onDragRelease(float f) {
        quitActivity();
    }

    public void setAdapterData(List<Bundle> datas) {
        imageAdapter.setImageBundles(datas);
    }

    public void setCommentCompressUrl(Bundle b, String compressUrl) {

    }

    @Override
    protected void onDestroy() {
        // Each of the two cleanup calls runs inside the try, so an exception from either one is
        // logged and does not fail onDestroy.
        super.onDestroy();
        try {
            wxApi.unregisterApp();
            wxApi.detach();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disableSlide(boolean disable) {
        Resources resources = getResources();
        // In landscape, slide is disabled no matter what the caller passes; a null Resources
        // counts as portrait.
        boolean isLandScape = null != resources && resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        super.disableSlide(isLandScape || disable);
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }
}
