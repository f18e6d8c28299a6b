/*
 * Draws the header of a match live page: a loaded background image, the two teams' names, logos
 * and scores as digit images, a status line, and a button that books or cancels a live reminder.
 * setData stores the item, picks upcoming or finished mode and fills in the race info. While the
 * race is not finished, it also listens for RoseStatusEvent so that booking changes posted for the
 * same item update this button. A tap on the button sends a request, and the reply callbacks
 * toggle the item's order flag, broadcast the item and post an event. onScroll, also reached
 * through setTopMargin, moves and fades parts of the header as the page collapses.
 */
package com.tencent.reading.rose.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleRet;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseRaceInfo;
import com.tencent.reading.rose.drag.RoseScrollListener;
import com.tencent.reading.rose.data.CommentDataHelper;
import com.tencent.reading.rose.data.RoseStatusEvent;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.componment.image.ImageDecodeOption;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 足球视图，包含比分，状态以及背景图
 *
 */
public class RoseRaceInfoHeadView extends RelativeLayout implements RoseScrollListener, HttpRecvListener, io.reactivex.functions.Consumer {
    /**
     * Kept for the broadcast in onHttpRecvOK and for starting the login screen, which casts it to
     * Activity.
     */
    public Context context;

    public ImageView headBlurImage;  //模糊图片背景
    public LinearLayout liveStatusLayout;
    public TextView orderButton;    //预约直播按钮
    /**
     * True from requestOrder until one of the three HTTP callbacks runs. The click handler ignores
     * taps while it is set, so only one booking request is in flight at a time.
     */
    public boolean orderInProgress;
    //比分状态
    private RoseStatusView statusView;
    //上半部
    private LinearLayout headerLayout, topInfoLayout;
    //头部组件
    private View topView;
    private Button backButton;  //标题返回
    private ImageButton shareButton;
    /**
     * 主客队的组件
     */
    private TextView atNickText, htNickText;  //昵称
    //主客队logo
    private AsyncImageView htLogoImage;
    //状态
    private TextView htTitleText, statusText;
    private int digitSpacing;
    private TextView titleText;  //标题
    private Bitmap placeholderBitmap;  //默认图
    private FrameLayout headFrame, headBottomLayer, htScoreLayer, atScoreLayer;
    private ActivityStack resourceManager;
    /**
     * Indexed by digit value, so digitResIds[7] is the image for 7. setScoreDigits maps each score
     * character through this array.
     */
    private int[] digitResIds = {R.drawable.num_0, R.drawable.num_1, R.drawable.num_2, R.drawable.num_3, R.drawable.num_4, R.drawable.num_5, R.drawable.num_6, R.drawable.num_7, R.drawable.num_8, R.drawable.num_9};

