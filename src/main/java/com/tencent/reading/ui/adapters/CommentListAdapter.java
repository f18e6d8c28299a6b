/*
 * Turns each list entry, an array of Comment objects, into a row view; the last element is the
 * comment a row shows, and the element before it, when present, is the earlier comment it follows.
 * getView caches login state while the list scrolls, then asks getItemViewType for a type. That
 * call also writes the shared itemViewType field. getView then hands off to one of the get*View
 * builders, each of which inflates or reuses a layout, fills a ViewHolder and runs a bind*
 * routine. applyTagIds stores row positions on child views so onTouch can map taps on agree,
 * location, nickname and link views back to the data. New data starts a background pass that
 * builds comment text spans and measured widths before the rows are shown. Scroll callbacks set
 * the flags that choose per-user preference lookups, and they refill a small pool of pre-inflated
 * rows.
 */
package com.tencent.reading.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.anim.collapse.CollapseAnimation;
import com.tencent.reading.comment.display.CommentSpanBuilder;
import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.job.image.AsyncImageViewEx;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.ImgTxtLiveImage;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.module.comment.action.CommentActionHandler;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.drag.AudioPlayListener;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.shareprefrence.ReplyCommentPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.LivePreViewActivityForCommentImage;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.CommentContent;
import com.tencent.reading.ui.view.OnOffsetChangedListener;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.PhoneUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.location.LocationCache;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.thinker.imagelib.ScaleType;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves ListView-style scroll and touch callbacks as well as adapter duties, so the same instance
 * must be registered as the list's scroll listener for isScrolling, hasScrolled and the view pool
 * to change.
 */
public class CommentListAdapter extends AbstractVoteListAdapter<Comment[]> implements View.OnTouchListener, OnOffsetChangedListener, ScrollListener {
    private static final int DARK_BLUE_COLOR = Color.parseColor("#173b7c");
    private static final int LINK_COLOR = Color.parseColor("#5184df");
    /**
     * Read once at class load from the application context; onTouch compares ACTION_MOVE drift
     * against it to decide when a pressed look should be cleared.
     */
    private static final float touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
    /**
     * Created lazily by formatDuration together with timeBuilder; the formatter writes into
     * timeBuilder, which is emptied before each use, so one pair serves every duration.
     */
    private Formatter timeFormatter;
    /**
     * Filled by createHeaderView; until an advert header has been built, bindAdvertView falls back
     * to the shared loading bitmap.
     */
    private Bitmap defaultBitmap;
    /**
     * Pool of pre-inflated rows of the divider layout; fillRecycledViews tops it up and
     * getRecycledView takes from its end, but only after the first scroll event.
     */
    private ArrayList<View> recycledViews = new ArrayList<>();
    private StringBuilder timeBuilder;
    /**
     * One-shot prebuilt title view: getTitleView uses it instead of inflating and then clears it,
     * so it serves at most one row.
     */
    private View cachedAudioView;
    /**
     * One-shot prebuilt advert view, used and cleared by bindAdvertView in the same way as
     * cachedAudioView.
     */
    private View cachedView;
    /**
     * Receives agree and original-link taps from onTouch and delete requests after a reported row
     * collapses; the touch paths check it for null before use.
     */
    public CommentActionHandler commentActionListener;
    /**
     * Told to resume, play or stop by the audio bindings; each call checks it for null first.
     */
    public AudioPlayListener audioPlayer;
    /**
     * When true, advert rows show their advertView label; otherwise it is GONE.
     */
    public boolean showExtraLabel;
    /**
     * Built on the first preprocessing pass with the small title text size and anti-aliasing; the
     * background task measures comment text with it.
     */
    public Paint measurePaint;
    /**
     * Reset to zero whenever scrolling goes idle.
     */
    private double scrollOffset;
    private boolean advertBound;
    private boolean isPhoneUser;
    /**
     * True while the list is in touch-scroll or fling state; together with userInfoLoaded it
     * switches preference lookups to the per-user variants.
     */
    private boolean isScrolling;
    private boolean isUserAvailable;
    private boolean isWxUser;
    /**
     * Set on the first scroll-state change and never cleared; before that getRecycledView always
     * inflates rather than drawing from the pool.
     */
    private boolean hasScrolled;
    private boolean isFlinging;
    /**
     * True when the first visible index grew since the last onScroll call, false when it shrank,
     * unchanged when equal.
     */
    private boolean scrollingUp;
    /**
     * Filled by getView during a scroll from the current user info and cleared to empty when
     * scrolling goes idle.
     */
    private String loginUin;
    /**
     * Key passed to the per-user reply and agree lookups; empty when no user info is available or
     * scrolling is idle.
     */
    private String userCacheKey;
    /**
     * Guards getView so user info is read once per scroll gesture rather than once per row.
     */
    private boolean userInfoLoaded;
    /**
     * The preprocessing task searches each comment's text with it to decide whether a measured
     * width is kept; it has to be assigned before data arrives, since the task dereferences it and
     * any exception ends the whole pass.
     */
    public Pattern linkPattern;
    /**
     * Attached to every audio seek bar found by bindAudioViews.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Horizontal padding applied by applyTextColors to tag layouts of map title rows and to
     * content containers of other title rows.
     */
    private int horizontalPadding;
    /**
     * Horizontal padding set on every non-title row's content container by bindUnreadPadding,
     * which runs after applyTextColors and so overrides it.
     */
    private int basePadding;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Previous first visible index, compared in onScroll to derive scrollingUp.
     */
    private int lastFirstVisible;
    public RoseComment roseComment;
    /**
     * View type given to ordinary rows, and the selector between the even (0) and odd (1) variants
     * chosen for comment-type-2 messages.
     */
    private int displayMode;
    /**
     * 0 enables the agree-click report; 1, 2 and 3 enable the original-link and deleted-status
     * bindings.
     */
    private int listMode;
    /**
     * Placeholder drawable shared by every head image request.
     */
    private static Drawable sSharedHelper;
    /**
     * When positive, caps the nickname view's width.
     */
    private int contentMaxWidth;
    protected Context context;

    /**
     * Inflated with no parent, so the root's layout params are not applied here; the list supplies
     * them when the row is attached.
     */
    private View inflateDividerView() {
        return LayoutInflater.from(this.context).inflate(R.layout.view_comment_empty_view, (ViewGroup) null);
    }

