/*
 * Activity screen for writing a new comment or a reply on a news item, optionally shared through
 * the shareToTencent toggle, with an optional photo and location. onCreate reads the intent extras
 * into fields, builds the views and then binds listeners. Flags set early (isRoseFlow,
 * isFromWeibo, isShareForbidden, replyComment) steer the layout, the character budget and the send
 * rules. Text changes drive the remaining count and the send button. Photos come back from
 * ChatPreviewActivity through onActivityResult, are decoded on a worker thread and handed to
 * uiHandler. Sending validates the input, then either passes a PublishHelperObject to
 * CommentManager.publish or saves a draft, opens LoginActivity and continues in onSuccess.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.map.LocationInfo;
import com.tencent.reading.map.LocationMapActivity;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Draft;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.PublishHelperObject;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.model.pojo.Weibo_Mb_Data;
import com.tencent.reading.model.pojo.Weibo_Mb_Forward_Data;
import com.tencent.reading.shareprefrence.AccountPreferences;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.shareprefrence.CommentForbidPrefs;
import com.tencent.reading.shareprefrence.PublishAudioPrefs;
import com.tencent.reading.shareprefrence.WeiXinUserSp;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.utils.BitmapUtils2;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.NewsRemoteConfigHelper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

import java.util.Properties;

public class PublishView extends BaseActivity implements View.OnClickListener, RequestCallback {
    /**
     * What-code that loadImageAsync posts once previewBitmap has been decoded; uiHandler switches
     * on it alongside HIDE_KEYBOARD, so the two values must stay distinct.
     */
    private static final int MESSAGE_LOAD_IMAGE_SUCCESS = 70599681;
    private static final int HIDE_KEYBOARD = 513;
    InputMethodEventView keyboardEventView;
    RelativeLayout writingCommentLayout;
    private LinearLayout imageLayout;
    ImageView shareToTencentIcon;
    private ImageView locationCheckbox;
    private ImageView locationIcon;
    Button sendButton;
    LinearLayout inputBox;
    ImageView sendImagePreview;
    RelativeLayout cancelSendImageBox;
    EditText inputEditText;
    TextView remainNumText;
    TextView shareToText;
    private TextView locationAddressText;
    private ImageButton inputCameraButton;
    private ImageButton inputGalleryButton;
    private LinearLayout weiboLayout;
    private LinearLayout locationLayout;
    View finishButton;
    Properties analyticsProperties;
    private PublishHelperObject publishHelper;
    /**
     * True once a photo has been loaded into the preview. It lets sending go ahead with empty text
     * and decides whether a draft is kept; the cancel box clears it again.
     */
    boolean hasImage = false;
    boolean hasPendingSend = false;

    /**
     * Text and photo path read from the stored draft in loadDraft; isDraftChanged compares the
     * current input against these to decide whether sendRequestId must be renewed.
     */
    String draftText;
    String draftPhotoPath;
    String pendingText = "";

    String replyId;
    Comment replyComment = null;
    String photoPath;
    String imageUrl = "";

    String videoId = "";
    String specialId = "";
    String graphicLiveId = "";
    String graphicLiveChannelId = "";

    String channelId = "";
    String newsId;
    String commentId = "";
    Item newsItem = null;
    String sourceTag = "";
    String contentTag = "";
    String replyPrefix = "";
    /**
     * Trailer carrying the item's title and URL; only its length minus urlLengthOffset counts
     * toward the budget.
     */
    String shareSuffix = "";
    String inputText = "";
    /**
     * Recomputed by updateShareTarget: "qqcomment" with ",qqweibo" appended when sharing, or just
     * "qqweibo" for empty input on a forbidden item id.
     */
    String commentSource = "qqcomment";

    String sourceType = "";
    String extraValue = "";
    String replyNick = "";

    /**
     * Request id sent with a publish. It is restored from the draft and reused while the content
     * matches that draft; buildPublishHelper replaces it with a timestamp-based id when it is
     * empty or the content differs.
     */
    String sendRequestId = "";

    private String commentAttr = "";

    /**
     * Item URL length minus 12, subtracted from the shareSuffix length so the URL counts as 12
     * characters; for example, a 30-character URL gives 18.
     */
    int urlLengthOffset = 0;

    boolean shareToTencent;
    String shareTarget;
    /**
     * Characters left, recalculated from the text field by the watcher and the update methods; a
     * negative value turns the counter orange and, while sharing, blocks sending.
     */
    int remainingCount;
    /**
     * Set when the item's comment id is "-1" or listed in CommentForbidPrefs; it forces sharing on
     * and lets several updateSendButton branches enable sending with empty text.
     */
    boolean isShareForbidden = false;
    private boolean isFromWeibo = false;
    /**
     * Characters reserved for forwarded content, from calcForwardTextLength; when isFromWeibo,
     * this replaces shareSuffix and replyPrefix in the budget.
     */
    private int weiboForwardLength = 0;
    private boolean isSpecialArticle = false;
    private boolean isRoseDetail = false;
    /**
     * Derived at the end of readIntentExtras: rose flag "2" on an item that is not a reply. It
     * shows the photo-choice panel instead of the editor and sends as soon as a photo has loaded.
     */
    private boolean isRoseFlow = false;
    private boolean isCommentNumPlus = false;

    /**
     * Starts from the shared LocationInfo value, is replaced by the map picker result or cleared
     * by the checkbox, and goes into each publish helper.
     */
    private LocationItem location = new LocationItem();

    // 下面部分为大图预览数据
    View slideshowChoosePanel;
    View slideshowMask;
    View slideshowCameraItem;
    View slideshowPicItem;
    View slideshowCancelButton;
    View slideshowDivider;
    TextView slideshowCameraText;
    TextView slideshowPicText;
    private Animation slideshowInAnimation;
    private Animation slideshowOutAnimation;
    boolean isLeavingForPicker = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras are read first because isRoseFlow picks the enter transition, and the
        // flags read here shape the layout built in initViews.
        readIntentExtras();

        if (isRoseFlow) {
            overridePendingTransition(R.anim.fade_in_fast, 0);
        } else {
            overridePendingTransition(R.anim.fade_in, 0);
        }

        setContentView(R.layout.activity_publish);

        initViews();

        // Listeners are bound after initViews, so the draft text set during initViews does not
        // reach inputTextWatcher; the counter is computed there through updateShareTarget instead.
        bindListeners();

        // Analytics properties snapshot the ids as they stand after intent parsing; the values
        // that are guarded against null are stored as empty strings.
        analyticsProperties = new PropertiesSafeWrapper();
        analyticsProperties.setProperty("type", "" + getPublishType());
        analyticsProperties.setProperty("channelId", "" + channelId);
        analyticsProperties.setProperty("newsId", newsItem != null ? newsItem.getId() : "");
        analyticsProperties.setProperty("replyId", replyId != null ? replyId : "");
        analyticsProperties.setProperty("commentId", commentId);
        analyticsProperties.setProperty("imageURL", imageUrl != null ? imageUrl : "");
        analyticsProperties.setProperty("vId", videoId != null ? videoId : "");
    }

    private void readIntentExtras() {
        // The persisted share choice is only the starting value; initShareState may override it.
        shareToTencent = ChannelVersionPrefs.getShareToTencent();

        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra("com.tencent.reading.write")) {
                newsItem = intent.getParcelableExtra("com.tencent.reading.write");

                // Article type "102" gets a trailer that also carries getNewsAppExAttachedInfo;
                // every trailer ends with the item's title and URL.
                if ("102".equals(newsItem.getArticletype())) {
                    shareSuffix = " || #我在看直播# " + newsItem.getNewsAppExAttachedInfo() + newsItem.getTitle() +
                            newsItem.getUrl();
                } else {
                    shareSuffix = " || #我在看新闻# " + newsItem.getTitle() + newsItem.getUrl();
                }

                urlLengthOffset = newsItem.getUrl().length() - 12;

                newsId = newsItem.getId();

                // Only a non-empty comment id is checked; otherwise isShareForbidden keeps its
                // false default.
                if (null != newsItem.getCommentid() && newsItem.getCommentid().length() > 0) {
                    isShareForbidden = (("-1").equals(newsItem.getCommentid()) ||
                            CommentForbidPrefs.isForbiddenId(newsItem.getId()));
                }

                // Live and special ids are copied from the item unchanged and forwarded in the
                // publish helper.
                graphicLiveId = newsItem.getGraphicLiveID();
                specialId = newsItem.getSpecialID();

                // RSS items set sourceType "dingyue"; other items leave it empty.
                if (newsItem.getIsRss()) {
                    sourceType = "dingyue";
                }
            }

            // Channel, image URL and video id replace their empty defaults only when the matching
            // extra is present.
            if (intent.hasExtra("com.tencent.reading.write.channel")) {
                channelId = intent.getStringExtra("com.tencent.reading.write.channel");
            }

            if (intent.hasExtra("com.tencent.reading.write.img")) {
                imageUrl = intent.getStringExtra("com.tencent.reading.write.img");
            }
            if (intent.hasExtra("com.tencent.reading.write.vid")) {
                videoId = intent.getStringExtra("com.tencent.reading.write.vid");
            }

            // 直播聊天室的频道ID
            if (intent.hasExtra("com.tencent.reading.write.graphiclivechlid")) {
                graphicLiveChannelId = intent.getStringExtra("com.tencent.reading.write.graphiclivechlid");
            }

            // The forward length is computed right away from newsItem; if the item extra was
            // absent, newsItem is null and the length is 0.
            if (intent.hasExtra("com.tencent.write.from.weibo")) {
                isFromWeibo = intent.getBooleanExtra("com.tencent.write.from.weibo", false);
                weiboForwardLength = calcForwardTextLength(newsItem);
            }

            if (intent.hasExtra("com.tencent.reading.write.isRoseDetail")) {
                isRoseDetail = intent.getBooleanExtra("com.tencent.reading.write.isRoseDetail", false);
            }

            if (intent.hasExtra("com.tencent.reading.write.tran")) {
                replyComment = intent.getParcelableExtra("com.tencent.reading.write.tran");

                replyId = replyComment.getReplyId();
                commentAttr = replyComment.getCattr();
                replyNick = resolveNickName(replyComment);

                // The quoted name is getChar_name when the comment is open-mb and that name is
                // non-empty; otherwise it is the nick resolved just above.
                replyPrefix = " || @" + (replyComment.isOpenMb() &&
                        !TextUtils.isEmpty(replyComment.getChar_name()) &&
                        replyComment.getChar_name().length() > 0 ?
                        replyComment.getChar_name() : replyNick) + ":" +
                        replyComment.getReplyContent();

                // Only replies are shortened. A prefix longer than urlLengthOffset + 30 is cut to
                // exactly that length, "..." included. With an offset of 18, a 60-character prefix
                // becomes its first 45 characters plus "...", 48 in total.
                if (getPublishType() == 2) {
                    if (replyPrefix.length() > urlLengthOffset + 30) {
                        replyPrefix = replyPrefix.substring(0, urlLengthOffset + 30 - 3) + "...";
                    }
                }
            }

            if (intent.hasExtra("com.tencent.write.broadcast.commentnum.plus")) {
                isCommentNumPlus = intent.getBooleanExtra("com.tencent.write.broadcast.commentnum.plus", false);
            }
        }

        // The replied-to comment's id takes precedence over the item's comment id; commentId stays
        // "" if neither is non-empty.
        if (null != replyComment && null != replyComment.getCommentID() && replyComment.getCommentID().length() > 0) {
            commentId = replyComment.getCommentID();
        } else if (null != newsItem && null != newsItem.getCommentid() && newsItem.getCommentid().length() > 0) {
            commentId = newsItem.getCommentid();
        }

        location.setValue(LocationInfo.getInstance().getLocation());

        // Computed last because it needs both newsItem and replyComment; onCreate reads it as soon
        // as this method returns.
        isRoseFlow = newsItem != null &&
                "2".equals(newsItem.getRoseFlag()) &&
                replyComment == null;
    }

    private void refreshLocationView() {
        // Setting a background drawable can replace a view's padding, so the current padding is
        // captured here and reapplied after the theme calls below.
        int lP = locationAddressText.getPaddingLeft();
        int tP = locationAddressText.getPaddingTop();
        int rP = locationAddressText.getPaddingRight();
        int bP = locationAddressText.getPaddingBottom();

        if (location.isAvailable()) {
            // With a location, the name is shortened through StringUtils2.ellipsize with a limit
            // of 9 and the clear checkbox is shown. Without one, placeholder text asks for a tap
            // to locate and the checkbox is hidden.
            locationAddressText.setText(StringUtils2.ellipsize(location.getLocationname(), 9));
            locationCheckbox.setVisibility(View.VISIBLE);
            themeSettingsHelper.setImageViewSrc(this, locationIcon, R.drawable.location_press_icon);
            themeSettingsHelper.setImageViewSrc(this, locationCheckbox, R.drawable.location_address_bg_close_selector);
            themeSettingsHelper.setViewBackground(this, locationAddressText, R.drawable.comment_write_location_address_bg_selector);
        } else {
            locationAddressText.setText("点击获取位置");
            locationCheckbox.setVisibility(View.GONE);
            themeSettingsHelper.setImageViewSrc(this, locationIcon, R.drawable.location_icon);
            themeSettingsHelper.setViewBackground(this, locationAddressText, R.drawable.comment_write_location_address_bg_all_selector);
        }

        if (isSpecialArticle) {
            locationAddressText.setTextColor(getResources().getColor(R.color.night_write_location_address));
        } else {
            themeSettingsHelper.setTextViewColor(this, locationAddressText, R.color.write_location_address);
        }

        locationAddressText.setPadding(lP, tP, rP, bP);

        // Posts from the weibo flow never show the location row.
        if (isFromWeibo) {
            locationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the first non-empty of mb nick name, nick and uin; it returns "" for a null comment or
     * when all three are empty.
     */
    private String resolveNickName(Comment comment) {
        String nick = "";

        if (comment != null) {
            if (comment.getMb_nick_name() != null && comment.getMb_nick_name().length() > 0) {
                nick = comment.getMb_nick_name();
            } else if (comment.getNick() != null && comment.getNick().length() > 0) {
                nick = comment.getNick();
            } else if (comment.getUin() != null && comment.getUin().length() > 0) {
                nick = comment.getUin();
            }
        }
        return nick;
    }

    /**
     * Returns 2 when replying and 1 otherwise. This value keys drafts and selects reply-only
     * rules, so clearing replyComment changes it.
     */
    private int getPublishType() {
        return (replyComment != null ? 2 : 1);
    }


    private PublishHelperObject buildPublishHelper() {
        // A stable id lets repeated sends of unchanged content reuse one request id; any
        // difference from the draft yields a new timestamp-based id.
        if (TextUtils.isEmpty(sendRequestId) || isDraftChanged()) {
            // 如果是新内容或者内容变了，生成一个新的ID
            sendRequestId = "request_publish" + System.currentTimeMillis();
        }

        // The reply is cleared for cattr "w_tx" before getPublishType is evaluated below. Such a
        // helper is therefore built as type 1, and later draft calls on this screen also use type
        // 1.
        if (replyComment != null && "w_tx".equals(replyComment.getCattr())) {
            replyComment = null;
        }

        PublishHelperObject helper = new PublishHelperObject(sendRequestId, getPublishType(), weiboForwardLength,
                isFromWeibo, isShareForbidden, hasImage, hasPendingSend, shareToTencent, sourceType, channelId,
                commentSource, inputText, contentTag, shareSuffix, commentId, imageUrl, videoId, graphicLiveId,
                graphicLiveChannelId, specialId, commentAttr, photoPath, pendingText, replyPrefix, sourceTag, newsId,
                replyId, "", "", "", location, replyComment, newsItem, "");
        // Slide-show mode follows the item's rose flag alone, even for replies, whereas isRoseFlow
        // also requires that there is no reply.
        helper.setIsSlideShow(newsItem != null && "2".equals(newsItem.getRoseFlag()));
        return helper;
    }

    private boolean isDraftChanged() {
        // Text and photo path are joined on each side and compared as one string. For example,
        // input "hi" with no photo and a draft "hi" with no photo both give "hinull", so nothing
        // has changed.
        String text = inputText + photoPath;
        String draft = draftText + draftPhotoPath;

        if ((text == null && draft == null) || (("").equals(text) && ("").equals(draft))) {
            return false;
        }

        if (text != null && text.equals(draft)) {
            return false;
        }

        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The saved text is written back before the superclass restores view state; listeners are
        // bound by now, so inputTextWatcher recounts.
        if (savedInstanceState != null) {
            if (inputEditText != null) {
                inputEditText.setText(savedInstanceState.getString("input"));
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Only non-empty text is saved, so an empty field leaves no "input" entry.
            if (inputEditText != null && inputEditText.getText() != null &&
                    inputEditText.getText().toString() != null &&
                    inputEditText.getText().toString().length() > 0) {
                outState.putString("input", inputEditText.getText().toString());
            }
        }
        super.onSaveInstanceState(outState);
    }

    private void loadDraft() {
        // The stored draft is parsed as Draft JSON. If parsing throws, the raw stored string
        // itself becomes the text; if parsing yields null, the field is set to empty text.
        String data = queryDraftContent(newsId, replyId);
        String text = "";

        try {
            Draft draft = new Gson().fromJson(data, Draft.class);
            if (draft != null) {
                text = draft.getText();
                draftText = text;
                photoPath = draft.getPhotoPath();
                draftPhotoPath = photoPath;
                sendRequestId = draft.getSendRequestID();

                // The draft's photo is decoded again only when PublishAudioPrefs has no cached
                // path for it; the result reaches the preview through uiHandler.
                if (!TextUtils.isEmpty(photoPath) && TextUtils.isEmpty(PublishAudioPrefs.getCachedPath(photoPath))) {
                    loadImageAsync(photoPath);
                }
            }
        } catch (Exception jex) {
            jex.printStackTrace();
            text = data;
        }

        inputEditText.setText(text);
        // Places the cursor at the end of the restored text.
        inputEditText.setSelection(text.length(), text.length());
    }

    private void initViews() {
        slideshowChoosePanel = findViewById(R.id.slideshow_choose);
        slideshowMask = findViewById(R.id.slideshow_mask);
        slideshowCameraItem = findViewById(R.id.slideshow_choose_camera);
        slideshowPicItem = findViewById(R.id.slideshow_choose_pic);
        slideshowCancelButton = findViewById(R.id.slideshow_choose_cancel);
        slideshowDivider = findViewById(R.id.slideshow_choose_divider);
        slideshowCameraText = (TextView) findViewById(R.id.slideshow_choose_camera_tv);
        slideshowPicText = (TextView) findViewById(R.id.slideshow_choose_pic_tv);

        slideshowChoosePanel.setBackgroundResource(R.drawable.menu_bg);
        slideshowMask.setBackgroundResource(R.color.mask_page_color);
        slideshowDivider.setBackgroundResource(R.color.rose_slideshow_choosepic_divider);
        slideshowCameraText.setTextColor(getResources().getColor(R.color.rose_slideshow_choosepic_item_textcolor));
        slideshowPicText.setTextColor(getResources().getColor(R.color.rose_slideshow_choosepic_item_textcolor));
        slideshowCameraItem.setBackgroundResource(R.drawable.slideshow_choosepic_item_bg_selector);
        slideshowPicItem.setBackgroundResource(R.drawable.slideshow_choosepic_item_bg_selector);
        slideshowCancelButton.setBackgroundResource(R.drawable.menu_bottom_bg_selector);

        keyboardEventView = (InputMethodEventView) findViewById(R.id.keyboardevent);
        writingCommentLayout = (RelativeLayout) findViewById(R.id.writing_comment);
        sendButton = (Button) findViewById(R.id.btn_send);
        inputBox = (LinearLayout) findViewById(R.id.input_box);
        cancelSendImageBox = (RelativeLayout) findViewById(R.id.cancel_send_image_box);
        sendImagePreview = (ImageView) findViewById(R.id.send_image_preview);
        inputEditText = (EditText) findViewById(R.id.input);
        shareToTencentIcon = (ImageView) findViewById(R.id.share_to_tencent);
        shareToText = (TextView) findViewById(R.id.share_to);
        remainNumText = (TextView) findViewById(R.id.remainNum);
        finishButton = findViewById(R.id.finishit);
        locationAddressText = (TextView) findViewById(R.id.location_address);
        locationCheckbox = (ImageView) findViewById(R.id.location_checkbox);
        locationIcon = (ImageView) findViewById(R.id.location_icon);
        imageLayout = (LinearLayout) findViewById(R.id.image_linearlayout);
        weiboLayout = (LinearLayout) findViewById(R.id.weibo_linearlayout);
        locationLayout = (LinearLayout) findViewById(R.id.location_linearlayout);

        // In the weibo flow the image row is hidden, and the counter and send button move from the
        // location row into the weibo row, with a 20dp right margin on the counter.
        if (isFromWeibo) {
            imageLayout.setVisibility(View.GONE);
            locationLayout.removeView(remainNumText);
            locationLayout.removeView(sendButton);
            weiboLayout.addView(remainNumText);
            ((LinearLayout.LayoutParams) remainNumText.getLayoutParams()).setMargins(0, 0,
                    DisplayUtils.dipToPx(20), 0);
            weiboLayout.addView(sendButton);
        }

        // The image row is hidden for replies, for items that disallow comment pictures, and when
        // the remote config's getEnableUpPic is 0.
        if (getPublishType() == 2 || !newsItem.enableCommentPic()) {
            imageLayout.setVisibility(View.GONE);
        }

        // 远程配置控制是否允许评论传图
        RemoteConfig config = NewsRemoteConfigHelper.getInstance().getConfig();
        if (config != null && config.getEnableUpPic() == 0) {
            imageLayout.setVisibility(View.GONE);
        }

        inputCameraButton = (ImageButton) findViewById(R.id.input_camera);
        inputGalleryButton = (ImageButton) findViewById(R.id.input_gallery);

        if (inputEditText != null) {
            // A reply shows the resolved nick as its hint; the draft loaded next may fill the
            // field over it.
            if (replyNick.length() > 0) {
                inputEditText.setHint("回复" + replyNick + ":");
            }

            loadDraft();

            themeSettingsHelper.setTextViewColor(this, inputEditText, R.color.comment_text_color);

            if (themeSettingsHelper.isNightTheme()) {
                inputBox.setBackgroundResource(R.drawable.global_input_top);
            } else {
                inputBox.setBackgroundResource(R.drawable.global_input_top);
            }

            inputBox.setPadding(DisplayUtils.dipToPx(10), DisplayUtils.dipToPx(5),
                    DisplayUtils.dipToPx(5), DisplayUtils.dipToPx(5));
        }

        // Share state is settled first, since isSpecialArticle and updateShareTarget below both
        // depend on views and flags set here, and updateShareTarget reads shareToTencent.
        initShareState();

        // Article type "1" sets isSpecialArticle, which switches location, counter and send-button
        // colors to their night variants; it must be set before refreshLocationView runs.
        if (newsItem != null && "1".equalsIgnoreCase(newsItem.getArticletype())) {
            isSpecialArticle = true;
        }

        refreshLocationView();

        if (ThemeHelper.getInstance().isNightMode() || isSpecialArticle) {
            writingCommentLayout.setBackgroundResource(R.drawable.navigation_bar_bottom);
            writingCommentLayout.setPadding(DisplayUtils.dipToPx(17), DisplayUtils.dipToPx(12),
                    DisplayUtils.dipToPx(17), DisplayUtils.dipToPx(10));
        }

        // Computes commentSource, the counter, its visibility and the weibo row visibility now
        // that all views exist.
        updateShareTarget();

        // In rose flow the editor stays hidden and the choice panel slides in. Otherwise the
        // keyboard is requested on entry and the window resizes around it.
        if (isRoseFlow) {
            // 发布大图评论面板
            writingCommentLayout.setVisibility(View.GONE);
            slideshowChoosePanel.setVisibility(View.VISIBLE);
            startSlideshowAnimation();
        } else {
            // 发布普通评论面板
            writingCommentLayout.setVisibility(View.VISIBLE);
            slideshowChoosePanel.setVisibility(View.GONE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

    }

    private void startSlideshowAnimation() {
        // The out animation's end handler does the closing work for rose flow: it saves a draft
        // when there is text or an image, removes it otherwise, then finishes.
        slideshowInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down_in_fast);
        slideshowOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down_out_fast);
        slideshowOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (inputEditText.getText().toString().length() <= 0 && !hasImage) {
                    discardDraft(newsId, replyId, true);
                } else {
                    saveDraft(newsId, replyId, inputEditText.getText().toString(), photoPath);
                }
                finish();
            }
        });
        slideshowChoosePanel.startAnimation(slideshowInAnimation);
    }

    private void bindListeners() {
        slideshowCameraItem.setOnClickListener(this);
        slideshowPicItem.setOnClickListener(this);
        slideshowCancelButton.setOnClickListener(this);

        locationCheckbox.setOnClickListener(this);
        locationAddressText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        shareToTencentIcon.setOnClickListener(this);
        shareToText.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        sendImagePreview.setOnClickListener(this);
        cancelSendImageBox.setOnClickListener(this);
        inputCameraButton.setOnClickListener(this);
        inputGalleryButton.setOnClickListener(this);
        inputEditText.addTextChangedListener(inputTextWatcher);

        keyboardEventView.setmInputMethodChangeLinstener(new PublishInputMethodListener(this));
    }

    /**
     * Created on the thread that constructs the activity, the main thread, so results from the
     * decode thread reach the views here. In rose flow, a loaded image triggers sending at once
     * instead of showing a preview.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_LOAD_IMAGE_SUCCESS:
                    // 大图模式下选完图片直接发送
                    if (isRoseFlow) {
                        hasImage = true;
                        sendBtnClick();
                        return;
                    }
                    // previewBitmap is the field written by loadImageAsync's worker just before it
                    // posted this message.
                    sendImagePreview.setImageBitmap(previewBitmap);
                    sendImagePreview.setAlpha(255);
                    cancelSendImageBox.setVisibility(View.VISIBLE);
                    hasImage = true;
                    updateSendButton();
                    break;
                case HIDE_KEYBOARD:
                    // Posted 500 ms after every activity result to close the keyboard.
                    keyboardEventView.hideSoftInput(PublishView.this, inputEditText);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher registered in bindListeners.
        if (inputTextWatcher != null) {
            inputEditText.removeTextChangedListener(inputTextWatcher);
        }
    }

    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Rose flow shows no counter, so no recount is done.
            if (isRoseFlow) {
                return;
            }

            if (getPublishType() == 0) {
                remainingCount = 1000 - inputEditText.getText().toString().length();
            } else {
                // Weibo forwards reserve weiboForwardLength; otherwise the suffix minus
                // urlLengthOffset and the reply prefix count. For example, with a suffix of 60, an
                // offset of 18, no prefix and 20 typed characters: 140 - 42 - 20 - 0 = 78.
                if (isFromWeibo) {
                    remainingCount = 140 - weiboForwardLength - inputEditText.getText().toString().length();
                } else {
                    remainingCount = 140 - (shareSuffix.length() - urlLengthOffset)
                            - inputEditText.getText().toString().length() - replyPrefix.length();
                }
            }

            remainNumText.setText("" + remainingCount);

            // Negative counts show in orange; otherwise the color is light for night theme or
            // special articles and dark for day.
            if (remainingCount < 0) {
                remainNumText.setTextColor(Color.parseColor("#f66710"));
            } else {
                if (isSpecialArticle || themeSettingsHelper.isNightTheme()) {
                    remainNumText.setTextColor(Color.parseColor("#ced1d5"));
                } else {
                    remainNumText.setTextColor(Color.parseColor("#141414"));
                }
            }

            updateSendButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void finish() {
        // The exit transition is overridden after super.finish so it applies to this close; rose
        // flow uses the faster fade.
        super.finish();

        if (isRoseFlow) {
            overridePendingTransition(0, R.anim.fade_out_fast);
        } else {
            overridePendingTransition(0, R.anim.fade_out);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.slideshow_choose_camera:
            case R.id.input_camera: {
                // Camera and gallery both open ChatPreviewActivity with an action string, passing
                // any current photo path; requests 130 and 134 return the chosen path to
                // onActivityResult.
                isLeavingForPicker = false;

                intent = new Intent();
                intent.setClass(this, ChatPreviewActivity.class);
                intent.putExtra("action", "take_photo");
                if (hasImage) {
                    intent.putExtra("path", photoPath);
                }
                startActivityForResult(intent, 130);
                return;
            }
            case R.id.slideshow_choose_pic:
            case R.id.input_gallery: {
                isLeavingForPicker = false;

                intent = new Intent();
                intent.setClass(this, ChatPreviewActivity.class);
                intent.putExtra("action", "select_photo");
                if (hasImage) {
                    intent.putExtra("path", photoPath);
                }
                startActivityForResult(intent, 134);
                return;
            }
            case R.id.send_image_preview: {
                isLeavingForPicker = false;

                intent = new Intent();
                intent.setClass(this, ChatPreviewActivity.class);
                intent.putExtra("action", "preview_photo");
                if (hasImage) {
                    intent.putExtra("path", photoPath);
                }
                // Preview uses request code 0, which onActivityResult does not match, so only the
                // delayed keyboard hide follows.
                startActivityForResult(intent, 0);
                return;
            }
            case R.id.cancel_send_image_box:
                // Hides the preview and clears hasImage; photoPath keeps its value but no longer
                // counts as an attached image.
                cancelSendImageBox.setVisibility(View.GONE);
                hasImage = false;
                updateSendButton();
                return;
            case R.id.share_to:
            case R.id.share_to_tencent: {
                // When sharing is forbidden, the toggle stays on. Otherwise the flip is persisted,
                // and the icon, counter and send state are refreshed; turning sharing on without a
                // valid user opens LoginActivity with request 101.
                if (isShareForbidden) {
                    shareToTencent = true;
                } else {
                    shareToTencent = !shareToTencent;

                    ChannelVersionPrefs.setShareToTencent(shareToTencent);

                    refreshShareState();

                    updateShareTarget();
                    if (shareToTencent && !AccountManager.getInstance().getUserInfo().isAvailable()) {
                        intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        intent.putExtra("com.tencent.reading.login_from", 1);
                        startActivityForResult(intent, 101);
                    }
                }
                return;
            }
            case R.id.location_address: {
                isLeavingForPicker = false;

                intent = new Intent();
                intent.setClass(this, LocationMapActivity.class);
                startActivityForResult(intent, 121);
                return;
            }
            case R.id.location_checkbox: {
                // Clearing a location also disables the shared LocationInfo; the view is refreshed
                // either way.
                if (location.isAvailable()) {
                    location.reset();
                    LocationInfo.getInstance().setLocationEnabled(false);
                }

                refreshLocationView();
                return;
            }
            case R.id.finishit:
            case R.id.slideshow_choose_cancel: {
                // Rose flow closes through the out animation, whose listener saves or removes the
                // draft.
                if (isRoseFlow) {
                    slideshowChoosePanel.startAnimation(slideshowOutAnimation);
                    return;
                }

                // Leaving keeps a draft when there is text or an image; otherwise it removes any
                // stored draft.
                if (inputEditText.getText().toString().length() <= 0 && !hasImage) {
                    discardDraft(newsId, replyId, true);
                } else {
                    saveDraft(newsId, replyId, inputEditText.getText().toString(), photoPath);
                }
                finish();
                return;
            }
            case R.id.btn_send:
                sendBtnClick();
                return;
        }
    }

    private void sendBtnClick() {
        // inputText is captured only here; buildPublishHelper and updateShareTarget read this
        // snapshot, not the live field.
        inputText = inputEditText.getText().toString();

        // For weibo items that are not forwards (mb type other than 2), an empty post without an
        // image is rejected.
        if (isFromWeibo && newsItem != null && newsItem.getMb_data() != null &&
                newsItem.getMb_data().getType() != 2 &&
                inputText.length() <= 0 && !hasImage) {

            ToastManager.getInstance().showToast("请输入内容");
            return;
        }

        if (!isFromWeibo) {
            // New comments without sharing need text or an image; empty text and whitespace-only
            // text get different toasts.
            if (getPublishType() == 1) {
                if (!shareToTencent && inputText.length() <= 0 && !hasImage) {
                    ToastManager.getInstance().showToast("请输入内容");
                    return;
                }

                if (!shareToTencent && inputText.trim().length() <= 0 && !hasImage) {
                    ToastManager.getInstance().showToast("不能发送空白内容");
                    return;
                }
            }

            if (getPublishType() == 0) {
                if (inputText.trim().length() <= 0) {
                    ToastManager.getInstance().showToast("请输入内容");
                    return;
                }
            }

            // While sharing, a negative remainingCount blocks sending.
            if (shareToTencent && remainingCount < 0) {
                ToastManager.getInstance().showToast("输入字数太多啦");
                return;
            }
        }

        if (isFromWeibo) {
            // The weibo flow requires a non-empty lskey rather than isAvailable(). With no network
            // the send stops. Otherwise the button is disabled, the helper is built and published
            // with this activity as callback, and the screen closes.
            if (AccountManager.getInstance().getUserInfo().getLskey().length() > 0) {
                if (NetStatusReceiver.networkType == 0) {
                    ToastManager.getInstance().showToast("无网络连接\n请启用数据网络");
                    return;
                }
                setSendEnabled(false);

                publishHelper = buildPublishHelper();
                CommentManager.getInstance().publish(publishHelper, this, isCommentNumPlus);
                finish();
            } else {
                // Without login, this activity registers as login callback and opens LoginActivity
                // with request 101. It then keeps or removes the draft and finishes; the outcome
                // arrives in onSuccess, onFailure or onCancel.
                LoginActivity.addLoginCallback(this);
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                intent.putExtra("com.tencent.reading.login_with_forbid_state", isShareForbidden);
                intent.putExtra("com.tencent.reading.login_from", 14);
                startActivityForResult(intent, 101);

                if (inputEditText.getText().toString().length() <= 0 && !hasImage) {
                    discardDraft(newsId, replyId, false);
                } else {
                    saveDraft(newsId, replyId, inputEditText.getText().toString(),
                            photoPath);
                }
                finish();
            }
        } else {
            if (AccountManager.getInstance().getUserInfo().isAvailable()) {
                if (NetStatusReceiver.networkType == 0) {
                    ToastManager.getInstance().showToast("无网络连接\n请启用数据网络");
                    return;
                }
                setSendEnabled(false);

                publishHelper = buildPublishHelper();
                CommentManager.getInstance().publish(publishHelper, this, isCommentNumPlus);
                finish();
            } else {
                LoginActivity.addLoginCallback(this);
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                intent.putExtra("com.tencent.reading.login_with_forbid_state", isShareForbidden);
                intent.putExtra("com.tencent.reading.login_from", 2);
                startActivityForResult(intent, 101);

                // On this path only non-empty text keeps the draft; an image alone leads to the
                // draft being removed.
                if (inputEditText.getText().toString().length() > 0) {
                    saveDraft(newsId, replyId, inputEditText.getText().toString(), photoPath);
                } else {
                    discardDraft(newsId, replyId, false);
                }
                finish();
            }
        }
    }

    private void setSendEnabled(boolean enabled) {
        // Enabled means white text; disabled text is a lighter gray in night theme or special
        // articles and a darker gray otherwise.
        sendButton.setEnabled(enabled);
        if (enabled) {
            sendButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            if (themeSettingsHelper.isNightTheme() || isSpecialArticle) {
                sendButton.setTextColor(Color.parseColor("#95989c"));
            } else {
                sendButton.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * Used after a toggle: sharing shows the counter and recounts it. updateSendButton then sets
     * the final enabled state, overriding the direct setSendEnabled call.
     */
    private void refreshShareState() {
        if (shareToTencent) {
            themeSettingsHelper.setImageViewSrc(this, shareToTencentIcon, R.drawable.publish_share_weibo_selected);
            remainNumText.setVisibility(View.VISIBLE);
            setSendEnabled(true);
            updateRemainCount();
        } else {
            themeSettingsHelper.setImageViewSrc(this, shareToTencentIcon, R.drawable.publish_share_weibo);
            setSendEnabled(false);
            remainNumText.setVisibility(View.GONE);
        }
        updateSendButton();
    }

    private void initShareState() {
        // Rules run in order and later ones override earlier ones. QQ login with an lskey and
        // isOpenMBlog shows the counter; forbidden forces sharing on; WX login or rose detail
        // hides the share controls and forces sharing off; isFromWeibo forces it on again. For
        // example, a weibo post by a WX user ends with shareToTencent true while the share icon
        // stays hidden.
        if (AccountPreferences.getLoginType().equalsIgnoreCase("QQ") &&
                (AccountManager.getInstance().getUserInfo().getLskey().length() > 0) &&
                AccountManager.getInstance().getUserInfo().isOpenMBlog()) {
            remainNumText.setVisibility(View.VISIBLE);
        }

        if (isShareForbidden) {
            remainNumText.setVisibility(View.VISIBLE);
            shareToText.setClickable(false);
            shareToText.setEnabled(false);
            shareToTencent = true;
        }

        if (AccountPreferences.getLoginType().equalsIgnoreCase("WX") &&
                WeiXinUserSp.getUserInfo().isAvailable() || isRoseDetail) {
            shareToTencentIcon.setVisibility(View.GONE);
            shareToText.setVisibility(View.GONE);
            remainNumText.setVisibility(View.GONE);
            shareToTencent = false;
        }

        if (isFromWeibo) {
            remainNumText.setVisibility(View.VISIBLE);
            shareToText.setClickable(false);
            shareToText.setEnabled(false);
            shareToTencent = true;
        }

        if (shareToTencent) {
            themeSettingsHelper.setImageViewSrc(this, shareToTencentIcon, R.drawable.publish_share_weibo_selected);
            setSendEnabled(true);
        } else {
            themeSettingsHelper.setImageViewSrc(this, shareToTencentIcon, R.drawable.publish_share_weibo);
            setSendEnabled(false);
        }
    }

    /**
     * Same 140-character formula as inputTextWatcher, run when sharing is switched on so the
     * counter is current the moment it appears.
     */
    private void updateRemainCount() {
        if (isFromWeibo) {
            remainingCount = 140 - weiboForwardLength - inputEditText.getText().toString().length();
        } else {
            remainingCount =
                    140 - (shareSuffix.length() - urlLengthOffset) - inputEditText.getText().toString().length() -
                            replyPrefix.length();
        }
        remainNumText.setText("" + remainingCount);
        if (remainingCount < 0) {
            remainNumText.setTextColor(Color.parseColor("#f66710"));
        } else {
            if (isSpecialArticle || themeSettingsHelper.isNightTheme()) {
                remainNumText.setTextColor(Color.parseColor("#ced1d5"));
            } else {
                remainNumText.setTextColor(Color.parseColor("#141414"));
            }
        }
    }

    final void updateSendButton() {
        // Rose flow needs an image. A user valid under isAvailable(3) without isOpenMBlog needs
        // text or an image. With isOpenMBlog, sharing or weibo posts are blocked only by a
        // negative count without an image, and other posts need text or an image unless forbidden.
        // Users not valid under isAvailable(3) can send when forbidden or from weibo, and
        // otherwise need text or an image.
        if (isRoseFlow) {
            setSendEnabled(hasImage);
        } else if (AccountManager.getInstance().getUserInfo().isAvailable(3)) {
            if (!AccountManager.getInstance().getUserInfo().isOpenMBlog()) {
                if (inputEditText.getText().toString().length() > 0 || hasImage) {
                    setSendEnabled(true);
                } else {
                    setSendEnabled(false);
                }
            } else {
                if (shareToTencent || isFromWeibo) {
                    if ((remainingCount < 0) && !hasImage) {
                        setSendEnabled(false);
                    } else {
                        setSendEnabled(true);
                    }
                } else {
                    if (isShareForbidden) {
                        setSendEnabled(true);
                    } else if (inputEditText.getText().toString().length() <= 0 && !hasImage) {
                        setSendEnabled(false);
                    } else {
                        setSendEnabled(true);
                    }
                }
            }
        } else {
            if (isShareForbidden || isFromWeibo) {
                setSendEnabled(true);
            } else if (inputEditText.getText().toString().length() > 0 || hasImage) {
                setSendEnabled(true);
            } else {
                setSendEnabled(false);
            }
        }
    }

    public void saveDraft(String newsId, String replyId, String text, String photoPath) {
        // Drafts are stored by CommentManager under publish type, news id and reply id, together
        // with sendRequestId, hasImage and the photo path.
        CommentManager.saveDraft(sendRequestId, getPublishType(), newsId, replyId, text, hasImage, photoPath);
    }

    public void discardDraft(String newsId, String replyId, boolean finish) {
        CommentManager.removeDraft(getPublishType(), newsId, replyId);
    }

    public String queryDraftContent(String newsId, String replyId) {
        return CommentManager.getDraftText(getPublishType(), newsId, replyId);
    }

    private void updateShareTarget() {
        // commentSource is rebuilt from "qqcomment" on each call. With captured text, ",qqweibo"
        // is added when sharing; with empty inputText, a forbidden item id switches it to
        // "qqweibo" alone. Before the first send inputText is "", so the empty-text rules apply.
        commentSource = "qqcomment";

        if (shareToTencent) {
            shareTarget = ",qqweibo";
        } else {
            shareTarget = "";
        }

        if (inputText.length() > 0) {
            commentSource += shareTarget;
        } else {
            if (getPublishType() == 0 ||
                    CommentForbidPrefs.isForbiddenId(newsItem.getId())) {
                commentSource = "qqweibo";
            } else {
                commentSource += shareTarget;
            }
        }

        updateRemainAndSend();
    }

    final void updateRemainAndSend() {
        if (getPublishType() == 0) {
            remainingCount = 1000 - inputEditText.getText().toString().length();
        } else {
            if (isFromWeibo) {
                remainingCount = 140 - weiboForwardLength - inputEditText.getText().toString().length();
            } else {
                // The reply prefix counts only for type 2; for new comments it is "" in any case.
                remainingCount = 140 - (shareSuffix.length() - urlLengthOffset) -
                        inputEditText.getText().toString().length() -
                        (2 == getPublishType() ? replyPrefix.length() : 0);
            }
        }

        remainNumText.setText("" + remainingCount);

        if (remainingCount < 0) {
            remainNumText.setTextColor(Color.parseColor("#f66710"));
        } else {
            if (isSpecialArticle || themeSettingsHelper.isNightTheme()) {
                remainNumText.setTextColor(Color.parseColor("#ced1d5"));
            } else {
                remainNumText.setTextColor(Color.parseColor("#141414"));
            }
        }

        // The counter is visible exactly when sharing is on, overriding what initShareState set.
        if (!shareToTencent) {
            remainNumText.setVisibility(View.GONE);
        } else {
            remainNumText.setVisibility(View.VISIBLE);
        }

        // The whole weibo row is hidden when the image row, share icon, share text and counter are
        // all gone; nothing here shows it again.
        if (View.GONE == imageLayout.getVisibility() &&
                View.GONE == shareToTencentIcon.getVisibility() &&
                View.GONE == shareToText.getVisibility() &&
                View.GONE == remainNumText.getVisibility()) {
            weiboLayout.setVisibility(View.GONE);
        }

        updateSendButton();
    }

    /**
     * Written by the decode thread in loadImageAsync and read on the main thread in uiHandler.
     */
    Bitmap previewBitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; the keyboard hide at the end is posted for every
        // result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // After a login with login_back 1, a user with isOpenMBlog gets the share
                    // target recomputed; otherwise an empty field leads to a toast and a disabled
                    // send button.
                    if (data.hasExtra("login_success_back_user_key")) {
                        UserInfo info = (UserInfo) data.getSerializableExtra("login_success_back_user_key");
                        if (data.hasExtra("com.tencent.reading.login_back") &&
                                1 == data.getIntExtra("com.tencent.reading.login_back", 2)) {

                            if (info.isOpenMBlog()) {
                                updateShareTarget();
                            } else if ((inputEditText != null) && (inputEditText.getText().length() <= 0)) {

                                ToastManager.getInstance().showToast("对不起\n您没有开通腾讯微博\n请输入评论内容");
                                setSendEnabled(false);
                                return;
                            }
                        }
                    }
                    // 如果是微信登陆，这里暂时不刷新 分享到腾讯的开关
                    else if (data.hasExtra("login_success_back_weixin_key")) {
                    }

                    break;
                case 121:
                    // All four POI extras must be present. The location is then copied into the
                    // field, stored globally and enabled, and the view is refreshed.
                    if (data.hasExtra("poiitem_name") &&
                            data.hasExtra("poiitem_address") &&
                            data.hasExtra("poiitem_latitude") &&
                            data.hasExtra("poiitem_longitude")) {

                        location.setLatitude(data.getDoubleExtra("poiitem_latitude", 0));
                        location.setLongitude(data.getDoubleExtra("poiitem_longitude", 0));

                        location.setLocationname(data.getStringExtra("poiitem_name"));
                        location.setAddress(data.getStringExtra("poiitem_address"));

                        LocationInfo.getInstance().setLocation(location);
                        LocationInfo.getInstance().setLocationEnabled(true);

                        refreshLocationView();
                    }
                    break;
                case 134:
                case 130:
                    // A camera or gallery result switches from the choice panel to the editor and
                    // starts decoding the returned path. Rose flow also requests the keyboard,
                    // though uiHandler sends once the image loads.
                    slideshowChoosePanel.setVisibility(View.GONE);
                    writingCommentLayout.setVisibility(View.VISIBLE);
                    if (isRoseFlow) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                    photoPath = data.getStringExtra("path");
                    loadImageAsync(photoPath);
                    break;
            }
        }

        uiHandler.sendEmptyMessageDelayed(HIDE_KEYBOARD, 500);
    }

    private void loadImageAsync(final String path) {
        // Decoding runs on a plain thread through BitmapUtils2.loadBitmap with argument 100. Only
        // a non-null bitmap is reported, so a failed decode leaves the preview and hasImage
        // unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                previewBitmap = BitmapUtils2.loadBitmap(path, 100);
                if (previewBitmap != null) {
                    uiHandler.sendEmptyMessage(MESSAGE_LOAD_IMAGE_SUCCESS);
                }
            }
        }).start();
    }

    @Override
    protected void onPause() {
        // Fade transitions are set each time the activity pauses, including when it leaves for a
        // picker or login.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        super.onPause();
    }

    private int calcForwardTextLength(Item newsItem) {
        // A forward (mb type 2 with a usable source) reserves 4 plus the nick and content lengths,
        // reset to 0 if over 120; for example, a nick of 6 and content of 50 give 60. Otherwise a
        // non-empty topic reserves its length plus 2, and a null item yields 0.
        int length = 0;

        Weibo_Mb_Data mb_data = null;

        if (newsItem != null && newsItem.getMb_data() != null) {
            mb_data = newsItem.getMb_data();
        }

        if (mb_data != null && mb_data.getType() == 2) {
            // 转发长度计算
            Weibo_Mb_Forward_Data forward_mb_data = mb_data.getSrc();
            if (forward_mb_data != null && forward_mb_data.isAvailable()) {
                length += 4;

                if (mb_data.getNick() != null && mb_data.getNick().length() > 0) {
                    length += mb_data.getNick().length();
                }

                if (mb_data.getContent() != null && mb_data.getContent().length() > 0) {
                    length += mb_data.getContent().length();
                }

                if (length > 120) {
                    length = 0;
                }
            }
        } else if (mb_data != null && !TextUtils.isEmpty(mb_data.getTopic())) {
            // 主题长度计算
            length += mb_data.getTopic().length() + 2;
        }
        if (length <= 0) {
            length = 0;
        }
        return length;
    }

    @Override
    public void onSuccess(String msg) {
        // Login finished: the callback is unregistered and a fresh helper is built from the
        // current fields.
        LoginActivity.removeLoginCallback(this);

        publishHelper = buildPublishHelper();

        // QQ login publishes when the user has isOpenMBlog or when there is text or an image;
        // empty content gets a toast and a disabled send button.
        if ("QQ".equalsIgnoreCase(msg)) {
            if (AccountManager.getInstance().getUserInfo().isOpenMBlog()) {
                CommentManager.getInstance().publish(publishHelper, this, isCommentNumPlus);
            } else if ((inputEditText != null) && (inputEditText.getText().length() <= 0) && !hasImage) {
                ToastManager.getInstance().showToast("请输入评论内容");
                setSendEnabled(false);
                return;
            } else {
                CommentManager.getInstance().publish(publishHelper, this, isCommentNumPlus);
            }

        } else if ("WX".equalsIgnoreCase(msg)) {
            // WX login turns sharing off and rebuilds the helper so that it carries the change.
            shareToTencent = false;
            publishHelper = buildPublishHelper();

            if ((inputEditText != null) && (inputEditText.getText().length() <= 0) && !hasImage) {
                ToastManager.getInstance().showToast("请输入评论内容");
                setSendEnabled(false);
                return;
            } else {
                CommentManager.getInstance().publish(publishHelper, this, isCommentNumPlus);
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        // Failure only unregisters the login callback; any draft saved before login stays stored.
        LoginActivity.removeLoginCallback(this);
    }

    @Override
    public void onCancel() {
        LoginActivity.removeLoginCallback(this);
    }
}
