/*
 * Renders one feed entry for a photo gallery or video article: a title, a grid of photo rows or a
 * video holder, like and comment summaries, and a row of like, comment and share buttons. setData
 * binds an Item and either rebuilds the whole entry or, when the same item id comes back in
 * unchanged modes, only refreshes the photo holders and the like and comment views. Photo holders
 * are pooled: recycleHolders detaches them into recycledHolders, and addPhotoRow takes them back,
 * giving each one a running gallery-wide index that is reported when a photo is clicked. Liking
 * changes the item's PhotoChangeInfo locally and redraws before the request is sent through
 * TaskManager with this view as the callback. setData must run before any click or refresh,
 * because most methods read item and imageLoader.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.command.HttpCallback;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoChangeInfo;
import com.tencent.reading.model.pojo.PhotoCommentUserInfo;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.MainActivityHost;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

import java.util.ArrayList;

/**
 * List item showing a photo gallery (or a video) with like and comment controls.
 */
public class GalleryListItemView extends RelativeLayout implements View.OnClickListener, HttpCallback,
        GalleryItemCallback, VideoListItem {

    /**
     * Kept from initView and used for inflating, creating child views and resolving resources.
     */
    Context context;
    /**
     * Item currently bound by setData; null until the first call, which setData uses to force a
     * full rebuild.
     */
    Item item;
    GalleryClickListener listener;
    private String channel;
    /**
     * Position of this entry in the list, -1 until setData runs; getRelativeTopMargin treats 0 as
     * the first entry, which has no divider above it.
     */
    int index = -1;

    private SelfDownloadImageView upButtonIcon;
    private ImageButton shareButton;

    private RelativeLayout buttonsLayout;
    private LinearLayout upButtonLayout;
    private LinearLayout commentButtonLayout;
    private LinearLayout commentCountLayout;
    private LinearLayout galleryContent;
    private LinearLayout commentUpLayout;
    private LinearLayout commentsContent;
    private RelativeLayout commentsLayout;
    private TextView titleView;
    private TextView upButtonText;
    private TextView commentButtonText;
    ImageView plusAnimationView;
    private TextView viewCommentText;
    private ImageView hotIcon;
    private ImageView moreCommentIcon;
    private ImageView commentButtonIcon;
    private View divider;
    private TextView commentUpText;
    private ThemeHelper imageLoader;
    private ImageView flagImageView;
    private SelfDownloadImageView commentUpIcon;
    private Animation plusUpAnimation;

    /**
     * Modes of the last full bind; setData compares them with the incoming values to decide
     * whether to rebuild.
     */
    private boolean textMode = false;
    private boolean nightMode = false;
    /**
     * Guards applyTheme so colours and backgrounds are applied once per night-mode value; setData
     * clears it when the mode flips.
     */
    private boolean backgroundApplied = false;

    private VideoHolderCallback videoCallback;
    private ListVideoHolderView videoHolderView;

    /**
     * Two reusable comment lines, matching the cap of two previewed comments in
     * updateCommentViews.
     */
    private TextView[] commentViews = new TextView[2];

    /**
     * Running photo index across all rows, reset to 0 on each rebuild. For rows of 1 and 3 photos,
     * the holders get 0, then 1, 2 and 3.
     */
    private int photoIndex = 0;

    /**
     * Last comment count drawn. It starts at -1 so that the first updateCommentViews call always
     * writes the count text and button.
     */
    private long commentNum = -1;

    /**
     * Screen width read once at construction and used as the full row width when photo widths are
     * computed.
     */
    private int screenWidth = DisplayUtils.getScreenWidth();

    /**
     * One array per displayed row, in display order; recycleHolders, refreshPhotoHolders and
     * getPhotoPositions all walk it row by row.
     */
    private ArrayList<GalleryPhotoHolderView[]> photoRows = new ArrayList<GalleryPhotoHolderView[]>();

    /**
     * Pool of detached holders; getValiablePhotoHolder takes from its front before creating new
     * ones.
     */
    private ArrayList<GalleryPhotoHolderView> recycledHolders = new ArrayList<GalleryPhotoHolderView>();

    private static final int LIGHT_BACKGROUND_COLOR = Color.parseColor("#f0f0f0");
    private static final int NIGHT_BACKGROUND_COLOR = Color.parseColor("#1e2024");
    private static final int LIGHT_TITLE_COLOR = Color.parseColor("#141414");
    private static final int NIGHT_TITLE_COLOR = Color.parseColor("#ced1d5");
    private static final int LIGHT_LIKED_USER_COLOR = Color.parseColor("#6e8cb2");
    private static final int NIGHT_LIKED_USER_COLOR = Color.parseColor("#355894");
    private static final int LIGHT_LIKE_TEXT_COLOR = Color.parseColor("#60646b");
    private static final int NIGHT_LIKE_TEXT_COLOR = Color.parseColor("#95989c");
    private static final int LIKED_TEXT_COLOR = Color.parseColor("#ee4646");
    /**
     * Extra vertical offset added in getRelativeTopMargin below the title.
     */
    private static final int HEADER_OFFSET = DisplayUtils.dipToPx(27);
    /**
     * Every constructor routes to initView, so all child references and listeners are ready
     * however the view is created.
     */
    public GalleryListItemView(Context context) {
        super(context);
        initView(context);
    }

    public GalleryListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GalleryListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Inflates the layout with this RelativeLayout as the attached root, then caches child views.
     * Only the like button and the text-mode flag image use this class's onClick; the comment
     * count, comment button and share button get their own listener objects that hold this view.
     */
    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gallery_list_item_view_layout, this, true);

        divider = findViewById(R.id.divider);
        titleView = (TextView) findViewById(R.id.title);
        galleryContent = (LinearLayout) findViewById(R.id.gallery_content);
        commentUpLayout = (LinearLayout) findViewById(R.id.comment_up);
        commentUpIcon = (SelfDownloadImageView) findViewById(R.id.comment_up_icon);
        commentUpText = (TextView) findViewById(R.id.comment_up_text);
        commentsLayout = (RelativeLayout) findViewById(R.id.comments_layout);
        commentsContent = (LinearLayout) findViewById(R.id.comments_content);
        commentCountLayout = (LinearLayout) findViewById(R.id.comment_count_layout);
        hotIcon = (ImageView) findViewById(R.id.hot_icon);
        viewCommentText = (TextView) findViewById(R.id.view_comment_text);
        moreCommentIcon = (ImageView) findViewById(R.id.more_comment_icon);
        plusAnimationView = (ImageView) findViewById(R.id.ani_plus_image_view);

        commentCountLayout.setOnClickListener(new CommentCountClickListener(this));

        buttonsLayout = (RelativeLayout) findViewById(R.id.btns_layout);
        upButtonLayout = (LinearLayout) findViewById(R.id.btn_up);
        upButtonIcon = (SelfDownloadImageView) findViewById(R.id.comment_up_btn_icon);
        upButtonText = (TextView) findViewById(R.id.comment_up_btn_text);
        commentButtonLayout = (LinearLayout) findViewById(R.id.btn_comment);
        commentButtonIcon = (ImageView) findViewById(R.id.btn_comment_icon);
        commentButtonText = (TextView) findViewById(R.id.btn_comment_text);
        shareButton = (ImageButton) findViewById(R.id.btn_share);

        upButtonLayout.setOnClickListener(this);
        commentButtonLayout.setOnClickListener(new CommentButtonClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));

        // The plus-one animation is loaded once and reused for every like; its listener receives
        // the animation's lifecycle events.
        plusUpAnimation = AnimationUtils.loadAnimation(this.context, R.anim.plus_up);
        plusUpAnimation.setAnimationListener(new PlusAnimationListener(this));
    }

    /**
     * Applies day or night colours and selector backgrounds to the static parts of the entry, at
     * most once until backgroundApplied is cleared.
     */
    private void applyTheme() {
        if (!backgroundApplied) {
            backgroundApplied = true;
            setBackgroundColor(nightMode ? NIGHT_BACKGROUND_COLOR : LIGHT_BACKGROUND_COLOR);
            imageLoader.setViewBackground(context, divider, R.drawable.gallery_list_divider);
            titleView.setTextColor(nightMode ? NIGHT_TITLE_COLOR : LIGHT_TITLE_COLOR);

            imageLoader.setViewBackground(context, upButtonLayout, R.drawable.pic_btn_selector);
            imageLoader.setViewBackground(context, commentButtonLayout, R.drawable.pic_btn_selector);
            imageLoader.setViewBackground(context, commentButtonIcon, R.drawable.pic_btn_comment);
            // Resetting the cached count makes the next updateCommentViews redraw the count text
            // and comment button in the new theme, even if the count is unchanged.
            commentNum = -1;
            commentButtonText.setTextColor(nightMode ? NIGHT_LIKE_TEXT_COLOR : LIGHT_LIKE_TEXT_COLOR);

            imageLoader.setViewBackground(context, shareButton, R.drawable.pic_btn_selector);
            shareButton.setImageResource(nightMode ? R.drawable.pic_btn_more : R.drawable.pic_btn_more);

            imageLoader.setViewBackground(context, commentCountLayout, R.drawable.view_comments_btn_selector);
            imageLoader.setImageResource(context, moreCommentIcon, R.drawable.sepbar_icon_arrow);
        }
    }

    /**
     * Does nothing if the item is already liked. Otherwise the local count and icon change first,
     * the plus animation plays over the button, and then the like request runs with "0" as its
     * fourth argument.
     */
    public void like() {
        if (!item.getChangeInfo().hasSupported()) {
            applySupport(true);

            // Puts the animation at the horizontal centre of the like button and at its top, moved
            // into this view's coordinates by adding buttonsLayout's top. With the button spanning
            // 100 to 300 inside a row at top 400 and the button's own top at 10, it starts at x
            // 200, y 410.
            showPlusAnimation((upButtonLayout.getRight() + upButtonLayout.getLeft()) / 2, upButtonLayout.getTop()
                    + buttonsLayout.getTop(), 0, 0);

            TaskManager.execute(ApiRequestFactory.getInstance().createLikeRequest(getChannelName(), item.getId(),
                    item.getPhotoGalleryInfo().getEid(), "0",
                    item.getPhotoGalleryInfo().getEgid(), item.getCommentid(), item.getExpid()), this);
        }
    }

    /**
     * Mirror of like for an item that is already liked: it lowers the count and sends the same
     * request with "1" as its fourth argument, without an animation.
     */
    private void unlike() {
        if (item.getChangeInfo().hasSupported()) {
            applySupport(false);

            TaskManager.execute(ApiRequestFactory.getInstance().createLikeRequest(getChannelName(), item.getId(),
                    item.getPhotoGalleryInfo().getEid(), "1",
                    item.getPhotoGalleryInfo().getEgid(), item.getCommentid(), item.getExpid()), this);
        }
    }

    /**
     * Moves the support count up or down by one, stores the new liked flag on the shared
     * PhotoChangeInfo and redraws the like views. The count is not bounded, so calls must
     * alternate through like and unlike to stay consistent.
     */
    private void applySupport(boolean hasSupport) {
        PhotoChangeInfo changeInfo = item.getChangeInfo();
        int supportNum = changeInfo.getSupportNum();
        if (hasSupport) {
            supportNum++;
        } else {
            supportNum--;
        }
        changeInfo.setSupportNum(supportNum);
        changeInfo.setHasSupported(hasSupport);
        updateLikeViews();
    }

    /**
     * Places the animation view with a top-left margin inside this RelativeLayout, shows it, and
     * starts the shared animation; width and height are not used.
     */
    private void showPlusAnimation(int posX, int posY, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) plusAnimationView.getLayoutParams();
        layoutParams.setMargins(posX, posY, 0, 0);
        plusAnimationView.setLayoutParams(layoutParams);
        plusAnimationView.setVisibility(View.VISIBLE);
        plusAnimationView.startAnimation(plusUpAnimation);
    }

    public void hideDivider() {
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }

    public void showDivider() {
        if (divider != null) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds fully when the previously bound item is a video article, when text or night mode
     * changed, when nothing was bound yet, or when the item id differs. Otherwise it only swaps in
     * the new item and refreshes. In that lighter path the listener and video callback from the
     * last full bind are kept.
     */
    public void setData(ThemeHelper imageLoader, Item item, boolean textMode, int index, GalleryClickListener listener, VideoHolderCallback videoCallback, boolean jumpToVideo) {
        this.imageLoader = imageLoader;
        this.index = index;

        if (isVideoArticle() || this.textMode != textMode || nightMode != imageLoader.isNightMode()
                || this.item == null || !this.item.getId().equals(item.getId())) {
            this.item = item;
            this.textMode = textMode;
            this.listener = listener;
            this.videoCallback = videoCallback;

            // The theme is reapplied only on the first bind or when night mode flipped;
            // backgroundApplied is cleared so that applyTheme's guard lets it through.
            if (!backgroundApplied || nightMode != imageLoader.isNightMode()) {
                nightMode = imageLoader.isNightMode();
                backgroundApplied = false;
                applyTheme();
            }

            divider.setVisibility(View.VISIBLE);

            titleView.setText(this.item.getTitle());

            // Video articles reuse one ListVideoHolderView, created on first need, and it becomes
            // the only child of the gallery area.
            if (isVideoArticle()) {
                if (videoHolderView == null) {
                    videoHolderView = new ListVideoHolderView(context, this, this.videoCallback);
                }
                videoHolderView.setData(this.item, index, jumpToVideo);
                galleryContent.removeAllViews();
                galleryContent.addView(videoHolderView);
            } else {
                // Holders must be recycled before photoRows is cleared, since photoRows holds the
                // only references used to find and detach them.
                recycleHolders();
                photoRows.clear();
                galleryContent.removeAllViews();
                photoIndex = 0;
                // In text mode a single placeholder image stands in for all photos; clicking it
                // reports photo index 0 through onClick.
                if (textMode) {
                    if (flagImageView == null) {
                        flagImageView = getFlagImageViewForTextMode();
                    }
                    this.imageLoader.setImageResource(context, flagImageView, R.drawable.pic_pics_default);

                    flagImageView.setOnClickListener(this);
                    galleryContent.addView(flagImageView);
                } else {
                    addPhotoRows(imageLoader, this.item.getPhotoGalleryInfo(), jumpToVideo);
                    updateMorePhotoFlag();
                }
            }
            // Clearing the like text lets updateLikeViews hide the like summary when the new item
            // has zero likes, because that method hides it only while the text is empty.
            commentUpLayout.setVisibility(View.GONE);
            commentUpText.setText("");

            refreshLikeAndComments();
        } else {
            this.item = item;
            refreshPhotoHolders();
            refreshLikeAndComments();
        }
    }

    /**
     * Shows the like summary and the like button only when the item can be supported. With a
     * positive count, the summary reads the count followed by the like word, using a remote icon
     * or the bundled like icon. The button shows the liked state only when the item is marked
     * supported and a logged-in, available user exists; otherwise it shows the plain like label
     * and icon.
     */
    private void updateLikeViews() {
        PhotoChangeInfo changeInfo = item.getChangeInfo();
        if (item.canBeSupported()) {
            int supportNum = changeInfo.getSupportNum();
            if (supportNum > 0) {
                commentUpText.setText(supportNum + "人" + changeInfo.getLikeWord());
                commentUpText.setTextColor(nightMode ? NIGHT_LIKED_USER_COLOR : LIGHT_LIKED_USER_COLOR);
                String tmpUrl = nightMode ? changeInfo.getLikedUserNight() : changeInfo.getLikedUser();
                if (StringUtils2.isEmpty(tmpUrl)) {
                    imageLoader.setImageResource(context, commentUpIcon, R.drawable.pic_icon_like);
                } else {
                    // When loadImage returns true, the bundled like icon is set as well.
                    if (commentUpIcon.loadImage(tmpUrl, ImageType.SMALL_IMAGE,
                            tmpUrl, imageLoader, R.drawable.pic_icon_like, false)) {
                        imageLoader.setImageResource(context, commentUpIcon, R.drawable.pic_icon_like);
                    }
                }

                commentUpLayout.setVisibility(View.VISIBLE);
            } else {
                // With zero likes the summary stays visible if it still holds text from earlier in
                // this bind.
                if (commentUpText.getText().toString().length() == 0) {
                    commentUpLayout.setVisibility(View.GONE);
                }
            }
            upButtonLayout.setVisibility(View.VISIBLE);

            boolean hasSupport = changeInfo.hasSupported();
            if (hasSupport
                    && (AccountManager.getInstance().getUserInfo() != null && AccountManager.getInstance().getUserInfo().isAvailable())) {
                String tmpText = changeInfo.getLikedWord();
                // Falls back to the built-in liked label when the server word is empty.
                upButtonText.setText(StringUtils2.isEmpty(tmpText) ? "已赞" : tmpText);
                upButtonText.setTextColor(LIKED_TEXT_COLOR);

                String tmpUrl = nightMode ? changeInfo.getLikedBnNight() : changeInfo.getLikedBn();
                upButtonIcon.loadImage(tmpUrl, ImageType.SMALL_IMAGE,
                        tmpUrl, imageLoader, R.drawable.pic_btn_liked, false);
            } else {
                String tmpText = changeInfo.getLikeWord();
                upButtonText.setText(StringUtils2.isEmpty(tmpText) ? "赞" : tmpText);
                upButtonText.setTextColor(nightMode ? NIGHT_LIKE_TEXT_COLOR : LIGHT_LIKE_TEXT_COLOR);

                String tmpUrl = nightMode ? changeInfo.getLikeBnNight() : changeInfo.getLikeBn();
                upButtonIcon.loadImage(tmpUrl, ImageType.SMALL_IMAGE,
                        tmpUrl, imageLoader, R.drawable.pic_btn_like, false);
            }
        } else {
            commentUpLayout.setVisibility(View.GONE);
            upButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the comment preview from scratch: up to two commenters, each rendered as a coloured
     * name followed by the reply text. It then parses the item's comment count, where a parse
     * failure counts as 0, and redraws the count text and comment button only when that number
     * changed. The count row appears only for counts above 0, while the comments block also stays
     * visible when previews exist.
     */
    private void updateCommentViews() {
        PhotoChangeInfo changeInfo = item.getChangeInfo();

        boolean hasComment = false;

        commentsContent.removeAllViews();
        if (item.canBeCommented()) {
            commentsContent.setVisibility(View.VISIBLE);
            commentButtonLayout.setVisibility(View.VISIBLE);
            ArrayList<PhotoCommentUserInfo> users = changeInfo.getCommentUser();
            // Caps the preview at two entries, which keeps getCommentView's index within the two
            // cached TextViews.
            int count = Math.min(users.size(), 2);
            if (count > 0) {
                hasComment = true;
                for (int i = 0; i < count; i++) {
                    PhotoCommentUserInfo userInfo = users.get(i);
                    TextView commentView = getCommentView(i);
                    setCommentText(commentView, userInfo.getNick(), userInfo.getReply_content(), nightMode);
                    commentsContent.addView(commentView);
                }
            } else {
                if (commentsContent.getChildCount() == 0) {
                    commentsContent.setVisibility(View.GONE);
                } else {
                    hasComment = true;
                }
            }

            long commentNum = 0;
            try {
                commentNum = Long.valueOf(item.getCommentNum());
            } catch (Exception e) {
            }
            if (this.commentNum != commentNum) {
                this.commentNum = commentNum;
                updateCommentCount(commentNum);
                updateCommentButton(commentNum);
            }

            if (commentNum > 0) {
                commentCountLayout.setVisibility(View.VISIBLE);
                commentsLayout.setVisibility(View.VISIBLE);
            } else {
                commentCountLayout.setVisibility(View.GONE);
                commentsLayout.setVisibility(hasComment ? View.VISIBLE : View.GONE);
            }
        } else {
            commentsLayout.setVisibility(View.GONE);
            commentButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the count back into the item and sets the "view all" text. From 10000 up the number
     * goes through StringUtils2.formatCount, and below that it is printed as is. A hot icon marks
     * counts of 1000 or more, with a stronger icon from 10000. Below 1000 the icon is hidden and
     * the text gets a 12dp left margin instead.
     */
    public void updateCommentCount(long commentNum) {
        item.setCommentNum(String.valueOf(commentNum));
        if (commentNum >= 10000) {
            String result = StringUtils2.formatCount(commentNum);
            viewCommentText.setText(String.format("查看全部%s条评论", result));
        } else {
            viewCommentText.setText(String.format("查看全部%s条评论", commentNum));
        }


        int topMargin = 0;
        if (commentNum >= 10000) {
            hotIcon.setImageResource(R.drawable.comment_lajiao2_icon);
            hotIcon.setVisibility(View.VISIBLE);
        } else if (commentNum >= 1000) {
            hotIcon.setImageResource(R.drawable.comment_lajiao1_icon);
            hotIcon.setVisibility(View.VISIBLE);
        } else {
            hotIcon.setVisibility(View.GONE);
            topMargin = DisplayUtils.dipToPx(12);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewCommentText.getLayoutParams();
        layoutParams.leftMargin = topMargin;
        viewCommentText.setLayoutParams(layoutParams);
    }

    /**
     * A count above 0 shows the normal comment label and icon; zero shows the first-comment label
     * with its own icon.
     */
    private void updateCommentButton(long commentNum) {
        commentButtonText.setText(commentNum > 0 ? "评论" : "沙发");
        if (commentNum > 0) {
            imageLoader.setViewBackground(context, commentButtonIcon, R.drawable.pic_btn_comment);
        } else {
            imageLoader.setViewBackground(context, commentButtonIcon, R.drawable.pic_btn_comment_sofa);
        }
    }

    /**
     * Asks each existing holder to redraw itself without rebinding data; used when setData sees
     * the same item again.
     */
    private void refreshPhotoHolders() {
        for (GalleryPhotoHolderView[] holders : photoRows) {
            if (holders != null && holders.length > 0) {
                for (int index = 0; index < holders.length; index++) {
                    holders[index].refresh();
                }
            }
        }
    }

    private void refreshLikeAndComments() {
        updateLikeViews();
        updateCommentViews();
    }

    /**
     * Counts the photos shown by walking rows from last to first until they cover the item's image
     * count, which is 0 when parsing fails. For an image count of 9 and rows of 1 and 3, four are
     * shown, so the last holder is flagged as having more. With an image count of 3 the walk stops
     * after the last row's 3, and there is no flag.
     */
    private void updateMorePhotoFlag() {
        int totalCount = 0;
        try {
            totalCount = Integer.valueOf(item.getImageCount());
        } catch (Exception e) {
        }

        // Subtract the shown photos row by row, from the last row, until nothing is left
        int usedCount = 0;
        int count = photoRows.size();
        for (int i = count - 1; i >= 0 && totalCount - usedCount > 0; i--) {
            if (photoRows.get(i) != null) {
                usedCount += photoRows.get(i).length;
            }
        }

        GalleryPhotoHolderView lastPhotoHolder = getLastPhotoHolder();
        if (lastPhotoHolder != null) {
            lastPhotoHolder.setHasMorePhoto(totalCount, totalCount - usedCount > 0);
        }
    }

    /**
     * Last holder of the last row, or null when no rows exist, as in text mode or with an empty
     * photo list.
     */
    private GalleryPhotoHolderView getLastPhotoHolder() {
        if (photoRows.size() > 0) {
            GalleryPhotoHolderView[] holders = photoRows.get(photoRows.size() - 1);
            if (holders != null && holders.length > 0) {
                return holders[holders.length - 1];
            }
        }
        return null;
    }

    /**
     * First photo of the first row, or null when there are no rows or the first row is empty.
     */
    final PhotoGalleryItem getFirstPhotoGalleryItem() {
        ArrayList<PhotoGalleryItem[]> photos = item.getPhotoGalleryInfo().getPhotos();
        if (photos.size() > 0) {
            PhotoGalleryItem[] rowGalleries = photos.get(0);
            if (rowGalleries.length > 0) {
                return rowGalleries[0];
            }
        }
        return null;
    }

    /**
     * Adds each photo row in order, with a 4px gap below every row except the last.
     */
    private void addPhotoRows(ThemeHelper imageLoader, PhotoGalleryInfo photoGalleryInfo, boolean jumpToVideo) {
        ArrayList<PhotoGalleryItem[]> photos = photoGalleryInfo.getPhotos();

        int count = photos.size();
        for (int rowIndex = 0; rowIndex < count; rowIndex++) {
            PhotoGalleryItem[] rowGalleries = photos.get(rowIndex);
            addPhotoRow(imageLoader, rowGalleries, screenWidth, rowIndex == count - 1 ? 0
                    : 4, jumpToVideo);
        }
    }

    /**
     * Empty rows are skipped entirely, so every array stored in photoRows has at least one holder.
     * Photo width shares the row width minus 4px gaps: on 1080px with 3 photos, each is (1080 - 8)
     * / 3 = 357px. A single photo in its row is told so through setData's flag, and every photo
     * except the row's last gets a 4px right gap.
     */
    private void addPhotoRow(ThemeHelper imageLoader, PhotoGalleryItem[] rowGalleries,
                             int windowWidth, int bottomMargin, boolean jumpToVideo) {
        int photoCount = rowGalleries.length;
        if (photoCount > 0) {
            GalleryPhotoHolderView holderView;
            GalleryPhotoHolderView[] holders = new GalleryPhotoHolderView[photoCount];
            photoRows.add(holders);

            LinearLayout holderLayout = new LinearLayout(context);
            holderLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = bottomMargin;
            holderLayout.setLayoutParams(layoutParams);
            galleryContent.addView(holderLayout);

            int photoWidth = (windowWidth - (photoCount - 1) * 4) / photoCount;
            for (int photoIndex = 0; photoIndex < photoCount; photoIndex++) {
                holderView = getValiablePhotoHolder();
                // Uses the field, not the loop variable of the same name, so indices keep
                // increasing across rows.
                holderView.setGalleryPhotoIndex(this.photoIndex);
                this.photoIndex++;
                holderView.setData(imageLoader, photoWidth, photoCount == 1, rowGalleries[photoIndex],
                        photoIndex == photoCount - 1 ? 0 : 4, jumpToVideo);
                holderView.setHolderViewOnClickListener(this);
                holderLayout.addView(holderView);
                holders[photoIndex] = holderView;
            }
        }
    }

    /**
     * Reuses the oldest pooled holder or creates a new one. The channel is set only on creation,
     * so pooled holders keep the channel they were created with.
     */
    private GalleryPhotoHolderView getValiablePhotoHolder() {
        GalleryPhotoHolderView holderView;
        if (recycledHolders.size() > 0) {
            holderView = recycledHolders.remove(0);
        } else {
            holderView = new GalleryPhotoHolderView(context);
            holderView.setChannel(channel);
        }
        return holderView;
    }

    /**
     * Detaches every holder that sits in a LinearLayout row, resets it to its default image and
     * adds it to the pool. Holders without such a parent are left out of the pool.
     */
    private void recycleHolders() {
        for (GalleryPhotoHolderView[] holders : photoRows) {
            if (holders != null && holders.length > 0) {
                for (int index = 0; index < holders.length; index++) {
                    ViewParent viewParent = holders[index].getParent();
                    if (viewParent instanceof LinearLayout) {
                        ((LinearLayout) viewParent).removeView(holders[index]);
                        holders[index].setDefaultImage();
                        recycledHolders.add(holders[index]);
                    }
                }
            }
        }
    }

    /**
     * Lists on-screen positions of the clickable images in the same row-major order as their photo
     * indices, with the offsets passed through to GalleryPhotoPositon.create. In text mode only
     * the placeholder is listed. Otherwise the last holder's "more" icon, if it has one, is
     * appended at the end.
     */
    public ArrayList<GalleryPhotoPositon> getPhotoPositions(int offsetX, int offsetY) {
        ArrayList<GalleryPhotoPositon> positons = new ArrayList<GalleryPhotoPositon>();

        if (textMode) {
            positons.add(GalleryPhotoPositon.create(flagImageView, offsetX, offsetY));
        } else {
            for (GalleryPhotoHolderView[] holders : photoRows) {
                if (holders != null && holders.length > 0) {
                    for (int index = 0; index < holders.length; index++) {
                        positons.add(GalleryPhotoPositon.create(
                                holders[index].getImageView(), offsetX, offsetY));
                    }
                }
            }

            if (positons.size() > 0) {
                // Safe to index the last row here because rows are never empty and at least one
                // position was added.
                GalleryPhotoHolderView[] holders = photoRows.get(photoRows.size() - 1);
                View moreView = holders[holders.length - 1].getMoreIconView();
                if (moreView != null) {
                    positons.add(GalleryPhotoPositon.create(moreView, offsetX, offsetY));
                }
            }
        }

        return positons;
    }

    @Override
    public void onClick(View v) {
        // The placeholder image only exists in text mode, and its click is dropped when no
        // listener is set.
        if (listener != null && v == flagImageView) {
            listener.onGalleryImageClicked(this, item, flagImageView, 0);
        } else if (v == upButtonLayout){
            if (AccountManager.getInstance().getUserInfo() != null && AccountManager.getInstance().getUserInfo().isAvailable()) {
                if (item.getChangeInfo().hasSupported()) {// 用户已经执行过赞了，向后台发取消赞的Cmd，supportNum-1
                    unlike();
                } else {// 未赞，向后台发出赞的Cmd，supportNum+1
                    like();
                }
            } else {
                // Without an available user, the like is not sent; instead the host's photo and
                // video sub-view is asked to start a login, when the context is such a host and
                // the sub-view is a GalleryContentView.
                if (context instanceof MainActivityHost) {
                    MainContentSubView subView = ((MainActivityHost) context).getSubView("photo_video", true);
                    if (subView instanceof GalleryContentView) {
                        ((GalleryContentView) subView).requestLogin(this);
                    }
                }
            }
        }
    }

    /**
     * Forwards a photo tap with the holder's gallery-wide index assigned in addPhotoRow.
     */
    @Override
    public void onPhotoClicked(GalleryPhotoHolderView holderView,
                               SelfDownloadImageView imageView) {
        if (listener != null) {
            listener.onGalleryImageClicked(this, item, imageView, holderView.getGalleryPhotoIndex());
        }
    }

    /**
     * Formats one comment line: full width, a 10dp gap below, at most three lines ending in an
     * ellipsis, and text size read in pixels from the dimension resource.
     */
    public void setCommentText(TextView textView, String userName, String commentText,
                               boolean nightMode) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DisplayUtils.dipToPx(10);
        textView.setLayoutParams(layoutParams);
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.gallery_list_item_common_text_size));
        textView.setText(buildCommentSpan(userName, commentText, nightMode));
    }

    /**
     * Colours the user name with the liked-user colour and everything after it, including the " :
     * " separator, with the title colour. For "Ann" and "hi" the text is "Ann : hi", with spans
     * covering 0 to 3 and 3 to 8.
     */
    private SpannableStringBuilder buildCommentSpan(String userName, String commentText, boolean nightMode) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String realCommentText = userName + " : " + commentText;
        builder.append(realCommentText);
        builder.setSpan(new ForegroundColorSpan(nightMode ? NIGHT_LIKED_USER_COLOR : LIGHT_LIKED_USER_COLOR), 0, userName.length(), 0);
        builder.setSpan(new ForegroundColorSpan(nightMode ? NIGHT_TITLE_COLOR : LIGHT_TITLE_COLOR), userName.length(), realCommentText.length(), 0);
        return builder;
    }

    /**
     * Creates the text-mode placeholder with 17dp side margins; it also stores it in
     * flagImageView, so setData builds it only once.
     */
    private ImageView getFlagImageViewForTextMode() {
        flagImageView  = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        int margin = DisplayUtils.dipToPx(17);
        layoutParams.setMargins(margin, 0, margin, 0);
        flagImageView.setLayoutParams(layoutParams);
        return flagImageView;
    }

    /**
     * Lazily creates and then reuses the TextView for preview slot 0 or 1.
     */
    private TextView getCommentView(int index) {
        if (commentViews[index] == null) {
            commentViews[index] = new TextView(context);
        }
        return commentViews[index];
    }

    public Item getDataItem() {
        return item;
    }

    public int getIndexInList() {
        return index;
    }

    /**
     * Request callbacks for like and unlike; the displayed count and state were already changed in
     * applySupport, and none of these handlers alters them.
     */
    @Override
    public void onHttpRecvOK(HttpCommand command, Object data) {
    }

    @Override
    public void onHttpRecvError(HttpCommand command, HttpCode code, String msg) {

    }

    @Override
    public void onHttpRecvCancelled(HttpCommand command) {

    }

    /**
     * Resets every displayed photo holder to its default image without touching the pool.
     */
    public void setDefaultImage() {
        for (GalleryPhotoHolderView[] holders : photoRows) {
            if (holders != null && holders.length > 0) {
                for (int index = 0; index < holders.length; index++) {
                    holders[index].setDefaultImage();
                }
            }
        }
    }

    /**
     * Returns an empty channel name when no listener has been bound yet.
     */
    final String getChannelName() {
        return listener != null ? listener.getChannelName() : "";
    }

    /**
     * An article type of "4" selects the video layout in setData.
     */
    final boolean isVideoArticle() {
        return item != null && item.getArticletype().equals("4");
    }

    /**
     * Vertical offset of the content below the title: the view's top plus the title height plus
     * HEADER_OFFSET, and for entries after the first also the divider height. For example, with a
     * top of 500, a title of 60, an offset of 81 and a divider of 2, the first entry gives 641 and
     * later ones give 643.
     */
    @Override
    public int getRelativeTopMargin() {
        return index == 0 ? getTop() + titleView.getHeight() + HEADER_OFFSET
                : getTop() + divider.getHeight() + titleView.getHeight() + HEADER_OFFSET;
    }

    @Override
    public void setFakeViewVisibility(boolean visibility) {

    }

    @Override
    public void onItemClicked(Item item, View itemView) {

    }

    @Override
    public void onItemLongClicked(Item item, View itemView) {

    }

    @Override
    public ListVideoHolderView getVideoHolderView() {
        return videoHolderView;
    }

    @Override
    public boolean isEnabledForList() {
        return true;
    }

    /**
     * Forwards play-button enabling to the video holder; it has no effect until a video article
     * has been bound.
     */
    @Override
    public void setEnablePlayBtn(boolean enable) {
        if (videoHolderView != null) {
            videoHolderView.setEnablePlayBtn(enable);
        }
    }
}