    /**
     * Used for view type 14; a new row only gets a holder with its footer layout, and a reused row
     * is returned as it is, since the passed holder is replaced and nothing is bound.
     */
    private View createBannerView(View convertView, ViewHolder viewHolder) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            View convertView2 = LayoutInflater.from(this.context).inflate(R.layout.view_ad_comment_listview_banner, (ViewGroup) null);
            viewHolder.footerLayout = (LinearLayout) convertView2.findViewById(R.id.view_custom_comment_footer_layout);
            viewHolder.footerLayout.setBackgroundResource(R.drawable.listitem_selector_of_white_dark);
            convertView2.setTag(viewHolder);
            convertView = convertView2;
        }
        return convertView;
    }

    /**
     * Builds or reuses an advert row (type 18) and binds the first comment of the array to it. The
     * paddings of the wrapper and bottom divider are copied into Rects before the backgrounds are
     * set, because setting a background resource can replace a view's padding with the drawable's
     * own padding. Restoring them afterwards keeps the row's layout unchanged. replyId is set to
     * "advert" so code reading the holder can tell this row apart.
     */
    private View bindAdvertView(View view, Comment[] dataArray, ViewHolder viewHolder) {
        View convertView;
        if (view == null) {
            viewHolder = new ViewHolder();
            View convertView2 = this.cachedView;
            if (convertView2 == null) {
                convertView2 = createHeaderView();
            } else {
                this.cachedView = null;
            }
            viewHolder.adImage = (AsyncImageViewEx) convertView2.findViewById(R.id.ad_image);
            viewHolder.iconView = (TextView) convertView2.findViewById(R.id.ad_title);
            viewHolder.openUrlView = (TextView) convertView2.findViewById(R.id.ad_open_url);
            viewHolder.advertView = (TextView) convertView2.findViewById(R.id.advert_view);
            viewHolder.divider = convertView2.findViewById(R.id.ad_divider);
            viewHolder.bottomDivider = convertView2.findViewById(R.id.ad_bottom_divider);
            viewHolder.paddingLayout = (RelativeLayout) convertView2.findViewById(R.id.layout_wrapper);
            convertView2.setTag(viewHolder);
            convertView = convertView2;
        } else {
            viewHolder = (ViewHolder) view.getTag();
            convertView = view;
        }
        if (this.showExtraLabel) {
            viewHolder.advertView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.advertView.setVisibility(View.GONE);
        }
        Rect padding = new Rect(viewHolder.paddingLayout.getPaddingLeft(), viewHolder.paddingLayout.getPaddingTop(), viewHolder.paddingLayout.getPaddingRight(), viewHolder.paddingLayout.getPaddingBottom());
        Rect dividerPadding = new Rect(viewHolder.bottomDivider.getPaddingLeft(), viewHolder.bottomDivider.getPaddingTop(), viewHolder.bottomDivider.getPaddingRight(), viewHolder.bottomDivider.getPaddingBottom());
        viewHolder.iconView.setBackgroundColor(LINK_COLOR);
        convertView.setBackgroundColor(this.context.getResources().getColor(R.color.comment_list_bg_color));
        viewHolder.paddingLayout.setBackgroundResource(R.drawable.aboutus_user_listitem_bg);
        viewHolder.bottomDivider.setBackgroundResource(R.drawable.aboutus_user_listitem_bg);
        viewHolder.paddingLayout.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        viewHolder.bottomDivider.setPadding(dividerPadding.left, dividerPadding.top, dividerPadding.right, dividerPadding.bottom);
        viewHolder.replyId = "advert";
        // An empty or null array leaves the row showing whatever the previous binding put in it.
        if (dataArray != null && dataArray.length > 0) {
            bindAdvertView(dataArray[0], viewHolder);
        }
        this.advertBound = true;
        return convertView;
    }

    /**
     * Position flag 1 shows the top divider, 2 shows the bottom one, and any other value hides
     * both; the icon text is hidden only when it equals the empty string.
     */
    private void bindAdvertView(Comment comment, ViewHolder viewHolder) {
        if (comment.getPositionFlag() == 1) {
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.bottomDivider.setVisibility(View.GONE);
        } else if (comment.getPositionFlag() == 2) {
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.bottomDivider.setVisibility(View.GONE);
        }
        if (!"".equals(comment.getIcon())) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setText(comment.getIcon());
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
        }
        Resources rs = this.context.getResources();
        // Open-URL type "1" or "2" shows the label with the matching string resource; any other
        // value hides it, and the background colour is set only when the label is visible.
        if ("1".equals(comment.getOpenUrlType())) {
            viewHolder.openUrlView.setVisibility(View.VISIBLE);
            viewHolder.openUrlView.setText(rs.getText(2131755057));
        } else if (!"2".equals(comment.getOpenUrlType())) {
            viewHolder.openUrlView.setVisibility(View.GONE);
        } else {
            viewHolder.openUrlView.setVisibility(View.VISIBLE);
            viewHolder.openUrlView.setText(rs.getText(2131755058));
        }
        if (viewHolder.openUrlView.getVisibility() == View.VISIBLE) {
            viewHolder.openUrlView.setBackgroundColor(this.context.getResources().getColor(2131100185));
        }
        // Uses the header's loading bitmap as placeholder when one exists, otherwise asks for the
        // shared loading bitmap.
        viewHolder.adImage.setUrl(ImageRequest.of(comment.getAndroid_url(), (Drawable) null, this.defaultBitmap != null ? this.defaultBitmap : BitmapUtils2.getLoadingBitmap(), -1).build());
    }

    /**
     * Looks up every child a comment layout may contain; ids a given layout lacks stay null, which
     * is why the bind routines check each field before use. The agree icon and count get enlarged
     * touch areas. The head image and the nickname area are routed to onTouch, with the nick touch
     * layout preferred over the bare nickname text when both exist.
     */
    private ViewHolder bindViewHolder(View view, ViewHolder viewHolder) {
        viewHolder.headImage = (AsyncImageView) view.findViewById(R.id.head_image);
        viewHolder.mediaBadge = (ImageView) view.findViewById(R.id.nick_badge);
        viewHolder.nickView = (TextView) view.findViewById(R.id.nick_text);
        viewHolder.typeIcon = (ImageView) view.findViewById(R.id.type_icon);
        viewHolder.locationView = (TextView) view.findViewById(R.id.comment_location_text);
        viewHolder.timeView = (TextView) view.findViewById(R.id.comment_time_text);
        viewHolder.distanceView = (TextView) view.findViewById(R.id.list_comment_distance);
        viewHolder.upIcon = (ImageView) view.findViewById(R.id.comment_up_imageview);
        DeviceUtils2.expandTouchArea(viewHolder.upIcon, 0, 40, 0, 40);
        viewHolder.contentView = (CommentContent) view.findViewById(R.id.comment_content_textview);
        viewHolder.agreeCountView = (TextView) view.findViewById(R.id.comment_up_count_textview);
        DeviceUtils2.expandTouchArea(viewHolder.agreeCountView, 40, 40, 0, 40);
        viewHolder.vipIcon = (ImageView) view.findViewById(R.id.vip_icon);
        viewHolder.imageView = (AsyncImageView) view.findViewById(R.id.comment_image);
        viewHolder.picture = (AsyncImageView) view.findViewById(R.id.country_image);
        viewHolder.imageContainer = (RelativeLayout) view.findViewById(R.id.image_container);
        viewHolder.originalLink = (TextView) view.findViewById(R.id.comment_original_link);
        viewHolder.avatarView = (AsyncImageView) view.findViewById(R.id.avatar_image);
        viewHolder.bottomIcon = (ImageView) view.findViewById(R.id.bottom_icon);
        viewHolder.locationLayout = (LinearLayout) view.findViewById(R.id.comment_location);
        viewHolder.extraView = view.findViewById(R.id.bottom_extra_view);
        viewHolder.contentContainer = (RelativeLayout) view.findViewById(R.id.content_container_view);
        viewHolder.addressView = (TextView) view.findViewById(R.id.location_status_txt);
        viewHolder.statusView = (TextView) view.findViewById(R.id.comment_sending_status_textview);
        viewHolder.touchLayout = (LinearLayout) view.findViewById(R.id.nick_touch_layout);
        viewHolder.actionIcon = (ImageView) view.findViewById(R.id.action_icon);
        viewHolder.flagIcon = (ImageView) view.findViewById(R.id.comment_flag_imageview);
        if (viewHolder.headImage != null) {
            viewHolder.headImage.setOnTouchListener(this);
        }
        if (viewHolder.touchLayout != null) {
            viewHolder.touchLayout.setOnTouchListener(this);
        } else if (viewHolder.nickView != null) {
            viewHolder.nickView.setOnTouchListener(this);
        }
        bindAudioViews(view, viewHolder);
        clearExtraViews(viewHolder);
        return viewHolder;
    }

    /**
     * The icon's drawable is cast to AnimationDrawable, so any layout with icon_image must give it
     * an animation list. The seek bar is made non-focusable so it does not take focus from the
     * list row.
     */
    private void bindAudioViews(View view, ViewHolder viewHolder) {
        viewHolder.audioLayout = (LinearLayout) view.findViewById(R.id.radio_layout);
        viewHolder.playIcon = (ImageView) view.findViewById(R.id.play_icon);
        viewHolder.audioProgressBar = (ProgressBar) view.findViewById(R.id.audio_play_progress);
        viewHolder.audioSeekBar = (SeekBar) view.findViewById(R.id.audio_seek_bar);
        viewHolder.durationView = (TextView) view.findViewById(R.id.radio_duration_view);
        viewHolder.iconImage = (ImageView) view.findViewById(R.id.icon_image);
        if (viewHolder.iconImage != null) {
            viewHolder.audioAnimation = (AnimationDrawable) viewHolder.iconImage.getDrawable();
        }
        if (viewHolder.audioSeekBar != null) {
            viewHolder.audioSeekBar.setFocusable(false);
            viewHolder.audioSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        }
    }

    /**
     * Title rows share the ViewHolder class but fill only these fields; the address view here
     * comes from the title-specific id.
     */
    private ViewHolder bindTitleViews(View view, ViewHolder viewHolder) {
        viewHolder.titleView = (TextView) view.findViewById(R.id.title_view);
        viewHolder.countView = (TextView) view.findViewById(R.id.count_view);
        viewHolder.tagLayout = (LinearLayout) view.findViewById(R.id.tag_layout);
        viewHolder.contentContainer = (RelativeLayout) view.findViewById(R.id.content_container_view);
        viewHolder.extraView = view.findViewById(R.id.bottom_extra_view);
        viewHolder.divider = view.findViewById(R.id.ad_divider);
        viewHolder.addressView = (TextView) view.findViewById(R.id.location_status_txt_title);
        viewHolder.hiddenView = view.findViewById(R.id.hidden_divider);
        return viewHolder;
    }

    /**
     * Must run on every bind because views are reused across positions. The head image keeps its
     * position under the root_view key rather than the plain tag, and onTouch looks at the plain
     * tag first and then that key, so both paths reach the same position.
     */
    private ViewHolder applyTagIds(ViewHolder viewHolder) {
        if (viewHolder.upIcon != null) {
            viewHolder.upIcon.setTag(Integer.valueOf(viewHolder.position));
        }
        if (viewHolder.agreeCountView != null) {
            viewHolder.agreeCountView.setTag(Integer.valueOf(viewHolder.position));
        }
        if (viewHolder.nickView != null) {
            viewHolder.nickView.setTag(Integer.valueOf(viewHolder.position));
        }
        if (viewHolder.touchLayout != null) {
            viewHolder.touchLayout.setTag(Integer.valueOf(viewHolder.position));
        }
        if (viewHolder.headImage != null) {
            viewHolder.headImage.setTag(R.id.root_view, Integer.valueOf(viewHolder.position));
        }
        if (viewHolder.locationLayout != null) {
            viewHolder.locationLayout.setTag(Integer.valueOf(viewHolder.position));
        }
        if (viewHolder.originalLink != null) {
            viewHolder.originalLink.setTag(Integer.valueOf(viewHolder.position));
        }
        return viewHolder;
    }

    private void clearExtraViews(ViewHolder viewHolder) {
    }

    /**
     * Splits seconds into hours, minutes and seconds and picks the shortest format. For example 75
     * gives "01:15" plus a trailing quote, 3725 gives "1:02:05" plus the quote, and 45 gives "45"
     * plus the quote. Exactly 60 is shown as 60 seconds rather than one minute.
     */
    private String formatDuration(int seconds) {
        int second = seconds % 60;
        int minute = (seconds / 60) % 60;
        int hour = seconds / 3600;
        if (hour == 0 && minute == 1 && second == 0) {
            minute = 0;
            second = 60;
        }
        String text = "";
        if (this.timeFormatter == null) {
            this.timeBuilder = new StringBuilder();
            this.timeFormatter = new Formatter(this.timeBuilder, Locale.getDefault());
        }
        // Formatter appends to its builder, so without clearing it each result would include all
        // earlier durations.
        this.timeBuilder.setLength(0);
        if (hour > 0) {
            text = this.timeFormatter.format("%d:%02d:%02d\"", new Object[]{Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)}).toString();
        } else if (minute > 0) {
            text = this.timeFormatter.format("%02d:%02d\"", new Object[]{Integer.valueOf(minute), Integer.valueOf(second)}).toString();
        } else {
            text = this.timeFormatter.format("%02d\"", new Object[]{Integer.valueOf(second)}).toString();
        }
        return text;
    }

    /**
     * Sends the agree-click event only for list mode 0.
     */
    private void reportUpClick() {
        if (this.listMode == 0) {
            BossReporter.reportEvent(this.context, "boss_comment_list_click_up_one_comment_btn");
        }
    }

    /**
     * Sizes the comment's first picture and loads it into the image view. The image URL is stored
     * under the root_view tag first, so the asynchronous callback can tell whether the view still
     * shows this comment. Declared original dimensions are preferred over display dimensions. If
     * parsing fails, height is forced to 0, which makes setImageSize leave the layout size
     * unchanged. An empty first-picture URL skips all of this.
     */
    private void bindCommentImage(final Comment comment, AsyncImageView comment_image) {
        if (comment == null || comment_image == null) {
            return;
        }
        int width = 0;
        int height = 0;
        final RoseDataAttachmentImageInfo info1 = comment.getFirstPicInfo();
        comment_image.setTag(R.id.root_view, info1 != null ? info1.getUrl() : null);
        if (info1 != null && info1.getUrl().length() >= 1) {
            try {
                if (info1.getOrigWidth().length() > 0 && info1.getOrigHeight().length() > 0) {
                    width = Integer.valueOf(info1.getOrigWidth()).intValue();
                    height = Integer.valueOf(info1.getOrigHeight()).intValue();
                } else {
                    width = Integer.valueOf(info1.getWidth()).intValue();
                    height = Integer.valueOf(info1.getHeight()).intValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
                height = 0;
            }
            final Bitmap mBigDefaultBitmap = BitmapUtils2.getBitmap(R.drawable.default_bitmap_background_middle);
            final String oriImage = info1.getUrl();
            // Comment type 5 takes the local path branch: the file's real bounds are written back
            // into the picture info, so the preview screen opened by a tap gets the original URL
            // and size.
            if (comment.getCommentType() == 5) {
                // Local image that is still being published: read its size from the file
                BitmapFactory.Options originOps = new BitmapFactory.Options();
                originOps.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(oriImage, originOps);
                String oriImage2 = Scheme.FILE.wrap(oriImage);
                int origWidth = originOps.outWidth;
                int origHeight = originOps.outHeight;
                info1.setOrigUrl(oriImage2);
                info1.setOrigWidth("" + origWidth);
                info1.setOrigHeight("" + origHeight);
                loadScaledImage(origWidth, origHeight, oriImage2, mBigDefaultBitmap, comment_image);
                comment_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentListAdapter.this.openCommentImages(comment);
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
                return;
            }
            // Tapping opens the preview only when an original URL exists; otherwise any listener
            // left from an earlier binding is removed.
            if (info1.getOrigUrl().length() > 0) {
                comment_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentListAdapter.this.openCommentImages(comment);
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
            } else {
                comment_image.setOnClickListener(null);
            }
            int[] size = computeImageSize(width, height);
            setImageSize(size[0], size[1], comment_image);
            comment_image.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
            comment_image.setActualImageScaleType(ScaleType.FIT_XY);
            final AsyncImageView comment_image2 = comment_image;
            comment_image2.setBackgroundColor(this.context.getResources().getColor(R.color.background_color_white));
            // Shows the large default bitmap at once while the real bitmap loads; the RxLifecycle
            // binding ends the subscription when the view is detached.
            comment_image2.setImageBitmap(mBigDefaultBitmap);
            ((com.tencent.thinker.imagelib.ImageRequest) ThreadPoolManager.getInstance().createImageLoader(this.context).url(info1.getUrl())).asBitmapObservable().compose(RxLifecycleAndroid.bindView(comment_image2)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Bitmap>() {
                @Override
                public void onNext(Bitmap bitmap) {
                    super.onNext(bitmap);
                    // Rows are reused, so the result is applied only if the tag still holds this
                    // URL; a late result for an earlier comment is dropped.
                    if (info1.getUrl().equals(comment_image2.getTag(R.id.root_view))) {
                        CommentListAdapter.this.loadBitmapInto(bitmap, comment_image2, info1.getUrl(), mBigDefaultBitmap);
                    }
                }
            });
        }
    }

    /**
     * Resizes from the decoded bitmap's own dimensions rather than the declared ones, then hands
     * the URL to the view with the default bitmap as placeholder.
     */
    public void loadBitmapInto(Bitmap bitmap, AsyncImageView comment_image, String oriImage, Bitmap bigDefaultBitmap) {
        int[] size = computeImageSize(bitmap.getWidth(), bitmap.getHeight());
        setImageSize(size[0], size[1], comment_image);
        comment_image.setUrl(ImageRequest.of(oriImage, (Drawable) null, bigDefaultBitmap, -1).build());
    }

    /**
     * Scales the image down to fit a 150 by 120 dp box, keeping its aspect ratio with integer
     * division; smaller images are never enlarged. At one pixel per dp, 300x200 first becomes
     * 150x100, which already fits. 100x400 becomes 30x120. A zero dimension passes through
     * unchanged, and setImageSize then ignores the result.
     */
    private int[] computeImageSize(int imgWidth, int imgHeight) {
        int maxWidth = DeviceUtils2.dipToPx(150);
        int maxHeight = DeviceUtils2.dipToPx(120);
        int targetWidth = imgWidth;
        int targetHeight = imgHeight;
        if (maxWidth > 0 && targetWidth > maxWidth) {
            targetHeight = (targetHeight * maxWidth) / targetWidth;
            targetWidth = maxWidth;
        }
        if (maxHeight > 0 && targetHeight > maxHeight) {
            targetWidth = (targetWidth * maxHeight) / targetHeight;
            targetHeight = maxHeight;
        }
        return new int[]{targetWidth, targetHeight};
    }

    /**
     * Casts to RelativeLayout params, so the image view must sit in a RelativeLayout; missing
     * params are created as wrap-content before the exact size is written.
     */
    private void setImageSize(int targetWidth, int targetHeight, AsyncImageView imageView) {
        if (targetWidth == 0 || targetHeight == 0) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Local counterpart of the remote path: the size is known from the file, so the URL is set at
     * once without a bitmap pre-fetch.
     */
    private void loadScaledImage(int origWidth, int origHeight, String oriImage2, Bitmap mBigDefaultBitmap, AsyncImageView comment_image) {
        int[] size = computeImageSize(origWidth, origHeight);
        setImageSize(size[0], size[1], comment_image);
        comment_image.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
        comment_image.setActualImageScaleType(ScaleType.FIT_XY);
        comment_image.setBackgroundColor(this.context.getResources().getColor(R.color.background_color_white));
        comment_image.setUrl(ImageRequest.of(oriImage2, (Drawable) null, mBigDefaultBitmap, -1).build());
    }

    /**
     * Posts the reset to the main thread, so even a zero delay runs after the current touch event
     * is finished. The head image loses its clicked border state, the nickname views get a
     * transparent background, and any other view id is left alone.
     */
    private void clearBackgroundDelayed(final View view, final int viewId, long delayMillis) {
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewId == R.id.head_image) {
                    if (view instanceof AsyncImageBroderView) {
                        ((AsyncImageBroderView) view).setClicked(false);
                    }
                } else if (viewId == R.id.nick_text || viewId == R.id.nick_touch_layout) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }, delayMillis);
    }

    /**
     * Chooses the bottom icon and divider from the comment's place in its sub-list and the type of
     * the next row. The last comment of a sub-list hides the bottom icon unless a goto-rank row
     * follows. It shows its divider unless an advert or goto-rank row follows. Other comments show
     * the bottom icon unless an advert follows and always hide the divider. INVISIBLE is used for
     * the icon so its space is kept.
     */
    private void updateDividerVisibility(int position, ViewHolder holder, Comment cc) {
        if (cc.getPositionFlag() == Comment.LAST_IN_SUBLIST) {
            if (holder.bottomIcon != null && !isNextGotoRank(position, holder)) {
                holder.bottomIcon.setVisibility(View.INVISIBLE);
            }
            if (holder.divider == null) {
                return;
            }
            if (isNextAdvert(position, holder) || isNextGotoRank(position, holder)) {
                holder.divider.setVisibility(View.GONE);
                return;
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (holder.bottomIcon != null) {
            if (!isNextAdvert(position, holder)) {
                holder.bottomIcon.setVisibility(View.VISIBLE);
            } else {
                holder.bottomIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (holder.divider == null) {
            return;
        }
        holder.divider.setVisibility(View.GONE);
    }

    /**
     * A position of -1, which bindAgreeAndStatus passes, and the last row both count as having no
     * next row. This call updates the itemViewType field for position+1.
     */
    private boolean isNextAdvert(int position, ViewHolder holder) {
        return position >= 0 && position < getCount() - 1 && getItemViewType(position + 1) == 18;
    }

    /**
     * Same test as isNextAdvert for view type 20, with the same side effect on itemViewType.
     */
    private boolean isNextGotoRank(int position, ViewHolder holder) {
        return position >= 0 && position < getCount() - 1 && getItemViewType(position + 1) == 20;
    }

    /**
     * When the shown comment is flagged as reported, the row collapses and then asks the listener
     * to delete it by reply id. The flag is cleared in the callback so later rebinds of the same
     * comment do not collapse the row again.
     */
    private void animateReportedComment(final View view, final Comment[] dataArray) {
        if (dataArray == null || dataArray.length == 0) {
            return;
        }
        Comment comment = dataArray[dataArray.length - 1];
        if (comment != null) {
            final Comment last = comment;
            if (last.isReported) {
                CollapseAnimation.collapse(view, new Runnable() {
                    @Override
                    public void run() {
                        last.isReported = false;
                        CommentListAdapter.this.commentActionListener.deleteComment(last.getReplyId());
                    }
                });
            }
        }
    }

    /**
     * Binds reply rows (types 6 and 10) from the last comment: head, picture, time, location,
     * content and dividers, without agree or audio state.
     */
    private void bindCommentBase(int position, Comment[] dataArray, ViewHolder holder) {
        if (dataArray == null || dataArray.length < 1) {
            return;
        }
        Comment cc = dataArray[dataArray.length - 1];
        if (cc == null) {
            return;
        }
        holder.replyId = cc.getReplyId();
        if (holder.headImage != null) {
            bindHeadAndMedia(cc, holder);
        }
        if (holder.picture != null && cc.isHasPic()) {
            holder.picture.setVisibility(View.VISIBLE);
            if (holder.imageContainer != null) {
                holder.imageContainer.setVisibility(View.VISIBLE);
            }
            bindCommentImage(cc, holder.picture);
        } else if (holder.picture != null) {
            holder.picture.setVisibility(View.GONE);
            if (holder.imageContainer != null) {
                holder.imageContainer.setVisibility(View.GONE);
            }
        }
        if (holder.timeView != null) {
            // pubTime is a decimal string of seconds, scaled to milliseconds before formatting, so
            // "12.5" becomes 12500; a non-numeric string makes parseDouble throw out of the bind.
            holder.timeView.setText(StringUtils2.formatTimeAgoShort((long) (Double.parseDouble(cc.getPubTime()) * 1000.0d)));
        }
        bindLocation(holder, cc);
        if (holder.contentView != null) {
            holder.contentView.setComments(cc, dataArray, false);
        }
        updateDividerVisibility(position, holder, cc);
    }

    /**
     * Runs when the location area is tapped. It fills the location item's name and numeric
     * coordinates from its string fields, so whatever handles the location afterwards can use
     * them. Double.valueOf throws on malformed coordinates.
     */
    private void formatLocationInfo(Comment cc) {
        LocationItem xyItem = cc.getFirstLocationInfo();
        if (xyItem != null && xyItem.getLat().length() > 0 && xyItem.getLng().length() > 0) {
            xyItem.setLocationname(xyItem.getAddress());
            xyItem.setLatitude(Double.valueOf(xyItem.getLat()));
            xyItem.setLongitude(Double.valueOf(xyItem.getLng()));
        }
    }

    /**
     * The location row is hidden on DeviceIdentities.isPlus() devices and when address, latitude
     * or longitude is empty; the comment's first location item is dereferenced directly, so it
     * must not be null.
     */
    private void bindLocation(ViewHolder holder, Comment cc) {
        LocationItem xyItem = cc.getFirstLocationInfo();
        if (DeviceIdentities.isPlus() || TextUtils.isEmpty(xyItem.getAddress()) || TextUtils.isEmpty(xyItem.getLat()) || TextUtils.isEmpty(xyItem.getLng())) {
            if (holder != null && holder.locationLayout != null) {
                holder.locationLayout.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (holder.addressView != null) {
            // Wraps the address in a fixed caption before showing it.
            String string = String.format("发表于%s", xyItem.getAddress());
            holder.addressView.setText(string);
        }
        if (holder.locationLayout != null) {
            holder.locationLayout.setVisibility(View.VISIBLE);
            // Routes touches to onTouch, which recognises the comment_location id and prepares the
            // location item on ACTION_UP.
            holder.locationLayout.setOnTouchListener(this);
        }
    }

    /**
     * The V badge needs a media id that is non-empty and not "0" plus the VIP flag; only then is
     * the descriptor text rebound and the time margins adjusted, otherwise the badge is hidden.
     */
    private void bindVipIcon(Comment cc, ViewHolder holder) {
        if (holder.vipIcon != null) {
            if (cc.getMediaID() != null && !cc.getMediaID().equals("") && !cc.getMediaID().equals("0") && cc.isVip()) {
                holder.vipIcon.setVisibility(View.VISIBLE);
                holder.vipIcon.setImageResource(R.drawable.ic_comment_v);
                bindMediaAndLocation(holder, cc);
                return;
            }
            holder.vipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Full binding for pooled rows (types 1, 7, 9 and 11), using the last comment as the shown one
     * and the one before it as the older comment. The order matters at the end. Time text must be
     * set before bindVipIcon, because bindMediaAndLocation measures it to lay out the time and
     * location views. updateDividerVisibility runs last since it queries neighbouring view types.
     */
    protected void bindFullItem(int position, Comment[] dataArray, ViewHolder holder) {
        Comment itemRoot;
        if (dataArray == null || holder == null) {
            return;
        }
        int len = dataArray.length;
        Item item = null;
        if (len >= 1) {
            itemRoot = dataArray[len - 1];
        } else {
            itemRoot = null;
        }
        if (itemRoot == null) {
            return;
        }
        Comment itemOld = len >= 2 ? dataArray[len - 2] : null;
        holder.replyId = itemRoot.getReplyId();
        if (holder.headImage != null) {
            bindHeadAndMedia(itemRoot, holder);
        }
        bindPictureVisibility(holder, itemRoot);
        bindAudio(itemRoot, holder);
        bindAgreeState(itemRoot, holder);
        // The flag icon is shown only when the article from the action listener has a non-empty
        // media id equal to the comment's.
        if (holder.flagIcon != null) {
            if (this.commentActionListener != null) {
                item = this.commentActionListener.getItem();
            }
            if (item != null) {
                String mediaId = item.getMediaId();
                if (!StringUtils2.isEmpty(mediaId) && mediaId.equals(itemRoot.getMediaID())) {
                    holder.flagIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.flagIcon.setVisibility(View.GONE);
                }
            } else {
                holder.flagIcon.setVisibility(View.GONE);
            }
        }
        if (holder.actionIcon != null) {
            boolean noReply;
            // During a scroll with user info loaded, the per-user reply record is consulted;
            // otherwise the global one is. The action icon shows while no reply is recorded.
            if (this.isScrolling && this.userInfoLoaded) {
                noReply = !ReplyCommentPrefs.hasReplyForUser(itemRoot.getCommentID(), itemRoot.getReplyId(), this.userCacheKey);
            } else {
                noReply = !ReplyCommentPrefs.hasReply(itemRoot.getCommentID(), itemRoot.getReplyId());
            }
            if (noReply) {
                holder.actionIcon.setVisibility(View.VISIBLE);
            } else {
                holder.actionIcon.setVisibility(View.GONE);
            }
        }
        bindLocation(holder, itemRoot);
        if (holder.statusView != null) {
            // Shows the failure status only for local comments (type 5) whose status equals
            // ERROR_PUBLISHED.
            if (itemRoot.getCommentType() == 5 && itemRoot.getStatus().equals(Comment.ERROR_PUBLISHED)) {
                holder.statusView.setVisibility(View.VISIBLE);
            } else {
                holder.statusView.setVisibility(View.GONE);
            }
        }
        if (holder.nickView != null) {
            if (this.contentMaxWidth > 0) {
                holder.nickView.setMaxWidth(this.contentMaxWidth);
            }
            holder.nickView.setText(getDisplayName(itemRoot));
            // On DeviceIdentities.isPlus() devices the title colour always wins. Otherwise a
            // server colour longer than one character is parsed, and Color.parseColor throws if it
            // is malformed.
            if (DeviceIdentities.isPlus()) {
                holder.nickView.setTextColor(this.context.getResources().getColor(R.color.title_text_color));
            } else if (holder.nickView == null || itemRoot.getUserNameColor().length() <= 1) {
                Resources rs = this.context.getResources();
                holder.nickView.setTextColor(rs.getColor(R.color.datail_head_text));
            } else {
                holder.nickView.setTextColor(Color.parseColor(itemRoot.getUserNameColor()));
            }
        }
        // Only hides the type icon; nothing here makes it visible for comment type 1, so its state
        // comes from the layout.
        if (holder.typeIcon != null && itemRoot.getCommentType() != 1) {
            holder.typeIcon.setVisibility(View.GONE);
        }
        if (this.listMode == 1 || this.listMode == 2 || this.listMode == 3) {
            bindOriginalAndStatus(itemRoot, itemOld, holder);
        }
        // Province and city are shown only for comments without a media id; bindVipIcon may later
        // overwrite this view for VIP media comments.
        String roseId = itemRoot.getMediaID();
        if (holder.locationView != null) {
            if (roseId != null && !TextUtils.equals(roseId, "") && !TextUtils.equals(roseId, "0")) {
                holder.locationView.setVisibility(View.GONE);
            } else {
                holder.locationView.setText(itemRoot.getProvinceCity());
                holder.locationView.setVisibility(View.VISIBLE);
            }
        }
        if (holder.timeView != null) {
            holder.timeView.setText(StringUtils2.formatTimeAgoShort((long) (Double.parseDouble(itemRoot.getPubTime()) * 1000.0d)));
        }
        if (holder.distanceView != null && itemRoot.getXy().size() > 0) {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(itemRoot.getXy().get(0).getDistince());
        } else if (holder.distanceView != null) {
            holder.distanceView.setVisibility(View.GONE);
        }
        if (holder.contentView != null) {
            // A local picture comment with no text gets a fixed placeholder sentence written into
            // the model itself, so every later use of the comment sees it.
            if (itemRoot.getReplyContent().length() < 1 && itemRoot.getPic().size() > 0 && itemRoot.getCommentType() == 5) {
                itemRoot.setReplyContent("发表了一张图片。");
            }
            holder.contentView.setComments(itemRoot, dataArray, false);
        }
        holder.sex = itemRoot.getSex();
        bindVipIcon(itemRoot, holder);
        updateDividerVisibility(position, holder, itemRoot);
    }

    /**
     * When the picture view exists and the comment has a picture, imageContainer is used without a
     * null check, so layouts with a picture view must also have the container.
     */
    private void bindPictureVisibility(ViewHolder holder, Comment itemRoot) {
        if (holder == null || itemRoot == null) {
            return;
        }
        if (holder.picture != null && itemRoot.isHasPic()) {
            holder.picture.setVisibility(View.VISIBLE);
            holder.imageContainer.setVisibility(View.VISIBLE);
            bindCommentImage(itemRoot, holder.picture);
        } else if (holder.picture != null) {
            holder.picture.setVisibility(View.GONE);
            if (holder.imageContainer != null) {
                holder.imageContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills title rows from the first comment of the array: title, falling back to nick, then an
     * agree count shown in parentheses. Integer.parseInt throws for a non-empty count that is not
     * a number. The divider colour comes from the font colour, and when that fails to parse, from
     * getUinColor, with black for an unknown uin. The address line depends on itemViewType, which
     * getView set for this row just before.
     */
    protected void bindHeaderTitle(Comment[] dataArray, ViewHolder holder) {
        if (dataArray == null || holder == null) {
            return;
        }
        if (holder.titleView != null) {
            if (dataArray[0].getTitle().length() > 0) {
                holder.titleView.setText(dataArray[0].getTitle());
            } else {
                holder.titleView.setText(dataArray[0].getNick());
            }
        }
        if (holder.countView != null && dataArray[0].getAgreeCount().length() > 0 && Integer.parseInt(dataArray[0].getAgreeCount()) > 0) {
            holder.countView.setText("(" + dataArray[0].getAgreeCount() + ")");
        } else if (holder.countView != null) {
            holder.countView.setText("");
        }
        holder.replyId = dataArray[0].getCoral_uid() + dataArray[0].getCommentID();
        String moduleIcon = dataArray[0].getModule_icon();
        int lineColor;
        try {
            lineColor = Color.parseColor(StringUtils2.toColorString(dataArray[0].getFont_color()));
        } catch (Exception e) {
            String uinColor = getUinColor(dataArray[0]);
            lineColor = TextUtils.isEmpty(uinColor) ? Color.BLACK : Color.parseColor(uinColor);
        }
        if (holder.hiddenView != null) {
            holder.hiddenView.setBackgroundColor(lineColor);
        }
        if (holder.moduleIcon != null) {
            holder.moduleIcon.setIfClearBg(false);
            holder.moduleIcon.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
            holder.moduleIcon.setUrl(ImageRequest.of(moduleIcon, (Drawable) null, (Bitmap) null, -1).build());
        }
        if (holder.addressView != null) {
            // Type 12 shows a fixed prompt only when the address view is still empty, so text
            // already shown is kept.
            if (this.itemViewType == 12) {
                holder.addressView.setVisibility(View.VISIBLE);
                if (holder.addressView.getText() == null || holder.addressView.getText().equals("")) {
                    holder.addressView.setText("点击查看附近的评论");
                }
                return;
            }
            // Type 13 shows the cached address, else the location name. With no usable location
            // the view stays visible with its old text. When both strings are empty it falls
            // through to GONE.
            if (this.itemViewType == 13) {
                holder.addressView.setVisibility(View.VISIBLE);
                LocationItem curLocationItem = LocationCache.getInstance().getLocation();
                if (curLocationItem == null || !curLocationItem.isAvailable()) {
                    return;
                }
                if (curLocationItem.getAddress().length() > 0) {
                    holder.addressView.setText(curLocationItem.getAddress());
                    return;
                }
                if (curLocationItem.getLocationname().length() > 0) {
                    holder.addressView.setText(curLocationItem.getLocationname());
                    return;
                }
            }
            holder.addressView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the original-article link, with a fixed prefix before the title, when the comment
     * carries both an article id and a title, and marks deleted comments. An older comment with
     * status "1" has its text replaced by the deleted notice, and the method returns without
     * touching the shown comment. A shown comment with status "1" gets the notice prefixed once
     * and loses its agree controls.
     */
    private void bindOriginalAndStatus(Comment itemRoot, Comment itemOld, ViewHolder holder) {
        if (holder.originalLink != null && itemRoot != null && itemRoot.getArticleID().length() > 0 && itemRoot.getArticleTitle().length() > 0) {
            String title = itemRoot.getArticleTitle();
            holder.originalLink.setText("[原文]" + title);
            holder.originalLink.setOnTouchListener(this);
            holder.originalLink.setVisibility(View.VISIBLE);
        } else if (holder.originalLink != null) {
            holder.originalLink.setVisibility(View.GONE);
        }
        if (itemOld != null && itemOld.getStatus() != null && itemOld.getStatus().equals("1")) {
            itemOld.setReplyContent(this.context.getResources().getString(R.string.del_comment_owner));
            return;
        }
        if (itemRoot != null && itemRoot.getStatus() != null && itemRoot.getStatus().equals("1")) {
            String tempContent = itemRoot.getReplyContent();
            // The prefix is written into the model, so the contains check keeps repeated binds of
            // the same comment from stacking it.
            if (!tempContent.contains(this.context.getResources().getString(R.string.del_comment_owner))) {
                itemRoot.setReplyContent("[" + this.context.getResources().getString(R.string.del_comment_owner) + "]" + tempContent);
            }
            holder.upIcon.setVisibility(View.INVISIBLE);
            holder.agreeCountView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Prefers the media head URL over the plain one and draws it as a circle with a one-pixel
     * border; the media badge shows when the media id parses to a positive integer.
     */
    private void bindHeadAndMedia(Comment cc, ViewHolder holder) {
        cc.getReplyId();
        String head = cc.getMb_head_url().length() > 0 ? cc.getMb_head_url() : cc.getHeadUrl();
        holder.headUrl = head;
        holder.headImage.setDisableRequestLayout(true);
        holder.headImage.setDefaultImageScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.headImage.setShapeParam(new RoundingParams().setCircle(true).setBorder(AppGlobals.getApplication().getResources().getColor(R.color.head_image_border_color), 1.0f));
        holder.headImage.setUrl(ImageRequest.from(head, sSharedHelper, (Bitmap) null, -1).build());
        if (holder.mediaBadge != null) {
            int mediaID = StringUtils2.toIntSafe(cc.getMediaID());
            if (mediaID > 0) {
                holder.mediaBadge.setVisibility(View.VISIBLE);
            } else {
                holder.mediaBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the first audio attachment. The duration string is parsed as a float and rounded, so
     * "12.6" is shown as 13 seconds, and a parse failure gives 0. For the states prepared, start
     * and playing, the player is told to resume and drives the views itself. Any other state
     * resets the row to idle: animation on frame 0, seek bar at 0, duration text and the play
     * icon.
     */
    private void bindAudio(final Comment itemRoot, final ViewHolder holder) {
        if (holder.audioLayout == null) {
            return;
        }
        if (itemRoot.getRadio() == null || itemRoot.getRadio().size() <= 0) {
            holder.audioLayout.setVisibility(View.GONE);
            return;
        }
        holder.audioLayout.setVisibility(View.VISIBLE);
        try {
            Float time = Float.valueOf(itemRoot.getRadio().get(0).getTime());
            holder.audioDuration = Math.round(time.floatValue());
        } catch (Exception e) {
            holder.audioDuration = 0;
        }
        if (itemRoot.getRadio().get(0).getPlayState() != null && ("prepared".equals(itemRoot.getRadio().get(0).getPlayState()) || "start".equals(itemRoot.getRadio().get(0).getPlayState()) || "playing".equals(itemRoot.getRadio().get(0).getPlayState()))) {
            if (this.audioPlayer != null) {
                this.audioPlayer.onResume();
            }
        } else {
            holder.audioAnimation.stop();
            holder.audioAnimation.selectDrawable(0);
            holder.audioSeekBar.setProgress(0);
            holder.durationView.setText(formatDuration(holder.audioDuration));
            holder.audioProgressBar.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setImageResource(R.drawable.listitem_pic_play_normal);
        }
        holder.audioLayout.setBackgroundColor(this.context.getResources().getColor(R.color.common_list_item_bg_color));
        // Swallows clicks on the audio bar itself
        holder.audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The prepared and playing states stop playback and restore the play icon; any other state
        // shows the progress bar and starts playing this comment.
        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemRoot.getRadio().get(0).getPlayState() != null && ("prepared".equals(itemRoot.getRadio().get(0).getPlayState()) || "playing".equals(itemRoot.getRadio().get(0).getPlayState()))) {
                    holder.audioProgressBar.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.playIcon.setImageResource(R.drawable.listitem_pic_play_normal);
                    if (CommentListAdapter.this.audioPlayer != null) {
                        CommentListAdapter.this.audioPlayer.onStop();
                    }
                } else {
                    holder.audioProgressBar.setVisibility(View.VISIBLE);
                    holder.playIcon.setVisibility(View.GONE);
                    holder.playIcon.setImageResource(R.drawable.ic_close_full_position);
                    if (CommentListAdapter.this.audioPlayer != null) {
                        CommentListAdapter.this.audioPlayer.onPlay(itemRoot);
                    }
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * Decides agree visibility, count text and icon state, and records the liked state on the
     * model. Pending local comments (reply id prefixed "request_publish") and isSupport "2" hide
     * the controls. A comment liked locally whose server count is still "0" shows "1", so the
     * user's own like is visible. An empty count hides the controls. A count of "0" keeps the icon
     * but hides the number, and any other count is short-formatted.
     */
    private void bindAgreeState(Comment comment, ViewHolder viewHolder) {
        if (comment == null || viewHolder == null) {
            return;
        }
        boolean needHighLight;
        if (this.isScrolling && this.userInfoLoaded) {
            needHighLight = CommentPrefs.isCommentUpForUser(comment.getCommentID(), comment.getReplyId(), this.userCacheKey);
        } else {
            needHighLight = CommentPrefs.isCommentUp(comment.getCommentID(), comment.getReplyId());
        }
        if (comment.getReplyId().startsWith("request_publish") || "2".equals(comment.getIsSupport())) {
            setAgreeVisibility(viewHolder, false);
        } else if (viewHolder.agreeCountView != null && needHighLight && comment.getAgreeCount().trim().equals("0")) {
            setAgreeVisibility(viewHolder, true);
            viewHolder.agreeCountView.setText("1");
        } else if (viewHolder.agreeCountView == null || comment.getAgreeCount().trim().length() <= 0) {
            setAgreeVisibility(viewHolder, false);
        } else {
            setAgreeVisibility(viewHolder, true);
            if (comment.getAgreeCount().trim().equals("0")) {
                viewHolder.agreeCountView.setVisibility(View.GONE);
            } else {
                viewHolder.agreeCountView.setText(StringUtils2.formatCountShort(comment.getAgreeCount()));
            }
        }
        // Writes hadUp into the model each bind, so the model's liked state follows whichever
        // preference lookup was used here.
        if (viewHolder.upIcon != null && viewHolder.agreeCountView != null) {
            if (needHighLight) {
                comment.setHadUp(true);
                viewHolder.upIcon.setImageResource(R.drawable.ic_good_tocomment_pressed);
            } else {
                comment.setHadUp(false);
                viewHolder.upIcon.setImageResource(R.drawable.ic_good_tocomment_bg);
            }
            viewHolder.upIcon.setOnTouchListener(this);
            viewHolder.agreeCountView.setOnTouchListener(this);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the agree controls, so hiding them does not
     * shift the rest of the row.
     */
    private void setAgreeVisibility(ViewHolder viewHolder, boolean visible) {
        if (viewHolder == null) {
            return;
        }
        if (!visible) {
            if (viewHolder.agreeCountView != null) {
                viewHolder.agreeCountView.setVisibility(View.INVISIBLE);
            }
            if (viewHolder.upIcon == null) {
                return;
            }
            viewHolder.upIcon.setVisibility(View.INVISIBLE);
            return;
        }
        if (viewHolder.agreeCountView != null) {
            viewHolder.agreeCountView.setVisibility(View.VISIBLE);
        }
        if (viewHolder.upIcon == null) {
            return;
        }
        viewHolder.upIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Fixes the advert image at the screen's short side minus 34 dp, with a 640:288 aspect. For a
     * 1080 px short side at 3x density, 102 px are subtracted, giving 978 px wide and 978*288/640
     * = 440 px high after truncation. Also sets defaultBitmap for later advert bindings.
     */
    private View createHeaderView() {
        View titleLayout = LayoutInflater.from(this.context).inflate(R.layout.view_ad_comment_title, (ViewGroup) null);
        int shortSide = DeviceUtils2.getScreenShortSide();
        int adHeight = DeviceUtils2.dipToPx(34);
        int width = shortSide - adHeight;
        int height = (width * 288) / 640;
        AsyncImageViewEx image = (AsyncImageViewEx) titleLayout.findViewById(R.id.ad_image);
        image.setFixedWidth(width);
        image.setFixedHeight(height);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setPadding(0, 0, 0, 0);
        this.defaultBitmap = BitmapUtils2.getLoadingBitmap();
        return titleLayout;
    }

    /**
     * View type 0: inflates the simple comment layout or reuses the row's holder, then runs the
     * reply binding. Text colours are set only on inflation and read dataArray.length first, so
     * the array must be non-null when a new view is made.
     */
    private View getSimpleView(int position, View convertView, Comment[] dataArray, ViewHolder holder) {
        View view;
        ViewHolder holder2;
        if (convertView == null) {
            holder = new ViewHolder();
            View view2 = LayoutInflater.from(this.context).inflate(R.layout.simple_listitem_comment, (ViewGroup) null);
            holder = bindViewHolder(view2, holder);
            view2.setTag(holder);
            applyTextColors(holder, dataArray.length > 0 ? dataArray[dataArray.length - 1] : null);
            view = view2;
            holder2 = holder;
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
            holder2 = holder;
        }
        holder2.position = position;
        applyTagIds(holder2);
        if (dataArray != null) {
            bindReplyFull(position, dataArray, holder2);
        }
        return view;
    }

    /**
     * View types 4 and 8 use the feeds comment layout with the shared full-comment binding.
     */
    private View getCommentView(int position, View convertView, Comment[] dataArray, ViewHolder holder) {
        View view;
        ViewHolder holder2;
        if (convertView == null) {
            holder = new ViewHolder();
            View view2 = LayoutInflater.from(this.context).inflate(R.layout.feeds_listitem_comment, (ViewGroup) null);
            holder = bindViewHolder(view2, holder);
            view2.setTag(holder);
            applyTextColors(holder, dataArray.length > 0 ? dataArray[dataArray.length - 1] : null);
            view = view2;
            holder2 = holder;
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
            holder2 = holder;
        }
        holder2.position = position;
        applyTagIds(holder2);
        if (dataArray != null) {
            bindCommentFull(position, dataArray, holder2);
        }
        return view;
    }

    /**
     * View types 6 and 10 use the reply layout and only the base binding, so agree, audio and
     * nickname are not bound here.
     */
    private View getReplyView(int position, View convertView, Comment[] dataArray, ViewHolder holder) {
        View view;
        ViewHolder holder2;
        if (convertView == null) {
            holder = new ViewHolder();
            View view2 = LayoutInflater.from(this.context).inflate(R.layout.listitem_reply_comment, (ViewGroup) null);
            holder = bindViewHolder(view2, holder);
            view2.setTag(holder);
            applyTextColors(holder, dataArray.length > 0 ? dataArray[dataArray.length - 1] : null);
            view = view2;
            holder2 = holder;
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
            holder2 = holder;
        }
        holder2.position = position;
        applyTagIds(holder2);
        if (dataArray != null) {
            bindCommentBase(position, dataArray, holder2);
        }
        return view;
    }

    /**
     * Pooled row builder for types 1, 7, 9 and 11. It draws a pre-inflated view from the pool once
     * the list has scrolled and inflates otherwise. A reused view without a holder yields an empty
     * placeholder View.
     */
    private View getRecycledView(int position, View convertView, Comment[] dataArray, ViewHolder holder) {
        View view;
        ViewHolder holder2;
        if (convertView == null) {
            holder = new ViewHolder();
            int size = this.recycledViews.size();
            if (size > 0 && this.hasScrolled) {
                view = this.recycledViews.remove(size - 1);
            } else {
                view = inflateDividerView();
            }
            holder2 = bindViewHolder(view, holder);
            applyTextColors(holder2, dataArray.length > 0 ? dataArray[dataArray.length - 1] : null);
            view.setTag(holder2);
        } else {
            holder2 = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        if (holder2 == null) {
            return new View(this.context);
        }
        holder2.position = position;
        applyTagIds(holder2);
        if (dataArray != null) {
            bindFullItem(position, dataArray, holder2);
        }
        return view;
    }

    /**
     * Measures the time text with a fresh Paint at the time view's text size. It pulls the time
     * view left by that width plus 12 dp and reserves the width plus 24 dp on the location's
     * right, so the two do not overlap. With a 60 px time text at 3x density the left margin
     * becomes -96 px and the location's right margin 132 px.
     */
    private void adjustTimeMargins(ViewHolder holder) {
        if (holder.timeView != null && holder.locationView != null) {
            Paint paint = new Paint();
            paint.setTextSize(holder.timeView.getTextSize());
            int dx = (int) paint.measureText(holder.timeView.getText().toString());
            RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) holder.timeView.getLayoutParams();
            timeParams.setMargins(0 - dx - DeviceUtils2.dipToPx(12), timeParams.topMargin, timeParams.rightMargin, timeParams.bottomMargin);
            holder.timeView.setLayoutParams(timeParams);
            RelativeLayout.LayoutParams locationParams = (RelativeLayout.LayoutParams) holder.locationView.getLayoutParams();
            locationParams.setMargins(locationParams.leftMargin, locationParams.topMargin, dx + DeviceUtils2.dipToPx(24) + 0, locationParams.bottomMargin);
            holder.locationView.setLayoutParams(locationParams);
        }
    }

    /**
     * The descriptor falls back from the short media description to the detailed one to province
     * and city; it is shown only for comments without a media id.
     */
    private void bindMediaAndLocation(ViewHolder holder, Comment comment) {
        String roseId = comment.getMediaID();
        String showText = "";
        if (comment.getMb_usr_desc() != null && !"".equals(comment.getMb_usr_desc())) {
            showText = comment.getMb_usr_desc();
        } else if (comment.getMb_usr_desc_detail() != null && !"".equals(comment.getMb_usr_desc_detail())) {
            showText = comment.getMb_usr_desc_detail();
        } else {
            showText = comment.getProvinceCity();
        }
        if (holder.locationView != null) {
            if (roseId == null || TextUtils.equals(roseId, "") || TextUtils.equals(roseId, "0")) {
                holder.locationView.setText(showText);
                holder.locationView.setVisibility(View.VISIBLE);
            } else {
                holder.locationView.setVisibility(View.GONE);
            }
        }
        adjustTimeMargins(holder);
    }

    /**
     * View type 5 uses the location comment layout with the full-comment binding.
     */
    private View getLocationView(int position, View convertView, Comment[] dataArray, ViewHolder holder) {
        View view;
        ViewHolder holder2;
        if (convertView == null) {
            holder = new ViewHolder();
            View view2 = LayoutInflater.from(this.context).inflate(R.layout.location_listitem_comment, (ViewGroup) null);
            holder = bindViewHolder(view2, holder);
            applyTextColors(holder, dataArray.length > 0 ? dataArray[dataArray.length - 1] : null);
            view2.setTag(holder);
            view = view2;
            holder2 = holder;
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
            holder2 = holder;
        }
        holder2.position = position;
        applyTagIds(holder2);
        if (dataArray != null) {
            bindCommentFull(position, dataArray, holder2);
        }
        return view;
    }

    /**
     * Shared by types 4, 5 and 8. The array must be non-empty with a non-null last element, since
     * neither is checked here. The -1 position passed through bindAgreeAndStatus makes the divider
     * logic treat the row as having no following row.
     */
    private void bindCommentFull(int position, Comment[] dataArray, ViewHolder holder) {
        Comment itemRoot = dataArray[dataArray.length - 1];
        holder.replyId = itemRoot.getReplyId();
        if (holder.headImage != null) {
            bindHeadAndMedia(itemRoot, holder);
        }
        if (holder.picture != null && itemRoot.isHasPic()) {
            holder.picture.setVisibility(View.VISIBLE);
            holder.imageContainer.setVisibility(View.VISIBLE);
            bindCommentImage(itemRoot, holder.picture);
        } else if (holder.picture != null) {
            holder.picture.setVisibility(View.GONE);
            if (holder.imageContainer != null) {
                holder.imageContainer.setVisibility(View.GONE);
            }
        }
        if (holder.timeView != null) {
            holder.timeView.setText(StringUtils2.formatTimeAgoShort((long) (Double.parseDouble(itemRoot.getPubTime()) * 1000.0d)));
        }
        bindLocation(holder, itemRoot);
        if (holder.contentView != null) {
            holder.contentView.setComments(itemRoot, dataArray, false);
        }
        holder.sex = itemRoot.getSex();
        bindAgreeAndStatus(holder, itemRoot);
    }

    /**
     * Binding for view type 0. It is close to bindFullItem, but without the head image, picture,
     * flag or action icons. The agree icon image is set again from the global preference after
     * bindAgreeState.
     */
    private void bindReplyFull(int position, Comment[] dataArray, ViewHolder holder) {
        if (dataArray == null || holder == null) {
            return;
        }
        int len = dataArray.length;
        Comment itemRoot = null;
        if (len >= 1) {
            itemRoot = dataArray[len - 1];
        }
        Comment itemOld = null;
        if (len >= 2) {
            itemOld = dataArray[len - 2];
        }
        if (itemRoot == null) {
            return;
        }
        holder.replyId = itemRoot.getReplyId();
        bindAgreeState(itemRoot, holder);
        bindLocation(holder, itemRoot);
        if (holder.statusView != null) {
            if (itemRoot != null && itemRoot.getCommentType() == 5 && itemRoot.getStatus().equals(Comment.ERROR_PUBLISHED)) {
                holder.statusView.setVisibility(View.VISIBLE);
            } else {
                holder.statusView.setVisibility(View.GONE);
            }
        }
        if (holder.nickView != null) {
            if (this.contentMaxWidth > 0) {
                holder.nickView.setMaxWidth(this.contentMaxWidth);
            }
            holder.nickView.setText(getDisplayName(itemRoot));
            if (holder.nickView != null && itemRoot != null && itemRoot.getUserNameColor().length() > 1) {
                holder.nickView.setTextColor(Color.parseColor(itemRoot.getUserNameColor()));
            } else {
                holder.nickView.setTextColor(this.context.getResources().getColor(R.color.datail_head_text));
            }
        }
        if (holder.typeIcon != null && (itemRoot == null || itemRoot.getCommentType() != 1)) {
            holder.typeIcon.setVisibility(View.GONE);
        }
        if (this.listMode == 1 || this.listMode == 2 || this.listMode == 3) {
            bindOriginalAndStatus(itemRoot, itemOld, holder);
        }
        if (itemRoot != null && holder.locationView != null) {
            String roseId = itemRoot.getMediaID();
            if (holder.locationView != null) {
                if (roseId == null || TextUtils.equals(roseId, "") || TextUtils.equals(roseId, "0")) {
                    holder.locationView.setText(itemRoot.getProvinceCity());
                    holder.locationView.setVisibility(View.VISIBLE);
                } else {
                    holder.locationView.setVisibility(View.GONE);
                }
            }
        }
        if (itemRoot != null && holder.timeView != null) {
            holder.timeView.setText(StringUtils2.formatTimeAgoShort((long) (Double.parseDouble(itemRoot.getPubTime()) * 1000.0d)));
        }
        if (holder.distanceView != null && itemRoot != null && itemRoot.getXy().size() > 0) {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(itemRoot.getXy().get(0).getDistince());
        } else if (holder.distanceView != null) {
            holder.distanceView.setVisibility(View.GONE);
        }
        if (holder.contentView != null) {
            holder.contentView.setComments(itemRoot, dataArray, false);
        }
        bindAudio(itemRoot, holder);
        if (itemRoot != null && holder.upIcon != null && holder.agreeCountView != null) {
            if (CommentPrefs.isCommentUp(itemRoot.getCommentID(), itemRoot.getReplyId())) {
                holder.upIcon.setImageResource(R.drawable.ic_good_tocomment_pressed);
            } else {
                holder.upIcon.setImageResource(R.drawable.ic_good_tocomment_bg);
            }
            holder.upIcon.setOnTouchListener(this);
            holder.agreeCountView.setOnTouchListener(this);
        }
        if (itemRoot != null) {
            holder.sex = itemRoot.getSex();
        }
        bindVipIcon(itemRoot, holder);
        bindAgreeAndStatus(holder, itemRoot);
    }

    /**
     * Position -1 makes both next-row checks false: the last comment of a sub-list gets an
     * invisible bottom icon and a visible divider, and other comments a visible icon and no
     * divider.
     */
    private void bindAgreeAndStatus(ViewHolder holder, Comment cc) {
        updateDividerVisibility(-1, holder, cc);
    }

    /**
     * View type 2 (section title): inflates the title layout, keys the row by uin plus comment id
     * from the first element, and binds it; dataArray[0] must be non-null.
     */
    protected View getDefaultView(int position, View convertView, Comment[] dataArray, ViewHolder holder) {
        View view;
        ViewHolder holder2;
        if (convertView == null) {
            holder = new ViewHolder();
            View view2 = LayoutInflater.from(this.context).inflate(R.layout.view_custom_comment_title, (ViewGroup) null);
            holder = bindTitleViews(view2, holder);
            view2.setTag(holder);
            view = view2;
            holder2 = holder;
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
            holder2 = holder;
        }
        if (holder2 == null) {
            return new View(this.context);
        }
        holder2.position = position;
        if (dataArray != null) {
            holder2.replyId = dataArray[0].getCoral_uid() + dataArray[0].getCommentID();
        }
        if (holder2.titleIcon != null) {
            holder2.titleIcon.setTag(R.id.root_view, holder2);
        }
        if (holder2.moduleIcon != null) {
            holder2.moduleIcon.setTag(R.id.root_view, holder2);
        }
        if (dataArray != null) {
            bindHeaderTitle(dataArray, holder2);
        }
        return view;
    }

    /**
     * View types 12 and 13 (map title rows) may take the one-shot cached view; the top divider
     * shows only for type 12.
     */
    private View getTitleView(int position, View convertView, Comment[] dataArray, ViewHolder holder) {
        View view;
        ViewHolder holder2;
        if (convertView == null) {
            holder = new ViewHolder();
            View view2 = this.cachedAudioView;
            if (view2 == null) {
                view2 = inflateTitleView();
            } else {
                this.cachedAudioView = null;
            }
            holder = bindTitleViews(view2, holder);
            view = view2;
            holder2 = holder;
            view.setTag(holder2);
            if (dataArray != null) {
                applyTextColors(holder2, dataArray.length > 0 ? dataArray[dataArray.length - 1] : null);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
            holder2 = holder;
        }
        if (holder2.divider != null) {
            if (this.itemViewType == 12) {
                holder2.divider.setVisibility(View.VISIBLE);
            } else {
                holder2.divider.setVisibility(View.GONE);
            }
        }
        holder2.position = position;
        if (dataArray != null && dataArray.length > 0 && dataArray[0] != null) {
            holder2.replyId = dataArray[0].getCoral_uid() + dataArray[0].getCommentID();
        }
        if (holder2.titleIcon != null) {
            holder2.titleIcon.setTag(R.id.root_view, holder2);
        }
        if (holder2.moduleIcon != null) {
            holder2.moduleIcon.setTag(R.id.root_view, holder2);
        }
        bindHeaderTitle(dataArray, holder2);
        return view;
    }

    private View inflateTitleView() {
        return LayoutInflater.from(this.context).inflate(R.layout.view_comment_with_loaction, (ViewGroup) null);
    }

    /**
     * Tints unread rows, clears the tint otherwise, and reapplies basePadding with no vertical
     * padding; getView runs this after the builders, so it overrides padding applyTextColors set
     * on the content container.
     */
    private void bindUnreadPadding(Comment[] dataArray, View convertView) {
        Comment itemRoot;
        if (dataArray == null || dataArray.length == 0) {
            return;
        }
        itemRoot = dataArray[dataArray.length - 1];
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder.contentContainer != null && itemRoot != null) {
            if (itemRoot.isUnreadMsg()) {
                holder.contentContainer.setBackgroundColor(Color.parseColor("#f1e9df"));
            } else {
                holder.contentContainer.setBackgroundColor(Color.TRANSPARENT);
            }
            holder.contentContainer.setPadding(this.basePadding, 0, this.basePadding, 0);
        }
    }

    /**
     * Falls back from media nickname to nick to uin; a comment with none of them, or null, gives
     * an empty string.
     */
    private String getDisplayName(Comment itemRoot) {
        if (itemRoot == null) {
            return "";
        }
        String userNick = "";
        if (itemRoot.getMb_nick_name() != null && itemRoot.getMb_nick_name().length() > 0) {
            userNick = itemRoot.getMb_nick_name();
        } else if (itemRoot.getNick() != null && itemRoot.getNick().length() > 0) {
            userNick = itemRoot.getNick();
        } else if (itemRoot.getUin() != null && itemRoot.getUin().length() > 0) {
            userNick = itemRoot.getUin();
        }
        return userNick;
    }

    /**
     * Colours are applied only when a row view is first inflated, based on the itemViewType at that
     * moment. Types 2, 12 and 13 are title rows and get the title styling.
     */
    private void applyTextColors(ViewHolder viewHolder, Comment itemRoot) {
        if (viewHolder == null || itemRoot == null) {
            return;
        }
        Resources rs = this.context.getResources();
        // Any type other than 2, 12 and 13 is a comment row and gets the list colours; the rest
        // fall through to title styling.
        if (this.itemViewType != 2 && this.itemViewType != 13 && this.itemViewType != 12) {
            if (viewHolder.agreeCountView != null) {
                viewHolder.agreeCountView.setTextColor(rs.getColor(R.color.c_1));
            }
            if (viewHolder.locationView != null) {
                viewHolder.locationView.setTextColor(rs.getColor(R.color.global_list_item_title_text_color_2));
            }
            if (viewHolder.timeView != null) {
                viewHolder.timeView.setTextColor(rs.getColor(R.color.global_list_item_title_text_color_2));
            }
            if (viewHolder.originalLink != null) {
                viewHolder.originalLink.setBackgroundColor(rs.getColor(R.color.background_color_grey));
            }
            if (viewHolder.bottomIcon != null) {
                viewHolder.bottomIcon.setBackgroundResource(R.drawable.item_extend_action_icon_bg_selector_dark_mode);
            }
            return;
        }
        if (viewHolder.titleView != null) {
            viewHolder.titleView.setTextColor(rs.getColor(R.color.title_text_color));
        }
        if (viewHolder.countView != null) {
            viewHolder.countView.setTextColor(rs.getColor(R.color.title_text_color));
        }
        if (viewHolder.addressView != null) {
            viewHolder.addressView.setTextColor(-7829368);
        }
        // Map title rows (12 and 13) get a dotted background on the tag layout, using the
        // resources-aware BitmapDrawable constructor from Jelly Bean on.
        if (viewHolder.tagLayout != null && (this.itemViewType == 12 || this.itemViewType == 13)) {
            if (SdkVersion.isAtLeastJellyBean()) {
                viewHolder.tagLayout.setBackground(new BitmapDrawable(this.context.getResources(), BitmapUtils2.getBitmap(R.drawable.bg_dot)));
            } else {
                viewHolder.tagLayout.setBackgroundDrawable(new BitmapDrawable(BitmapUtils2.getBitmap(R.drawable.bg_dot)));
            }
            viewHolder.tagLayout.setPadding(this.horizontalPadding, 0, this.horizontalPadding, 0);
            return;
        }
        if (viewHolder.contentContainer != null) {
            viewHolder.contentContainer.setPadding(this.horizontalPadding, 0, this.horizontalPadding, 0);
        }
    }

    /**
     * Collects every picture with an original URL into the preview list and opens the preview at
     * the first image. It passes whether the comment is a pooled one along with its ids. A comment
     * with no such pictures opens nothing.
     */
    public void openCommentImages(Comment comment) {
        if (comment == null) {
            return;
        }
        if (comment.isHasPic()) {
            ArrayList<ImgTxtLiveImage> imgList = new ArrayList<>();
            for (int i = 0; i < comment.getPic().size(); i++) {
                RoseDataAttachmentImageInfo imgInfo = comment.getPic().get(i);
                if (imgInfo != null && imgInfo.getOrigUrl().length() > 0) {
                    ImgTxtLiveImage imgItem = new ImgTxtLiveImage("", imgInfo.getUrl(), imgInfo.getOrigUrl(), "", imgInfo.getOrigWidth(), imgInfo.getOrigHeight());
                    imgList.add(imgItem);
                }
            }
            if (imgList.size() > 0) {
                Intent intent = new Intent();
                intent.setClass(this.context, LivePreViewActivityForCommentImage.class);
                intent.putExtra("com.tencent.reading.view_image", imgList);
                intent.putExtra("com.tencent.reading.view_image_index", 0);
                intent.putExtra("com.tencent.reading.view_image_from", 0);
                intent.putExtra("com.tencent.reading.view_image_is_my_comment", CommentUtils.isPooledComment(comment));
                intent.putExtra("com.tencent.reading.view_image_comment_id", comment.getCommentID());
                intent.putExtra("com.tencent.reading.view_image_comment_reply_id", comment.getReplyId());
                this.context.startActivity(intent);
            }
        }
    }

    /**
     * Scroll states follow the list constants: 0 idle, 1 touch scroll, 2 fling. Going idle drops
     * the cached login data, so the next scroll reloads it, and tops the row pool back up.
     */
    @Override
    public void onScrollStateChanged(ViewGroup view, int scrollState) {
        if (!this.hasScrolled) {
            this.hasScrolled = true;
        }
        if (scrollState == 0) {
            this.isFlinging = false;
            this.isScrolling = false;
            this.userInfoLoaded = false;
            this.userCacheKey = "";
            this.loginUin = "";
            this.scrollOffset = 0.0d;
            fillRecycledViews(false);
            return;
        }
        if (scrollState == 2) {
            this.isFlinging = true;
            this.isScrolling = true;
        } else if (scrollState == 1) {
            this.isFlinging = false;
            this.isScrolling = true;
        }
    }

    /**
     * With all set, two rows are added regardless of pool size; otherwise the pool is filled up to
     * three, so a pool of one gains two.
     */
    private void fillRecycledViews(boolean all) {
        if (all) {
            this.recycledViews.add(inflateDividerView());
            this.recycledViews.add(inflateDividerView());
        } else {
            for (int i = this.recycledViews.size(); i < 3; i++) {
                this.recycledViews.add(inflateDividerView());
            }
        }
    }

    /**
     * No offset handling is needed.
     */
    @Override
    public void onOffsetChanged(int position, int offsetTop) {
    }

    @Override
    public void addDataList(List<? extends Comment[]> arrayList) {
        super.addDataList(arrayList);
        // Preprocesses every row from the first, after the base class has taken the data.
        preprocessTextWidths(0);
    }

    @Override
    public void addMoreDataList(List<? extends Comment[]> arrayList) {
        // Starts at the old last row, so with 20 rows before the call the pass begins at 19 and
        // also redoes the row just before the new page.
        int pos = 0;
        if (this.dataList != null) {
            pos = getCount() - 1;
        }
        super.addMoreDataList(arrayList);
        preprocessTextWidths(pos);
    }

    /**
     * Count and start are captured on the calling thread, so rows added later wait for their own
     * pass. On the worker, each row's last comment gets its display spans: the top-replies form
     * for message type 3, the normal form otherwise. It also gets a width measured with
     * measurePaint, which stays 0 for empty text or text with a link. With a 600 px line limit and
     * a 6600 px measurement, 6600/600 is 11, so a linked comment keeps its width.
     */
    private void preprocessTextWidths(final int start) {
        if (this.dataList == null) {
            return;
        }
        final int count = getCount();
        final int start2 = start < 0 ? 0 : start;
        if (this.measurePaint == null) {
            this.measurePaint = new Paint();
            int textSize = this.context.getResources().getDimensionPixelSize(R.dimen.title_text_size_text_small_min);
            this.measurePaint.setTextSize(textSize);
            this.measurePaint.setAntiAlias(true);
        }
        ThreadPoolHelper.execute(new NamedTask("CommentListAdapter_dataPreprocessing") {
            @Override
            public void run() {
                CharSequence tmpSpanned;
                try {
                    int maxWidth = CommentContent.getMaxLineWidth();
                    for (int i = start2; i < count; i++) {
                        Comment[] dataArray2 = CommentListAdapter.this.getItem(i);
                        if (dataArray2 != null) {
                            int len = dataArray2.length;
                            Comment itemRoot = null;
                            if (len >= 1) {
                                itemRoot = dataArray2[len - 1];
                            }
                            if (itemRoot != null) {
                                int msgtype = 0;
                                // Integer.parseInt throws on a non-numeric message type, and the
                                // catch below then ends the pass for all remaining rows.
                                if (itemRoot != null && itemRoot.getMsgType().length() > 0) {
                                    msgtype = Integer.parseInt(itemRoot.getMsgType());
                                }
                                if (msgtype == 3) {
                                    tmpSpanned = CommentSpanBuilder.buildTopReplies(CommentListAdapter.this.context, itemRoot, dataArray2, false);
                                } else {
                                    tmpSpanned = CommentSpanBuilder.buildCommentText(CommentListAdapter.this.context, itemRoot, dataArray2, false, 0, 0);
                                }
                                itemRoot.setCommentContentShow(tmpSpanned);
                                itemRoot.setNightMod(false);
                                int textWidth = 0;
                                if (tmpSpanned != null && tmpSpanned.length() > 0) {
                                    String text = tmpSpanned.toString();
                                    Matcher matcher = CommentListAdapter.this.linkPattern.matcher(text);
                                    int measured = (int) CommentListAdapter.this.measurePaint.measureText(text);
                                    // Text with links keeps width 0 unless it spans more than ten lines
                                    if (!matcher.find() || (maxWidth > 0 && measured / maxWidth > 10)) {
                                        textWidth = measured;
                                    }
                                }
                                itemRoot.setTextShowWidth(textWidth);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2);
        // Pool refill runs on the calling thread, not in the background task.
        fillRecycledViews(false);
    }

    /**
     * Maps a few uin keywords to fixed line colours; a null comment gives black and an unknown uin
     * gives an empty string, which bindHeaderTitle turns into black.
     */
    protected String getUinColor(Comment comment) {
        if (comment == null) {
            return "#000000";
        }
        if (comment.getUin().equals("new")) {
            return "#ff8500";
        }
        return comment.getUin().equals("hot") ? "#fe4c1f" : comment.getUin().equals("friends") ? "#0091d1" : comment.getUin().equals("newslocalte") ? "#12bb7d" : comment.getUin().equals("nearby") ? "#5cbb12" : comment.getUin().equals("hotpic") ? "#9577e8" : "";
    }

    @Override
    public void onScrolled(ViewGroup l, int position, int offset) {
    }

    /**
     * Only the direction is tracked; an unchanged first index keeps the previous direction.
     */
    @Override
    public void onScroll(ViewGroup l, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > this.lastFirstVisible) {
            this.scrollingUp = true;
        } else if (firstVisibleItem < this.lastFirstVisible) {
            this.scrollingUp = false;
        }
        this.lastFirstVisible = firstVisibleItem;
    }

    /**
     * Turns touches on agree, location, link, head and nickname views into actions, using the
     * position stored by applyTagIds. A missing position, a missing row, or a support-message row
     * ("1") leaves the event unconsumed. Returning true on ACTION_DOWN for the handled ids is what
     * makes the matching ACTION_UP arrive here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == null) {
            return false;
        }
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            tag = v.getTag(R.id.root_view);
        }
        int position;
        if (tag instanceof Integer) {
            position = ((Integer) tag).intValue();
        } else {
            position = -1;
        }
        if (position < 0) {
            return false;
        }
        Comment[] dataArray = getItem(position);
        if (dataArray == null) {
            return false;
        }
        Comment cc = dataArray[dataArray.length - 1];
        if (cc != null && !cc.getIsSupportMsg().trim().equals("1")) {
            int viewId = v.getId();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (viewId == R.id.comment_up_count_textview || viewId == R.id.comment_up_imageview) {
                    // An agree tap counts only for published comments (status empty or "0") that
                    // are not pending, not "cantbeup" rows and not isSupport "2"; it reports and
                    // passes the row's parent view with action code 1.
                    if ((StringUtils2.isEmpty(cc.getStatus()) || cc.getStatus().trim().equals("0")) && !cc.getReplyId().startsWith("request_publish") && !cc.getReplyId().equals("cantbeup") && !"2".equals(cc.getIsSupport()) && this.commentActionListener != null) {
                        reportUpClick();
                        this.commentActionListener.bindComments(position, "", dataArray, (View) v.getParent(), 0, 1);
                    }
                } else if (viewId == R.id.comment_location) {
                    formatLocationInfo(cc);
                } else {
                    // Taps on other views, such as the nickname or head, only clear their pressed
                    // look and stay unconsumed so normal click handling still runs.
                    if (viewId != R.id.comment_original_link) {
                        clearBackgroundDelayed(v, viewId, 0L);
                        return false;
                    }
                    if (this.commentActionListener != null) {
                        this.commentActionListener.bindComments(position, "", dataArray, (View) v.getParent(), 0, 4);
                    }
                }
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.lastTouchX = event.getX();
                this.lastTouchY = event.getY();
                // Head image presses are consumed, and on non-Plus devices they show a clicked
                // border, except for isSupport "1" comments, which are left unconsumed.
                if (viewId == R.id.head_image) {
                    if (!DeviceIdentities.isPlus()) {
                        if (cc.getIsSupport() != null && cc.getIsSupport().equals("1")) {
                            return false;
                        }
                        if (v instanceof AsyncImageBroderView) {
                            ((AsyncImageBroderView) v).setClicked(true);
                        }
                    }
                    return true;
                }
                return viewId == R.id.comment_up_imageview || viewId == R.id.comment_up_count_textview || viewId == R.id.comment_location || viewId == R.id.comment_original_link;
            }
            // Moving past touchSlop clears the pressed look, but the move is never consumed, so
            // the list can still scroll.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float distX = event.getX() - this.lastTouchX;
                float distY = event.getY() - this.lastTouchY;
                if (distX > touchSlop || distY > touchSlop) {
                    clearBackgroundDelayed(v, viewId, 0L);
                }
                return false;
            }
            // Any other action, such as cancel, clears the pressed look.
            clearBackgroundDelayed(v, viewId, 0L);
        }
        return false;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored rather than passed to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * getItemViewType stores its result in the itemViewType field as well as returning it. Code that
     * reads this.itemViewType (bindHeaderTitle, applyTextColors, getTitleView) therefore sees the type
     * of whichever position was queried last, including the position+1 lookups made by
     * isNextAdvert and isNextGotoRank. dataArray[0] must be non-null.
     */
    @Override
    public int getItemViewType(int idx) {
        Comment[] dataArray = getItem(idx);
        if (dataArray == null) {
            return this.itemViewType;
        }
        // Rows whose first entry has reply id "cantbeup" are special rows, told apart by their
        // comment id or by uin "advert". A special row that matches none of these keys keeps
        // whatever itemViewType the previous call left behind.
        if ("cantbeup".equals(dataArray[0].getReplyId())) {
            if ("_section_title".equals(dataArray[0].getCommentID())) {
                this.itemViewType = 2;
            } else if ("_need_openmap_title".equals(dataArray[0].getCommentID())) {
                this.itemViewType = 12;
            } else if ("_already_openmap_title".equals(dataArray[0].getCommentID())) {
                this.itemViewType = 13;
            } else if ("advert".equals(dataArray[0].getUin())) {
                this.itemViewType = 18;
            } else if ("_goto_rank_activity".equals(dataArray[0].getCommentID())) {
                this.itemViewType = 20;
            }
        } else {
            this.itemViewType = this.displayMode;
        }
        // Comment-type-2 rows are further split by message type, even or odd by displayMode.
        // Support messages and type "3" give 4 or 5, "2" gives 8 or 9, "1" gives 6 or 7, and "4"
        // gives 10 or 11. With displayMode 1 and message type "2" the row becomes 9 and is built
        // by getRecycledView.
        if (dataArray.length >= 1 && dataArray[dataArray.length - 1] != null && dataArray[dataArray.length - 1].getCommentType() == 2) {
            if (dataArray[dataArray.length - 1].getIsSupportMsg().trim().equals("1")) {
                if (this.displayMode == 0) {
                    this.itemViewType = 4;
                } else if (this.displayMode == 1) {
                    this.itemViewType = 5;
                }
            } else if (dataArray[dataArray.length - 1].getMsgType().equals("3")) {
                if (this.displayMode == 0) {
                    this.itemViewType = 4;
                } else if (this.displayMode == 1) {
                    this.itemViewType = 5;
                }
            } else if (dataArray[dataArray.length - 1].getMsgType().equals("2")) {
                if (this.displayMode == 0) {
                    this.itemViewType = 8;
                } else if (this.displayMode == 1) {
                    this.itemViewType = 9;
                }
            } else if (dataArray[dataArray.length - 1].getMsgType().equals("1")) {
                if (this.displayMode == 0) {
                    this.itemViewType = 6;
                } else if (this.displayMode == 1) {
                    this.itemViewType = 7;
                }
            } else if (dataArray[dataArray.length - 1].getMsgType().equals("4")) {
                if (this.displayMode == 0) {
                    this.itemViewType = 10;
                } else if (this.displayMode == 1) {
                    this.itemViewType = 11;
                }
            }
        }
        return this.itemViewType;
    }

    @Override
    public int getViewTypeCount() {
        // Every type id returned, 0 to 20, must be below this count for list view recycling to
        // keep types apart.
        return 21;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads login state once per scroll gesture, choosing the plain uin for WX and phone users
        // and the encoded uin otherwise; outside a scroll the flag is reset, so the next scroll
        // reloads it.
        if (this.isScrolling) {
            if (!this.userInfoLoaded) {
                this.userInfoLoaded = true;
                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                this.isUserAvailable = userInfo != null && userInfo.isAvailable();
                this.userCacheKey = userInfo != null ? userInfo.getUserCacheKey() : "";
                if (this.isUserAvailable) {
                    this.isWxUser = userInfo instanceof WXUserInfo;
                    this.isPhoneUser = userInfo instanceof PhoneUserInfo;
                    if (this.isWxUser || this.isPhoneUser) {
                        this.loginUin = userInfo.getUin();
                    } else {
                        this.loginUin = userInfo.getEnUin();
                    }
                }
            }
        } else {
            this.userInfoLoaded = false;
        }
        Comment[] dataArray = getItem(position);
        Comment[] dataArray2 = dataArray;
        // If the entry before the newest one is the current roseComment, the row is reduced to a
        // one-element array holding the newest entry, so only the newest comment is kept. Only
        // the view types that receive dataArray2 below see the reduced array.
        if (dataArray != null && dataArray.length > 1 && this.roseComment != null && this.roseComment.getReplyId().equals(dataArray[dataArray.length - 2].getReplyId())) {
            dataArray2 = new Comment[]{dataArray[dataArray.length - 1]};
        }
        // Called right before dispatch so the itemViewType field matches this row for the builders
        // that read it.
        int itemViewType = getItemViewType(position);
        View convertView2 = convertView;
        // Only the plain, pooled and location-style builders for the listed types receive the
        // reduced array; types not listed, such as 3 or 20, get a bare View or keep the reused
        // one.
        switch (itemViewType) {
            case 0:
                convertView2 = getSimpleView(position, convertView, dataArray2, null);
                break;
            case 1:
                convertView2 = getRecycledView(position, convertView, dataArray2, null);
                break;
            case 2:
                convertView2 = getDefaultView(position, convertView, dataArray, null);
                break;
            case 4:
            case 8:
                convertView2 = getCommentView(position, convertView, dataArray, null);
                break;
            case 5:
                convertView2 = getLocationView(position, convertView, dataArray, null);
                break;
            case 6:
            case 10:
                convertView2 = getReplyView(position, convertView, dataArray, null);
                break;
            case 7:
            case 9:
            case 11:
                convertView2 = getRecycledView(position, convertView, dataArray2, null);
                break;
            case 12:
            case 13:
                convertView2 = getTitleView(position, convertView, dataArray, null);
                break;
            case 14:
                convertView2 = createBannerView(convertView, (ViewHolder) null);
                break;
            case 18:
                convertView2 = bindAdvertView(convertView, dataArray, null);
                break;
            default:
                if (convertView2 == null) {
                    convertView2 = new View(this.context);
                }
                break;
        }
        View result;
        // A view with no holder, such as the bare default view, is replaced by an empty View and
        // skips the shared post-binding steps.
        if (convertView2.getTag() == null) {
            result = new View(this.context);
        } else {
            ViewHolder holder = (ViewHolder) convertView2.getTag();
            holder.viewTypeTag = itemViewType;
            // Title rows keep their own background and padding, so only comment rows get the
            // unread tint.
            if (itemViewType != 2 && itemViewType != 13 && itemViewType != 12) {
                bindUnreadPadding(dataArray, convertView2);
            }
            // Position is also stored under the action-sheet key so menus opened from the row can
            // find its data.
            convertView2.setTag(R.id.actionSheetViewPositionTag, Integer.valueOf(position));
            animateReportedComment(convertView2, dataArray);
            updateContentDescription(position, convertView2);
            result = convertView2;
        }
        // Reports the built view, even when an empty placeholder is returned instead.
        EventCollector.getInstance().onListGetView(position, convertView2, parent, getItemId(position));
        return result;
    }

    /**
     * Builds the accessibility description from nickname, province and city, relative time and the
     * displayed content text, space separated and skipping empty parts. The time is added only
     * when pubTime parses to a positive number. Every lookup along the way is guarded, so an
     * out-of-range position or missing holder leaves the description unchanged.
     */
    private void updateContentDescription(int position, View convertView) {
        ViewHolder holder;
        Comment[] dataArray;
        Comment comment;
        if (convertView == null || this.dataList == null || position < 0 || position >= this.dataList.size() || this.dataList.get(position) == null || (holder = (ViewHolder) convertView.getTag()) == null || (dataArray = this.dataList.get(position)) == null || dataArray.length <= 0 || (comment = dataArray[dataArray.length - 1]) == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (!StringUtils2.isEmpty(comment.getNick())) {
            sb.append(comment.getNick()).append(" ");
        }
        if (!StringUtils2.isEmpty(comment.getProvinceCity())) {
            sb.append(comment.getProvinceCity()).append(" ");
        }
        if (StringUtils2.toDouble(comment.getPubTime()) > 0.0d) {
            sb.append(StringUtils2.formatTimeAgoShort((long) (Double.parseDouble(comment.getPubTime()) * 1000.0d))).append(" ");
        }
        if (holder.contentView != null && !StringUtils2.isEmpty(holder.contentView.getTextViewContent())) {
            sb.append(holder.contentView.getTextViewContent());
        }
        convertView.setContentDescription(sb.toString());
    }

    /**
     * One holder class serves every row layout; each builder fills only the fields its layout has,
     * so any field may be null for a given row.
     */
    public static class ViewHolder {
        public LinearLayout footerLayout;
        public TextView nickView;
        public ImageView typeIcon;
        public TextView locationView;
        public TextView advertView;
        public TextView timeView;
        public TextView distanceView;
        public AsyncImageView avatarView;
        public ImageView upIcon;
        public CommentContent contentView;
        public TextView agreeCountView;
        public ImageView vipIcon;
        public AsyncImageView imageView;
        public AsyncImageViewEx adImage;
        public AsyncImageView headImage;
        public AsyncImageView moduleIcon;
        public AsyncImageView titleIcon;
        public AsyncImageView picture;
        public TextView countView;
        public TextView originalLink;
        public ImageView bottomIcon;
        public ImageView iconImage;
        public ImageView playIcon;
        public LinearLayout audioLayout;
        public TextView durationView;
        public AnimationDrawable audioAnimation;
        /**
         * Audio length in whole seconds, rounded from the attachment's time string, fed to
         * formatDuration.
         */
        public int audioDuration;
        public ProgressBar audioProgressBar;
        public View divider;
        public TextView openUrlView;
        public RelativeLayout paddingLayout;
        public SeekBar audioSeekBar;
        public RelativeLayout contentContainer;
        public RelativeLayout imageContainer;
        public LinearLayout tagLayout;
        public String sex;
        /**
         * Identifies the row: the comment's reply id, "advert" for adverts, or uin plus comment id
         * for title rows.
         */
        public String replyId;
        public TextView iconView;
        public View extraView;
        public LinearLayout locationLayout;
        public View bottomDivider;
        public TextView addressView;
        public ImageView actionIcon;
        public String headUrl = "";
        public View hiddenView;
        public LinearLayout touchLayout;
        public TextView statusView;
        public ImageView flagIcon;
        public ImageView mediaBadge;
        public TextView titleView;
        /**
         * View type recorded by getView on each bind.
         */
        public int viewTypeTag;
        /**
         * Row position set on every bind and copied into child tags by applyTagIds.
         */
        public int position;
    }
}
