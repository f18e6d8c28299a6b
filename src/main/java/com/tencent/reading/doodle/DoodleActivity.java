/*
 * Screen where a captured bitmap is drawn on, stamped and then shared. onCreate binds the views
 * and loads the capture from DetailShareManager, or else from the capture file, then plays a
 * scale-translate animation and fills the share grid. It also wires the listeners and registers a
 * local receiver for "finish_doodle_action". stampAdapter wraps currentStamps, which
 * loadTextStamps and loadFaceStamps rebuild by merging a disk cache of recently used items with
 * WaterMarkManager's marks. Sharing goes to a WeChat entry activity, the share helper or the login
 * screen, and onDestroy unregisters the receiver and clears the shared bitmap state.
 */
package com.tencent.reading.doodle;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.managers.WaterMarkManager;
import com.tencent.reading.model.pojo.ShareChannel;
import com.tencent.reading.model.pojo.WaterMark;
import com.tencent.reading.model.pojo.WeixinOAuth;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.WeiXinUserSp;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.ui.MobleQQActivity;
import com.tencent.reading.ui.adapter.ShareGridAdapter;
import com.tencent.reading.ui.view.DetailShareManager;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.CacheUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DoodleActivity extends BaseActivity {
    private static final int screenWidth = DisplayUtils.getScreenWidth();
    private static final int screenHeight = DisplayUtils.getScreenHeight();
    private static final int smallCircleSize = DisplayUtils.dp2px(49);
    private static final int middleCircleSize = DisplayUtils.dp2px(111);
    /**
     * Start x of the capture animation is 15% of the screen width, e.g. 162 px on a 1080 px wide
     * screen.
     */
    private static final int animStartX = ((int) (((double) screenWidth) * 0.15d));
    private static final int statusBarHeight = DisplayUtils.getStatusBarHeight(Application.getInstance());
    private final int stampLimit = 3;
    private final int stampMaxCount = 20;
    private final int stampMinCount = 10;
    LayoutInflater layoutInflater;
    private LocalBroadcastManager localBroadcastManager;
    FinishDoodleReceiver finishReceiver;
    private GridView stampGridView;
    List<WaterMark> allWaterMarks;
    ImageView animImageView;
    int brushSize = 10;
    ToggleButton faceStampToggle;
    DoodleView doodleView;
    View gotoBackgroundView;
    /**
     * Backing list for stampAdapter. After each load its first entry is a header WaterMark of type
     * "texthead" or "facehead", followed by cached items and then new server marks.
     */
    List<WaterMark> currentStamps;
    Button leftButton;
    Button smallCircleButton;
    ImageView arrowStampImageView;
    ToggleButton paintStampToggle;
    Button middleCircleButton;
    ImageView arrowPaintImageView;
    RelativeLayout clearLineLayout;
    ToggleButton redPaintToggle;
    Button bigCircleButton;
    ToggleButton greenPaintToggle;
    ToggleButton bluePaintToggle;
    LinearLayout doodleControls;
    ToggleButton textStampToggle;
    Button rightButton;
    ImageView arrowEmojiImageView;
    private StampAdapter stampAdapter;
    /**
     * Recently used faces and custom texts. Each is replaced by the disk cache whenever that holds
     * a List, and is kept newest-first by saveFaceStamp and saveCustomTextStamp.
     */
    private List<WaterMark> faceStamps = new ArrayList();
    private List<String> textStamps = new ArrayList();
    ArrayList<ShareChannel> shareItems;
    /**
     * DoodleActivity$4$1 signals this handler once it has flattened the doodle and filled
     * DetailShareManager.
     */
    Handler uiHandler = new DoodleHandler(this);
    /**
     * Last type passed to launchWeixinShare through shareToWeixinFriends.
     */
    int selectedShareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero resource ids turn off the window transition animation for this activity.
        overridePendingTransition(0, 0);
        if (this.themeSettingsHelper.isDefaultTheme()) {
            setContentView(R.layout.activity__master_doodle);
        } else {
            setContentView(R.layout.activity__master_doodle);
        }
        // initViews must run first, because loadCapturedBitmap uses animImageView, doodleView and
        // stampGridView, and initListeners attaches to the views found there.
        initViews();
        loadCapturedBitmap();
        initListeners();
        // The receiver and manager are kept in fields so onDestroy can unregister the same
        // instance.
        this.finishReceiver = new FinishDoodleReceiver(this);
        this.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        this.localBroadcastManager.registerReceiver(this.finishReceiver, new IntentFilter("finish_doodle_action"));
    }

    private void initViews() {
        this.layoutInflater = LayoutInflater.from(this);
        this.doodleView = (DoodleView) findViewById(R.id.capture);
        this.leftButton = (Button) findViewById(R.id.left_btn);
        this.rightButton = (Button) findViewById(R.id.right_btn);
        this.textStampToggle = (ToggleButton) findViewById(R.id.textStamp);
        this.faceStampToggle = (ToggleButton) findViewById(R.id.faceStamp);
        this.paintStampToggle = (ToggleButton) findViewById(R.id.paintStamp);
        this.stampGridView = (GridView) findViewById(R.id.horizontalListNew);
        this.currentStamps = new ArrayList();
        // Text stamps start selected; disabling the checked toggle keeps the user from unchecking
        // it directly.
        this.textStampToggle.setChecked(true);
        this.textStampToggle.setEnabled(false);
        this.arrowEmojiImageView = (ImageView) findViewById(R.id.arrowEmoji);
        this.arrowStampImageView = (ImageView) findViewById(R.id.arrowStamp);
        this.arrowPaintImageView = (ImageView) findViewById(R.id.arrowPaint);
        this.doodleControls = (LinearLayout) findViewById(R.id.doodle_ctrl);
        this.arrowStampImageView.setEnabled(false);
        this.smallCircleButton = (Button) findViewById(R.id.smallCircle);
        this.middleCircleButton = (Button) findViewById(R.id.middleCircle);
        this.bigCircleButton = (Button) findViewById(R.id.bigCircle);
        this.redPaintToggle = (ToggleButton) findViewById(R.id.redPaint);
        this.greenPaintToggle = (ToggleButton) findViewById(R.id.greenPaint);
        this.bluePaintToggle = (ToggleButton) findViewById(R.id.bluePaint);
        this.clearLineLayout = (RelativeLayout) findViewById(R.id.clearLine);
        this.brushSize = 10;
        // Blue starts as the pen choice. getPenColor also falls back to its value whenever neither
        // red nor green is checked.
        this.bluePaintToggle.setChecked(true);
        this.bluePaintToggle.setEnabled(false);
        this.middleCircleButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.middlebule), null, null);
        this.animImageView = (ImageView) findViewById(R.id.anim);
        this.gotoBackgroundView = findViewById(R.id.goto_backgroud);
    }

    private void initListeners() {
        this.doodleView.setTextLayerClickLinstener(new DoodleTextLayerClickListener(this));
        this.leftButton.setOnClickListener(new LeftButtonClickListener(this));
        this.rightButton.setOnClickListener(new RightButtonClickListener(this));
        this.stampGridView.setOnItemClickListener(new ShareItemClickListener(this));
        this.textStampToggle.setOnCheckedChangeListener(new TextStampCheckedListener(this));
        this.faceStampToggle.setOnCheckedChangeListener(new FaceStampCheckedListener(this));
        this.paintStampToggle.setOnCheckedChangeListener(new PaintStampCheckedListener(this));
        this.redPaintToggle.setOnCheckedChangeListener(new RedPaintCheckedListener(this));
        this.greenPaintToggle.setOnCheckedChangeListener(new GreenPaintCheckedListener(this));
        this.bluePaintToggle.setOnCheckedChangeListener(new BluePaintCheckedListener(this));
        this.smallCircleButton.setOnClickListener(new SmallCircleClickListener(this));
        this.middleCircleButton.setOnClickListener(new MiddleCircleClickListener(this));
        this.bigCircleButton.setOnClickListener(new BigCircleClickListener(this));
        this.clearLineLayout.setOnClickListener(new ClearLineClickListener(this));
    }

    private Context getActivityContext() {
        return this;
    }

    /**
     * Opens MobleQQActivity with the image path under the "mobile_qq_doodle_image" extra.
     */
    public void startMobileQQDoodle(String imagePath) {
        Context context = getActivityContext();
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MobleQQActivity.class);
            intent.putExtra("mobile_qq_doodle_image", imagePath);
            context.startActivity(intent);
        }
    }

    /**
     * Records share type 1024 and launches the WeChat entry with the authorization check turned
     * on.
     */
    final void shareToWeixinFriends() {
        this.selectedShareType = 1024;
        launchWeixinShare(this.selectedShareType, true);
    }

    /**
     * Stores the type in DetailShareManager and starts WXEntryActivity with the type as an extra.
     * When needsAuth is set, the intent also carries "auth" unless a saved token exists, is
     * available and is unexpired.
     */
    final void launchWeixinShare(int type, boolean needsAuth) {
        boolean authValid = false;
        Context context = getActivityContext();
        if (context != null) {
            DetailShareManager.getInstance().setShareType(type);
            Intent intent = new Intent();
            intent.setClass(context, WXEntryActivity.class);
            intent.putExtra("tencent_news_do_something_with_weixin", type);
            if (needsAuth) {
                // Ask for authorization when no saved token exists or it has expired
                WeixinOAuth weixinOauth = WeiXinUserSp.getWeixinOAuth();
                // A token is valid while now < saveTime + expires_in * 1000. For example, a token
                // saved at 1,000,000 ms with expires_in "7200" lasts until 8,200,000 ms. A
                // non-numeric expires_in makes parseLong throw NumberFormatException.
                if (weixinOauth != null && weixinOauth.isAvailable() && System.currentTimeMillis() < weixinOauth.getSaveTime().longValue() + (Long.parseLong(weixinOauth.getExpires_in()) * 1000)) {
                    authValid = true;
                }
                if (!authValid) {
                    intent.putExtra("tencent_news_do_weixin_auth_and_other", "auth");
                }
            }
            context.startActivity(intent);
        }
    }

    /**
     * Maps 11 to "qzone" and 12 to "qqweibo" and reports a click event for each. Any other type
     * leaves typeString empty and reports nothing.
     */
    private void shareToQzoneOrWeibo(int type) {
        Context context = getActivityContext();
        if (context != null) {
            String typeString = "";
            switch (type) {
                case 11:
                    typeString = "qzone";
                    ReportManager.reportEvent(this, "boss_share_dialog_share_doodle_to_qzone_btn");
                    break;
                case 12:
                    typeString = "qqweibo";
                    ReportManager.reportEvent(this, "boss_share_dialog_share_doodle_to_qqweibo_btn");
                    break;
            }
            // Only a user for whom isAvailable(3) holds can share directly. Type 12 also needs
            // Weibo opened and type 11 needs QZone opened; otherwise a warning toast is shown.
            if (AccountManager.getInstance().getUserInfo().isAvailable(3)) {
                if (type == 12 && !AccountManager.getInstance().getUserInfo().isOpenMBlog()) {
                    ToastManager.getInstance().showWarning("未开通腾讯微博\n无法分享");
                } else if (type != 11 || AccountManager.getInstance().getUserInfo().isOpenQZone()) {
                    DoodleShareHelper shareClient = new DoodleShareHelper();
                    shareClient.share(shareClient.buildShareData(typeString, "", "", "", ""));
                } else {
                    ToastManager.getInstance().showWarning("未开通QQ空间\n无法分享");
                }
            } else {
                // Without that account, the login screen is opened carrying the current share
                // content, item and type; login_from is 26 for type 12 and 27 for type 11.
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                intent.addFlags(67108864);
                intent.putExtra("news_share_content", DetailShareManager.getInstance().getShareContent());
                intent.putExtra("news_share_item", (Parcelable) DetailShareManager.getInstance().getShareItem());
                intent.putExtra("news_share_type", typeString);
                if (type == 12) {
                    intent.putExtra("com.tencent.reading.login_from", 26);
                } else if (type == 11) {
                    intent.putExtra("com.tencent.reading.login_from", 27);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Drops the shared doodle bitmap before finishing; onDestroy clears it again along with a full
     * reset.
     */
    final void closeWithClear() {
        DetailShareManager.getInstance().setDoodleBitmap((Bitmap) null);
        finish();
    }

    /**
     * Prefers the in-memory bitmap in DetailShareManager and falls back to decoding
     * AppConfig.DOODLE_CAPTURE_FILE. If both are null, it shows an error toast and returns before
     * any adapter or share list is built.
     */
    private void loadCapturedBitmap() {
        Bitmap bitmap = DetailShareManager.getInstance().getDoodleBitmap();
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(AppConfig.DOODLE_CAPTURE_FILE);
        }
        if (bitmap == null) {
            ToastManager.getInstance().showError("截图失败\n请稍后再试");
            return;
        }
        this.animImageView.setImageBitmap(bitmap);
        startCaptureAnimation(bitmap);
        // An Exception or OutOfMemoryError here shows a toast and returns early, leaving
        // shareItems and the grid adapter unset.
        try {
            this.doodleView.setCaptureBitmap(bitmap);
            this.allWaterMarks = WaterMarkManager.getInstance().getWaterMarks();
            WaterMarkManager.getInstance().checkLocalWaterMarks();
            WaterMarkManager.getInstance().updateWaterMarks();
            this.stampAdapter = new StampAdapter(this, this.currentStamps);
            // Text stamps are the first list loaded, matching the text toggle checked in
            // initViews.
            loadTextStamps();
        } catch (Exception e) {
            ToastManager.getInstance().showError("截图失败\n请稍后再试");
            return;
        } catch (OutOfMemoryError e2) {
            ToastManager.getInstance().showError("内存不足\n请稍后再试");
            return;
        }
        // Four share channels in grid order, with ids 14, 13, 15 and 11. They are the adapter for
        // stampGridView, whose item clicks go to ShareItemClickListener.
        this.shareItems = new ArrayList();
        this.shareItems.add(new ShareChannel(14, R.drawable.btn_share_friends_selector, "微信朋友圈"));
        this.shareItems.add(new ShareChannel(13, R.drawable.btn_share_weixin_selector, "微信好友"));
        this.shareItems.add(new ShareChannel(15, R.drawable.btn_share_qq_selector, "QQ好友"));
        this.shareItems.add(new ShareChannel(11, R.drawable.btn_share_qzone_selector, "QQ空间"));
        ShareGridAdapter shareAdapter = new ShareGridAdapter(this, R.layout.view_share_list_item_new);
        shareAdapter.setData(this.shareItems);
        this.stampGridView.setAdapter(shareAdapter);
    }

    /**
     * Red wins over green when both are checked, and the blue value is returned whenever neither
     * is.
     */
    final int getPenColor() {
        if (this.redPaintToggle.isChecked()) {
            return -421244341;
        }
        if (this.greenPaintToggle.isChecked()) {
            return -428689852;
        }
        return -433364544;
    }

    /**
     * Resets currentStamps to a single header WaterMark carrying only the given type; both loaders
     * append after it.
     */
    private void setSingleStampType(String typeName) {
        this.currentStamps.clear();
        WaterMark wm = new WaterMark();
        wm.setType(typeName);
        this.currentStamps.add(wm);
    }

    /**
     * Builds the face list in order: the header, then cached faces in cache order, then server
     * marks of type face or default_face whose mark is not already cached. Marks are compared
     * case-insensitively, e.g. cached [A] with server [a, B] gives [facehead, A, B]. It then
     * refreshes the adapter and hides the drawing controls.
     */
    final void loadFaceStamps() {
        setSingleStampType("facehead");
        Object obj = CacheUtils.readObject(AppConfig.DOODLE_FACE_STAMP_CACHE);
        // A cache entry that is missing or not a List leaves the previous faceStamps in place.
        if (obj != null && (obj instanceof List)) {
            this.faceStamps = (List) obj;
        }
        if (this.faceStamps != null) {
            for (WaterMark wm : this.faceStamps) {
                this.currentStamps.add(wm);
            }
        }
        if (this.allWaterMarks != null) {
            for (WaterMark newWm : this.allWaterMarks) {
                boolean isNewFace = true;
                if (newWm.getType().equalsIgnoreCase("face") || newWm.getType().equalsIgnoreCase("default_face")) {
                    if (!(this.faceStamps == null || this.faceStamps.size() <= 0)) {
                        for (WaterMark oldWm : this.faceStamps) {
                            if (oldWm.getMark().equalsIgnoreCase(newWm.getMark())) {
                                isNewFace = false;
                            }
                        }
                    }
                    if (isNewFace) {
                        this.currentStamps.add(newWm);
                    }
                }
            }
        }
        this.stampAdapter.notifyDataSetChanged();
        // 8 is View.GONE, so the paint controls are hidden while a stamp list is loaded;
        // clearStamps shows them again.
        this.doodleControls.setVisibility(8);
    }

    /**
     * Same shape as loadFaceStamps. Each cached string is wrapped as a "text" WaterMark with its
     * mark and name set, followed by server marks of type text or image not in the cache.
     * List.contains makes the match case-sensitive, e.g. cached ["Hi"] and server "hi" both
     * appear.
     */
    final void loadTextStamps() {
        boolean isTextNew;
        setSingleStampType("texthead");
        Object obj = CacheUtils.readObject(AppConfig.DOODLE_TEXT_STAMP_CACHE);
        if (obj != null && (obj instanceof List)) {
            this.textStamps = (List) obj;
        }
        if (this.textStamps != null) {
            for (String str : this.textStamps) {
                WaterMark wm = new WaterMark();
                wm.setMark(str);
                wm.setName(str);
                wm.setType("text");
                this.currentStamps.add(wm);
            }
        }
        if (this.allWaterMarks != null) {
            for (WaterMark newWm : this.allWaterMarks) {
                if ((newWm.getType().equalsIgnoreCase("text") || newWm.getType().equalsIgnoreCase("image")) && this.textStamps != null) {
                    if (this.textStamps.contains(newWm.getMark())) {
                        isTextNew = false;
                    } else {
                        isTextNew = true;
                    }
                    if (isTextNew) {
                        this.currentStamps.add(newWm);
                    }
                }
            }
        }
        this.stampAdapter.notifyDataSetChanged();
        this.doodleControls.setVisibility(8);
    }

    /**
     * Empties the list, header included, and shows the paint controls again (0 is View.VISIBLE).
     */
    final void clearStamps() {
        this.currentStamps.clear();
        this.stampAdapter.notifyDataSetChanged();
        this.doodleControls.setVisibility(0);
    }

    /**
     * middleTopDelta is the screen height minus 49 dp, 111 dp and the status bar. At density 3
     * with a 1920 px screen and a 72 px status bar, that is 1920 - 147 - 333 - 72 = 1368. The
     * animation runs 550 ms, and CaptureAnimationListener receives its events.
     */
    private void startCaptureAnimation(Bitmap bitmap) {
        int middleTopDelta = ((screenHeight - smallCircleSize) - middleCircleSize) - statusBarHeight;
        Animation ani = new com.tencent.reading.anim.ScaleTranslateAnimation(this.animImageView, bitmap.getWidth(), bitmap.getHeight(), 0, animStartX, 0, smallCircleSize, screenWidth, (int) (((double) screenWidth) * 0.7d), screenHeight - statusBarHeight, middleTopDelta, ImageView.ScaleType.FIT_XY);
        ani.setDuration(550);
        ani.setAnimationListener(new CaptureAnimationListener(this));
        this.animImageView.startAnimation(ani);
    }

    /**
     * Moves customText to the front of the recent list. It reloads the cache, removes every equal
     * entry, inserts the text at index 0 and writes the whole list back, e.g. saving b into [a, b,
     * c] gives [b, a, c].
     */
    public void saveCustomTextStamp(String customText) {
        Object obj = CacheUtils.readObject(AppConfig.DOODLE_TEXT_STAMP_CACHE);
        if (obj != null && (obj instanceof List)) {
            this.textStamps = (List) obj;
        }
        Iterator<String> i = this.textStamps.iterator();
        while (i.hasNext()) {
            if (i.next().equals(customText)) {
                i.remove();
            }
        }
        this.textStamps.add(0, customText);
        CacheUtils.writeObject(this.textStamps, AppConfig.DOODLE_TEXT_STAMP_CACHE);
    }

    /**
     * Same move-to-front as saveCustomTextStamp, but faces are matched with getMark().equals,
     * which is case-sensitive, unlike the check in loadFaceStamps.
     */
    public void saveFaceStamp(WaterMark faceWaterMark) {
        Object obj = CacheUtils.readObject(AppConfig.DOODLE_FACE_STAMP_CACHE);
        if (obj != null && (obj instanceof List)) {
            this.faceStamps = (List) obj;
        }
        Iterator<WaterMark> i = this.faceStamps.iterator();
        while (i.hasNext()) {
            if (i.next().getMark().equals(faceWaterMark.getMark())) {
                i.remove();
            }
        }
        this.faceStamps.add(0, faceWaterMark);
        CacheUtils.writeObject(this.faceStamps, AppConfig.DOODLE_FACE_STAMP_CACHE);
    }

    /**
     * Hides the overlay shown by openCustomStampEditor for every result, then handles only -1
     * (RESULT_OK). Request 11 returns a text string under "custom_stamp", while 6812 returns a
     * Bundle under the same key holding a WaterMark as "selectedWM". Each is applied to
     * doodleView, saved to the front of its cache, and the list is reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.gotoBackgroundView.setVisibility(8);
        if (resultCode == -1) {
            String customStamp;
            if (requestCode == 11 && data != null) {
                if (data.hasExtra("custom_stamp")) {
                    customStamp = data.getStringExtra("custom_stamp");
                    if (this.doodleView != null && !TextUtils.isEmpty(customStamp)) {
                        this.doodleView.setStamp(customStamp);
                        saveCustomTextStamp(customStamp);
                        // The reload runs after the save so the new text shows first after the
                        // header.
                        loadTextStamps();
                    }
                }
            } else if (requestCode == 6812 && data != null && data.hasExtra("custom_stamp")) {
                Bundle be = data.getBundleExtra("custom_stamp");
                if (be != null) {
                    WaterMark selectedMark = (WaterMark) be.getSerializable("selectedWM");
                    if (this.doodleView != null && selectedMark != null) {
                        this.doodleView.setStamp(selectedMark);
                        saveFaceStamp(selectedMark);
                        loadFaceStamps();
                    }
                }
            }
        }
    }

    /**
     * Starts DoodleCustomStampActivity with request code 11, passing the tapped text only when it
     * is non-empty. It then shows the overlay that onActivityResult hides.
     */
    public void openCustomStampEditor(String clickedText) {
        Intent intent = new Intent();
        intent.setClass(this, DoodleCustomStampActivity.class);
        if (!TextUtils.isEmpty(clickedText)) {
            intent.putExtra("clickedText", clickedText);
        }
        startActivityForResult(intent, 11);
        this.gotoBackgroundView.setVisibility(0);
    }

    /**
     * Unregisters the receiver from the manager saved in onCreate, or from a fresh lookup if that
     * is null. It then clears and resets the shared DetailShareManager state before the superclass
     * call.
     */
    @Override
    protected void onDestroy() {
        if (this.finishReceiver != null) {
            if (this.localBroadcastManager != null) {
                this.localBroadcastManager.unregisterReceiver(this.finishReceiver);
            } else {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.finishReceiver);
            }
            this.finishReceiver = null;
        }
        DetailShareManager.getInstance().setDoodleBitmap((Bitmap) null);
        DetailShareManager.getInstance().reset();
        super.onDestroy();
    }
}
