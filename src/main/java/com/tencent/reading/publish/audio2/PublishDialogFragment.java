/*
 * Shows a bottom-anchored dialog for writing a comment or a reply to a comment, then hands the
 * finished text, optional image and location to CommentManager for publishing. Launch arguments
 * are read first, the views are then found and filled (including any saved draft), and listeners
 * are bound last. Text edits, image decoding and activity results all go back through
 * refreshSendButton, which decides whether sending is allowed. A draft is removed or saved on
 * every dismiss, and event-bus subscriptions made in onAttach feed in images picked elsewhere
 * until the fragment detaches.
 */
package com.tencent.reading.publish.audio2;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.comment.view.PublishEditText;
import com.tencent.reading.comment.view.PublishRootLayout;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kkvideo.report.PageTracker;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.mediaselector.event.MediaListEvent;
import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Draft;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.PublishHelperObject;
import com.tencent.reading.pubweibo.event.WeiboItemTask;
import com.tencent.reading.pubweibo.emotion.EmotionPanelViewInDialog;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.RoseLiveDetailActivity;
import com.tencent.reading.rss.util.VideoActionReporter;
import com.tencent.reading.shareprefrence.ForbidCommentPrefs;
import com.tencent.reading.shareprefrence.UploadImagePathPrefs;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.TouchAreaUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.bootloader.init.permission.PermissionConstants;
import com.tencent.thinker.bootloader.init.permission.PermissionRequest;
import com.tencent.thinker.bootloader.init.permission.PermissionUtils;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.location.LocationHelper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Much of the state lives in package-private fields that readArguments fills once and
 * buildPublishObject copies into a PublishHelperObject. Because the object is built from these
 * fields at send time, any code that changes them after setup changes what is published.
 */
