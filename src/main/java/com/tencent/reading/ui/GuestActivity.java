/*
 * Shows another user's profile page: a header with avatar, blurred background, nickname and
 * optional headWeiboView and headCommentView sections, above a paged list of that user's
 * recommended items. onCreate and onNewIntent run the same sequence: set up views, read uid and
 * uin from the intent, bind listeners, then call loadData. loadData shows the loading layout and
 * starts two requests: recommendations through TaskManager, with this activity as the callback,
 * and the profile through BlacklistManager. The profile result goes to the GuestInfoListener
 * registered here, whose runnables fill the header and call showContent or showError.
 * Recommendation pages arrive in onHttpRecvOK, where recommendItems, lostCount and recommendIndex
 * together record how far the list has read through the server index.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.image.ImageResponse;
import com.tencent.reading.job.image.utils.BitmapUtils;
import com.tencent.reading.model.pojo.GuestInfo;
import com.tencent.reading.model.pojo.GuestUserInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RecommendIndex;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.RecommendListAdapter;
import com.tencent.reading.ui.view.ActionSheetDialog;
import com.tencent.reading.ui.view.GuestHeadCommentView;
import com.tencent.reading.ui.view.GuestHeadWeiboView;
import com.tencent.reading.ui.view.GuestHeaderView;
import com.tencent.reading.ui.view.GuestRecommendListView;
import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.BitmapUtils2;
import com.tencent.reading.utils.BlacklistManager;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.config.RedDotManager;
import com.tencent.reading.utils.UserInfoListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GuestActivity extends BaseActivity implements RequestCallback {
    boolean hasPendingLoad;
    boolean isShowingLoad;

    private int mode = 1;
    TextView weiboDescTv;
    /**
     * Overwritten from the intent extras; getStringExtra gives null when the extra is absent. Both
     * uid and uin go to BlacklistManager, and uin is also sent with every recommendation request.
     */
    String uid = "";
    String uin = "";
    RelativeLayout titleLayout;
    TextView nickTv;
    private AsyncImageView headIcon;
    LinearLayout titleNameLayout;
    TextView titleNameTv;
    private Button leftButton;
    private Button rightButton;
    /**
     * Items collected across every page. Its size plus lostCount gives the read position in
     * recommendIndex.index, taken modulo 200.
     */
    private List<Item> recommendItems;
    private RecommendListAdapter recommendAdapter;
    /**
     * Merged from the map of every response and handed to the adapter together with
     * recommendItems.
     */
    private HashMap<String, HashMap<String, Object>> extraMap;
    /**
     * Replaced only by responses tagged GUEST_RECOMMENDS. Item-detail responses add items but
     * leave the index untouched.
     */
    private RecommendIndex recommendIndex;
    GuestRecommendListView recommendList;
    ImageView headBackground;
    private LinearLayout nickLayout;
    LinearLayout weiboLayout;
    GuestHeaderView headerView;
    TextView chatTv;
    GuestHeadWeiboView headWeiboView;
    GuestHeadCommentView headCommentView;
    ImageView sexImage;
    ImageView verifyImage;
    ImageView titleBackground;
    private RelativeLayout errorLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout loadingLayout;
    private View maskView;
    private ImageView loadingImg;
    private LoadAndRetryBar loadMoreBar;

    /**
     * Limits promptLogin to starting LoginActivity at most once per activity instance. onNewIntent
     * does not reset it.
     */
    private boolean loginPrompted = false;
    /**
     * Position of the last ACTION_DOWN, kept for the swipe-to-close check in dispatchTouchEvent.
     */
    private float startX;
    private float startY;
    GuestUserInfo guestUserInfo;
    /**
     * Set from the profile by GuestInfoBindRunnable and flipped by toggleBlacklist. It decides
     * whether the blacklist action-sheet item is shown and is passed on to ChatActivity.
     */
    boolean isBlack = false;
    private boolean isMenuHidden = false;
    /**
     * Running total of each response's lostCount. It is added to the item count so that the index
     * position stays correct when entries come back without an item. Reset to 0 on a new intent.
     */
    private int lostCount = 0;

    boolean hasMore = false;
    boolean isRequesting = false;

    private boolean isLoaded = false;
    ActionSheetDialog actionSheet;
    private UserInfoListener userInfoListener;
    private boolean swipeBackEnabled = true;

    /**
     * Static bridge that lets GuestInfoBindRunnable reach the private truncateNick.
     */
    static String truncatedNick(GuestActivity activity, String nick) {
        return activity.truncateNick(nick);
    }

    /**
     * The order matters. Views must exist before the listeners are bound and before loadData and
     * applyTheme touch them, and uid and uin must be read before loadData sends them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest);

        initViews();
        readIntentExtras(getIntent());
        bindListeners();
        registerUserListener();
        loadData();
        applyTheme();

        Intent intent = new Intent("play_video_reset");
        intent.putExtra("play_video_reset", 1);
        BroadcastUtils.sendBroadcast(this, intent);
    }

    /**
     * Closes the page on a mostly horizontal rightward swipe. Example, with 100dp equal to 300px:
     * a drag from (50,300) to (400,380) has dx 350 > 300 and a ratio of 80/350 ≈ 0.23 < 0.4, so
     * the page closes. Ending at (400,500) instead gives 200/350 ≈ 0.57, and the event is passed
     * on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (swipeBackEnabled) {
            float curX = event.getX();
            float curY = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = curX;
                startY = curY;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (curX > startX && Math.abs(curX - startX) > DisplayUtils.dpToPx(100)) {
                    float tan = Math.abs(curY - startY) / Math.abs(curX - startX);
                    if (tan < 0.4) {
                        // Returning true consumes the ACTION_UP, so child views never receive it
                        // once the page is closing.
                        quitActivity();
                        return true;
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Creates fresh lists, so after onNewIntent recommendItems is empty and requestRecommends
     * takes the first-page branch. The header subviews are taken from a new GuestHeaderView. The
     * title name stays hidden until showContent.
     */
    private void initViews() {
        recommendItems = new ArrayList<>();
        extraMap = new HashMap<>();

        recommendList = (GuestRecommendListView) findViewById(R.id.activity_guest_list);
        headerView = new GuestHeaderView(this);
        sexImage = headerView.getSexImage();
        verifyImage = headerView.getVerifyImage();
        headBackground = headerView.getHeadBackground();
        nickTv = headerView.getNickTv();
        weiboDescTv = headerView.getWeiboNameTv();
        nickLayout = headerView.getNickLyaout();
        weiboLayout = headerView.getWeiboLayout();
        chatTv = headerView.getChatTv();
        headIcon = headerView.getHeadIcon();

        loadMoreBar = new LoadAndRetryBar(this, mode);
        // The footer is added as not selectable. It doubles as the loading indicator and the retry
        // prompt.
        recommendList.addFooterView(loadMoreBar, null, false);

        maskView = findViewById(R.id.mask_view);
        loadingImg = (ImageView) findViewById(R.id.loading_img);

        titleLayout = (RelativeLayout) findViewById(R.id.activity_guest_title_layout);
        titleNameLayout = (LinearLayout) findViewById(R.id.activity_guest_title_name_layout);
        titleNameTv = (TextView) titleLayout.findViewById(R.id.activity_guest_title_name);
        leftButton = (Button) titleLayout.findViewById(R.id.activity_guest_btn_left);
        rightButton = (Button) titleLayout.findViewById(R.id.activity_guest_btn_right);
        titleNameLayout.setVisibility(View.GONE);
        titleBackground = (ImageView) findViewById(R.id.activity_guest_title_bg);

        loadingLayout = (RelativeLayout) findViewById(R.id.guest_loading_layout);
        errorLayout = (RelativeLayout) findViewById(R.id.guest_error_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.activity_guest_content_layout);
    }

    private void readIntentExtras(Intent intent) {
        uid = intent.getStringExtra("uid");
        uin = intent.getStringExtra("uin");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // 重用GuestActivity，需要重新初始化参数和重新获取数据
        if (recommendList != null && recommendList.getAdapter() != null) {
            // Detaching the old headers and footer and clearing the adapter comes first, because
            // initViews is about to create new header and footer objects. Without this, the list
            // would keep showing the stale ones.
            recommendList.removeHeaderView(headerView);
            recommendList.removeHeaderView(headWeiboView);
            recommendList.removeHeaderView(headCommentView);
            recommendList.removeFooterView(loadMoreBar);
            headWeiboView = null;
            recommendList.setAdapter(null);
        }
        // setIntent must come before readIntentExtras(getIntent()), so the new uid and uin are
        // read rather than the old ones.
        setIntent(intent);
        lostCount = 0;
        initViews();
        readIntentExtras(getIntent());
        bindListeners();
        registerUserListener();
        loadData();
        applyTheme();

        BroadcastUtils.sendBroadcast(this, new Intent("play_video_pause"));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Goes through quitActivity so the BlacklistManager listener is detached before
            // leaving.
            quitActivity();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    private void bindListeners() {
        recommendList.setOnScrollListener(new RecommendScrollListener(this));
        rightButton.setOnClickListener(new RightButtonClickListener(this));
        errorLayout.setOnClickListener(new ErrorClickListener(this));
        leftButton.setOnClickListener(new LeftButtonClickListener(this));
        titleNameLayout.setOnClickListener(new TitleClickListener(this));
    }

    private void registerUserListener() {
        // BlacklistManager holds one listener, so this replaces whatever was set before.
        // quitActivity clears it again.
        userInfoListener = new GuestInfoListener(this);
        BlacklistManager.getInstance().setUserInfoListener(userInfoListener);
    }

    /**
     * With no usable bitmap, the default header image is decoded on the calling thread. Otherwise
     * the bitmap is blurred on a TaskManager thread with radius 11, and the result is shown on the
     * main thread through Application.post. On an OutOfMemoryError, ImageLoader's memory cache is
     * cleared.
     */
    final void setBackgroundImage(Bitmap bmp, boolean isDefault) {
        if (isDefault || bmp == null) {
            try {
                Bitmap b = null;
                if (themeSettingsHelper.isNightTheme()) {
                    b = BitmapFactory.decodeResource(getResources(), R.drawable.user_center_header_background);
                } else {
                    b = BitmapFactory.decodeResource(getResources(), R.drawable.user_center_header_background);
                }

                // The same bitmap backs both the header and the title bar, so they match.
                headBackground.setImageBitmap(b);
                titleBackground.setImageBitmap(b);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                ImageLoader.getInstance().memoryCache.clear();
            }
        } else {
            final Bitmap finalBmp = bmp;
            final boolean finalIsDefault = isDefault;
            // blur off the main thread, then show the result on the main thread
            TaskManager.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap resutBmp = BitmapUtils2.blur(GuestActivity.this, finalBmp, 11);
                        Application.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                headBackground.setImageBitmap(resutBmp);
                                titleBackground.setImageBitmap(resutBmp);
                                // Only this path sets the avatar from the downloaded bitmap. The
                                // default path leaves headIcon as it is.
                                setHeadImage(finalBmp, finalIsDefault);
                                // Recycled only after setHeadImage has built its rounded copy.
                                // Moving this earlier would hand toRoundBitmap a recycled bitmap.
                                finalBmp.recycle();
                            }
                        });
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        ImageLoader.getInstance().memoryCache.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * On ICE_CREAM_SANDWICH and later, a nick longer than 12 characters becomes its first 9
     * characters plus "...". For example, a 14-character nick comes out 12 characters long. Older
     * versions cut anything over 8 to 8 plus "...". A null nick would throw, so callers check for
     * null first.
     */
    private String truncateNick(String nick) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (nick.length() > 12) {
                nick = nick.substring(0, 9) + "...";
            }
        } else {
            if (nick.length() > 8) {
                nick = nick.substring(0, 8) + "...";
            }
        }
        return nick;
    }

    /**
     * Needs guestUserInfo to be loaded. The nick falls back from mb_nick_name to news_nick to
     * nick, and the head URL from mb_head_url to news_head to head_url, skipping values that are
     * null or empty.
     */
    final void openChat() {
        Intent nextIntent = new Intent(this, ChatActivity.class);
        GuestInfo userInfo = guestUserInfo.getUserinfo();
        nextIntent.putExtra("uin", guestUserInfo.getUserinfo().getRuin());
        nextIntent.putExtra("uid", userInfo.getCoral_uid());

        String nick = "";
        if (userInfo.getMb_nick_name() != null && !userInfo.getMb_nick_name().equals("")) {
            nick = userInfo.getMb_nick_name();
        } else if (userInfo.getNews_nick() != null && !userInfo.getNews_nick().equals("")) {
            nick = userInfo.getNews_nick();
        } else {
            nick = userInfo.getNick();
        }
        nextIntent.putExtra("nick", nick);

        String headUrl = "";
        if (userInfo.getMb_head_url() != null && !userInfo.getMb_head_url().equals("")) {
            headUrl = userInfo.getMb_head_url();
        } else if (userInfo.getNews_head() != null && !"".equals(userInfo.getNews_head())) {
            headUrl = userInfo.getNews_head();
        } else {
            headUrl = userInfo.getHead_url();
        }
        nextIntent.putExtra("mediaHeadUrl", headUrl);
        nextIntent.putExtra("isFormGuest", true);
        nextIntent.putExtra("isMyBlack", isBlack);
        startActivityForResult(nextIntent, 0);
    }

    /**
     * Uses the rounded given bitmap, or the rounded default head icon when isDefault is set or the
     * bitmap is null.
     */
    final void setHeadImage(Bitmap headBitmap, boolean isDefault) {
        headIcon.setBackgroundColor(R.color.transparent);
        headIcon.setBackgroundResource(0);
        if (!isDefault && headBitmap != null) {
            headIcon.setImageBitmap(BitmapUtils.toRoundBitmap(headBitmap));
        } else {
            Bitmap head = BitmapFactory.decodeResource(getResources(), R.drawable.setting_head_icon);
            headIcon.setImageBitmap(BitmapUtils.toRoundBitmap(head));
        }
    }

    /**
     * The two requests run independently. Only the profile path leaves the loading layout, through
     * showContent or showError.
     */
    final void loadData() {
        showLoading();

        // 请求用户推荐
        requestRecommends();

        // 请求用户信息
        BlacklistManager.getInstance().requestUserInfo(uid, uin);
    }

    /**
     * Uses pos = (recommendItems.size() + lostCount) % 200. An empty list asks for the first index
     * page with no anchor. At pos 0 with index_more 1, the next index page is requested, anchored
     * on the id and time of the last index entry. Otherwise, when pos is still inside the index,
     * it asks for the details of up to 20 ids starting at pos. In every other case no request is
     * sent.
     */
    final void requestRecommends() {
        loadMoreBar.showLoading();
        // 发送网络请求
        if (recommendItems.size() == 0) {
            TaskManager.submit(ApiRequestFactory.getInstance().buildRecommendRequest(uin, null, null), this);
        } else if ((recommendItems.size() + lostCount) % 200 == 0 && recommendIndex.index_more == 1) {
            TaskManager.submit(
                ApiRequestFactory.getInstance().buildRecommendRequest(uin, recommendIndex.index[recommendIndex.index.length - 1].id,
                    recommendIndex.index[recommendIndex.index.length - 1].time), this);
        } else if ((recommendItems.size() + lostCount) % 200 != 0 && (recommendItems.size() + lostCount) % 200 < recommendIndex.index.length) {
            // Example: 45 items and 5 lost with an index of 200 entries give from = 50, so ids
            // index[50] to index[69] are joined with commas.
            int from = (recommendItems.size() + lostCount) % 200;
            StringBuilder ids = new StringBuilder("");
            for (int i = from; (i < recommendIndex.index.length) && (i < from + 20); i++) {
                ids.append(recommendIndex.index[i].id + ",");
            }
            // Drops the trailing comma. The branch condition guarantees from < length, so at least
            // one id was appended.
            String id = ids.toString().substring(0, ids.toString().length() - 1);
            TaskManager.submit(ApiRequestFactory.getInstance().buildRecommendItemsRequest(uin, id), this);
        }
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        titleNameLayout.setVisibility(View.GONE);
        rightButton.setEnabled(false);
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    final void showContent() {
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        titleNameLayout.setVisibility(View.VISIBLE);
        rightButton.setEnabled(true);
        errorLayout.setVisibility(View.GONE);
        // The getParent checks keep a header from being added twice. Headers are added before
        // setAdapter, which older Android ListView requires.
        if (headerView != null && headerView.getParent() == null) {
            recommendList.addHeaderView(headerView);
        }
        if (headWeiboView != null && headWeiboView.getParent() == null) {
            recommendList.addHeaderView(headWeiboView, null, false);
        }
        if (headCommentView != null && headCommentView.getParent() == null) {
            recommendList.addHeaderView(headCommentView, null, false);
        }
        // A new adapter is built over the same shared recommendItems and extraMap, so any items
        // that arrived earlier show up straight away.
        recommendAdapter = new RecommendListAdapter(this, recommendItems, extraMap, 1);
        recommendList.setAdapter(recommendAdapter);
    }

    final void showError() {
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        titleNameLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        rightButton.setEnabled(false);
    }

    final void promptLogin() {
        if (!loginPrompted) {
            LoginActivity.start(this);
            loginPrompted = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void quitActivity() {
        BlacklistManager.getInstance().setUserInfoListener(null);
        super.quitActivity();
    }

    /**
     * Both request kinds return a RecommendIndex. Items and the extra map are appended, lostCount
     * is accumulated, and hasMore is recomputed from the read position. Example: with an index of
     * 30 entries, index_more 0 and 30 items loaded, pos 30 is not below 30, so with items present
     * hasMore becomes false and the footer spinner is hidden.
     */
    @Override
    public void onHttpRecvOK(HttpCommand cmd, Object httpResponse) {
        if (httpResponse != null) {
            RecommendIndex response = (RecommendIndex) httpResponse;
            if (cmd != null && cmd.getTag() == HttpTag.GUEST_RECOMMENDS) {
                recommendIndex = (RecommendIndex) httpResponse;
            }
            if (response.getListitems() != null) {
                recommendItems.addAll(Arrays.asList(response.getListitems()));
            }
            if (response.map != null) {
                extraMap.putAll(response.map);
            }
            lostCount += response.lostCount;
            if ((recommendItems.size() + lostCount) % 200 < recommendIndex.index.length) { // 本地索引未分发完
                hasMore = true;
            } else if (recommendIndex.index_more == 1) { // 还有索引未下发
                hasMore = true;
            } else if (recommendItems.size() > 0) { // 无索引可分发
                hasMore = false;
                loadMoreBar.hideLoading();
            } else if (recommendItems.size() == 0) { // 列表为空
                hasMore = false;
                loadMoreBar.hideLoading();
                // removeFooterView succeeds only when an adapter is set and the footer is present.
                // Otherwise the footer is just hidden.
                if (!(recommendList.getAdapter() != null && recommendList.removeFooterView(loadMoreBar))) {
                    loadMoreBar.setVisibility(View.GONE);
                }
            }

            // Clears any retry handler that the error or cancel paths attached to the footer.
            loadMoreBar.setOnClickListener(null);
            // If recommendations arrive before the profile, the list has no headers yet, so the
            // adapter is created but not attached. showContent attaches one after adding the
            // headers.
            if (recommendAdapter == null) {
                recommendAdapter = new RecommendListAdapter(this, recommendItems, extraMap, 1);
                if (recommendList.getHeaderViewsCount() > 0) {
                    recommendList.setAdapter(recommendAdapter);
                }
            } else {
                recommendAdapter.updateData(recommendItems, extraMap);
            }

        }
        // Cleared even when the response is null.
        isRequesting = false;
    }

    @Override
    public void onHttpRecvError(HttpCommand cmd, HttpCode errorCode, String msg) {
        // With items already shown, the footer becomes a tap-to-retry prompt. With none, it is
        // hidden.
        if (recommendItems != null && recommendItems.size() > 0) {
            loadMoreBar.showUserDefinedMsgFootBar("点击重新加载推荐");
            loadMoreBar.setOnClickListener(new RetryClickListener2(this));
        } else {
            loadMoreBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onHttpRecvCancelled(HttpCommand cmd) {
        loadMoreBar.setVisibility(View.GONE);
        if (recommendItems != null && recommendItems.size() > 0) {
            loadMoreBar.showUserDefinedMsgFootBar("点击重新加载推荐");
            // Same as the error path, but the retry goes through RetryCancelListener.
            loadMoreBar.setOnClickListener(new RetryCancelListener(this));
        } else {
            loadMoreBar.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the result of the avatar load that GuestInfoBindRunnable starts with this activity
     * as the callback. 1000 is the same value that call passes to ImageLoader.load. A bitmap goes
     * to the blurred path, and no bitmap gives the default background.
     */
    @Override
    public void onResponse(ImageResponse response) {
        if (response != null) {
            if ((Integer) response.getStatusCode() == 1000) {
                if (response.getBitmap() != null && headIcon != null) {
                    setBackgroundImage(response.getBitmap(), false);
                } else if (response != null) {
                    setBackgroundImage(response.getBitmap(), true);
                }
            }
        }
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(ImageResponse response) {
        super.onError(response);
    }

    @Override
    public void onReceiving(ImageResponse response, int current, int max) {
        super.onReceiving(response, current, max);
    }

    /**
     * Only backgrounds and the loading icon change with the theme. The footer updates its own
     * colours through updateTheme.
     */
    @Override
    public void applyTheme() {
        if (themeSettingsHelper.isNightMode()) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.night_pull_to_refresh_bg_color));
            loadingLayout.setBackgroundColor(getResources().getColor(R.color.night_loading_bg_color));
            errorLayout.setBackgroundColor(getResources().getColor(R.color.night_loading_bg_color));
            loadingImg.setImageResource(R.drawable.news_loading_icon);
            chatTv.setBackgroundResource(R.drawable.guest_head_view_message_bg);
            maskView.setBackgroundColor(getResources().getColor(R.color.night_mask_page_color));
        } else {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.pull_to_refresh_bg_color));
            loadingLayout.setBackgroundColor(getResources().getColor(R.color.loading_bg_color));
            errorLayout.setBackgroundColor(getResources().getColor(R.color.loading_bg_color));
            loadingImg.setImageResource(R.drawable.news_loading_icon);
            chatTv.setBackgroundResource(R.drawable.guest_head_view_message_bg);
            maskView.setBackgroundColor(getResources().getColor(R.color.mask_page_color));
        }

        loadMoreBar.updateTheme();
    }

    /**
     * Tapping again while the sheet is showing dismisses it. Otherwise the sheet is refreshed from
     * the current isBlack and isMenuHidden and then shown. The red dot is cleared only when the
     * sheet already existed.
     */
    final void showActionSheet() {
        if (actionSheet != null) {
            RedDotManager.getInstance().clearRedDot(8);
            if (actionSheet.isShowing()) {
                actionSheet.dismiss();
            } else {
                prepareActionSheet();
                bindActionSheetListeners();
                actionSheet.setTitleVisible(false);
                actionSheet.refreshItems();
                actionSheet.getContentView().setBackgroundDrawable(null);
                actionSheet.show();
            }
        } else {
            prepareActionSheet();
            bindActionSheetListeners();
            actionSheet.setTitleVisible(false);
            actionSheet.refreshItems();
            actionSheet.getContentView().setBackgroundDrawable(null);
            actionSheet.show();
        }
    }

    /**
     * One listener for each of the five items the sheet is created with in prepareActionSheet.
     */
    private void bindActionSheetListeners() {
        actionSheet.setFirstItemListener(new ActionSheetItemListener1(this));
        actionSheet.setSecondItemListener(new ActionSheetItemListener2(this));
        actionSheet.setThirdItemListener(new ActionSheetItemListener3(this));
        actionSheet.setFourthItemListener(new ActionSheetItemListener4(this));
        actionSheet.setFifthItemListener(new ActionSheetItemListener5(this));
    }

    /**
     * Flips isBlack and sets the blacklist item's visibility to match the new state, then shows a
     * toast and sends the add or remove through BlacklistManager. actionSheet must already exist,
     * since this is reached from the sheet.
     */
    final void toggleBlacklist() {
        if (isBlack) {
            actionSheet.setBlacklistItemShown(true);
            isBlack = isBlack ? false : true;
            ToastManager.getInstance().showToast("已从黑名单中\n移除该用户");
            BlacklistManager.getInstance().removeFromBlacklist(uid, uin);
        } else {
            actionSheet.setBlacklistItemShown(false);
            isBlack = isBlack ? false : true;
            ToastManager.getInstance().showToast("已添加黑名单");
            BlacklistManager.getInstance().addToBlacklist(uid, uin);
        }
        actionSheet.applyChanges();
        actionSheet.dismiss();
    }

    /**
     * The sheet is created once and reused. The blacklist item is shown exactly when isBlack is
     * false, the same rule toggleBlacklist applies after flipping.
     */
    private void prepareActionSheet() {
        if (actionSheet == null) {
            actionSheet = new ActionSheetDialog(this, R.style.MMTheme_DataSheet, 5);
        }
        if (isBlack) {
            actionSheet.setBlacklistItemShown(false);
        } else {
            actionSheet.setBlacklistItemShown(true);
        }
        if (isMenuHidden) {
            actionSheet.setOptionItemShown(false);
        } else {
            actionSheet.setOptionItemShown(true);
        }
    }
}