    /**
     * Shown in two slots when a score is empty or longer than three characters.
     */
    private int defaultDigitRes = R.drawable.num_bg; // 占位符
    //主队比分
    private List<ImageView> htScoreViews = new ArrayList<>();
    private ImageView htScoreDigit1;
    private ImageView htScoreDigit2;
    private ImageView htScoreDigit3;
    //客队比分
    private List<ImageView> atScoreViews = new ArrayList<>();
    private ImageView atScoreDigit1;
    private ImageView atScoreDigit2;
    private ImageView atScoreDigit3;
    private Item item;
    private String raceId;
    private AsyncImageView atLogoImage;
    //是否完成
    private boolean isFinished;
    /**
     * Full collapse distance in pixels, given through setMinTopMargin. While it is 0, onScroll
     * returns at once, so the divisions there never divide by zero.
     */
    private int collapseDistance;
    /**
     * Read lazily in onScroll, because the layout has no height until it has been measured.
     */
    private int topLayoutHeight;
    private int titleWidth;
    private int screenWidth;  //屏幕宽度
    private int titleMaxWidth;
    private int sidePadding;
    private int fadeThreshold;  //渐变临界值
    private int titleTopMargin;
    private int middleTopMargin;
    private LiveVideoInfo liveInfo;  //视频对象
    private RaceInfoListener raceInfoListener;
    private String headImageUrl;  //头图url
    private int logoSize;
    private int logoTranslateRange;
    private int scoreTranslateRange;
    /**
     * Fixed height that onMeasure forces onto the background image.
     */
    private int imageHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.h_head_image_height);
    private ImageDecodeOption decodeOption;
    /**
     * The one-shot login subscription, kept so registerLoginObserver can dispose the previous one
     * before replacing it.
     */
    private Disposable loginDisposable;

    /**
     * Each constructor runs initView, so every cached child view is set before any other method
     * can use it.
     */
    public RoseRaceInfoHeadView(Context context) {
        super(context);
        initView(context);
    }

    public RoseRaceInfoHeadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public RoseRaceInfoHeadView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * 设置状态
     *
     * @param rose_detail_data
     */
    private void setStatus(RoseDetailData rose_detail_data) {
        // Null data leaves the current mode as it is. A live status of "1" or "10" counts as not
        // started; every other value, null included, switches to finished mode.
        if (rose_detail_data != null) {
            boolean flag = "1".equals(rose_detail_data.getZhibo_status());
            boolean flag1 = "10".equals(rose_detail_data.getZhibo_status());
            if (flag || flag1) {
                showUpcoming();
            } else {
                showFinished();
            }
        }
    }

    /**
     * Inflates the layout into this view, caches the children, reads the dimensions and groups the
     * digit views into the two score lists; the header layout starts hidden.
     */
    private void initView(Context context) {
        this.context = context;
        resourceManager = ActivityStack.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.view_rose_match_info_head, this, true);
        backButton = (Button) findViewById(R.id.live_title_back_button);
        shareButton = (ImageButton) findViewById(R.id.live_title_share_button);
        titleText = (TextView) findViewById(R.id.live_title_text);
        headerLayout = (LinearLayout) findViewById(R.id.rose_match_top_head_layout);
        topView = findViewById(R.id.live_title_top_layout);
        headBlurImage = (ImageView) findViewById(R.id.football_head_blur_image);

        topInfoLayout = (LinearLayout) findViewById(R.id.rose_head_top_layout);
        htNickText = (TextView) findViewById(R.id.head_ht_nick_name);
        atNickText = (TextView) findViewById(R.id.head_at_nick_name);
        htTitleText = (TextView) findViewById(R.id.head_top_title);
        htLogoImage = (AsyncImageView) findViewById(R.id.head_ht_logo_image);
        headFrame = (FrameLayout) findViewById(R.id.match_info_head_top_frame);
        atLogoImage = (AsyncImageView) findViewById(R.id.head_at_logo_image);
        headBottomLayer = (FrameLayout) findViewById(R.id.match_info_head_bottom_frame);
        orderButton = (TextView) findViewById(R.id.rose_orderbutton);
        statusView = (RoseStatusView) findViewById(R.id.head_status_view);
        statusView.setNeedBg(false);

        liveStatusLayout = (LinearLayout) findViewById(R.id.rose_status_layout);
        statusText = (TextView) findViewById(R.id.rose_status_text);

        htScoreLayer = (FrameLayout) findViewById(R.id.head_ht_score_frame);
        atScoreLayer = (FrameLayout) findViewById(R.id.head_at_score_frame);

        placeholderBitmap = BitmapUtils2.getBitmap(R.drawable.rose_logo);

        decodeOption = new ImageDecodeOption();
        decodeOption.centerInside = true;
        // On API 14 and up, logos are decoded down to the logo dimensions rather than at full
        // size.
        if (DeviceUtils2.getSdkVersion() >= 14) {
            decodeOption.decodeOriginal = false;
            decodeOption.width = getResources().getDimensionPixelSize(R.dimen.h_head_logo_ht_size);
            decodeOption.height = getResources().getDimensionPixelSize(R.dimen.h_head_logo_size);
        }

        htLogoImage.setDecodeOption(decodeOption);
        htLogoImage.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        atLogoImage.setDecodeOption(decodeOption);
        atLogoImage.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        // Uses the short side, so the title limit is the same in both orientations.
        screenWidth = DeviceUtils2.getScreenShortSide();
        digitSpacing = getResources().getDimensionPixelSize(R.dimen.h_head_score_digit_spacing);
        // Stored as a negative number, because onScroll compares y against it and also divides by
        // it.
        fadeThreshold = -getResources().getDimensionPixelSize(R.dimen.h_head_fade_threshold);
        sidePadding = getResources().getDimensionPixelSize(R.dimen.h_head_title_side_padding);
        titleTopMargin = getResources().getDimensionPixelSize(R.dimen.h_head_title_top_margin);
        middleTopMargin = getResources().getDimensionPixelSize(R.dimen.h_head_middle_top_margin);

        logoSize = getResources().getDimensionPixelSize(R.dimen.h_head_top_info_logo_size);
        // Ranges the team info moves over a full collapse: 41dp for the top info layout and 33dp
        // for the nick names.
        logoTranslateRange = DeviceUtils2.dipToPx(41);
        scoreTranslateRange = DeviceUtils2.dipToPx(57 - 24);

        // Example: a 1080px short side with 48px side padding leaves 984px for the title.
        titleMaxWidth = screenWidth - sidePadding * 2;
        htScoreDigit1 = (ImageView) findViewById(R.id.ht_digit1);
        htScoreDigit2 = (ImageView) findViewById(R.id.ht_digit2);
        htScoreDigit3 = (ImageView) findViewById(R.id.ht_digit3);
        htScoreViews.add(htScoreDigit1);
        htScoreViews.add(htScoreDigit2);
        htScoreViews.add(htScoreDigit3);

        atScoreDigit1 = (ImageView) findViewById(R.id.at_digit1);
        atScoreDigit2 = (ImageView) findViewById(R.id.at_digit2);
        atScoreDigit3 = (ImageView) findViewById(R.id.at_digit3);
        atScoreViews.add(atScoreDigit1);
        atScoreViews.add(atScoreDigit2);
        atScoreViews.add(atScoreDigit3);

        headerLayout.setVisibility(View.GONE);

    }

    /**
     * Skips null views and caps alpha at 0.99, so a view never reaches an alpha of exactly 1.0.
     */
    private void setViewAlpha(View v, float alpha) {
        if (v == null) {
            return;
        }

        if (alpha > 0.99f) {
            alpha = 0.99f;
        }

        v.setAlpha(alpha);
    }

    /**
     * Fills the background, title, scores, names and logos from the race info; null race info
     * changes nothing.
     */
    private void updateRaceInfo(RoseRaceInfo overInfo, String title) {

        if (overInfo == null) {
            return;
        }

        if (title == null) {
            title = "";
        }

        headImageUrl = overInfo.getHead_img();
        // Without a head image URL, the whole view gets a color from CommentDataHelper.randomColor
        // instead of the loaded image.
        if (!StringUtils2.isEmpty(headImageUrl)) {
            loadHeadBlur(headImageUrl);
        } else {
            setBackgroundColor(CommentDataHelper.randomColor());
        }

        titleText.setText(title);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        if (titleParams != null) {
            // A title wider than titleMaxWidth is given that fixed width; titleWidth keeps either
            // the measured width or the clamped one.
            titleWidth = (int) titleText.getPaint().measureText(title);
            if (titleWidth > titleMaxWidth) {
                titleParams.width = titleMaxWidth;
                titleText.setLayoutParams(titleParams);
                titleWidth = titleMaxWidth;
            }
        }

        updateScores(overInfo);

        htNickText.setText(overInfo.getHtnick());
        // Logos load asynchronously, with placeholderBitmap shown until they arrive.
        htLogoImage.setUrl(ImageRequest.of(overInfo.getHtlogo(), null, placeholderBitmap, -1).build());

        atNickText.setText(overInfo.getAtnick());
        atLogoImage.setUrl(ImageRequest.of(overInfo.getAtlogo(), null, placeholderBitmap, -1).build());

    }

    /**
     * Shows a stub color first, then loads the URL through the image loader. The stream is bound
     * to this view, so it stops when the view detaches, and the bitmap is delivered on the main
     * thread.
     */
    private void loadHeadBlur(String rawImageUrl) {
        //先设置stub图片
        headBlurImage.setBackgroundColor(getResources().getColor(R.color.main_head_blur_stub_color));

        ThreadPoolManager.getInstance().createImageLoader(getContext())
                .url(rawImageUrl)
                .toObservable()
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        applyBlur((Bitmap) o);
                    }

                    // Passes the bitmap to BaseObserver's onNext first and then to
                    // setHeadImageBlurBitmap.
                    private void applyBlur(Bitmap blurBitmap) {
                        super.onNext(blurBitmap);
                        setHeadImageBlurBitmap(blurBitmap);
                    }
                });
    }

    /**
     * 将比分字符串显示为数字图片，为空或超过三位时显示占位图
     *
     * @param score
     * @param digits
     * @param resIds
     * @param defaultRes
     * @param alignRight 从右侧开始填充（主队）
     */
    private void setScoreDigits(String score, List<ImageView> digits, int[] resIds, int defaultRes, boolean alignRight) {
        // Example: home "7" with alignRight fills only the last slot with 7. Away "12" puts 1 in
        // slot 0 and 2 in slot 1. Slots left over stay invisible.
        char[] iptScores = score.toCharArray();
        int scoreLen = iptScores.length;

        // Every slot is hidden first, so digits from a longer previous score do not linger.
        for (int i = 0; i < digits.size(); i++) {
            digits.get(i).setVisibility(View.INVISIBLE);
        }

        if (scoreLen > 0 && scoreLen < 4) {
            // Right alignment walks the score and the slots backwards together (step -1), left
            // alignment walks them forwards (step +1); the loop stops when either one runs out.
            int scoreIdx = alignRight ? scoreLen - 1 : 0;
            int digitIdx = alignRight ? digits.size() - 1 : 0;
            int convertedNum = alignRight ? -1 : 1;
            for (; scoreIdx >= 0 && scoreIdx < scoreLen && digitIdx >= 0 && digitIdx < digits.size(); scoreIdx += convertedNum, digitIdx += convertedNum) {
                // Subtracting '0' turns a digit character into its value, 0 to 9.
                int numRes = (int) iptScores[scoreIdx] - (int) '0';
                if (numRes >= 0 && numRes <= 9) {
                    numRes = resIds[numRes];
                }

                ImageView digit = digits.get(digitIdx);
                digit.setVisibility(View.VISIBLE);
                digit.setImageResource(numRes);
            }
        } else {
            // An out-of-range score shows two placeholders: in the last two slots for the home
            // side and the first two for the away side, matching each side's alignment.
            if (alignRight) {
                digits.get(0).setVisibility(View.INVISIBLE);
                digits.get(1).setVisibility(View.VISIBLE);
                digits.get(2).setVisibility(View.VISIBLE);
                digits.get(1).setImageResource(defaultRes);
                digits.get(2).setImageResource(defaultRes);
            } else {
                digits.get(0).setVisibility(View.VISIBLE);
                digits.get(1).setVisibility(View.VISIBLE);
                digits.get(2).setVisibility(View.INVISIBLE);
                digits.get(0).setImageResource(defaultRes);
                digits.get(1).setImageResource(defaultRes);
            }
        }
    }

    /**
     * Receives RoseStatusEvent items from the subscription made in setData, already on the main
     * thread.
     */
    @Override
    public void accept(Object obj) throws Exception {
        RoseStatusEvent rewardStatusEvent = (RoseStatusEvent) obj;
        handleStatusEvent(rewardStatusEvent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    //预约的网络请求的回调
    @Override
    public void onHttpRecvCancelled(SignedRequest httpRequest) {
        // Cancel and error both clear the in-progress flag and re-enable the button, so the user
        // can tap again; the order flag stays as it was.
        orderInProgress = false;
        orderButton.setEnabled(true);
    }

    @Override
    public void onHttpRecvError(SignedRequest httpRequest, HttpCode code, String err) {
        orderInProgress = false;
        orderButton.setEnabled(true);
    }

    /**
     * A return value of "0" counts as success, and the new state is the opposite of the current
     * is_orderLive: 0 becomes 1 and posts event type 0, 1 becomes 0 and posts event type 1. Any
     * other return value only re-enables the button.
     */
    @Override
    public void onHttpRecvOK(SignedRequest httpRequest, Object httpDataResponse) {
        // 预约状态刷新
        orderInProgress = false;
        Object data = (Object) httpDataResponse;
        SimpleRet ret = (SimpleRet) data;
        orderButton.setEnabled(true);
        if (item != null && context != null && ret != null) {
            if ("0".equals(ret.getReturnValue())) {
                RoseStatusEvent event = null;
                if (item.getLive_info().getIs_orderLive() == 0) {
                    item.getLive_info().setIs_orderLive(1);
                    orderButton.setText("取消预约");
                    ToastHelper.getInstance().showShort("预约成功");
                    event = new RoseStatusEvent(RoseRaceInfoHeadView.class, 0);
                } else {
                    item.getLive_info().setIs_orderLive(0);
                    orderButton.setText("预约直播");
                    ToastHelper.getInstance().showShort("取消预约成功");
                    event = new RoseStatusEvent(RoseRaceInfoHeadView.class, 1);
                }
                //发送通知
                Intent intent = new Intent();
                // The broadcast carries the updated item, and the event carries its id, so that
                // handleStatusEvent in any header showing the same item updates its button. This
                // view also receives its own event, which sets the same values again.
                intent.setAction("refresh_rose_flag");
                intent.putExtra("refresh_rose_item", (Parcelable) item);
                BroadcastHelper.sendBroadcastSafely(context, intent);

                event.itemId = item.getId();
                EventBus.getInstance().post(event);
            }
        }
    }

    /**
     * Only runs when a real width is given. The layout params are reset only if the height
     * differs, so repeated measures do not request another layout.
     */
    @Override
    protected void onMeasure(int measureWidth, int measureHeight) {

        if (MeasureSpec.getSize(measureWidth) > 0) {

            //设置总的图片高度
            int imageHeight = this.imageHeight;

            RelativeLayout.LayoutParams relativeLayoutParams = (LayoutParams) headBlurImage.getLayoutParams();

            if (relativeLayoutParams.height != imageHeight) {
                relativeLayoutParams.height = imageHeight;
                headBlurImage.setLayoutParams(relativeLayoutParams);
            }
        }

        super.onMeasure(measureWidth, measureHeight);
    }

    public void setBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /**
     * item must not be null, because its live info is read first. setStatus must run first,
     * because it sets isFinished, which updateScores and the subscription check below both read.
     */
    public void setData(RoseDetailData rose_detail_data, String title, Item item, String raceId) {
        this.raceId = raceId;
        this.item = item;
        this.liveInfo = item.getLive_info();
        setStatus(rose_detail_data);

        updateRaceInfo(rose_detail_data.getRaceInfo(), title);
        // When the status view reports a change, the header ends in finished mode with the booking
        // button hidden.
        statusView.setData(rose_detail_data, new RoseStatusView.StatusListener() {
            @Override
            public void onStatusChanged() {
                orderButton.setVisibility(View.VISIBLE);
                liveStatusLayout.setVisibility(View.VISIBLE);
                showFinished();
            }
        });

        // Finished races need no booking updates, so the RoseStatusEvent subscription is made only
        // for races that are not finished; bindView ends it when the view detaches.
        if (!isFinished) {
            EventBus.getInstance().toObservable(RoseStatusEvent.class).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(this))
                    .subscribe(this);
        }
    }

    /**
     * The recycled check runs on a pool thread, and the bitmap is set on the main thread through
     * MainThreadHandler; null or recycled bitmaps are dropped.
     */
    public void setHeadImageBlurBitmap(final Bitmap bitmap) {
        ThreadPoolHelper.execute(new NamedTask("RoseRaceInfoHeadView_setHeadImageBlurBitmap") {
            @Override
            public void run() {
                try {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                headBlurImage.setImageBitmap(bitmap);
                            }

                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1);
    }

    /**
     * Stores the collapse distance that onScroll uses as its divisor.
     */
    @Override
    public void setMinTopMargin(int topMargin) {
        this.collapseDistance = topMargin;
    }

    public void setRaceInfoListener(RaceInfoListener raceInfoListener) {
        this.raceInfoListener = raceInfoListener;
    }

    public void setShareClickListener(View.OnClickListener listener) {
        this.shareButton.setOnClickListener(listener);
    }

    public void setTopClickListener(View.OnClickListener listener) {
        topView.setOnClickListener(listener);
    }

    /**
     * 设置顶部边距并更新滚动状态
     *
     * @param topMargin
     */
    public void setTopMargin(int topMargin) {

        // The parent must supply LinearLayout params. If there are no params the margin is
        // skipped, but onScroll still runs with topMargin as the scroll offset.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();

        if (layoutParams != null) {
            layoutParams.topMargin = topMargin;
            setLayoutParams(layoutParams);
        }
        onScroll(topMargin);
    }

    /**
     * 未开始的方法
     */
    public void showUpcoming() {

        // Switches to not-started mode: the booking button is shown with text taken from the
        // current order flag, and the live status layout is hidden.
        isFinished = false;  //设置为false

        orderButton.setVisibility(View.VISIBLE);
        liveStatusLayout.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("未开始");
        statusText.setBackgroundResource(0);

        if (liveInfo != null) {
            orderButton.setText((liveInfo.getIs_orderLive() == 1) ? "取消预约" : "预约直播");
        } else {
            orderButton.setText("预约直播");
        }

        //预约
        orderButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users book directly. Others first get the login observer registered
                // and then the login screen, so the booking resumes only when an account event of
                // type 1 arrives.
                if (!orderInProgress) {
                    //如果用户登录了，请求
                    if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                        requestOrder();
                    } else if (context != null) {
                        //跳转登录页
                        registerLoginObserver();
                        Intent loginIntent = new Intent();
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Starts the login screen by component name with request code 202; the
                        // context must be an Activity for this call.
                        loginIntent.setComponent(new ComponentName(AppGlobals.getApplication(), "com.tencent.reading.login.activity.LoginActivity"));
                        loginIntent.putExtra("com.tencent.reading.login_is_show_tips", false);
                        loginIntent.putExtra("com.tencent.reading.login_from", 39);
                        ((Activity) context).startActivityForResult(loginIntent, 202);
                    }
                }

                // Reports the click to the event collector whether or not a request was made.
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    /**
     * 动画包括上半部图片，底色，渐变部分
     *
     * @param y
     */
    @Override
    public void onScroll(int y) {

        // Each offset below multiplies before dividing, so the integer results keep their
        // precision.
        if (collapseDistance == 0) {
            return;
        }

        if (topLayoutHeight == 0) {
            // Stays 0 and is read again on each call until the layout has been measured.
            topLayoutHeight = topInfoLayout.getHeight();
        }

        //顶部布局随滚动上移
        headerLayout.setTranslationY(-y);

        //sideTop Margin 设置距离两边的距离

        int sideTopMargin = sidePadding * (collapseDistance - y) / collapseDistance;

        //间距计算
        int ITopMargin = logoTranslateRange * (collapseDistance - y) / collapseDistance;

        //顶部信息布局位移
        topInfoLayout.setTranslationY(DeviceUtils2.dipToPx(41) - ITopMargin);
        //主客队昵称位移
        int logoMargin = scoreTranslateRange - (collapseDistance - y) * scoreTranslateRange / collapseDistance;
        // Example with collapseDistance 200 and y 100: the top info layout moves by half of 41dp
        // and the nick names by half of 33dp. At y 0 both offsets are 0; at y 200 they reach their
        // full ranges.
        htNickText.setTranslationY(logoMargin);
        atNickText.setTranslationY(logoMargin);
        //alpha 渐变区域的颜色渐变

        float alpha = (float) y / fadeThreshold;

        // fadeThreshold is negative, so alpha is |y| divided by the threshold's size, capped at 1.
        // Example with a 100px threshold and y -40: alpha 0.4 becomes an opacity of 0.6 below. At
        // y -100 or lower, the parts are fully transparent.
        if (alpha < 0.0F) {
            alpha = -alpha;
        }

        if (alpha > 1.0F) {
            alpha = 1.0F;
        }

        if (y <= fadeThreshold) {
            setViewAlpha(headFrame, 0.0F);
            setViewAlpha(headBottomLayer, 0.0F);
            setViewAlpha(titleText, 0.0F);
            setViewAlpha(statusView, 0.0F);
            setViewAlpha(statusText, 0.0F);
        } else {
            alpha = 1.0F - alpha;
            setViewAlpha(headFrame, alpha);
            setViewAlpha(headBottomLayer, alpha);
            setViewAlpha(titleText, alpha);
            setViewAlpha(statusView, alpha);
            setViewAlpha(statusText, alpha);
        }

    }

    /**
     * Repaints both scores. In finished mode, the status text shows the quarter on a badge, or
     * nothing if the quarter is empty.
     */
    public void updateScores(RoseRaceInfo overInfo) {
        if (overInfo == null) {
            return;
        }

        setScoreDigits(overInfo.getHtscore(), htScoreViews, digitResIds, defaultDigitRes, true);
        setScoreDigits(overInfo.getAtscore(), atScoreViews, digitResIds, defaultDigitRes, false);

        if (isFinished) {
            if (!StringUtils2.isEmpty(overInfo.getQuarter())) {
                statusText.setBackgroundResource(R.drawable.match_over_badge);
                statusText.setText(overInfo.getQuarter());
            } else {
                statusText.setText("");
            }
        }
    }

    /**
     * 根据EventBus状态改变预约状态
     *
     * @param statusEvent
     */
    public void handleStatusEvent(RoseStatusEvent statusEvent) {
        // Type 0 marks the item as ordered and type 1 as cancelled. Both apply only to the item
        // this header shows and only before the race finishes; other types are ignored. item must
        // already be set by setData.
        switch (statusEvent.mEventType) {
            case 0:
                if (!isFinished && item.getId().equals(statusEvent.itemId)) {
                    orderButton.setText("取消预约");
                    item.getLive_info().setIs_orderLive(1);
                }
                break;
            case 1:
                if (!isFinished && item.getId().equals(statusEvent.itemId)) {
                    orderButton.setText("预约直播");
                    item.getLive_info().setIs_orderLive(0);
                }
                break;
        }

    }

    /**
     * Hides the booking button and shows the live status layout; from now on, status events are
     * ignored.
     */
    public void showFinished() {
        isFinished = true;
        orderButton.setVisibility(View.GONE);
        liveStatusLayout.setVisibility(View.VISIBLE);
        statusText.setText("");
    }

    /**
     * 发起预约请求
     */
    public void requestOrder() {
        // Marks the request as in progress and disables the button until a callback arrives. The
        // current order flag is sent along with the ids, and onHttpRecvOK toggles it when the
        // reply comes back to this view.
        orderInProgress = true;
        orderButton.setEnabled(false);

        ThreadPoolHelper.startHttpTask(
                NewsRequestBuilder.getInstance().buildOrderRoseRequest(raceId, item.getId(), item.getRoseLiveID(), liveInfo.getIs_orderLive() == 1), RoseRaceInfoHeadView.this);

    }

    // 注册登录状态的监听者，因为预约需要登录，但是用户登录态返回是异步的
    public void registerLoginObserver() {
        io.reactivex.functions.Consumer consumer = new io.reactivex.functions.Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent accountValueEvent) throws Exception {
                handleAccountEvent(accountValueEvent);
            }

            private void handleAccountEvent(AccountValueEvent accountValueEvent) {
                if (accountValueEvent.mEventType == 1) {
                    requestOrder();
                }
            }
        };

        // take(1) consumes only the first account event after registration. Only event type 1
        // triggers the order. Each logged-out tap replaces the previous one-shot observer, and
        // the observer ends when the view is detached.
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        loginDisposable = EventBus.getInstance().toObservable(AccountValueEvent.class).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(this)).take(1).subscribe(consumer);
    }

    public interface RaceInfoListener {
    }
}
