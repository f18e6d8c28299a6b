/*
 * Binds a list of Comment arrays to list rows. Each array is a reply chain whose last element is
 * the comment shown. getItemViewType maps every row to a numeric type, and getView sends it to a
 * create*View method that inflates or reuses the row and fills a ViewHolder once; bind* helpers
 * then set avatar, picture, audio, likes, location and dividers on each bind. The field
 * itemViewType is shared and written for one row before helpers read it, so call order matters.
 * Scroll callbacks cache the signed-in user and refill a pool of pre-inflated comment rows, and
 * adding data starts a background task that precomputes each comment's display text and width.
 */
package com.tencent.reading.ui.adapter;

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
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.reading.anim.collapse.CollapseAnimation;
import com.tencent.reading.comment.span.CommentSpanHelper;
import com.tencent.reading.comment.span.CommentUtils;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.job.image.AsyncImageViewEx;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.map.CommentMapActivity;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.ImgTxtLiveImage;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.module.comment.CommentActionHelper;
import com.tencent.reading.module.comment.action.CommentActionHost;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.header.HeaderListener;
import com.tencent.reading.shareprefrence.ReplyCommentPrefs;
import com.tencent.reading.shareprefrence.UserCommentPrefs;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.LivePreViewActivityForCommentImage;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.view.CommentContent;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.SizeChangeListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.widget.TipPopup;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.PhoneUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.location.LocationHelper;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ScaleType;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentListAdapter extends VoteListBase<Comment[]> implements View.OnTouchListener, PullRefreshListView.ScrollPositionListener, SizeChangeListener {
    private static TipPopup avatarPopup;
    /**
     * Used as the background of the advert tag label in bindAdvertView.
     */
    private static final int linkColor = Color.parseColor("#5184df");
    private static final int linkPressedColor = Color.parseColor("#173b7c");
    /**
     * How far a finger may move after ACTION_DOWN before onTouch treats the gesture as a drag and
     * clears the pressed highlight; read once from the application context when the class loads.
     */
    private static final float TOUCH_SLOP = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
    private double playProgress;
    /**
     * Set on every ACTION_DOWN in onTouch together with downX and compared against later
     * ACTION_MOVE positions.
     */
    private float downY;
    protected Context context;
    /**
     * Placeholder bitmap for the advert banner, loaded when an advert view is first built;
     * bindAdvertContent fetches one from the cache itself when this is still null.
     */
    private Bitmap defaultBitmap;
    /**
     * Created lazily by preprocessContent with the content text size and then used from the
     * background task to measure each comment's text width.
     */
    private Paint textPaint;
    /**
     * When set, bindAdvertView uses this view for the first new advert row and clears the field,
     * so it serves at most one row.
     */
    private View advertView;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    private RoseComment roseComment;
    private CommentActionHost commentOperator;
    private HeaderListener audioPlayer;
    /**
     * Key for the per-user like and reply lookups; filled in getView while a scroll is active and
     * reset to empty when scrolling goes idle.
     */
    private String userCacheKey;
    private StringBuilder timeBuilder;
    /**
     * Pool of pre-inflated comment rows; createCommentView takes from its end once recycleEnabled
     * is true, and fillRecycledViews tops it up.
     */
    private ArrayList<View> recycledViews = new ArrayList<>();
    private Formatter timeFormatter;
    /**
     * The preprocessing task runs this pattern over each non-empty display text to decide how the
     * measured width is stored.
     */
    private Pattern urlPattern;
    private boolean advertShown;
    private float downX;
    /**
     * Pre-built map title row handed out once by createGroupMapView, which then clears the field.
     */
    private View spareView;
    private String userUin;
    /**
     * Stays false until the first scroll state change; before that, createCommentView always
     * inflates instead of drawing from the pool.
     */
    private boolean recycleEnabled;
    /**
     * Row type for ordinary comments; getItemViewType returns it for them, and the message-type
     * rules choose between paired types depending on whether it is 0 or 1.
     */
    private int viewMode;
    /**
     * True only while the list is flinging.
     */
    private boolean scrolling;
    /**
     * When positive, caps the width of the user name text on each bind.
     */
    private int maxNameWidth;
    /**
     * True while the list is touch-scrolling or flinging; getView then caches user info, and the
     * like and reply lookups switch to per-user keys.
     */
    private boolean scrollActive;
    /**
     * Values 1 to 3 turn on article title and hidden-status handling; 0 turns on the click
     * reports.
     */
    private int showMode;
    /**
     * Marks that getView has already read the user info during the current scroll, so the lookup
     * runs once per scroll rather than once per row.
     */
    private boolean userInfoLoaded;
    /**
     * First visible index from the previous onScroll call, used to work out scroll direction.
     */
    private int lastFirstVisible;
    private boolean userAvailable;
    /**
     * Horizontal padding applied to section and map title layouts in applyTextColors.
     */
    private int contentPadding;
    private boolean isWxUser;
    private boolean isPhoneUser;
    /**
     * Horizontal padding re-applied to the secondary layout on every bind by applyUnreadStyle.
     */
    private int sidePadding;
    /**
     * When true, advert rows show the sofa label.
     */
    private boolean isAuthor;
    /**
     * True after the first visible index last grew, false after it last shrank, and unchanged when
     * it stays the same.
     */
    private boolean isScrollingUp;

    /**
     * Scales a picture to fit 150dp wide by 120dp high, keeping the aspect ratio and truncating
     * with integer division. For example, at 3 px per dp the box is 450 by 360: a 600x400 image
     * becomes 450 by 400*450/600 = 300, which already fits; a 300x900 image keeps its width, then
     * becomes 300*360/900 = 120 by 360. A zero width or height passes through unchanged, and
     * resizeView later ignores it.
     */
    private int[] computeImageSize(int width, int height) {
        int scaledWeight = MobileUtil.dp2px(150);
        int scaledHeight = MobileUtil.dp2px(120);
        int[] scaledSize = {width, height};
        if (scaledWeight > 0 && scaledSize[0] > scaledWeight) {
            scaledSize[1] = (scaledSize[1] * scaledWeight) / scaledSize[0];
            scaledSize[0] = scaledWeight;
        }
        if (scaledHeight > 0 && scaledSize[1] > scaledHeight) {
            scaledSize[0] = (scaledSize[0] * scaledHeight) / scaledSize[1];
            scaledSize[1] = scaledHeight;
        }
        return scaledSize;
    }

    /**
     * Picks the row type, builds or reuses the view for it, and then applies the shared finishing
     * steps: the unread background, the position tag, the report collapse animation and the
     * accessibility description.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View ret = convertView;
        // The user's login state is read once per scroll and cached, so binding many rows during a
        // fling does not query the account manager for each one; outside a scroll the flag is
        // cleared so the next scroll reads it again.
        if (this.scrollActive) {
            if (!this.userInfoLoaded) {
                this.userInfoLoaded = true;
                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                this.userAvailable = userInfo != null && userInfo.isAvailable();
                // Without a user the key is empty, and the like and reply lookups are keyed on
                // that empty string.
                this.userCacheKey = userInfo != null ? userInfo.getUserCacheKey() : "";
                if (this.userAvailable) {
                    this.isWxUser = userInfo instanceof WXUserInfo;
                    this.isPhoneUser = userInfo instanceof PhoneUserInfo;
                    // WeChat and phone accounts use the plain uin, and every other account type
                    // uses the encoded one.
                    if (!this.isWxUser && !this.isPhoneUser) {
                        this.userUin = userInfo.getEnUin();
                    } else {
                        this.userUin = userInfo.getUin();
                    }
                }
            }
        } else {
            this.userInfoLoaded = false;
        }
        // Section, support and map rows are built from the full array, while comment rows may
        // receive the trimmed one below.
        Comment[] target = getItem(position);
        Comment[] comments;
        // Inside a rose comment thread only the reply itself is shown
        if (target != null && target.length > 1 && this.roseComment != null && this.roseComment.getReplyId().equals(target[target.length - 2].getReplyId())) {
            // For a chain [A, B, C] where B has the rose comment's reply id, the row is bound as
            // [C] alone.
            comments = new Comment[]{target[target.length - 1]};
        } else {
            comments = target;
        }
        int viewType = getItemViewType(position);
        // Several types share one builder, and types with no case here leave ret as the
        // convertView that was passed in.
        switch (viewType) {
            case 0:
                ret = createTextItemView(position, ret, comments, null);
                break;
            case 1:
                ret = createCommentView(position, ret, comments, null);
                break;
            case 2:
                ret = createGroupSectionView(position, ret, target, null);
                break;
            case 4:
            case 8:
                ret = createSupportTextView(position, ret, target, null);
                break;
            case 5:
                ret = createFriendsSupportView(position, ret, target, null);
                break;
            case 6:
            case 10:
                ret = createFriendReplyView(position, ret, target, null);
                break;
            case 7:
            case 9:
            case 11:
                ret = createCommentView(position, ret, comments, null);
                break;
            case 12:
            case 13:
                ret = createGroupMapView(position, ret, target, null);
                break;
            case 14:
            case 20:
                ret = inflateGotoRankSection(ret, null);
                break;
            case 18:
                ret = bindAdvertView(ret, target, null);
                break;
            default:
                break;
        }
        // A view that carries no ViewHolder is replaced by a blank View, so the cast below only
        // sees holders.
        if (ret.getTag() == null) {
            return new View(this.context);
        }
        ((ViewHolder) ret.getTag()).viewType = viewType;
        // Section and map title rows keep their own background and skip the unread styling.
        if (viewType != 2 && viewType != 13 && viewType != 12) {
            applyUnreadStyle(target, ret);
        }
        // Stored under its own key, so it does not clash with the ViewHolder kept as the plain
        // tag.
        ret.setTag(R.id.tag_comment_position, Integer.valueOf(position));
        // Runs after binding, so a reported comment collapses the fully bound row.
        playReportAnimation(ret, target);
        setItemDescription(position, ret);
        return ret;
    }

    /**
     * Builds the accessibility text from the last comment in the chain: nick, place, relative time
     * and the text already bound into the row, each part followed by a space. Parts that are empty
     * are left out, so a comment with only text produces just that text.
     */
    private void setItemDescription(int position, View ret) {
        if (ret == null || this.dataList == null || position < 0 || position >= this.dataList.size() || this.dataList.get(position) == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) ret.getTag();
        if (viewHolder == null) {
            return;
        }
        Comment[] comments = (Comment[]) this.dataList.get(position);
        if (comments.length <= 0) {
            return;
        }
        Comment lastComment = comments[comments.length - 1];
        if (lastComment == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (!StringFormatUtils.isEmpty((CharSequence) lastComment.getNick())) {
            sb.append(lastComment.getNick());
            sb.append(" ");
        }
        if (!StringFormatUtils.isEmpty((CharSequence) lastComment.getProvinceCity())) {
            sb.append(lastComment.getProvinceCity());
            sb.append(" ");
        }
        // pubTime is in seconds, possibly fractional; for example "12.5" becomes 12500 ms before
        // it is formatted relative to now.
        if (StringFormatUtils.parseDoubleOrZero(lastComment.getPubTime()) > 0.0d) {
            sb.append(StringFormatUtils.formatRelativeTimeShort((long) (Double.parseDouble(lastComment.getPubTime()) * 1000.0d)));
            sb.append(" ");
        }
        // Reads the text from the bound view rather than the model, so this must run after the row
        // has been bound.
        if (viewHolder.commentContent != null && !StringFormatUtils.isEmpty((CharSequence) viewHolder.commentContent.getTextViewContent())) {
            sb.append(viewHolder.commentContent.getTextViewContent());
        }
        ret.setContentDescription(sb.toString());
    }

    /**
     * A comment flagged as reported collapses its row; the end callback clears the flag, so later
     * binds do not replay the animation, and then passes the reply id to the action host.
     */
    private void playReportAnimation(View ret, Comment[] items) {
        if (items == null || items.length == 0) {
            return;
        }
        // The callback uses commentOperator without a null check, so a host must be set before any
        // reported comment is bound.
        final Comment current = items[items.length - 1];
        if (current != null && current.isReported) {
            CollapseAnimation.collapse(ret, new Runnable() {
                @Override
                public void run() {
                    current.isReported = false;
                    CommentListAdapter.this.commentOperator.onReportAnimationEnd(current.getReplyId());
                }
            });
        }
    }

    private void applyUnreadStyle(Comment[] items, View ret) {
        if (items == null || items.length == 0) {
            return;
        }
        Comment current = items[items.length - 1];
        ViewHolder viewHolder = (ViewHolder) ret.getTag();
        // Unread rows get the unread background and read rows get a clear one, while padding is
        // reset every time.
        if (viewHolder.secondaryLayout != null && current != null) {
            if (current.isUnreadMsg()) {
                viewHolder.secondaryLayout.setBackgroundColor(Color.parseColor("#f1e9df"));
            } else {
                viewHolder.secondaryLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            viewHolder.secondaryLayout.setPadding(this.sidePadding, 0, this.sidePadding, 0);
        }
    }

    /**
     * The rank link row carries no per-comment data, so a reused view is returned as it is and
     * only a new one is inflated and styled.
     */
    private View inflateGotoRankSection(View ret, ViewHolder viewHolder) {
        if (ret == null) {
            viewHolder = new ViewHolder();
            ret = LayoutInflater.from(this.context).inflate(R.layout.comment_list_goto_rank_section, (ViewGroup) null);
            viewHolder.gotoRankLayout = (LinearLayout) ret.findViewById(R.id.goto_rank_layout);
            viewHolder.gotoRankLayout.setBackgroundResource(R.drawable.comment_goto_rank_section_selector);
            ret.setTag(viewHolder);
        }
        return ret;
    }

    /**
     * Returns the row type and also stores it in itemViewType, which later helpers read for the
     * same row.
     */
    @Override
    public int getItemViewType(int position) {
        // A null row returns the type left over from the previous call.
        Comment[] comments = getItem(position);
        if (comments == null) {
            return this.itemViewType;
        }
        // A reply id of "cantbeup" marks a synthetic row: a section title, map title, advert or
        // rank link. Its kind is read from the comment id or uin. A marker that matches none of
        // these leaves itemViewType at its previous value. Every non-null row must have at least
        // one element, because element 0 is read.
        if ("cantbeup".equals(comments[0].getReplyId())) {
            // The checks run in this order, so a marker row whose comment id matches a title wins
            // over the advert uin test.
            if ("_section_title".equals(comments[0].getCommentID())) {
                this.itemViewType = 2;
            } else if ("_need_openmap_title".equals(comments[0].getCommentID())) {
                this.itemViewType = 12;
            } else if ("_already_openmap_title".equals(comments[0].getCommentID())) {
                this.itemViewType = 13;
            } else if ("advert".equals(comments[0].getUin())) {
                this.itemViewType = 18;
            } else if ("_goto_rank_activity".equals(comments[0].getCommentID())) {
                this.itemViewType = 20;
            }
        } else {
            this.itemViewType = this.viewMode;
        }
        // Message rows (comment type 2) override the type chosen above using their last comment: a
        // support flag of "1" or msgType "3" give 4 or 5, "2" gives 8 or 9, "1" gives 6 or 7, and
        // "4" gives 10 or 11, the first of each pair when viewMode is 0 and the second when it is
        // 1. For example, viewMode 1 with msgType "2" gives 9, which getView builds as a comment
        // view. For any other viewMode the earlier value stays.
        int last = comments.length - 1;
        if (comments.length >= 1 && comments[last] != null && comments[last].getCommentType() == 2) {
            // The support flag is tested before msgType, so a support message is typed as 4 or 5
            // whatever its msgType.
            if (comments[last].getIsSupportMsg().trim().equals("1")) {
                if (this.viewMode == 0) {
                    this.itemViewType = 4;
                } else if (this.viewMode == 1) {
                    this.itemViewType = 5;
                }
            } else if (comments[last].getMsgType().equals("3")) {
                if (this.viewMode == 0) {
                    this.itemViewType = 4;
                } else if (this.viewMode == 1) {
                    this.itemViewType = 5;
                }
            } else if (comments[last].getMsgType().equals("2")) {
                if (this.viewMode == 0) {
                    this.itemViewType = 8;
                } else if (this.viewMode == 1) {
                    this.itemViewType = 9;
                }
            } else if (comments[last].getMsgType().equals("1")) {
                if (this.viewMode == 0) {
                    this.itemViewType = 6;
                } else if (this.viewMode == 1) {
                    this.itemViewType = 7;
                }
            } else if (comments[last].getMsgType().equals("4")) {
                if (this.viewMode == 0) {
                    this.itemViewType = 10;
                } else if (this.viewMode == 1) {
                    this.itemViewType = 11;
                }
            }
        }
        return this.itemViewType;
    }

    /**
     * Chooses the avatar URL, preferring the mb head URL whenever it is non-empty over the plain
     * head URL, records it in the holder and starts the bordered image request.
     */
    private void loadAvatar(Comment item, ViewHolder holder) {
        String icon;
        item.getReplyId();
        if (item.getMb_head_url().length() > 0) {
            icon = item.getMb_head_url();
        } else {
            icon = item.getHeadUrl();
        }
        holder.headUrl = icon;
        holder.userIcon.setDisableRequestLayout(true);
        holder.userIcon.setDefaultImageScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.userIcon.setDither(true).setBorder2(AppGlobals.getApplication().getResources().getColor(R.color.small_round_icon_border_color), 1.0f);
        holder.userIcon.setUrl(ImageRequestBuilder.create(icon, avatarPopup, null, -1).build());
        if (holder.vipIcon != null) {
            // A media id that parses to a positive number shows the badge; empty, "0" or
            // non-numeric ids hide it.
            if (StringFormatUtils.parseIntOrZero(item.getMediaID()) > 0) {
                holder.vipIcon.setVisibility(0);
            } else {
                holder.vipIcon.setVisibility(8);
            }
        }
        AsyncImageView expressIcon = holder.expressTagIcon;
    }

    /**
     * Binds the friend-reply rows (types 6 and 10) from the last comment in the chain.
     */
    private void bindFriendsSupportItem(int position, final Comment[] items, final ViewHolder holder) {
        if (items == null || items.length < 1) {
            return;
        }
        Comment item = items[items.length - 1];
        if (item == null) {
            return;
        }
        holder.replyId = item.getReplyId();
        if (holder.userIcon != null) {
            loadAvatar(item, holder);
        }
        if (holder.picView != null && item.isHasPic()) {
            holder.picView.setVisibility(0);
            if (holder.picLayout != null) {
                holder.picLayout.setVisibility(0);
            }
            loadFirstPic(item, holder.picView);
        } else if (holder.picView != null) {
            holder.picView.setVisibility(8);
            if (holder.picLayout != null) {
                holder.picLayout.setVisibility(8);
            }
        }
        if (holder.timeText != null) {
            // pubTime is parsed directly here, so it must be numeric or parseDouble throws.
            holder.timeText.setText(StringFormatUtils.formatRelativeTimeShort((long) (Double.parseDouble(item.getPubTime()) * 1000.0d)));
        }
        bindLocationInfo(holder, item);
        if (holder.commentContent != null) {
            holder.commentContent.setComments(item, items, false);
        }
        // Passes the real position, so the divider and gap depend on the next row; bindSupportItem
        // passes -1 through bindPositionFlags and ignores its neighbour.
        bindDividers(position, holder, item);
    }

    /**
     * Has no guards of its own: the array must be non-empty with a non-null last element, and
     * picLayout is expected to exist wherever picView does.
     */
    private void bindSupportItem(int position, final Comment[] items, final ViewHolder holder) {
        Comment item = items[items.length - 1];
        holder.replyId = item.getReplyId();
        if (holder.userIcon != null) {
            loadAvatar(item, holder);
        }
        if (holder.picView != null && item.isHasPic()) {
            holder.picView.setVisibility(0);
            holder.picLayout.setVisibility(0);
            loadFirstPic(item, holder.picView);
        } else if (holder.picView != null) {
            holder.picView.setVisibility(8);
            if (holder.picLayout != null) {
                holder.picLayout.setVisibility(8);
            }
        }
        if (holder.timeText != null) {
            holder.timeText.setText(StringFormatUtils.formatRelativeTimeShort((long) (Double.parseDouble(item.getPubTime()) * 1000.0d)));
        }
        bindLocationInfo(holder, item);
        if (holder.commentContent != null) {
            holder.commentContent.setComments(item, items, false);
        }
        holder.sex = item.getSex();
        // Uses position -1, so the divider choice does not depend on the next row.
        bindPositionFlags(holder, item);
    }

    /**
     * Text colours are applied only when the view is created, and they read itemViewType, which
     * getView has just set for this row; items must be non-null on that path because its length is
     * read first.
     */
    private View createFriendsSupportView(int position, View convertView, Comment[] items, ViewHolder holder) {
        View ret = convertView;
        if (ret == null) {
            holder = new ViewHolder();
            ret = LayoutInflater.from(this.context).inflate(R.layout.comment_list_item_friends_support, (ViewGroup) null);
            holder = bindViewHolder(ret, holder);
            // The last comment is passed only so applyTextColors can return early on null; which
            // colours are used depends on itemViewType alone.
            applyTextColors(holder, items.length > 0 ? items[items.length - 1] : null);
            ret.setTag(holder);
        } else {
            holder = (ViewHolder) ret.getTag();
        }
        holder.position = position;
        tagViews(holder);
        if (items != null) {
            bindSupportItem(position, items, holder);
        }
        return ret;
    }

    /**
     * Same create-or-reuse pattern as createFriendsSupportView, but with the text layout used for
     * types 4 and 8.
     */
    private View createSupportTextView(int position, View convertView, Comment[] items, ViewHolder holder) {
        View ret = convertView;
        if (ret == null) {
            holder = new ViewHolder();
            ret = LayoutInflater.from(this.context).inflate(R.layout.comment_list_text_item_friends_support, (ViewGroup) null);
            holder = bindViewHolder(ret, holder);
            ret.setTag(holder);
            applyTextColors(holder, items.length > 0 ? items[items.length - 1] : null);
        } else {
            holder = (ViewHolder) ret.getTag();
        }
        holder.position = position;
        tagViews(holder);
        if (items != null) {
            bindSupportItem(position, items, holder);
        }
        return ret;
    }

    /**
     * Builds the friend-reply layout for types 6 and 10 and binds it through
     * bindFriendsSupportItem, which takes the next row into account when setting dividers.
     */
    private View createFriendReplyView(int position, View convertView, Comment[] items, ViewHolder holder) {
        View ret = convertView;
        if (ret == null) {
            holder = new ViewHolder();
            ret = LayoutInflater.from(this.context).inflate(R.layout.comment_list_text_item_friend_reply, (ViewGroup) null);
            holder = bindViewHolder(ret, holder);
            ret.setTag(holder);
            applyTextColors(holder, items.length > 0 ? items[items.length - 1] : null);
        } else {
            holder = (ViewHolder) ret.getTag();
        }
        holder.position = position;
        tagViews(holder);
        if (items != null) {
            bindFriendsSupportItem(position, items, holder);
        }
        return ret;
    }

    /**
     * Stamps the current row position on every clickable child, so onTouch can map a touched view
     * back to its data; this must run on every bind because a reused view moves between positions.
     */
    private ViewHolder tagViews(ViewHolder holder) {
        if (holder.upIcon != null) {
            holder.upIcon.setTag(Integer.valueOf(holder.position));
        }
        if (holder.upNumText != null) {
            holder.upNumText.setTag(Integer.valueOf(holder.position));
        }
        if (holder.userNameText != null) {
            holder.userNameText.setTag(Integer.valueOf(holder.position));
        }
        if (holder.tagsLayout != null) {
            holder.tagsLayout.setTag(Integer.valueOf(holder.position));
        }
        if (holder.userIcon != null) {
            // The avatar uses a keyed tag instead of the plain one; onTouch falls back to that key
            // when the plain tag is not an Integer.
            holder.userIcon.setTag(R.id.comment_position, Integer.valueOf(holder.position));
        }
        if (holder.locationLayout != null) {
            holder.locationLayout.setTag(Integer.valueOf(holder.position));
        }
        if (holder.articleTitleText != null) {
            holder.articleTitleText.setTag(Integer.valueOf(holder.position));
        }
        return holder;
    }

    /**
     * Builds full comment rows: when no view is passed in, it takes the last pooled view once
     * recycling is enabled, for example leaving 2 of 3, and otherwise inflates a new one.
     */
    private View createCommentView(int position, View convertView, Comment[] items, ViewHolder holder) {
        View ret = convertView;
        if (ret == null) {
            holder = new ViewHolder();
            int size = this.recycledViews.size();
            // Until the first scroll state change the pool is skipped, even when it holds views.
            if (size > 0 && this.recycleEnabled) {
                ret = this.recycledViews.remove(size - 1);
            } else {
                ret = inflateCommentItem();
            }
            holder = bindViewHolder(ret, holder);
            applyTextColors(holder, items.length > 0 ? items[items.length - 1] : null);
            ret.setTag(holder);
        } else {
            holder = (ViewHolder) ret.getTag();
        }
        if (holder == null) {
            return new View(this.context);
        }
        holder.position = position;
        tagViews(holder);
        if (items != null) {
            bindCommentListItem(position, items, holder);
        }
        return ret;
    }

    /**
     * Looks up every id any comment layout might have; ids missing from the inflated layout leave
     * null fields, which is why the binders check each view before use.
     */
    private ViewHolder bindViewHolder(View ret, ViewHolder holder) {
        holder.userIcon = (AsyncImageView) ret.findViewById(R.id.comment_user_icon);
        holder.vipIcon = (ImageView) ret.findViewById(R.id.comment_user_qiehao_icon);
        holder.userNameText = (TextView) ret.findViewById(R.id.comment_user_name);
        holder.hotIcon = (ImageView) ret.findViewById(R.id.comment_hot);
        holder.addressText = (TextView) ret.findViewById(R.id.comment_address);
        holder.timeText = (TextView) ret.findViewById(R.id.comment_time);
        holder.distanceText = (TextView) ret.findViewById(R.id.comment_distince);
        holder.upIcon = (ImageView) ret.findViewById(R.id.up_icon);
        // Widens the like icon's touch area by 40 on two sides, and the count's below by 40 on
        // three, so small targets are easier to hit.
        MobileUtil.expandTouchAreaSides(holder.upIcon, 0, 40, 0, 40);
        holder.commentContent = (CommentContent) ret.findViewById(R.id.comment_text);
        holder.upNumText = (TextView) ret.findViewById(R.id.comment_up_num);
        MobileUtil.expandTouchAreaSides(holder.upNumText, 40, 40, 0, 40);
        holder.weiboIcon = (ImageView) ret.findViewById(R.id.comment_user_weibo_icon);
        holder.crownIcon = (AsyncImageView) ret.findViewById(R.id.crown_icon);
        holder.picView = (AsyncImageView) ret.findViewById(R.id.comment_pic);
        holder.picLayout = (RelativeLayout) ret.findViewById(R.id.comment_pic_layout);
        holder.articleTitleText = (TextView) ret.findViewById(R.id.article_title);
        holder.expressTagIcon = (AsyncImageView) ret.findViewById(R.id.comment_user_express_tag_icon);
        holder.dividerLine = (ImageView) ret.findViewById(R.id.message_line);
        holder.locationLayout = (LinearLayout) ret.findViewById(R.id.location_info_linearlayout);
        holder.rootLayout = ret.findViewById(R.id.root_layout);
        holder.secondaryLayout = (RelativeLayout) ret.findViewById(R.id.secondary_layout);
        holder.locationText = (TextView) ret.findViewById(R.id.location_text);
        holder.errorPublishedText = (TextView) ret.findViewById(R.id.error_published);
        holder.tagsLayout = (LinearLayout) ret.findViewById(R.id.tags_info_layout);
        holder.replyedIcon = (ImageView) ret.findViewById(R.id.comment_replyed);
        holder.authorIcon = (ImageView) ret.findViewById(R.id.comment_is_author);
        // The avatar always gets the touch listener, but the name text gets it only when the
        // layout has no tags layout, so exactly one of those two handles name clicks.
        if (holder.userIcon != null) {
            holder.userIcon.setOnTouchListener(this);
        }
        // When a tags layout exists it takes name clicks, and onTouch handles its id in a separate
        // branch.
        if (holder.tagsLayout != null) {
            holder.tagsLayout.setOnTouchListener(this);
        } else if (holder.userNameText != null) {
            holder.userNameText.setOnTouchListener(this);
        }
        bindAudioViews(ret, holder);
        setupPlayer(holder);
        return holder;
    }

    /**
     * Finds the audio player controls. The play icon's drawable is cast to AnimationDrawable, so
     * the layout must give it an animation list.
     */
    private void bindAudioViews(View ret, ViewHolder holder) {
        holder.audioLayout = (LinearLayout) ret.findViewById(R.id.audio_play_layout);
        holder.audioPlayButton = (ImageView) ret.findViewById(R.id.audio_play_layout_play);
        holder.audioProgressBar = (ProgressBar) ret.findViewById(R.id.audio_play_layout_play_load);
        holder.audioSeekBar = (SeekBar) ret.findViewById(R.id.audio_play_layout_progress);
        holder.audioSecondsText = (TextView) ret.findViewById(R.id.audio_play_layout_seconds);
        holder.audioPlayIcon = (ImageView) ret.findViewById(R.id.audio_play_layout_play_icon);
        if (holder.audioPlayIcon != null) {
            // Kept so bindAudio can stop the animation and reset it to its first frame.
            holder.audioAnimation = (AnimationDrawable) holder.audioPlayIcon.getDrawable();
        }
        if (holder.audioSeekBar != null) {
            holder.audioSeekBar.setFocusable(false);
            holder.audioSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        }
    }

    /**
     * Builds type 0 text rows, which bindCommentItem fills without an avatar or picture.
     */
    private View createTextItemView(int position, View convertView, Comment[] items, ViewHolder holder) {
        View ret = convertView;
        if (ret == null) {
            holder = new ViewHolder();
            ret = LayoutInflater.from(this.context).inflate(R.layout.comment_list_text_item, (ViewGroup) null);
            holder = bindViewHolder(ret, holder);
            ret.setTag(holder);
            applyTextColors(holder, items.length > 0 ? items[items.length - 1] : null);
        } else {
            holder = (ViewHolder) ret.getTag();
        }
        holder.position = position;
        tagViews(holder);
        if (items != null) {
            bindCommentItem(position, items, holder);
        }
        return ret;
    }

    /**
     * Fills only the section title views; titleIcon and moduleIcon are never looked up here, so
     * the checks against them in the callers skip.
     */
    private ViewHolder bindGroupSectionViews(View ret, ViewHolder holder) {
        holder.hotOrNewText = (TextView) ret.findViewById(R.id.hot_or_new);
        holder.hotOrNewNumText = (TextView) ret.findViewById(R.id.hot_or_new_num);
        holder.myLocationLayout = (LinearLayout) ret.findViewById(R.id.my_location_layout);
        holder.secondaryLayout = (RelativeLayout) ret.findViewById(R.id.secondary_layout);
        holder.rootLayout = ret.findViewById(R.id.root_layout);
        holder.blackSpace = ret.findViewById(R.id.black_space);
        holder.locationText = (TextView) ret.findViewById(R.id.my_location_text);
        holder.titleTopLine = ret.findViewById(R.id.comment_title_top_line);
        return holder;
    }

    /**
     * Builds map title rows (types 12 and 13), first taking spareView if one is waiting and
     * clearing it, so it is not handed out twice.
     */
    private View createGroupMapView(int position, View convertView, Comment[] items, ViewHolder holder) {
        View ret = convertView;
        if (ret == null) {
            holder = new ViewHolder();
            // A waiting spare view is used before inflating a new layout.
            ret = this.spareView;
            if (ret == null) {
                ret = inflateGroupMapItem();
            } else {
                this.spareView = null;
            }
            holder = bindGroupSectionViews(ret, holder);
            ret.setTag(holder);
            if (items != null) {
                applyTextColors(holder, items.length > 0 ? items[items.length - 1] : null);
            }
        } else {
            holder = (ViewHolder) ret.getTag();
        }
        if (holder.blackSpace != null) {
            // Type 12 shows the black gap and type 13 hides it. This relies on itemViewType still
            // belonging to this row.
            if (this.itemViewType == 12) {
                holder.blackSpace.setVisibility(0);
            } else {
                holder.blackSpace.setVisibility(8);
            }
        }
        holder.position = position;
        if (items != null && items.length > 0 && items[0] != null) {
            holder.replyId = items[0].getCoral_uid() + items[0].getCommentID();
        }
        if (holder.titleIcon != null) {
            holder.titleIcon.setTag(R.id.comment_position, holder);
        }
        if (holder.moduleIcon != null) {
            holder.moduleIcon.setTag(R.id.comment_position, holder);
        }
        bindSectionTitle(items, holder);
        return ret;
    }

    /**
     * Builds plain section title rows; a non-null array must have a non-null first element,
     * because its ids form the holder's replyId.
     */
    protected View createGroupSectionView(int position, View convertView, Comment[] items, ViewHolder holder) {
        View ret = convertView;
        if (ret == null) {
            holder = new ViewHolder();
            ret = LayoutInflater.from(this.context).inflate(R.layout.comment_list_group_section_item, (ViewGroup) null);
            holder = bindGroupSectionViews(ret, holder);
            ret.setTag(holder);
        } else {
            holder = (ViewHolder) ret.getTag();
        }
        if (holder == null) {
            return new View(this.context);
        }
        holder.position = position;
        if (items != null) {
            // The replyId of a section is the coral uid joined to the comment id, unlike comment
            // rows, which use the reply id.
            holder.replyId = items[0].getCoral_uid() + items[0].getCommentID();
        }
        if (holder.titleIcon != null) {
            holder.titleIcon.setTag(R.id.comment_position, holder);
        }
        if (holder.moduleIcon != null) {
            holder.moduleIcon.setTag(R.id.comment_position, holder);
        }
        if (items != null) {
            bindSectionTitle(items, holder);
        }
        return ret;
    }

    /**
     * Adds pre-inflated comment rows to the pool. With the flag set it adds two more whatever the
     * pool size is; otherwise it tops the pool up to three, so a pool of one gains two.
     */
    private void fillRecycledViews(boolean clearFirst) {
        if (clearFirst) {
            this.recycledViews.add(inflateCommentItem());
            this.recycledViews.add(inflateCommentItem());
            return;
        }
        int filledViews = this.recycledViews.size();
        while (filledViews < 3) {
            this.recycledViews.add(inflateCommentItem());
            filledViews++;
        }
    }

    private View inflateCommentItem() {
        return LayoutInflater.from(this.context).inflate(R.layout.comment_list_item, (ViewGroup) null);
    }

    private View inflateGroupMapItem() {
        return LayoutInflater.from(this.context).inflate(R.layout.comment_list_group_map_section_item, (ViewGroup) null);
    }

    /**
     * Inflates the advert row and fixes the banner size to the screen width less 34dp, with the
     * height at 288/640 of that width. For example, 1080 px wide at 3 px per dp gives 1080 - 102 =
     * 978 wide and 978*288/640 = 440 high.
     */
    private View createAdvertView() {
        View ret = LayoutInflater.from(this.context).inflate(R.layout.comment_list_advert_item, (ViewGroup) null);
        int screenWidth = MobileUtil.getScreenWidth() - MobileUtil.dp2px(34);
        int imageHeight = screenWidth * 288 / 640;
        AsyncImageViewEx bannerView = (AsyncImageViewEx) ret.findViewById(R.id.advert_banner);
        bannerView.setFixedWidth(screenWidth);
        bannerView.setFixedHeight(imageHeight);
        bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerView.setPadding(0, 0, 0, 0);
        this.defaultBitmap = BitmapCache.getCommentAdvertDefaultImage();
        return ret;
    }

    /**
     * Builds or reuses the advert row, restyles it on every bind and binds its first comment; it
     * then marks that an advert has been shown.
     */
    private View bindAdvertView(View convertView, final Comment[] items, ViewHolder holder) {
        ViewHolder viewHolder;
        View ret;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            ret = this.advertView;
            if (ret == null) {
                ret = createAdvertView();
            } else {
                this.advertView = null;
            }
            viewHolder.advertBanner = (AsyncImageViewEx) ret.findViewById(R.id.advert_banner);
            viewHolder.tagText = (TextView) ret.findViewById(R.id.tag);
            viewHolder.flagText = (TextView) ret.findViewById(R.id.flag);
            viewHolder.sofaText = (TextView) ret.findViewById(R.id.sofa);
            viewHolder.blackSpace = ret.findViewById(R.id.black_space);
            viewHolder.topBlackSpace = ret.findViewById(R.id.top_black_space);
            viewHolder.adContentLayout = (RelativeLayout) ret.findViewById(R.id.adcontent);
            ret.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            ret = convertView;
        }
        if (this.isAuthor) {
            viewHolder.sofaText.setVisibility(0);
        } else {
            viewHolder.sofaText.setVisibility(8);
        }
        // Each Rect only holds the current paddings, because the background resources set next can
        // replace a view's padding with the drawable's own padding; both paddings are put back
        // right after.
        Rect baseBottomRect = new Rect(viewHolder.adContentLayout.getPaddingLeft(), viewHolder.adContentLayout.getPaddingTop(), viewHolder.adContentLayout.getPaddingRight(), viewHolder.adContentLayout.getPaddingBottom());
        Rect topBottomRect = new Rect(viewHolder.topBlackSpace.getPaddingLeft(), viewHolder.topBlackSpace.getPaddingTop(), viewHolder.topBlackSpace.getPaddingRight(), viewHolder.topBlackSpace.getPaddingBottom());
        viewHolder.tagText.setBackgroundColor(linkColor);
        ret.setBackgroundColor(this.context.getResources().getColor(R.color.comment_list_background_color));
        viewHolder.adContentLayout.setBackgroundResource(R.drawable.message_bg);
        viewHolder.topBlackSpace.setBackgroundResource(R.drawable.message_bg);
        viewHolder.adContentLayout.setPadding(baseBottomRect.left, baseBottomRect.top, baseBottomRect.right, baseBottomRect.bottom);
        viewHolder.topBlackSpace.setPadding(topBottomRect.left, topBottomRect.top, topBottomRect.right, topBottomRect.bottom);
        viewHolder.replyId = "advert";
        if (items != null && items.length > 0) {
            bindAdvertContent(items[0], viewHolder);
        }
        this.advertShown = true;
        return ret;
    }

    /**
     * Fills the advert from its marker comment. A position flag of 1 shows the bottom gap, 2 the
     * top gap, and anything else neither.
     */
    private void bindAdvertContent(final Comment item, ViewHolder holder) {
        if (item.getPositionFlag() == 1) {
            holder.blackSpace.setVisibility(0);
            holder.topBlackSpace.setVisibility(8);
        } else if (item.getPositionFlag() == 2) {
            holder.blackSpace.setVisibility(8);
            holder.topBlackSpace.setVisibility(0);
        } else {
            holder.blackSpace.setVisibility(8);
            holder.topBlackSpace.setVisibility(8);
        }
        // A non-empty icon string is shown as the tag text; an empty one hides the tag.
        if (!"".equals(item.getIcon())) {
            holder.tagText.setVisibility(0);
            holder.tagText.setText(item.getIcon());
        } else {
            holder.tagText.setVisibility(8);
        }
        // Open type "1" and "2" each show their own label, and any other value hides it; the label
        // background is set only when it is visible.
        if ("1".equals(item.getOpenUrlType())) {
            holder.flagText.setVisibility(0);
            holder.flagText.setText(this.context.getResources().getText(R.string.advert_click_open_browser));
        } else if ("2".equals(item.getOpenUrlType())) {
            holder.flagText.setVisibility(0);
            holder.flagText.setText(this.context.getResources().getText(R.string.advert_click_open_dialog));
        } else {
            holder.flagText.setVisibility(8);
        }
        if (holder.flagText.getVisibility() == 0) {
            holder.flagText.setBackgroundColor(this.context.getResources().getColor(R.color.open_browser_text_bg_color));
        }
        // Uses the cached placeholder when it exists, otherwise fetches one now for this request.
        if (this.defaultBitmap != null) {
            holder.advertBanner.setUrl(ImageRequestBuilder.of(item.getAndroid_url(), null, this.defaultBitmap, -1).build());
        } else {
            Bitmap loading = BitmapCache.getCommentAdvertDefaultImage();
            holder.advertBanner.setUrl(ImageRequestBuilder.of(item.getAndroid_url(), null, loading, -1).build());
        }
    }

    public void setRoseComment(RoseComment comment) {
        this.roseComment = comment;
    }

    /**
     * Shows a comment's first picture. The view is tagged with the comment so that a late image
     * result can tell whether the view has since been bound to another comment.
     */
    private void loadFirstPic(final Comment comment, final AsyncImageView picView) {
        if (comment == null || picView == null) {
            return;
        }
        // This tag also lets onTouch skip this view: it holds a Comment, not an Integer position.
        picView.setTag(R.id.comment_position, comment);
        final RoseDataAttachmentImageInfo image = comment.getFirstPicInfo();
        if (image == null || image.getUrl().length() < 1) {
            return;
        }
        // Sizes come from the original dimensions when both are given, otherwise from the display
        // ones.
        int width = 0;
        int height;
        try {
            if (image.getOrigWidth().length() > 0 && image.getOrigHeight().length() > 0) {
                width = Integer.valueOf(image.getOrigWidth());
                height = Integer.valueOf(image.getOrigHeight());
            } else {
                width = Integer.valueOf(image.getWidth());
                height = Integer.valueOf(image.getHeight());
            }
        } catch (Exception e) {
            // If parsing fails after width was read, for example width "640" and a non-numeric
            // height, width stays 640 and height becomes 0; computeImageSize then gives 450 by 0
            // at 3 px per dp, and resizeView leaves the layout unchanged.
            e.printStackTrace();
            height = 0;
        }
        final Bitmap defaultPic = BitmapCache.getResBitmap(R.drawable.default_small_logo);
        String url = image.getUrl();
        // Type 5 comments are pictures published on this device, so the URL is a local file path.
        if (comment.getCommentType() == 5) {
            // Locally published picture: read its size from the file
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decoding bounds only reads the size without allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, opts);
            String orig = Scheme.FILE.wrap(url);
            // A failed decode reports -1, which is clamped to 0 so resizeView skips it.
            int outWidth = Math.max(opts.outWidth, 0);
            int outHeight = Math.max(opts.outHeight, 0);
            // The image info is rewritten with the file URL and the measured size, so the preview
            // opened on click can load the local file.
            image.setOrigUrl(orig);
            image.setOrigWidth("" + outWidth);
            image.setOrigHeight("" + outHeight);
            loadLocalImage(outWidth, outHeight, orig, defaultPic, picView);
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentListAdapter.this.openPicPreview(comment);
                }
            });
            return;
        }
        // Only images with an original URL get a preview click. Other images clear any earlier
        // listener.
        if (image.getOrigUrl().length() > 0) {
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentListAdapter.this.openPicPreview(comment);
                }
            });
        } else {
            picView.setOnClickListener(null);
        }
        // Sizes the view from the declared dimensions and shows the placeholder; the remote bitmap
        // request below then corrects the size once the real bitmap is known.
        int[] image_scale = computeImageSize(width, height);
        resizeView(image_scale[0], image_scale[1], picView);
        picView.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
        picView.setActualImageScaleType(ScaleType.FIT_XY);
        picView.setBackgroundColor(this.context.getResources().getColor(R.color.default_logo_bg_color));
        // The request is bound to the view's lifecycle, so it is dropped when the view is
        // detached, and results are delivered on the main thread.
        picView.setImageBitmap(defaultPic);
        ((ImageRequest) ImageManager.getInstance().createRequest(this.context).setUrl(image.getUrl())).asBitmapObservable().compose(RxLifecycleAndroid.bindView(picView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object obj) {
                onBitmapLoaded((Bitmap) obj);
            }

            // Handles the loaded bitmap for the view that requested it.
            public void onBitmapLoaded(Bitmap bitmap) {
                super.onNext(bitmap);
                // Skips the result when the view has been re-bound to another comment in the
                // meantime, so a recycled row never shows a stale picture.
                if (picView.getTag(R.id.comment_position) != comment) {
                    return;
                }
                CommentListAdapter.this.loadBitmapImage(bitmap, picView, image.getUrl(), defaultPic);
            }
        });
    }

    /**
     * Sizes the view from the file's measured bounds and loads the file URL with the placeholder.
     */
    private void loadLocalImage(int bmpWidth, int bmpHeight, String url, Bitmap defaultPic, AsyncImageView picView) {
        int[] image_scale = computeImageSize(bmpWidth, bmpHeight);
        resizeView(image_scale[0], image_scale[1], picView);
        picView.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
        picView.setActualImageScaleType(ScaleType.FIT_XY);
        picView.setBackgroundColor(this.context.getResources().getColor(R.color.default_logo_bg_color));
        picView.setUrl(ImageRequestBuilder.of(url, null, defaultPic, -1).build());
    }

    /**
     * Resizes from the decoded bitmap's own size and then sets the URL on the view, which loads it
     * again through the view's own image pipeline.
     */
    private void loadBitmapImage(Bitmap bitmap, AsyncImageView picView, String url, Bitmap defaultPic) {
        int[] image_scale = computeImageSize(bitmap.getWidth(), bitmap.getHeight());
        resizeView(image_scale[0], image_scale[1], picView);
        picView.setUrl(ImageRequestBuilder.of(url, null, defaultPic, -1).build());
    }

    /**
     * A zero side leaves the previous layout params in place. The cast assumes the picture sits in
     * a RelativeLayout, and when no params exist yet new wrap-content ones are created.
     */
    private void resizeView(int width, int height, AsyncImageView picView) {
        if (width == 0 || height == 0) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) picView.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(-2, -2);
        }
        lp.width = width;
        lp.height = height;
        picView.setLayoutParams(lp);
    }

    /**
     * Opens the picture viewer for every attached image that has an original URL, starting at the
     * first one; when none qualify, nothing opens.
     */
    private void openPicPreview(Comment comment) {
        if (comment == null || !comment.isHasPic()) {
            return;
        }
        ArrayList<ImgTxtLiveImage> images = new ArrayList<>();
        // Images without an original URL are skipped, so index 0 in the viewer is the first
        // qualifying image.
        for (int i = 0; i < comment.getPic().size(); i++) {
            RoseDataAttachmentImageInfo curImage = comment.getPic().get(i);
            if (curImage != null && curImage.getOrigUrl().length() > 0) {
                images.add(new ImgTxtLiveImage("", curImage.getUrl(), curImage.getOrigUrl(), "", curImage.getOrigWidth(), curImage.getOrigHeight()));
            }
        }
        if (images.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(this.context, LivePreViewActivityForCommentImage.class);
            intent.putExtra("com.tencent.reading.view_image", images);
            // The extras also tell the viewer whether this is the user's own comment and give the
            // comment and reply ids.
            intent.putExtra("com.tencent.reading.view_image_index", 0);
            intent.putExtra("com.tencent.reading.view_image_from", 0);
            intent.putExtra("com.tencent.reading.view_image_is_my_comment", CommentUtils.shouldShowComment(comment));
            intent.putExtra("com.tencent.reading.view_image_comment_id", comment.getCommentID());
            intent.putExtra("com.tencent.reading.view_image_comment_reply_id", comment.getReplyId());
            this.context.startActivity(intent);
        }
    }

    /**
     * Returns the mb nick name, else the nick, else the uin, and an empty string when all are
     * missing or the comment is null.
     */
    private String getDisplayName(Comment comment) {
        String displayName = "";
        if (comment == null) {
            return "";
        }
        if (comment.getMb_nick_name() != null && comment.getMb_nick_name().length() > 0) {
            displayName = comment.getMb_nick_name();
        } else if (comment.getNick() != null && comment.getNick().length() > 0) {
            displayName = comment.getNick();
        } else if (comment.getUin() != null && comment.getUin().length() > 0) {
            displayName = comment.getUin();
        }
        return displayName;
    }

    /**
     * Binds type 0 text rows from the last comment, with the one before it as the replied-to
     * comment; unlike bindCommentListItem it loads no avatar or picture.
     */
    private void bindCommentItem(int position, Comment[] items, ViewHolder holder) {
        if (items == null || holder == null) {
            return;
        }
        int length = items.length;
        Comment reply = null;
        // An empty array leaves origin null, and the method returns before touching any view.
        Comment origin = length >= 1 ? items[length - 1] : null;
        if (length >= 2) {
            reply = items[length - 2];
        }
        if (origin == null) {
            return;
        }
        holder.replyId = origin.getReplyId();
        bindLikeState(origin, holder);
        bindLocationInfo(holder, origin);
        if (holder.errorPublishedText != null) {
            // The failure notice shows only for locally published comments (type 5) whose status
            // is ERROR_PUBLISHED.
            if (origin == null || origin.getCommentType() != 5 || !origin.getStatus().equals(Comment.ERROR_PUBLISHED)) {
                holder.errorPublishedText.setVisibility(8);
            } else {
                holder.errorPublishedText.setVisibility(0);
            }
        }
        if (holder.userNameText != null) {
            if (this.maxNameWidth > 0) {
                holder.userNameText.setMaxWidth(this.maxNameWidth);
            }
            holder.userNameText.setText(getDisplayName(origin));
            // A user name colour string longer than one character is parsed with Color.parseColor,
            // which throws on malformed input.
            if (holder.userNameText != null && origin != null && origin.getUserNameColor().length() > 1) {
                holder.userNameText.setTextColor(Color.parseColor(origin.getUserNameColor()));
            } else {
                holder.userNameText.setTextColor(this.context.getResources().getColor(R.color.comment_user_name_color));
            }
        }
        if (holder.hotIcon != null && (origin == null || origin.getCommentType() != 1)) {
            holder.hotIcon.setVisibility(8);
        }
        if (this.showMode == 1 || this.showMode == 2 || this.showMode == 3) {
            bindArticleAndHide(origin, reply, holder);
        }
        if (origin != null && holder.addressText != null) {
            String locationName = origin.getMediaID();
            if (holder.addressText != null) {
                // The place is shown only for users without a media id, meaning null, empty or
                // "0".
                if (locationName == null || TextUtils.equals(locationName, "") || TextUtils.equals(locationName, "0")) {
                    holder.addressText.setText(origin.getProvinceCity());
                    holder.addressText.setVisibility(0);
                } else {
                    holder.addressText.setVisibility(8);
                }
            }
        }
        if (origin != null && holder.timeText != null) {
            // pubTime must be numeric here, because parseDouble throws otherwise.
            holder.timeText.setText(StringFormatUtils.formatRelativeTimeShort((long) (Double.parseDouble(origin.getPubTime()) * 1000.0d)));
        }
        if (holder.distanceText != null && origin != null && origin.getXy().size() > 0) {
            holder.distanceText.setVisibility(0);
            holder.distanceText.setText(origin.getXy().get(0).getDistince());
        } else if (holder.distanceText != null) {
            holder.distanceText.setVisibility(8);
        }
        if (holder.commentContent != null) {
            holder.commentContent.setComments(origin, items, false);
        }
        // The audio controls bind after the text, from the same last comment.
        bindAudio(origin, holder);
        if (origin != null && holder.upIcon != null && holder.upNumText != null) {
            if (UserCommentPrefs.isCommentUp(origin.getCommentID(), origin.getReplyId())) {
                holder.upIcon.setImageResource(R.drawable.details_icon_likeit);
            } else {
                holder.upIcon.setImageResource(R.drawable.details_icon_likeit_nor);
            }
            holder.upIcon.setOnTouchListener(this);
            holder.upNumText.setOnTouchListener(this);
        }
        if (origin != null) {
            holder.sex = origin.getSex();
        }
        bindMediaBadge(origin, holder);
        // Uses position -1, so the divider does not look at the next row.
        bindPositionFlags(holder, origin);
    }

    /**
     * Fills a section or map title from the first comment: the title or, if empty, the nick; a
     * positive agree count in brackets, for example "5" shown as "(5)"; and a top line colour.
     */
    protected void bindSectionTitle(Comment[] items, ViewHolder holder) {
        if (items == null || holder == null) {
            return;
        }
        if (holder.hotOrNewText != null) {
            if (items[0].getTitle().length() > 0) {
                holder.hotOrNewText.setText(items[0].getTitle());
            } else {
                holder.hotOrNewText.setText(items[0].getNick());
            }
        }
        // A non-numeric, non-empty agree count makes parseInt throw.
        if (holder.hotOrNewNumText != null && items[0].getAgreeCount().length() > 0 && Integer.parseInt(items[0].getAgreeCount()) > 0) {
            holder.hotOrNewNumText.setText("(" + items[0].getAgreeCount() + ")");
        } else if (holder.hotOrNewNumText != null) {
            holder.hotOrNewNumText.setText("");
        }
        holder.replyId = items[0].getCoral_uid() + items[0].getCommentID();
        String icon = items[0].getModule_icon();
        int color;
        // Colour fallback order: the row's font colour, then the fixed colour for its uin key from
        // getUinColor, then the resource colour when that key is unknown.
        try {
            color = Color.parseColor(StringFormatUtils.toHexColor(items[0].getFont_color()));
        } catch (Exception e) {
            String uinColor = getUinColor(items[0]);
            color = uinColor.length() > 0 ? Color.parseColor(uinColor) : this.context.getResources().getColor(R.color.comment_group_section_color);
        }
        if (holder.titleTopLine != null) {
            holder.titleTopLine.setBackgroundColor(color);
        }
        if (holder.moduleIcon != null) {
            holder.moduleIcon.setIfClearBg(false);
            holder.moduleIcon.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
            holder.moduleIcon.setUrl(ImageRequestBuilder.of(icon, null, null, -1).build());
        }
        if (holder.locationText != null) {
            // Depends on itemViewType having been set for this row just before: 12 shows a prompt,
            // 13 shows the current address, other types hide the text.
            if (this.itemViewType == 12) {
                holder.locationText.setVisibility(0);
                if (holder.locationText.getText() == null || holder.locationText.getText().equals("")) {
                    holder.locationText.setText("点击查看附近的评论");
                }
            } else if (this.itemViewType == 13) {
                holder.locationText.setVisibility(0);
                // When no usable location exists, the text keeps whatever it last held and stays
                // visible; with a location, the address is preferred over the name, and the text
                // is hidden when both are empty.
                LocationItem location = LocationHelper.getInstance().getLocation();
                if (location != null && location.isAvailable()) {
                    if (location.getAddress().length() > 0) {
                        holder.locationText.setText(location.getAddress());
                    } else if (location.getLocationname().length() > 0) {
                        holder.locationText.setText(location.getLocationname());
                    } else {
                        holder.locationText.setVisibility(8);
                    }
                }
            } else {
                holder.locationText.setVisibility(8);
            }
        }
    }

    /**
     * Maps section uin keys to fixed hex colours; an unknown key returns an empty string, so the
     * caller falls back to the resource colour, and a null comment gives black.
     */
    protected String getUinColor(Comment item) {
        if (item == null) {
            return "#000000";
        }
        return item.getUin().equals("new") ? "#ff8500" : item.getUin().equals("hot") ? "#fe4c1f" : item.getUin().equals("friends") ? "#0091d1" : item.getUin().equals("newslocalte") ? "#12bb7d" : item.getUin().equals("nearby") ? "#5cbb12" : item.getUin().equals("hotpic") ? "#9577e8" : "";
    }

    /**
     * Binds full comment rows from the last comment in the chain, with the one before it as the
     * replied-to comment, and takes the next row into account when setting dividers.
     */
    protected void bindCommentListItem(int position, Comment[] items, ViewHolder holder) {
        if (items == null || holder == null) {
            return;
        }
        int length = items.length;
        Item article = null;
        Comment item = length >= 1 ? items[length - 1] : null;
        if (item == null) {
            return;
        }
        Comment reply = length >= 2 ? items[length - 2] : null;
        holder.replyId = item.getReplyId();
        if (holder.userIcon != null) {
            loadAvatar(item, holder);
        }
        bindPicture(holder, item);
        bindAudio(item, holder);
        AsyncImageView crownIcon = holder.crownIcon;
        bindLikeState(item, holder);
        // The author badge shows when the host's article has a non-empty media id equal to the
        // comment's; with no host or no article it is hidden.
        if (holder.authorIcon != null) {
            CommentActionHost operator = this.commentOperator;
            if (operator != null) {
                article = operator.getItem();
            }
            if (article != null) {
                String mediaId = article.getMediaId();
                if (!StringFormatUtils.isEmpty((CharSequence) mediaId) && mediaId.equals(item.getMediaID())) {
                    holder.authorIcon.setVisibility(0);
                } else {
                    holder.authorIcon.setVisibility(8);
                }
            } else {
                holder.authorIcon.setVisibility(8);
            }
        }
        if (holder.replyedIcon != null) {
            // While scrolling with user info loaded, the replied flag is looked up under the
            // user's cache key; otherwise the lookup without a user is used.
            if (this.scrollActive && this.userInfoLoaded ? ReplyCommentPrefs.hasReplyForUser(item.getCommentID(), item.getReplyId(), this.userCacheKey) : ReplyCommentPrefs.hasReply(item.getCommentID(), item.getReplyId())) {
                holder.replyedIcon.setVisibility(0);
            } else {
                holder.replyedIcon.setVisibility(8);
            }
        }
        bindLocationInfo(holder, item);
        if (holder.errorPublishedText != null) {
            if (item.getCommentType() == 5 && item.getStatus().equals(Comment.ERROR_PUBLISHED)) {
                holder.errorPublishedText.setVisibility(0);
            } else {
                holder.errorPublishedText.setVisibility(8);
            }
        }
        if (holder.userNameText != null) {
            if (this.maxNameWidth > 0) {
                holder.userNameText.setMaxWidth(this.maxNameWidth);
            }
            holder.userNameText.setText(getDisplayName(item));
            // In the plus build every name uses the section colour, and any colour sent with the
            // comment is ignored.
            if (DeviceIdentityUtil.isPlusVersion()) {
                holder.userNameText.setTextColor(this.context.getResources().getColor(R.color.comment_group_section_color));
            } else if (holder.userNameText != null && item.getUserNameColor().length() > 1) {
                holder.userNameText.setTextColor(Color.parseColor(item.getUserNameColor()));
            } else {
                Resources resources = this.context.getResources();
                holder.userNameText.setTextColor(resources.getColor(R.color.comment_user_name_color));
            }
        }
        if (holder.hotIcon != null && item.getCommentType() != 1) {
            holder.hotIcon.setVisibility(8);
        }
        if (this.showMode == 1 || this.showMode == 2 || this.showMode == 3) {
            bindArticleAndHide(item, reply, holder);
        }
        String locationName = item.getMediaID();
        if (holder.addressText != null) {
            // The place is shown only when the media id is null, empty or "0"; commenters with a
            // media id get it from bindMediaBadge instead.
            if (locationName != null && !TextUtils.equals(locationName, "") && !TextUtils.equals(locationName, "0")) {
                holder.addressText.setVisibility(8);
            } else {
                holder.addressText.setText(item.getProvinceCity());
                holder.addressText.setVisibility(0);
            }
        }
        if (holder.timeText != null) {
            holder.timeText.setText(StringFormatUtils.formatRelativeTimeShort((long) (Double.parseDouble(item.getPubTime()) * 1000.0d)));
        }
        if (holder.distanceText != null && item.getXy().size() > 0) {
            holder.distanceText.setVisibility(0);
            holder.distanceText.setText(item.getXy().get(0).getDistince());
        } else if (holder.distanceText != null) {
            holder.distanceText.setVisibility(8);
        }
        if (holder.commentContent != null) {
            // A local picture comment with no text gets a fixed caption written into the model
            // itself, so later binds see that text as the comment's content.
            if (item.getReplyContent().length() < 1 && item.getPic().size() > 0 && item.getCommentType() == 5) {
                item.setReplyContent("发表了一张图片。");
            }
            holder.commentContent.setComments(item, items, false);
        }
        holder.sex = item.getSex();
        bindMediaBadge(item, holder);
        // Passes the real position, so the divider depends on whether the next row is an advert or
        // the rank link.
        bindDividers(position, holder, item);
    }

    /**
     * Shows and loads the first picture when the comment has one, and hides the picture views
     * otherwise; picLayout must exist wherever picView does.
     */
    private void bindPicture(ViewHolder holder, Comment item) {
        if (holder == null || item == null) {
            return;
        }
        if (holder.picView != null && item.isHasPic()) {
            holder.picView.setVisibility(0);
            holder.picLayout.setVisibility(0);
            loadFirstPic(item, holder.picView);
        } else if (holder.picView != null) {
            holder.picView.setVisibility(8);
            if (holder.picLayout != null) {
                holder.picLayout.setVisibility(8);
            }
        }
    }

    /**
     * Binds the first audio attachment. Its time string is rounded to whole seconds, for example
     * "12.6" gives 13 and a label of 13"; a bad value gives 0.
     */
    private void bindAudio(final Comment items, final ViewHolder holder) {
        if (holder.audioLayout == null) {
            return;
        }
        if (items.getRadio() == null || items.getRadio().size() <= 0) {
            holder.audioLayout.setVisibility(8);
            return;
        }
        holder.audioLayout.setVisibility(0);
        // Both catch branches give the same result, so any parse failure shows 0 seconds.
        try {
            holder.audioSeconds = Math.round(Float.valueOf(items.getRadio().get(0).getTime()).floatValue());
        } catch (NumberFormatException e) {
            holder.audioSeconds = 0;
        } catch (Exception e2) {
            holder.audioSeconds = 0;
        }
        // If the attachment is already prepared, starting or playing, the header listener is told
        // to stop playback; otherwise the controls are reset to their idle state, with a stopped
        // animation on its first frame, zero progress and the play button.
        if (items.getRadio().get(0).getPlayState() != null && ("prepared".equals(items.getRadio().get(0).getPlayState()) || "start".equals(items.getRadio().get(0).getPlayState()) || "playing".equals(items.getRadio().get(0).getPlayState()))) {
            if (this.audioPlayer != null) {
                this.audioPlayer.onPlaybackStop();
            }
        } else {
            holder.audioAnimation.stop();
            holder.audioAnimation.selectDrawable(0);
            holder.audioSeekBar.setProgress(0);
            holder.audioSecondsText.setText(formatDuration(holder.audioSeconds));
            holder.audioProgressBar.setVisibility(8);
            holder.audioPlayButton.setVisibility(0);
            holder.audioPlayButton.setImageResource(R.drawable.audio_play_selector);
        }
        holder.audioLayout.setBackgroundColor(this.context.getResources().getColor(R.color.rose_audio_play_bg));
        // The empty click listener lets the layout consume taps, so they do not fall through to
        // the row.
        holder.audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The play state is read again at click time, not taken from the bind.
        holder.audioPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A prepared or playing attachment switches the button back to play and calls
                // onScrollStart on the listener; the "start" state is not included here, so a tap
                // in that state takes the loading path below.
                if (items.getRadio().get(0).getPlayState() != null && ("prepared".equals(items.getRadio().get(0).getPlayState()) || "playing".equals(items.getRadio().get(0).getPlayState()))) {
                    holder.audioProgressBar.setVisibility(8);
                    holder.audioPlayButton.setVisibility(0);
                    holder.audioPlayButton.setImageResource(R.drawable.audio_play_selector);
                    if (CommentListAdapter.this.audioPlayer != null) {
                        CommentListAdapter.this.audioPlayer.onScrollStart();
                    }
                    return;
                }
                // Otherwise the spinner is shown and the comment is handed to the listener through
                // onCommentChanged.
                holder.audioProgressBar.setVisibility(0);
                holder.audioPlayButton.setVisibility(8);
                holder.audioPlayButton.setImageResource(R.drawable.audio_stop_selector);
                if (CommentListAdapter.this.audioPlayer != null) {
                    CommentListAdapter.this.audioPlayer.onCommentChanged(items);
                }
            }
        });
    }

    /**
     * Shows the "[原文]" article link when both the article id and its title are present, and marks
     * hidden comments by rewriting their text in the model.
     */
    private void bindArticleAndHide(Comment item, Comment reply, ViewHolder holder) {
        if (holder.articleTitleText != null && item != null && item.getArticleID().length() > 0 && item.getArticleTitle().length() > 0) {
            String articleTitle = item.getArticleTitle();
            holder.articleTitleText.setText("[原文]" + articleTitle);
            holder.articleTitleText.setOnTouchListener(this);
            holder.articleTitleText.setVisibility(0);
        } else if (holder.articleTitleText != null) {
            holder.articleTitleText.setVisibility(8);
        }
        // A hidden replied-to comment has its whole text replaced; only when that does not apply
        // is the comment itself checked.
        if (reply != null && reply.getStatus() != null && reply.getStatus().equals("1")) {
            reply.setReplyContent(this.context.getResources().getString(R.string.coment_hide));
        } else if (item != null && item.getStatus() != null && item.getStatus().equals("1")) {
            String replyContent = item.getReplyContent();
            // The contains check stops the hidden prefix from being added again each time the row
            // is rebound.
            if (!replyContent.contains(this.context.getResources().getString(R.string.coment_hide))) {
                item.setReplyContent("[" + this.context.getResources().getString(R.string.coment_hide) + "]" + replyContent);
            }
            // Invisible rather than gone, so the row layout keeps its spacing; both views must
            // exist on hidden comments.
            holder.upIcon.setVisibility(4);
            holder.upNumText.setVisibility(4);
        }
    }

    /**
     * Shows or hides both like views together, using invisible when hiding so they still take up
     * their space.
     */
    private void setLikeVisibility(ViewHolder holder, boolean show) {
        if (holder == null) {
            return;
        }
        // When hiding, each view is handled separately, so a layout that has only one of the two
        // still works.
        if (!show) {
            if (holder.upNumText != null) {
                // itemViewType doubles as "the type of the row being bound". applyTextColors,
                // bindSectionTitle and createGroupMapView read it, so getItemViewType must have
                // run for that row just before. isNextAdvert and isNextGotoRank call this for
                // position + 1 and overwrite it. A null row returns whatever the previous call
                // left here.
                holder.upNumText.setVisibility(4);
            }
            if (holder.upIcon != null) {
                holder.upIcon.setVisibility(4);
                return;
            }
            return;
        }
        if (holder.upNumText != null) {
            holder.upNumText.setVisibility(0);
        }
        if (holder.upIcon != null) {
            holder.upIcon.setVisibility(0);
        }
    }

    /**
     * Chooses the like icon and count from the agree count and whether this user already liked the
     * comment, and writes that liked flag back into the model.
     */
    private void bindLikeState(Comment item, ViewHolder holder) {
        boolean hadUp;
        if (item == null || holder == null) {
            return;
        }
        // Per-user lookups are used only during a scroll in which getView has loaded the user;
        // otherwise the lookup without a user is used.
        if (!this.scrollActive || !this.userInfoLoaded) {
            hadUp = UserCommentPrefs.isCommentUp(item.getCommentID(), item.getReplyId());
        } else {
            hadUp = UserCommentPrefs.isCommentUpForUser(item.getCommentID(), item.getReplyId(), this.userCacheKey);
        }
        // Comments that are still being published or that carry support flag "2" cannot be liked,
        // so both like views are hidden.
        if (item.getReplyId().startsWith("request_publish")) {
            setLikeVisibility(holder, false);
        } else if ("2".equals(item.getIsSupport())) {
            setLikeVisibility(holder, false);
        } else if (holder.upNumText != null && hadUp && item.getAgreeCount().trim().equals("0")) {
            setLikeVisibility(holder, true);
            holder.upNumText.setText("1");
        } else if (holder.upNumText != null && item.getAgreeCount().trim().length() > 0) {
            setLikeVisibility(holder, true);
            if (item.getAgreeCount().trim().equals("0")) {
                holder.upNumText.setVisibility(8);
            } else {
                holder.upNumText.setText(StringFormatUtils.formatCountDefault(item.getAgreeCount()));
            }
        } else {
            setLikeVisibility(holder, false);
        }
        // The listeners are attached again on each bind, so a reused view always reports to this
        // adapter.
        if (holder.upIcon != null && holder.upNumText != null) {
            if (hadUp) {
                item.setHadUp(true);
                holder.upIcon.setImageResource(R.drawable.details_icon_likeit);
            } else {
                item.setHadUp(false);
                holder.upIcon.setImageResource(R.drawable.details_icon_likeit_nor);
            }
            holder.upIcon.setOnTouchListener(this);
            holder.upNumText.setOnTouchListener(this);
        }
    }

    /**
     * Shows the media badge and the media description only for verified VIP users who have a real
     * media id; everyone else has the badge hidden.
     */
    private void bindMediaBadge(Comment items, ViewHolder viewHolder) {
        if (viewHolder.weiboIcon == null) {
            return;
        }
        // A null, empty or "0" media id counts as no media account.
        if (items.getMediaID() != null && !items.getMediaID().equals("") && !items.getMediaID().equals("0") && items.isVip()) {
            viewHolder.weiboIcon.setVisibility(0);
            viewHolder.weiboIcon.setImageResource(R.drawable.icon_media_qiehao);
            bindMediaDescription(viewHolder, items);
            return;
        }
        viewHolder.weiboIcon.setVisibility(8);
    }

    /**
     * Picks the description to show beside the time and then realigns the time and address views.
     */
    private void bindMediaDescription(ViewHolder holder, Comment items) {
        String locationName = items.getMediaID();
        // Preference order: the user description, then the detailed description, then the province
        // and city.
        String mediaDes = (items.getMb_usr_desc() == null || "".equals(items.getMb_usr_desc())) ? (items.getMb_usr_desc_detail() == null || "".equals(items.getMb_usr_desc_detail())) ? items.getProvinceCity() : items.getMb_usr_desc_detail() : items.getMb_usr_desc();
        if (holder.addressText != null) {
            if (locationName == null || TextUtils.equals(locationName, "") || TextUtils.equals(locationName, "0")) {
                holder.addressText.setText(mediaDes);
                holder.addressText.setVisibility(0);
            } else {
                holder.addressText.setVisibility(8);
            }
        }
        alignTimeAndLocation(holder);
    }

    /**
     * Measures the time text and pulls it left by its own width plus 12dp with a negative margin,
     * while reserving that width plus 24dp on the address's right, so the address never runs under
     * the time. For example, a 90 px time at 3 px per dp gives a left margin of -126 and an
     * address right margin of 162.
     */
    private void alignTimeAndLocation(ViewHolder holder) {
        if (holder.timeText == null || holder.addressText == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setTextSize(holder.timeText.getTextSize());
        // The width is measured with a new Paint at the time view's text size, without a typeface.
        int timeTextSize = (int) paint.measureText(holder.timeText.getText().toString());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.timeText.getLayoutParams();
        layoutParams.setMargins(0 - timeTextSize - MobileUtil.dp2px(12), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        holder.timeText.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.addressText.getLayoutParams();
        layoutParams2.setMargins(layoutParams2.leftMargin, layoutParams2.topMargin, timeTextSize + MobileUtil.dp2px(24) + 0, layoutParams2.bottomMargin);
        holder.addressText.setLayoutParams(layoutParams2);
    }

    public void setCommentActionHost(CommentActionHost commentOperator) {
        this.commentOperator = commentOperator;
    }

    private void openCommentDetail(Comment items) {
        CommentActionHelper.openCoralUser(items, this.context);
    }

    /**
     * Opens the map screen on the comment's first location, but only when both latitude and
     * longitude strings are present.
     */
    private void openMap(Comment items) {
        LocationItem location = items.getFirstLocationInfo();
        // Non-numeric coordinates make Double.valueOf throw; the address is copied into the
        // location name before the item is parceled.
        if (location != null && location.getLat().length() > 0 && location.getLng().length() > 0) {
            location.setLocationname(location.getAddress());
            location.setLatitude(Double.valueOf(location.getLat()));
            location.setLongitude(Double.valueOf(location.getLng()));
            Intent intent = new Intent();
            intent.setClass(this.context, CommentMapActivity.class);
            intent.putExtra("com.tencent.locationitem", (Parcelable) location);
            this.context.startActivity(intent);
        }
    }

    /**
     * Opens the commenter's media page, unless the comment is a support message or has no real
     * media id.
     */
    private void handleUserClick(Comment item) {
        // && binds tighter than ||, so this reads as: support flag is "1", or the media id is
        // null, empty or "0".
        if (item.getIsSupport() != null && item.getIsSupport().trim().equals("1") || item.getMediaID() == null || item.getMediaID().equals("") || item.getMediaID().equals("0")) {
            return;
        }
        openMediaChannel(item);
    }

    /**
     * Builds a channel item keyed by the media id and opens the media centre with the source
     * "comment_list".
     */
    private void openMediaChannel(Comment item) {
        RssCatListItem channelItem = new RssCatListItem();
        channelItem.setChlid(item.getMediaID());
        // Uses the mb nick name for users with an open mb account, and the plain nick otherwise.
        if (item.isOpenMb()) {
            channelItem.setChlname(item.getMb_nick_name());
        } else {
            channelItem.setChlname(item.getNick());
        }
        channelItem.setUin(item.getUin());
        channelItem.setEmpty(true);
        MediaCenterManager.startMediaCenter(this.context, channelItem, "comment_list");
    }

    private void applyTextColors(ViewHolder holder, Comment item) {
        if (holder == null || item == null) {
            return;
        }
        Resources resources = this.context.getResources();
        // Section title types (2, 12 and 13) and comment rows style different views. This runs
        // only when a view is first created, and it reads itemViewType for the row being created.
        if (this.itemViewType == 2 || this.itemViewType == 13 || this.itemViewType == 12) {
            if (holder.hotOrNewText != null) {
                holder.hotOrNewText.setTextColor(resources.getColor(R.color.comment_group_section_color));
            }
            if (holder.hotOrNewNumText != null) {
                holder.hotOrNewNumText.setTextColor(resources.getColor(R.color.comment_group_section_color));
            }
            if (holder.locationText != null) {
                holder.locationText.setTextColor(-7829368);
            }
            // Map title rows get the nearby-map bitmap as background and padding on their location
            // layout, then return before the secondary layout padding is applied.
            if (holder.myLocationLayout != null && (this.itemViewType == 12 || this.itemViewType == 13)) {
                if (SdkVersion.isAtLeastJellyBean()) {
                    holder.myLocationLayout.setBackground(new BitmapDrawable(this.context.getResources(), BitmapCache.getResBitmap(R.drawable.default_nearby_map_bg)));
                } else {
                    holder.myLocationLayout.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getResBitmap(R.drawable.default_nearby_map_bg)));
                }
                holder.myLocationLayout.setPadding(this.contentPadding, 0, this.contentPadding, 0);
                return;
            }
            if (holder.secondaryLayout != null) {
                holder.secondaryLayout.setPadding(this.contentPadding, 0, this.contentPadding, 0);
            }
            return;
        }
        // Comment rows of every other type get the shared text colours, the article title
        // background and the divider drawable.
        if (holder.upNumText != null) {
            holder.upNumText.setTextColor(resources.getColor(R.color.comment_up_num_color));
        }
        if (holder.addressText != null) {
            holder.addressText.setTextColor(resources.getColor(R.color.comment_location_text_color));
        }
        if (holder.timeText != null) {
            holder.timeText.setTextColor(resources.getColor(R.color.comment_location_text_color));
        }
        if (holder.articleTitleText != null) {
            holder.articleTitleText.setBackgroundColor(resources.getColor(R.color.comment_expr_layout_bg_color));
        }
        if (holder.dividerLine != null) {
            holder.dividerLine.setBackgroundResource(R.drawable.message_line);
        }
    }

    /**
     * Position -1 makes both neighbour checks false, so only the comment's own position flag
     * decides the dividers.
     */
    private void bindPositionFlags(ViewHolder holder, Comment item) {
        bindDividers(-1, holder, item);
    }

    /**
     * Decides whether the row's divider and black gap are shown, from the comment's position flag
     * and, when a real position is given, from the next row's type.
     */
    private void bindDividers(int position, ViewHolder holder, Comment item) {
        // For the last comment of a sublist, the divider becomes invisible unless the next row is
        // the rank link, and the gap shows unless the next row is an advert or the rank link. For
        // example, position 4 last in its sublist with an advert at 5 gets an invisible divider
        // and no gap.
        if (item.getPositionFlag() == Comment.LAST_IN_SUBLIST) {
            if (holder.dividerLine != null && !isNextGotoRank(position, holder)) {
                holder.dividerLine.setVisibility(4);
            }
            if (holder.blackSpace != null) {
                if (isNextAdvert(position, holder) || isNextGotoRank(position, holder)) {
                    holder.blackSpace.setVisibility(8);
                    return;
                } else {
                    holder.blackSpace.setVisibility(0);
                    return;
                }
            }
            return;
        }
        // Any other comment shows its divider unless an advert follows, and never shows the gap.
        if (holder.dividerLine != null) {
            if (!isNextAdvert(position, holder)) {
                holder.dividerLine.setVisibility(0);
            } else {
                holder.dividerLine.setVisibility(4);
            }
        }
        if (holder.blackSpace != null) {
            holder.blackSpace.setVisibility(8);
        }
    }

    private boolean isNextAdvert(int position, ViewHolder holder) {
        // The position must be below getCount() - 1 so that position + 1 is a real row. This calls
        // getItemViewType and so changes itemViewType.
        return position >= 0 && position < getCount() - 1 && getItemViewType(position + 1) == 18;
    }

    /**
     * Same bounds and side effect on itemViewType as isNextAdvert, but tests for the rank link
     * type 20.
     */
    private boolean isNextGotoRank(int position, ViewHolder holder) {
        return position >= 0 && position < getCount() - 1 && getItemViewType(position + 1) == 20;
    }

    /**
     * Like, name and avatar clicks are reported only in show mode 0.
     */
    private void reportClickUp() {
        if (this.showMode == 0) {
            BossReporter.trackCustomEvent(this.context, "boss_comment_list_click_up_one_comment_btn");
        }
    }

    private void reportClickName() {
        if (this.showMode == 0) {
            BossReporter.trackCustomEvent(this.context, "boss_comment_list_click_name_btn");
        }
    }

    private void reportClickHeader() {
        if (this.showMode == 0) {
            BossReporter.trackCustomEvent(this.context, "boss_comment_list_click_header_btn");
        }
    }

    /**
     * Shows where a comment was posted; getFirstLocationInfo must return a non-null item, because
     * its fields are read directly.
     */
    private void bindLocationInfo(ViewHolder holder, Comment comment) {
        LocationItem location = comment.getFirstLocationInfo();
        // The plus build, or a location missing its address, latitude or longitude, hides the
        // layout.
        if (DeviceIdentityUtil.isPlusVersion() || TextUtils.isEmpty(location.getAddress()) || TextUtils.isEmpty(location.getLat()) || TextUtils.isEmpty(location.getLng())) {
            if (holder != null && holder.locationLayout != null) {
                holder.locationLayout.setVisibility(8);
                return;
            }
            return;
        }
        if (holder.locationText != null) {
            // The address is inserted into a fixed prefix with String.format.
            holder.locationText.setText(String.format("发表于%s", location.getAddress()));
        }
        if (holder.locationLayout != null) {
            holder.locationLayout.setVisibility(0);
            holder.locationLayout.setOnTouchListener(this);
        }
    }

    /**
     * Formats whole seconds as a duration label: 75 gives 01:15", 3725 gives 1:02:05", and 13
     * gives 13".
     */
    private String formatDuration(int s) {
        int second = s % 60;
        int minute = (s / 60) % 60;
        int hour = s / 3600;
        // Exactly one minute is shown as 60" rather than 01:00".
        if (hour == 0 && minute == 1 && second == 0) {
            second = 60;
            minute = 0;
        }
        // The builder and Formatter are made once and reused across calls.
        if (this.timeFormatter == null) {
            this.timeBuilder = new StringBuilder();
            this.timeFormatter = new Formatter(this.timeBuilder, Locale.getDefault());
        }
        // Formatter appends to its builder, so clearing it first keeps earlier results out of this
        // one.
        this.timeBuilder.setLength(0);
        if (hour > 0) {
            return this.timeFormatter.format("%d:%02d:%02d\"", Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)).toString();
        }
        if (minute > 0) {
            return this.timeFormatter.format("%02d:%02d\"", Integer.valueOf(minute), Integer.valueOf(second)).toString();
        }
        return this.timeFormatter.format("%02d\"", Integer.valueOf(second)).toString();
    }

    /**
     * Handles touches on row children: ACTION_DOWN stores the point and highlights avatar or name
     * targets, ACTION_MOVE past TOUCH_SLOP clears the highlight, ACTION_UP runs the action for the
     * touched id, and any other action clears the highlight.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == null) {
            return false;
        }
        // Most views carry their row position as the plain tag, while the avatar has it under a
        // key; without an Integer in either place the touch is ignored.
        Object positionTag = v.getTag();
        if (!(positionTag instanceof Integer)) {
            positionTag = v.getTag(R.id.comment_position);
        }
        int position = -1;
        if (positionTag != null && (positionTag instanceof Integer)) {
            position = ((Integer) positionTag).intValue();
        }
        if (position < 0) {
            return false;
        }
        Comment[] items = (Comment[]) getItem(position);
        if (items == null) {
            return false;
        }
        // Support messages are never handled here, so their touches fall through with false.
        Comment item = items[items.length - 1];
        if (item != null && !item.getIsSupportMsg().trim().equals("1")) {
            int id = v.getId();
            if (event.getAction() == 1) {
                if (id == R.id.comment_up_num || id == R.id.up_icon) {
                    // Liking opens the action host's menu only for comments whose status is empty
                    // or "0" and that are not pending publish, synthetic rows or support type "2".
                    if ((StringFormatUtils.isEmpty((CharSequence) item.getStatus()) || item.getStatus().trim().equals("0")) && !item.getReplyId().startsWith("request_publish") && !item.getReplyId().equals("cantbeup") && !"2".equals(item.getIsSupport()) && this.commentOperator != null) {
                        reportClickUp();
                        this.commentOperator.showCommentMenu(position, "", items, (View) v.getParent(), 0, 1);
                    }
                } else if (id == R.id.comment_user_icon) {
                    if (!DeviceIdentityUtil.isPlusVersion()) {
                        reportClickHeader();
                        // A non-empty media id goes to handleUserClick, which may still do
                        // nothing, for example for "0"; an empty id opens the commenter's detail.
                        if (!"".equals(item.getMediaID())) {
                            handleUserClick(item);
                        } else {
                            openCommentDetail(item);
                        }
                        // The 120 ms delay keeps the pressed highlight visible briefly after the
                        // tap.
                        resetClickBackground(v, id, 120L);
                    }
                } else if (id == R.id.comment_user_name) {
                    if (!DeviceIdentityUtil.isPlusVersion()) {
                        reportClickName();
                        if (!"".equals(item.getMediaID())) {
                            handleUserClick(item);
                        } else {
                            openCommentDetail(item);
                        }
                        resetClickBackground(v, id, 120L);
                    }
                } else if (id == R.id.tags_info_layout) {
                    if (!DeviceIdentityUtil.isPlusVersion()) {
                        reportClickName();
                        // The tags layout applies the stricter test, treating "0" as no media id
                        // as well.
                        if (!StringFormatUtils.isEmpty((CharSequence) item.getMediaID()) && !"0".equals(item.getMediaID())) {
                            handleUserClick(item);
                        } else {
                            openCommentDetail(item);
                        }
                        resetClickBackground(v, id, 120L);
                    }
                } else if (id == R.id.location_info_linearlayout) {
                    // Location and article title taps need no highlight reset, because ACTION_DOWN
                    // never highlighted them.
                    openMap(item);
                } else if (id == R.id.article_title) {
                    if (this.commentOperator != null) {
                        this.commentOperator.showCommentMenu(position, "", items, (View) v.getParent(), 0, 4);
                    }
                } else {
                    return false;
                }
                return true;
            } else if (event.getAction() == 0) {
                this.downX = event.getX();
                this.downY = event.getY();
                if (id == R.id.comment_user_icon) {
                    if (!DeviceIdentityUtil.isPlusVersion()) {
                        if (item.getIsSupport() != null && item.getIsSupport().equals("1")) {
                            return false;
                        }
                        if (v instanceof AsyncImageBroderView) {
                            ((AsyncImageBroderView) v).setClicked(true);
                        }
                    }
                } else if (id == R.id.tags_info_layout) {
                    if (!DeviceIdentityUtil.isPlusVersion()) {
                        if (item.getIsSupport() != null && item.getIsSupport().equals("1")) {
                            return false;
                        }
                        v.setBackgroundColor(this.context.getResources().getColor(R.color.user_name_onclick_color));
                    }
                } else if (id == R.id.comment_user_name) {
                    if (!DeviceIdentityUtil.isPlusVersion()) {
                        if (item.getIsSupport() != null && item.getIsSupport().equals("1")) {
                            return false;
                        }
                        v.setBackgroundColor(this.context.getResources().getColor(R.color.user_name_onclick_color));
                    }
                } else {
                    // Like, location and article views claim the gesture without a highlight; any
                    // other id is not handled.
                    return id == R.id.up_icon || id == R.id.comment_up_num || id == R.id.location_info_linearlayout || id == R.id.article_title;
                }
                return true;
            } else if (event.getAction() == 2) {
                // Movement beyond the slop clears the highlight, but still returns false so the
                // list can scroll.
                boolean isOut = event.getX() - this.downX > TOUCH_SLOP || event.getY() - this.downY > TOUCH_SLOP;
                if (isOut) {
                    resetClickBackground(v, id, 0L);
                }
                return false;
            } else {
                // Any other action, such as cancel, clears the highlight at once.
                resetClickBackground(v, id, 0L);
            }
        }
        return false;
    }

    /**
     * Clears the pressed look after the delay by posting to the main thread: the avatar loses its
     * clicked state, and name or tag views go back to a transparent background.
     */
    private void resetClickBackground(final View v, final int id, long delay) {
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (id == R.id.comment_user_icon) {
                    if (v instanceof AsyncImageBroderView) {
                        ((AsyncImageBroderView) v).setClicked(false);
                    }
                } else if (id == R.id.comment_user_name) {
                    v.setBackgroundColor(0);
                } else if (id == R.id.tags_info_layout) {
                    v.setBackgroundColor(0);
                }
            }
        }, delay);
    }

    /**
     * Tracks direction from the first visible index: it rises when content moves up and falls when
     * it moves down, and an unchanged index keeps the last direction.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // isScrollingUp is set when the index grew.
        if (firstVisibleItem > this.lastFirstVisible) {
            this.isScrollingUp = true;
        } else if (firstVisibleItem < this.lastFirstVisible) {
            this.isScrollingUp = false;
        }
        this.lastFirstVisible = firstVisibleItem;
    }

    /**
     * Turns on the view pool at the first state change, and switches the user-info caching on for
     * touch scroll and fling and off when idle.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Recycling stays off until the list has reported a scroll state at least once.
        if (!this.recycleEnabled) {
            this.recycleEnabled = true;
        }
        // When idle, the cached user data and play progress are dropped, so the next scroll reads
        // them again, and the pool is refilled while the list is still.
        if (scrollState == 0) {
            this.scrolling = false;
            this.scrollActive = false;
            this.userInfoLoaded = false;
            this.userCacheKey = "";
            this.userUin = "";
            this.playProgress = 0.0d;
            fillRecycledViews(false);
        } else if (scrollState == 2) {
            this.scrolling = true;
            this.scrollActive = true;
        } else if (scrollState == 1) {
            this.scrolling = false;
            this.scrollActive = true;
        }
    }

    /**
     * Replaces the data and preprocesses every row from index 0.
     */
    @Override
    public void addDataList(List<? extends Comment[]> dataList) {
        super.addDataList(dataList);
        preprocessContent(0);
    }

    /**
     * Starts preprocessing at the old last row, so that row is processed again along with the new
     * ones; for example, 20 existing rows start at 19 and, after 10 are added, rows 19 to 29 are
     * processed.
     */
    @Override
    public void addMoreDataList(List<? extends Comment[]> dataList) {
        int firstProcessedIndex = 0;
        if (this.dataList != null) {
            firstProcessedIndex = getCount() - 1;
        }
        super.addMoreDataList(dataList);
        preprocessContent(firstProcessedIndex);
    }

    /**
     * Precomputes the display span and its measured width for rows from start to the current
     * count, on a background task, and then tops up the view pool on the calling thread.
     */
    private void preprocessContent(int start) {
        if (this.dataList == null) {
            return;
        }
        // The end index is taken now, so rows added later are not processed by this task.
        final int end = getCount();
        if (start < 0) {
            start = 0;
        }
        // The paint is created once, on the calling thread, before the task that uses it starts.
        if (this.textPaint == null) {
            this.textPaint = new Paint();
            int textSize = this.context.getResources().getDimensionPixelSize(R.dimen.comment_list_item_content_text_size);
            this.textPaint.setTextSize(textSize);
            this.textPaint.setAntiAlias(true);
        }
        final int from = start;
        // Builds the displayed text and measures its width in the background
        NamedTask task = new NamedTask("CommentListAdapter_dataPreprocessing") {
            @Override
            public void run() {
                try {
                    int textViewWidth = CommentContent.getMaxLineWidth();
                    for (int i = from; i < end; i++) {
                        Comment[] items = CommentListAdapter.this.getItem(i);
                        if (items != null) {
                            int len = items.length;
                            Comment item = len >= 1 ? items[len - 1] : null;
                            if (item != null) {
                                CharSequence commentContentShow;
                                int commentType = 0;
                                // A non-numeric msgType makes parseInt throw, which the catch
                                // below turns into the end of the loop for the remaining rows.
                                if (item != null && item.getMsgType().length() > 0) {
                                    commentType = Integer.parseInt(item.getMsgType());
                                }
                                // Message type 3 builds the top-replies span, and every other type
                                // builds the normal comment span.
                                if (commentType == 3) {
                                    commentContentShow = CommentSpanHelper.buildTopRepliesSpan(CommentListAdapter.this.context, item, items, false);
                                } else {
                                    commentContentShow = CommentSpanHelper.buildCommentSpan(CommentListAdapter.this.context, item, items, false, 0, 0);
                                }
                                item.setCommentContentShow(commentContentShow);
                                item.setNightMod(false);
                                // Empty text stores width 0.
                                if (commentContentShow != null && commentContentShow.length() > 0) {
                                    String sp = commentContentShow.toString();
                                    Matcher m = CommentListAdapter.this.urlPattern.matcher(sp);
                                    int textShowWidth = (int) CommentListAdapter.this.textPaint.measureText(sp);
                                    if (m.find()) {
                                        // Text with a pattern match keeps its measured width only
                                        // when it is more than ten line widths long, compared with
                                        // integer division; for example, 7000 over a 600 line is
                                        // 11 and kept, while 3000 is 5 and stored as 0. Text
                                        // without a match always keeps its width.
                                        if (textViewWidth <= 0 || textShowWidth / textViewWidth <= 10) {
                                            item.setTextShowWidth(0);
                                        } else {
                                            item.setTextShowWidth(textShowWidth);
                                        }
                                    } else {
                                        item.setTextShowWidth(textShowWidth);
                                    }
                                } else {
                                    item.setTextShowWidth(0);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The pool top-up does not wait for the task to finish.
        TaskExecutor.execute(task, 2);
        fillRecycledViews(false);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored rather than passed to the superclass.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    private void setupPlayer(ViewHolder holder) {
    }

    /**
     * Must exceed the highest type returned by getItemViewType, which is 20, because the list
     * sizes its recycle bins by this count.
     */
    @Override
    public int getViewTypeCount() {
        return 21;
    }

    @Override
    public void onScrolled(AbsListView view, int scrolledY, int deltaY) {
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }

    /**
     * One holder type serves every row layout: each create method fills only the views its layout
     * has and leaves the rest null, while position and replyId are refreshed on each bind.
     */
    public static class ViewHolder {
        public int position;
        public ProgressBar audioProgressBar;
        public SeekBar audioSeekBar;
        public int viewType;
        public LinearLayout audioLayout;
        public AsyncImageView expressTagIcon;
        public ImageView dividerLine;
        public ImageView audioPlayButton;
        public ImageView audioPlayIcon;
        public TextView audioSecondsText;
        /**
         * The avatar URL last requested for this row.
         */
        public String headUrl = "";
        public AsyncImageView userIcon;
        public TextView userNameText;
        public LinearLayout tagsLayout;
        public ImageView vipIcon;
        public ImageView hotIcon;
        public AsyncImageView crownIcon;
        public TextView addressText;
        public TextView timeText;
        public TextView distanceText;
        public ImageView upIcon;
        public CommentContent commentContent;
        public TextView upNumText;
        public TextView articleTitleText;
        public View blackSpace;
        public View topBlackSpace;
        public String sex;
        /**
         * For comment rows this is the comment's reply id; section rows use the coral uid plus
         * comment id, and adverts use the literal "advert".
         */
        public String replyId;
        public RelativeLayout picLayout;
        public AsyncImageView picView;
        public ImageView weiboIcon;
        public AnimationDrawable audioAnimation;
        /**
         * Whole seconds of the first audio attachment, rounded, and 0 when its time cannot be
         * parsed.
         */
        public int audioSeconds = 0;
        public TextView hotOrNewText;
        public TextView hotOrNewNumText;
        public AsyncImageView titleIcon;
        public AsyncImageView moduleIcon;
        public AsyncImageViewEx advertBanner;
        public RelativeLayout adContentLayout;
        public TextView tagText;
        public TextView flagText;
        public TextView sofaText;
        public LinearLayout locationLayout;
        public View rootLayout;
        public LinearLayout myLocationLayout;
        public RelativeLayout secondaryLayout;
        public TextView locationText;
        public TextView errorPublishedText;
        public LinearLayout gotoRankLayout;
        public View titleTopLine;
        public ImageView replyedIcon;
        public ImageView authorIcon;
    }
}