public class PublishDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ActivityStack bitmapHelper;
    private IconFont emotionToggleIcon;
    private EmotionPanelViewInDialog emotionPanelView;
    private View inputGalleryView;
    private TextView locationAddressTv;
    private IconFont locationAddressIcon;
    private View locationContainer;
    private View locationClearView;
    private View attachedImageContainer;
    private ImageView attachedImagePreview;
    private boolean sending;
    /**
     * Holds a picked image whose overwrite prompt could not be shown because the fragment was not
     * resumed; onResume shows the prompt and clears the flag.
     */
    private boolean pendingImageLoad;
    private String pendingImagePath;
    /**
     * True between onResume and onPause; the media subscription reads it to decide whether the
     * overwrite dialog may be shown now or must wait.
     */
    private boolean resumed;
    private String opinionId;
    private String answerDetailId;
    public Callback callback;
    /**
     * Set to true only once a bitmap has been decoded and shown, and back to false by
     * clearAttachedImage; the send checks and refreshSendButton read it as "an image counts as
     * content".
     */
    boolean hasAttachedImage = false;
    boolean isLocalPhoto = false;
    String extraInfo = "";
    Comment replyComment = null;
    String imagePath = "";
    String videoId = "";
    String specialId = "";
    String graphicLiveId = "";
    String graphicLiveChannelId = "";
    String channel = "";
    String commentId = "";
    Item article = null;
    String commentSummary = "";
    String qqPrefix = "";
    String replyQuoteText = "";
    String shareText = "";
    String inputText = "";
    String sourceTag = "qqcomment";
    String sourceType = "";
    String replyNickname = "";
    String requestId = "";
    /**
     * Derived in readArguments as the article URL length minus 12 and then used only as the base
     * of the reply quote length cap.
     */
    int urlOffset = 0;
    Button sendButton = null;
    LinearLayout inputBox = null;
    PublishEditText inputEditText = null;
    /**
     * When true, the send button stays enabled even with empty input in several of the branches in
     * refreshSendButton, and the flag is passed on to the login screen.
     */
    boolean forbidMBlog = false;
    private String commentAttr = "";
    private boolean shouldRefresh = false;
    private boolean isRoseDetail = false;
    protected PublishHelperObject publishHelperObject;
    protected boolean broadcastCommentNumPlus = false;
    private boolean isClickable = true;
    /**
     * Filled from LocationHelper in readArguments, replaced by a map pick in onActivityResult and
     * reset by the clear button; the same instance is passed into the publish object.
     */
    private LocationItem location = new LocationItem();
    /**
     * Created during construction, so its messages run on the looper of the thread that built the
     * fragment; background decoding posts to it to update views.
     */
    private Handler messageHandler = new MessageHandler(this);
    RelativeLayout writingCommentLayout;
    /**
     * Added in bindListeners and removed in onDismiss, so edits stop refreshing the send button
     * once the dialog has closed.
     */
    private TextWatcher inputWatcher = new InputWatcher(this);
    TextView pkStateView;
    PublishRootLayout rootView;
    private GestureDetector gestureDetector;
    private boolean isFromVideoDetail = false;  //是否来自视频详情页面进入
    private String videoDetailAlgo = "";  // 视频详情页-推荐算法
    private int topicPkState = -1; // 话题列表进入的话题话题，红方/蓝方 1 -- 红方 2 -- 蓝方 -1 -- 辩论话题非 pk 情况，如普通话题
    /**
     * Written by the background decode task and read by MessageHandler; the message is sent only
     * after the assignment, so the handler sees the new bitmap.
     */
    Bitmap photoBitmap;
    View chooseView;
    View slideshowMask;
    View chooseCameraView;
    View choosePicView;
    View chooseCancelView;
    View chooseDividerView;
    TextView chooseCameraTv;
    TextView choosePicTv;
    /**
     * Path of the currently chosen image; clearAttachedImage hides the preview but leaves this
     * path in place, so later draft saves still pass it along with hasAttachedImage set to false.
     */
    String photoPath;
    String draftPhotoPath;
    String draftText;
    String extraTag;
    String itemId;
    String replyId;

    /**
     * The callback is stored directly on the instance rather than in the arguments bundle, so a
     * fragment recreated by the system from its arguments alone has no callback.
     */
    public static PublishDialogFragment newInstance(Bundle bundle, Callback callback) {
        PublishDialogFragment publishDialogFragment = new PublishDialogFragment();
        publishDialogFragment.setCallback(callback);
        publishDialogFragment.setArguments(bundle);
        return publishDialogFragment;
    }

    public static void open(Context context, Bundle args) {
        open(context, args, null);
    }

    /**
     * Only an Activity context can host the fragment; any other context is logged (and shown as a
     * warning in debuggable builds) and nothing opens. A finishing activity is also skipped so no
     * transaction is started on it.
     */
    public static void open(Context context, Bundle args, Callback callback) {
        if (!(context instanceof Activity)) {
            if (MobileUtil.isDebuggable()) {
                ToastHelper.getInstance()
                        .showWarning("未能成功打开评论输入框 - context不是Activity的子类");
            }
            UploadLogManager.error("PublishDialogFragment", "未能成功打开评论输入框 - context不是Activity的子类 :" + context.toString());
            return;
        }
        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            PublishDialogFragment dialogFragment = PublishDialogFragment.newInstance(args, callback);
            dialogFragment.show((activity).getFragmentManager(), PublishDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Full screen width with wrap-content height and bottom gravity, so the input area sits on
        // the keyboard rather than filling the screen.
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_FullWidth_NoTitleBar_Dialog);
        dialog.setContentView(R.layout.fragment_publish_new);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.PublishDialogAnim);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bitmapHelper = ActivityStack.getInstance();
        // Order matters: initViews reads article, replyComment, itemId, replyId and topicPkState,
        // which readArguments sets, and bindListeners needs the views that initViews finds.
        readArguments();
        initViews(getDialog());
        bindListeners();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The callback hears onShow before the transaction commits; a fragment that is already
        // added is shown again instead of added twice, and committing with state loss allowed lets
        // this run even after the host saved its state.
        notifyShowing();
        FragmentTransaction ft = manager.beginTransaction();
        if (this.isAdded()) {
            ft.show(this);
        } else {
            ft.add(this, tag);
        }
        ft.commitAllowingStateLoss();
    }

    // 如果需要，调用的时候自己处理下 Fragment 的生命周期
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Same as the FragmentManager variant, but the caller owns the transaction and gets back
        // the commit identifier.
        notifyShowing();
        if (this.isAdded()) {
            transaction.show(this);
        } else {
            transaction.add(this, tag);
        }
        return transaction.commitAllowingStateLoss();
    }

    public void notifyShowing() {
        if (callback != null) {
            callback.onShow();
        }
    }

    public void notifyDismissed() {
        if (callback != null) {
            callback.onHide();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The draft is saved before the text watcher is removed and before the base class finishes
        // dismissing, while inputEditText still holds the typed text.
        notifyDismissed();
        saveDraft();
        if (inputWatcher != null) {
            inputEditText.removeTextChangedListener(inputWatcher);
        }
        super.onDismiss(dialog);
    }

    private void initViews(Dialog dialog) {
        chooseView = dialog.findViewById(R.id.slideshow_choose);
        slideshowMask = dialog.findViewById(R.id.slideshow_mask);
        chooseCameraView = dialog.findViewById(R.id.slideshow_choose_camera);
        choosePicView = dialog.findViewById(R.id.slideshow_choose_pic);
        chooseCancelView = dialog.findViewById(R.id.slideshow_choose_cancel);
        chooseDividerView = dialog.findViewById(R.id.slideshow_choose_divider);
        chooseCameraTv = (TextView) dialog.findViewById(R.id.slideshow_choose_camera_tv);
        choosePicTv = (TextView) dialog.findViewById(R.id.slideshow_choose_pic_tv);

        chooseView.setBackgroundResource(R.drawable.menu_bg);
        slideshowMask.setBackgroundResource(R.color.mask_page_color);
        chooseDividerView.setBackgroundResource(R.color.rose_slideshow_choosepic_divider);
        chooseCameraTv.setTextColor(getResources().getColor(R.color.rose_slideshow_choosepic_item_textcolor));
        choosePicTv.setTextColor(getResources().getColor(R.color.rose_slideshow_choosepic_item_textcolor));
        chooseCameraView.setBackgroundResource(R.drawable.slideshow_choosepic_item_bg_selector);
        choosePicView.setBackgroundResource(R.drawable.slideshow_choosepic_item_bg_selector);
        chooseCancelView.setBackgroundResource(R.drawable.menu_bottom_bg_selector);

        pkStateView = (TextView) dialog.findViewById(R.id.pk_state);
        rootView = (PublishRootLayout) dialog.findViewById(R.id.root_view);
        writingCommentLayout = (RelativeLayout) dialog.findViewById(R.id.writing_comment);
        sendButton = (Button) dialog.findViewById(R.id.btn_send);
        inputBox = (LinearLayout) dialog.findViewById(R.id.input_box);
        attachedImageContainer = dialog.findViewById(R.id.attached_image_container);
        attachedImagePreview = (ImageView) dialog.findViewById(R.id.attached_image_preview);
        inputEditText = (PublishEditText) dialog.findViewById(R.id.input);
        locationContainer = dialog.findViewById(R.id.location_container);
        locationAddressIcon = (IconFont) dialog.findViewById(R.id.location_address_icon);
        locationAddressTv = (TextView) dialog.findViewById(R.id.location_address);
        locationClearView = dialog.findViewById(R.id.location_clear);
        emotionToggleIcon = (IconFont) dialog.findViewById(R.id.emotion_toggle_view);
        inputGalleryView = dialog.findViewById(R.id.input_gallery);
        // Plus builds drop emotions, gallery and location together; otherwise only the live detail
        // activity hides the location row.
        if (DeviceIdentityUtil.isPlusVersion()) {
            emotionToggleIcon.setVisibility(View.GONE);
            inputGalleryView.setVisibility(View.GONE);
            locationContainer.setVisibility(View.GONE);
        } else if (getActivity() instanceof RoseLiveDetailActivity) {
            locationContainer.setVisibility(View.GONE);
        }
        // The gallery is hidden for every reply, and for a new comment when the article disallows
        // comment pictures; a null article leaves it visible here.
        if (getPublishType() != 2 && article != null && (!article.enableCommentPic())) {
            hideGallery();
        }
        if (getPublishType() == 2) {
            hideGallery();
        }
        RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        // A remote config value of exactly 0 for picture upload also hides the gallery, whatever
        // the checks above decided; a missing config leaves it unchanged.
        if (config != null && config.getEnableUpPic() == 0) hideGallery();
        if (inputEditText != null) {
            updateInputHint();
            // The hint is set before the draft is loaded, so the hint shows only when the draft
            // leaves the field empty; the padding keeps left and right space but zero top and
            // bottom.
            loadDraft();
            int padding = getResources().getDimensionPixelSize(R.dimen.publish_dialog_input_padding);
            inputEditText.setPadding(padding, 0, padding, 0);
        }
        // Sending starts disabled; updateSourceTag, two lines below, ends in refreshSendButton,
        // which may enable it again if the draft restored text.
        disableSend();
        updateLocationView();
        updateSourceTag();
        writingCommentLayout.setVisibility(View.VISIBLE);
        chooseView.setVisibility(View.GONE);
        // Keeps the keyboard shown when the dialog opens and resizes the window above it, which
        // the bottom gravity set in onCreateDialog relies on.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The emotion panel is created only when its toggle is still visible and the device runs
        // KitKat (API 19) or newer; otherwise the toggle is hidden so it cannot be tapped without
        // a panel.
        if (emotionToggleIcon.getVisibility() == View.VISIBLE &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initEmotionPanel(null);
        } else {
            emotionToggleIcon.setVisibility(View.GONE);
        }
        updateTopicPkState();
    }

    /**
     * State 1 and state 2 each show a labeled tag on its own solid fill with 2 dp rounded corners;
     * any other value, including the default -1, hides the tag.
     */
    private void updateTopicPkState() {
        if (topicPkState == 1) {
            pkStateView.setVisibility(View.VISIBLE);
            pkStateView.setText("#红方");
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(0xFFFF110D);
            gradientDrawable.setCornerRadius(MobileUtil.dp2px(2));
            gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
            pkStateView.setBackgroundDrawable(gradientDrawable);
        } else if (topicPkState == 2) {
            pkStateView.setVisibility(View.VISIBLE);
            pkStateView.setText("#蓝方");
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(0xFF2448CD);
            gradientDrawable.setCornerRadius(MobileUtil.dp2px(2));
            gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
            pkStateView.setBackgroundDrawable(gradientDrawable);
        } else {
            pkStateView.setVisibility(View.GONE);
        }
    }

    /**
     * The first match wins: a reply nickname, then an article of type "604" (hint built from its
     * title), then the live detail activity (empty hint), then the default prompt.
     */
    protected void updateInputHint() {
        if (replyNickname.length() > 0) {
            inputEditText.setHint(String.format(getString(R.string.reply_comment_tip_format), replyNickname));
        } else if (article != null && "604".equals(article.getArticletype())) {
            inputEditText.setHint("参与话题PK：" + article.getTitle());
        } else if (getActivity() instanceof RoseLiveDetailActivity) {
            inputEditText.setHint("");
        } else {
            inputEditText.setHint(" 优质评论将会在前排展示哦~");
        }
    }

    private void hideGallery() {
        inputGalleryView.setVisibility(View.GONE);
    }

    private void bindListeners() {
        chooseCameraView.setOnClickListener(this);
        choosePicView.setOnClickListener(this);
        chooseCancelView.setOnClickListener(this);

        locationContainer.setOnClickListener(this);
        locationClearView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        attachedImagePreview.setOnClickListener(this);
        attachedImageContainer.setOnClickListener(this);
        inputGalleryView.setOnClickListener(this);
        inputEditText.addTextChangedListener(inputWatcher);
        // A back press while the keyboard is open closes the emotion panel and dismisses the whole
        // dialog at once, rather than only hiding the keyboard; returning true consumes the key.
        inputEditText.setOnBackPreImeListener(new PublishEditText.OnBackPreImeListener() {
            @Override
            public boolean onBackPreIme() {
                if (emotionPanelView != null) {
                    emotionPanelView.dismissPanel();
                }
                if (!isRemoving()) {
                    dismissAllowingStateLoss();
                }
                return true;
            }
        });


        gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                // The test passes when horizontal travel is at most 1/tan(30°) ≈ 1.732 times the
                // downward travel, the downward travel exceeds a third of the root height and
                // vertical speed exceeds 200. Example: root height 900 gives a 300 px threshold;
                // dx 400, dy 350 gives 1.14, so a downward fling that fast closes the dialog,
                // while dy -350 (upward) does not.
                float deltaY = me2.getY() - me1.getY();

                // 向下快速滑动且偏离竖直方向不超过 30 度时关闭
                if (Math.abs(me2.getX() - me1.getX()) / Math.abs(deltaY) <=
                        1.0 / Math.tan(30 * Math.PI / 180) &&
                        Math.abs(deltaY) > getSwipeThreshold() &&
                        Math.abs(velocityY) > 200 &&
                        deltaY > 0) {
                    dismissAllowingStateLoss();
                    return true;
                }
                return super.onFling(me1, me2, velocityX, velocityY);
            }
        });

        // Every touch on the root layout goes through the gesture detector first; only a
        // recognized dismiss fling returns true, and other touches carry on as usual.
        rootView.setOnPreTouchEventListener(new PublishRootLayout.OnPreTouchEventListener() {
            @Override
            public boolean onPreTouchEvent(MotionEvent ev) {
                return gestureDetector != null && gestureDetector.onTouchEvent(ev);
            }
        });

        rootView.setClickable(true);
    }

    /**
     * Measured at fling time, so the threshold follows the current height after the keyboard
     * resizes the window.
     */
    private int getSwipeThreshold() {
        return rootView.getHeight() / 3;
    }

    /**
     * Empty trimmed text with no attached image removes the stored draft for this item and reply;
     * anything else is saved, keyed by publish type, item id and reply id.
     */
    private void saveDraft() {
        if (inputEditText.getText().toString().trim().length() <= 0 && !hasAttachedImage) {
            cacheDraft(itemId, replyId, true);
        } else {
            saveCommentDraft(itemId, replyId, inputEditText.getText().toString().trim(), photoPath);
        }
    }

    /**
     * Each value is read only when its key is present, so absent keys leave the field defaults in
     * place; commentId and location are set after the bundle, even with no arguments at all.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("com.tencent.reading.write")) {
                article = args.getParcelable("com.tencent.reading.write");
                if (article != null) {
                    // Article type "102" gets the live share prefix with the attached info before
                    // the title; every other type uses the news prefix.
                    if ("102".equals(article.getArticletype())) {
                        shareText = " || #我在看直播# " + article.getNewsAppExAttachedInfo() + article.getTitle() + article.getUrl();
                    } else {
                        shareText = " || #我在看新闻# " + article.getTitle() + article.getUrl();
                    }
                    // Example: a URL of 40 characters gives an offset of 28, so reply quotes may
                    // be up to 58 characters long.
                    urlOffset = article.getUrl().length() - 12;
                    itemId = article.getId();
                    // Only evaluated when the article has a non-empty comment id; a comment id of
                    // "-1", or the article listed in ForbidCommentPrefs, forbids it.
                    if (null != article.getCommentid() && article.getCommentid().length() > 0) {
                        forbidMBlog = article.getCommentid().equals("-1") ||
                                ForbidCommentPrefs.isForbidden(article.getId());
                    }

                    graphicLiveId = article.getGraphicLiveID();
                    specialId = article.getSpecialID();
                    if (article.getIsRss()) {
                        sourceType = "dingyue";
                    }
                }
            }
            if (args.containsKey("com.tencent.reading.write.channel")) {
                channel = args.getString("com.tencent.reading.write.channel");
            }
            if (args.containsKey("com.tencent.reading.write.img")) {
                imagePath = args.getString("com.tencent.reading.write.img");
            }
            if (args.containsKey("com.tencent.reading.write.vid")) {
                videoId = args.getString("com.tencent.reading.write.vid");
            }
            if (args.containsKey("com.tencent.reading.write.graphiclivechlid")) {
                graphicLiveChannelId = args.getString("com.tencent.reading.write.graphiclivechlid");
            }
            if (args.containsKey("com.tencent.reading.write.isRoseDetail")) {
                isRoseDetail = args.getBoolean("com.tencent.reading.write.isRoseDetail", false);
            }
            if (args.containsKey("topic_pk_state")) {
                topicPkState = args.getInt("topic_pk_state");
            }
            if (args.containsKey("opinion_id")) {
                // The opinion arrives as an int and is stored as its decimal string, so
                // buildPublishObject can test it with StringFormatUtils.isEmpty.
                opinionId = args.getInt("opinion_id") + "";
            }
            if (args.containsKey("com.tencent.reading.write.tran")) {
                replyComment = args.getParcelable("com.tencent.reading.write.tran");
                if (replyComment != null) {
                    replyId = replyComment.getReplyId();
                    commentAttr = replyComment.getCattr();
                    replyNickname = Comment.getUserNickName(replyComment);
                    String tmpReplyNickname = replyNickname;
                    // When the replied-to comment has isOpenMb set and a non-empty character name,
                    // the quote uses that name, while the input hint keeps replyNickname.
                    if (replyComment.isOpenMb() && !TextUtils.isEmpty(replyComment.getChar_name()) && replyComment.getChar_name().length() > 0) {
                        tmpReplyNickname = replyComment.getChar_name();
                    }
                    replyQuoteText = " || @" + tmpReplyNickname + ":" + replyComment.getReplyContent();
                    // replyComment was just set, so the publish type here is always 2. Example:
                    // urlOffset 28 caps the quote at 58 characters, keeping 55 plus "..."; with no
                    // article urlOffset stays 0, so a quote over 30 characters becomes its first
                    // 27 plus "...".
                    if (getPublishType() == 2 &&
                            replyQuoteText.length() > urlOffset + 30) {
                        replyQuoteText = replyQuoteText.substring(0, urlOffset + 30 - 3) + "...";
                    }
                }
            }
            if (args.containsKey("com.tencent.reading.write.replyid")) {
                answerDetailId = args.getString("com.tencent.reading.write.replyid", null);
            }
            if (args.containsKey("com.tencent.write.broadcast.commentnum.plus")) {
                broadcastCommentNumPlus = args.getBoolean("com.tencent.write.broadcast.commentnum.plus", false);
            }
            if (args.containsKey("is_from_video_detail_page")) {
                isFromVideoDetail = args.getBoolean("is_from_video_detail_page", false);
            }
            if (args.containsKey("video_detail_page_algo")) {
                videoDetailAlgo = args.getString("video_detail_page_algo");
            }
        }
        // A reply uses the replied-to comment's id when it has one; otherwise the article's
        // comment id is used, and with neither the empty default remains.
        if (replyComment != null && replyComment.getCommentID() != null && replyComment.getCommentID().length() > 0) {
            commentId = replyComment.getCommentID();
        } else if (article != null && article.getCommentid() != null && article.getCommentid().length() > 0) {
            commentId = article.getCommentid();
        }
        // Takes the location LocationHelper currently holds, so a place chosen in an earlier
        // dialog shows up again here until it is cleared.
        location.setValue(LocationHelper.getInstance().getLocation());
    }

    /**
     * With a usable location the name is shortened by StringFormatUtils.ellipsize with a limit of
     * 9, the located colors are applied and the clear button appears with an enlarged touch area;
     * otherwise the text is blanked and the enlarged area removed.
     */
    private void updateLocationView() {
        if (location.isAvailable()) {
            int padding = getResources()
                    .getDimensionPixelSize(R.dimen.publish_dialog_location_container_padding_left);
            locationAddressTv.setText(StringFormatUtils.ellipsize(location.getLocationname(), 9));
            locationAddressTv.setTextColor(getResources().getColor(R.color.publish_location_located_text_color));
            locationAddressIcon.setIconColor(getResources().getColor(R.color.publish_location_located_icon_color));
            locationClearView.setVisibility(View.VISIBLE);
            TouchAreaUtils.expandTouchArea(locationClearView, padding, padding, padding, padding);
        } else {
            locationAddressTv.setText("");
            locationAddressTv.setTextColor(getResources().getColor(R.color.publish_location_unlocated_text_color));
            locationAddressIcon.setIconColor(getResources().getColor(R.color.publish_icon_font_color));
            locationClearView.setVisibility(View.GONE);
            TouchAreaUtils.clearTouchArea(locationClearView);
        }
    }

    /**
     * 2 means replying to a comment and 1 a new comment; this value also keys drafts, so the same
     * article holds separate drafts for comment and each reply.
     */
    private int getPublishType() {
        if (replyComment != null) {
            return 2;
        } else {
            return 1;
        }
    }

    private PublishHelperObject buildPublishObject() {
        // Each build takes a fresh timestamp id, replacing any id restored from the draft; the
        // draft saved on dismiss then carries this new id.
        requestId = "request_publish" + System.currentTimeMillis();

        // w_tx 类型的评论不作为回复对象，按普通评论发布
        if (replyComment != null && "w_tx".equals(replyComment.getCattr())) {
            // Clearing replyComment here also changes getPublishType to 1 for every later call,
            // including the draft save in onDismiss, which then uses the new-comment key.
            replyComment = null;
        }

        PublishHelperObject publishObject = new PublishHelperObject(requestId,
                getPublishType(),
                0,
                false,
                forbidMBlog,
                hasAttachedImage,
                isLocalPhoto,
                false,
                sourceType,
                channel,
                sourceTag,
                inputText,
                qqPrefix,
                shareText,
                commentId,
                imagePath,
                videoId,
                graphicLiveId,
                graphicLiveChannelId,
                specialId,
                commentAttr,
                photoPath,
                extraInfo,
                replyQuoteText,
                commentSummary,
                itemId,
                replyId,
                "",
                "",
                "",
                location,
                replyComment,
                article,
                "");
        publishObject.setAnswerDetailId(answerDetailId);
        // Rose flag "2" marks a slideshow and "0" or "1" marks rose detail; with no article both
        // flags are false.
        publishObject.setIsSlideShow(article != null && "2".equals(article.getRoseFlag()));
        publishObject.setIsRoseDetail(article != null && ("0".equals(article.getRoseFlag()) || "1".equals(article.getRoseFlag())));
        // The opinion is attached only when one was passed in, so ordinary comments leave the
        // field as the constructor set it.
        if (StringFormatUtils.isEmpty(opinionId)) {
            // do nothing
        } else {
            publishObject.opinion = opinionId;
        }

        return publishObject;
    }

    /**
     * The stored draft is JSON for a Draft; its text goes into the field, its photo path is
     * restored and its request id reused. When parsing yields no object the field is cleared, and
     * if parsing throws, the stored string is shown unchanged.
     */
    private void loadDraft() {
        String draft = loadDraftContent(itemId, replyId);
        try {
            Draft draftObj = JSON.parseObject(draft, Draft.class);
            if (draftObj != null) {
                String text = draftText = draftObj.getText();
                photoPath = draftPhotoPath = draftObj.getPhotoPath();
                requestId = draftObj.getSendRequestID();
                // The image is decoded again only when UploadImagePathPrefs holds no entry for
                // that local path.
                if (!TextUtils.isEmpty(photoPath) && TextUtils.isEmpty(UploadImagePathPrefs.getUploadImagePath(photoPath))) {
                    loadSelectedImage(photoPath);
                }
                draft = text;
            } else {
                draft = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cursor is placed after the last character so typing continues the draft.
        inputEditText.setText(draft);
        inputEditText.setSelection(draft.length(), draft.length());
    }

    /**
     * Built only once and only while the dialog exists; the panel is bound with the input, root
     * and comment views, and its host container is emptied before the view is added.
     */
    private void initEmotionPanel(Bundle emotionStates) {
        if (getDialog() == null) {
            return;
        }
        if (emotionPanelView == null) {
            emotionPanelView = EmotionPanelViewInDialog.newInstance(getActivity())
                    .bindDialog(
                            2,
                            (FrameLayout) getDialog().findViewById(R.id.emotion_layout),
                            getDialog().findViewById(R.id.emotion_toggle_view),
                            getDialog().findViewById(R.id.writing_comment),
                            inputEditText,
                            rootView,
                            getDialog());
            if (emotionPanelView != null && getActivity() != null) {
                ViewGroup container = (ViewGroup) getDialog().findViewById(R.id.emotion_layout);
                container.removeAllViews();
                container.addView(emotionPanelView);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Double taps in quick succession are dropped before any branch runs, which stops a second
        // send or a second activity launch.
        if (MobileUtil.isRapidRepeat()) {
            return;
        }
        int id = v.getId();
        // Camera (request 130) and gallery (request 134) both open the chat preview screen with an
        // action extra; the current photo path goes along when an image is attached, and both
        // results arrive in onActivityResult at the same branch.
        if (id == R.id.slideshow_choose_camera) {
            isClickable = false;
            Intent intent = new Intent();
            intent.setClass(getActivity(), AppManifest.getInstance().queryService(IMainService.class).getChatPreviewActivity());
            intent.putExtra("action", "take_photo");
            if (hasAttachedImage) {
                intent.putExtra("path", photoPath);
            }
            startActivityForResult(intent, 130);
        } else if (id == R.id.slideshow_choose_pic) {
            isClickable = false;
            Intent intent = new Intent();
            intent.setClass(getActivity(), AppManifest.getInstance().queryService(IMainService.class).getChatPreviewActivity());
            intent.putExtra("action", "select_photo");
            if (hasAttachedImage) {
                intent.putExtra("path", photoPath);
            }
            startActivityForResult(intent, 134);
            BossReportHelper.reportCommentPicSelectClick();

        } else if (id == R.id.input_gallery) {
            // This selector is not started for a result from this fragment, so its choice does not
            // come back through onActivityResult.
            AppManifest.getInstance().queryService(IMainService.class).startImageSelector(getActivity(), 1, 0, true);
            BossReporter.trackCustomEvent(getActivity(), "boss_choose_camera_click");

        } else if (id == R.id.attached_image_container) {
            // Tapping the container outside the preview removes the attached image; tapping the
            // preview itself opens it full screen instead.
            clearAttachedImage();

        } else if (id == R.id.attached_image_preview) {
            isClickable = false;
            ArrayList<LocalMedia> images = new ArrayList<>();
            LocalMedia image = new LocalMedia();
            image.setPath(photoPath);
            images.add(image);
            AppManifest.getInstance().queryService(IMainService.class).startMediaImagePreview(getActivity(), images);


        } else if (id == R.id.slideshow_choose_cancel) {
            dismissAllowingStateLoss();
        } else if (id == R.id.location_container) {
            isClickable = false;
            final PermissionRequest.PermissionCallback callback = createPermissionCallback();
            // When the permission call returns false a toast explains how to allow location and
            // nothing opens; when it returns true the keyboard is hidden and the map opens, and
            // the grant callback may also open it.
            boolean result = PermissionUtils.requestPermissionCompat(
                    getActivity(), PermissionRequest.findByCode(PermissionConstants.COMMENT_PUBLISH_LOCATION.requestCode), callback);
            if (!result) {
                ToastHelper.getInstance()
                        .showPlain("定位权限未开启，请在手机的“设置-权限管理”选项中"
                                + "，允许看点快报使用定位权限");
                return;
            }
            MobileUtil.hideSoftInputView(getActivity(), inputEditText);
            //位置弹层
            openLocationMap();

        } else if (id == R.id.location_clear) {
            //位置重置按钮
            BossReportHelper.reportCommentLocateClick(getActivity(), "clear");
            // Clearing also switches location off in LocationHelper, so later dialogs start
            // without a location until the user picks one again.
            if (location.isAvailable()) {
                location.reset();
                LocationHelper.getInstance().setLocationEnabled(false);
            }
            updateLocationView();

        } else if (id == R.id.btn_send) {
            // Trimmed text is stored in inputText for buildPublishObject. A new comment or a reply
            // with empty text and no image is refused with a warning.
            inputText = inputEditText.getText().toString().trim();
            if (getPublishType() == 1 &&
                    inputText.length() <= 0 && !hasAttachedImage) {
                ToastHelper.getInstance().showWarning("请输入内容");
                return;
            }
            if (getPublishType() == 2 &&
                    inputText.trim().length() <= 0 && !hasAttachedImage) {
                ToastHelper.getInstance().showWarning("不能发送空白内容");
                return;
            }
            if (getPublishType() == 0 &&
                    inputText.trim().length() <= 0) {
                ToastHelper.getInstance().showWarning("请输入内容");
                return;
            }
            // A logged-in user without network gets a warning and the dialog stays open; with
            // network the comment is published and the dialog closes.
            if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showWarning(getResources().getString(R.string.string_http_data_nonet));
                } else {
                    doPublish();
                }
            } else {
                // The one-shot login listener is subscribed before the login screen starts so it
                // cannot miss the login event; the dialog closes right after, and the send is
                // retried from submitWithCheck.
                requestLoginThenSend();
                Intent intent = new Intent();
                intent.setClass(getActivity(),
                        AppManifest.getInstance().queryService(ILoginManager.class).getLoginFloatDialogActivityClass());
                intent.putExtra("com.tencent.reading.login_with_forbid_state", forbidMBlog);
                intent.putExtra("com.tencent.reading.login_from", 2);
                intent.putExtra("com.tencent.reading.login_is_show_tips", false);
                startActivityForResult(intent, 101);
                dismissAllowingStateLoss();
            }
            //评论框-点击发送评论按钮 曝光
            if (PageTracker.isVideoDetailPage()) {
                // On the video detail page the click is reported with the article's video id, or
                // an empty id when the article carries no video.
                String vid = "";
                if (article != null && article.getVideo_channel() != null && article.getVideo_channel().getVideo() != null) {
                    vid = article.getVideo_channel().getVideo().getVid();
                }
                VideoReporter.reportVideoDisplayAlt("toolBar", "sendCommentBtn", vid, videoDetailAlgo, vid);
            }
        }
    }

    /**
     * Hides the preview and recomputes the send button; photoPath and photoBitmap are kept.
     */
    private void clearAttachedImage() {
        attachedImageContainer.setVisibility(View.GONE);
        hasAttachedImage = false;
        refreshSendButton();
    }

    /**
     * The button is disabled before building and submitting so the same text cannot be sent twice,
     * and the dialog closes right after submitting.
     */
    private void doPublish() {
        sending = true;
        setSendEnabled(false);
        publishHelperObject = buildPublishObject();
        submitComment();
        dismissAllowingStateLoss();
    }

    private PermissionRequest.PermissionCallback createPermissionCallback() {
        return new PermissionRequest.PermissionCallback() {
            @Override
            public void onPermissionGrant(Context context, int requestCode) {
                //位置弹层
                openLocationMap();
            }

        };
    }

    /**
     * Request code 121 is the one onActivityResult reads back as a picked place.
     */
    private void openLocationMap() {
        BossReportHelper.reportCommentLocateClick(getActivity(), "get");
        Intent intent = new Intent();
        IMainService service = AppManifest.getInstance().queryService(IMainService.class);
        intent.setClass(getActivity(), service.getLocationMapActivity());
        startActivityForResult(intent, 121);
    }

    /**
     * Publishes first, then reports only when the arguments name a comment area or source: a reply
     * reports the replied-to comment ids, a new comment reports empty ids, and both add the PK
     * state when it is not -1.
     */
    protected void submitComment() {
        CommentManager.getInstance().publish(publishHelperObject, AppGlobals.getApplication(), broadcastCommentNumPlus);
        Bundle args = getArguments();
        String area = args.getString("write_comment_area", "");
        String source = getArguments().getString("write_comment_source", "");
        if (!StringFormatUtils.isEmpty(area) || !StringFormatUtils.isEmpty(source)) {
            if (replyComment != null) {
                String seqno = article == null ? "" : article.getSeq_no();
                String videoCommon = article == null ? "" : article.getVideoCommon();
                ElementActionReport actionReport = ElementActionReport.create()
                        .setArea("write_comment")
                        .setActionInfo(ElementParamFactory.create101113())
                        .setElementInfo(ElementInfoFactory.commentInfo(article != null ? article.getId() : "",
                                seqno,
                                videoCommon,
                                replyComment.getUin(), replyComment.getCommentID(), replyComment.getReplyId(), ""))
                        .addParam("source", source)
                        .addParam("root_reply_id", replyComment.getReplyId())
                        .addParam("last_reply_id", replyComment.getReplyId())
                        .addParam("article_type", article != null ? article.getArticletype() : "");
                if (topicPkState != -1) {
                    actionReport.addParam("vote_result", topicPkState);
                    actionReport.addParam("this_comment", replyComment.opinion);
                }
                actionReport.sendDefault();
            } else {
                String seqno = article == null ? "" : article.getSeq_no();
                String videoCommon = article == null ? "" : article.getVideoCommon();
                ElementActionReport actionReport = ElementActionReport.create()
                        .setArea("write_comment")
                        .setActionInfo(ElementParamFactory.create101112())
                        .setElementInfo(ElementInfoFactory.commentInfo(article != null ? article.getId() : "",
                                seqno,
                                videoCommon,
                                "", "", "", ""))
                        .addParam("source", source)
                        .addParam("article_type", article != null ? article.getArticletype() : "");
                if (topicPkState != -1) {
                    actionReport.addParam("vote_result", topicPkState);
                }
                actionReport.sendDefault();
            }
        }
        // The send click report, the special-article report and the message view check run for
        // every submit, whether or not area or source were given.
        BossReportHelper.reportCommentSendClick();
        if (VideoItemUtils.isSpecialArticle(article)) {
            VideoActionReporter.reportAction(article, channel);
        }

        maybeShowMsgView2();

    }

    /**
     * Only runs when the host is a FragmentActivity; any exception from the welfare service is
     * printed and swallowed so it cannot break sending.
     */
    private void maybeShowMsgView2() {
        try {
            if (getActivity() instanceof FragmentActivity) {
                AppManifest.getInstance().queryService(IWelfareService.class)
                        .maybeShowMsgView((FragmentActivity) getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSendEnabled(boolean send) {
        sendButton.setEnabled(send);
    }

    private void disableSend() {
        setSendEnabled(false);
    }

    /**
     * Logged in (isAvailable(3)): without the microblog flag, send needs text or an image; with
     * it, forbidMBlog enables send outright, otherwise text or an image is needed. Not logged in:
     * forbidMBlog, text or an image enables it. Example: logged out, forbidMBlog true and empty
     * input gives an enabled button.
     */
    private void refreshSendButton() {
        if (UserInfoManager.getInstance().getUserInfo().isAvailable(3)) {
            if (!UserInfoManager.getInstance().getUserInfo().isOpenMBlog()) {
                if (inputEditText.getText().toString().trim().length() <= 0 && !hasAttachedImage) {
                    setSendEnabled(false);
                } else {
                    setSendEnabled(true);
                }
            } else {
                if (forbidMBlog) {
                    setSendEnabled(true);
                } else {
                    if (inputEditText.getText().toString().trim().length() <= 0 && !hasAttachedImage) {
                        setSendEnabled(false);
                    } else {
                        setSendEnabled(true);
                    }

                }
            }
        } else {
            if (!forbidMBlog && inputEditText.getText().toString().trim().length() <= 0 && !hasAttachedImage) {
                setSendEnabled(false);
            } else {
                setSendEnabled(true);
            }
        }
    }


    /**
     * Only RESULT_OK results are handled, but the delayed message at the end is posted for every
     * result, including cancels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // After login with the back code 1: a user with the microblog flag gets the source
                // tag recomputed; without it and with an empty field, a warning shows and send is
                // disabled.
                if (intent.hasExtra("login_success_back_user_key")) {
                    UserInfo userInfo = (UserInfo) intent.getSerializableExtra("login_success_back_user_key");
                    if (intent.hasExtra("com.tencent.reading.login_back") &&
                            1 == intent.getIntExtra("com.tencent.reading.login_back", 2)) {
                        if (userInfo.isOpenMBlog()) {
                            updateSourceTag();
                        } else {
                            if (inputEditText != null) {
                                if (inputEditText.getText().length() <= 0) {
                                    ToastHelper.getInstance().showWarning("对不起\n您没有开通腾讯微博\n请输入评论内容");
                                    setSendEnabled(false);
                                    return;
                                }
                            }
                        }
                    }
                } else if (intent.hasExtra("login_success_back_weixin_key")) {
                    // 微信登录
                }
            } else if (requestCode == 121) {
                // A place is taken only when name, address, latitude and longitude are all
                // present; it becomes the global location, location is switched on, and the row is
                // redrawn.
                if (intent.hasExtra("poiitem_name")
                        && intent.hasExtra("poiitem_address")
                        && intent.hasExtra("poiitem_latitude")
                        && intent.hasExtra("poiitem_longitude")) {
                    location.setLatitude(intent.getDoubleExtra("poiitem_latitude", 0));
                    location.setLongitude(intent.getDoubleExtra("poiitem_longitude", 0));
                    location.setLocationname(intent.getStringExtra("poiitem_name"));
                    location.setAddress(intent.getStringExtra("poiitem_address"));
                    if (MobileUtil.isDebuggable()) {
                        UploadLogManager.debug("CommentLocationInfo", "PublishDialogFragment " + location.toString());
                    }
                    LocationHelper.getInstance().setLocation(location);
                    LocationHelper.getInstance().setLocationEnabled(true);
                    updateLocationView();


                }
            } else if (requestCode == 134 || requestCode == 130) {
                // Both the camera and gallery results return the chosen file as "path"; the bitmap
                // is decoded off the main thread and the preview appears only after decoding
                // succeeds.
                chooseView.setVisibility(View.GONE);
                writingCommentLayout.setVisibility(View.VISIBLE);
                photoPath = intent.getStringExtra("path");
                loadSelectedImage(photoPath);
            }
        }
        // Resets isClickable 500 ms after any result comes back, through message 513.
        messageHandler.sendEmptyMessageDelayed(513, 500);
    }


    /**
     * Decodes on TaskExecutor with the size bounds 1024 by 1024; a failed decode sends no message,
     * so no preview appears and hasAttachedImage keeps its value.
     */
    private void loadSelectedImage(final String photoPath) {
        TaskExecutor.execute(new NamedTask("PublishView_" + "getSelectedImage") {
            @Override
            public void run() {
                photoBitmap = ImageUtil.decodeScaledFile(photoPath, 1024, 1024);
                if (photoBitmap != null) {
                    messageHandler.sendEmptyMessage(70599681);
                }
            }
        }, 1);
    }

    /**
     * extraTag is empty, so appending it leaves "qqcomment". Since getPublishType returns 1 or 2,
     * empty input gives "qqweibo" only when there is no article or the article is forbidden. It
     * always ends by refreshing the send button.
     */
    private void updateSourceTag() {
        sourceTag = "qqcomment";
        extraTag = "";

        if (inputText.length() > 0) {
            sourceTag += extraTag;
        } else if (getPublishType() != 0 && article != null &&
                !ForbidCommentPrefs.isForbidden(article.getId())) {
            sourceTag += extraTag;
        } else {
            sourceTag = "qqweibo";
        }

        onInputChanged();
    }

    private void onInputChanged() {
        refreshSendButton();
    }

    /**
     * Removes the draft stored under the current publish type, article id and reply id.
     */
    public void cacheDraft(String articleId, String replyId, boolean deleteOnly) {
        CommentManager.removeDraft(getPublishType(), articleId, replyId);
    }

    /**
     * Stores the text, image flag and photo path with the current request id under the publish
     * type, article id and reply id.
     */
    public void saveCommentDraft(String articleId, String replyId, String text, String photoPath) {
        CommentManager.saveDraft(requestId, getPublishType(), articleId, replyId, text, hasAttachedImage, photoPath);
    }

    /**
     * Reads under the same key that saveCommentDraft writes, so the publish type at load time must
     * match the one used when saving.
     */
    public String loadDraftContent(String imgId, String replyId) {
        return CommentManager.getDraftText(getPublishType(), imgId, replyId);
    }


    /**
     * take(1) keeps only the first UserInfoEvent after subscribing, whatever its type; if that
     * event's type is not 1, the subscription still ends and nothing is sent.
     */
    public void requestLoginThenSend() {
        EventBus.getInstance().toObservable(UserInfoEvent.class)
                .take(1L)
                .subscribe(new Consumer<UserInfoEvent>() {
                    @Override
                    public void accept(UserInfoEvent userInfoEvent) throws Exception {
                        handleUserInfoEvent(userInfoEvent);
                    }

                    private void handleUserInfoEvent(UserInfoEvent userInfoEvent) {
                        if (userInfoEvent.mEventType == 1) {
                            submitWithCheck();
                        }
                    }
                });
    }

    /**
     * A prompt deferred while paused is shown here once, and the input regains focus; any
     * exception from requesting focus is printed and ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (pendingImageLoad && !TextUtils.isEmpty(pendingImagePath)) {
            pendingImageLoad = false;
            showOverwriteDraftDialog(pendingImagePath);
        }
        if (inputEditText != null) {
            try {
                inputEditText.requestFocus();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The emotion panel is hidden on pause so it does not stay open over another screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (emotionPanelView != null) {
            emotionPanelView.hidePanel(false);
        }
    }

    /**
     * Active from onAttach until the fragment detaches; events without a first item or without a
     * path on it are filtered out before handling.
     */
    private void subscribeMediaSelect() {
        EventBus.getInstance()
                .toObservable(MediaListEvent.class)
                .compose(lifecycleProvider.<MediaListEvent>bindUntilEvent(FragmentEvent.DETACH))
                .filter(new Predicate<MediaListEvent>() {
                    @Override
                    public boolean test(MediaListEvent mediaListEvent) throws Exception {
                        return isValidMediaEvent(mediaListEvent);
                    }

                    /**
                     * 合法的媒体事件
                     */
                    private boolean isValidMediaEvent(MediaListEvent event) {
                        return event != null &&
                                event.getMediaList() != null &&
                                event.getMediaList().size() > 0 &&
                                event.getMediaList().get(0) != null &&
                                !TextUtils.isEmpty(event.getMediaList().get(0).getPath());
                    }
                })
                .subscribe(new Consumer<MediaListEvent>() {
                    @Override
                    public void accept(MediaListEvent event) throws Exception {
                        handleMediaEvent(event);
                    }

                    /**
                     * 处理其它界面传递过来的图片选择事件
                     */
                    private void handleMediaEvent(MediaListEvent event) {
                        // With an image already attached, a different path asks before overwriting
                        // (at once when resumed, otherwise on the next onResume); with no image it
                        // loads directly; the same path as the current image does nothing.
                        String localPath = event.getMediaList().get(0).getPath();
                        if (hasAttachedImage && !TextUtils.isEmpty(localPath) &&
                                !localPath.equals(photoPath)) {
                            if (resumed) {
                                showOverwriteDraftDialog(localPath);
                            } else {
                                pendingImageLoad = true;
                                pendingImagePath = localPath;
                            }
                        } else if (!hasAttachedImage) {
                            chooseView.setVisibility(View.GONE);
                            writingCommentLayout.setVisibility(View.VISIBLE);
                            photoPath = localPath;
                            loadSelectedImage(photoPath);
                        }
                    }
                });
    }

    /**
     * Confirming replaces photoPath and decodes the new image; cancelling keeps the current image
     * and path.
     */
    private void showOverwriteDraftDialog(final String draftPath) {
        final CustomCommonDialog overwriteDialog = new CustomCommonDialog(getActivity())
                .setTitle("提示")
                .setMessage(getString(R.string.chat_overwrite_draft));

        overwriteDialog.setConfirmButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseView.setVisibility(View.GONE);
                writingCommentLayout.setVisibility(View.VISIBLE);
                photoPath = draftPath;
                loadSelectedImage(photoPath);
                overwriteDialog.dismiss();
            }
        }).setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overwriteDialog.dismiss();
            }
        });
        overwriteDialog.show();
    }

    /**
     * Any WeiboItemTask whose itemId differs from the current photoPath removes the attached
     * image; a matching id keeps it.
     */
    private void subscribeWeiboAuth() {
        EventBus.getInstance()
                .toObservable(WeiboItemTask.class)
                .compose(lifecycleProvider.<WeiboItemTask>bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<WeiboItemTask>() {
                    @Override
                    public void accept(WeiboItemTask task) throws Exception {
                        handleWeiboAuth(task);
                    }

                    private void handleWeiboAuth(WeiboItemTask task) {
                        if (!TextUtils.equals(task.itemId, photoPath)) {
                            clearAttachedImage();
                        }
                    }
                });
    }

    /**
     * Both subscriptions end at DETACH, so each attach starts a fresh pair and none survive a
     * detach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        subscribeMediaSelect();
        subscribeWeiboAuth();
    }

    /**
     * The publish object is built before the emptiness check, so an empty attempt still takes a
     * new request id; empty text with no image shows a warning and disables send.
     */
    public void submitWithCheck() {
        publishHelperObject = buildPublishObject();
        if (inputEditText != null && inputEditText.getText().toString().trim().length() <= 0 && !hasAttachedImage) {
            ToastHelper.getInstance().showWarning("请输入评论内容");
            setSendEnabled(false);
        } else {
            submitComment();
        }
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Called on every show and every dismiss when a callback is set.
     */
    public interface Callback {
        void onShow();

        void onHide();
    }

    /**
     * Holds the fragment weakly, so a text change after the fragment is gone does nothing instead
     * of keeping the fragment in memory.
     */
    private static class InputWatcher implements TextWatcher {
        private WeakReference<PublishDialogFragment> fragmentRef;

        public InputWatcher(PublishDialogFragment fragment) {
            fragmentRef = new WeakReference<PublishDialogFragment>(fragment);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            PublishDialogFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onInputChanged();
            }
        }
    }

    /**
     * Also holds the fragment weakly; a message arriving after the fragment has been collected is
     * ignored.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<PublishDialogFragment> activityRef;

        public MessageHandler(PublishDialogFragment fragment) {
            activityRef = new WeakReference<PublishDialogFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PublishDialogFragment fragment = activityRef.get();
            if (msg != null) {
                switch (msg.what) {
                    // Posted 500 ms after each activity result to set isClickable back to true.
                    case 513:
                        fragment.isClickable = true;
                        break;
                    // Sent by loadSelectedImage after a successful decode; it shows the bitmap,
                    // marks the image as attached and recomputes the send button on the handler's
                    // thread.
                    case 70599681:
                        if (fragment.photoBitmap != null) {
                            fragment.attachedImagePreview.setImageBitmap(fragment.photoBitmap);
                            fragment.attachedImageContainer.setVisibility(View.VISIBLE);
                            fragment.hasAttachedImage = true;
                            fragment.refreshSendButton();
                        }
                        break;
                }
            }
        }
    }
}
