/*
 * Renders one row of the video channel list: title, embedded video holder, play count, a tag line,
 * and an area with up to two comment previews plus comment and share buttons. Callers pass
 * everything through setData, which must supply the ThemeHelper before anything is styled. Colours
 * are applied once per day or night mode and applied again when the mode changes. The video holder
 * and the two comment TextViews are created lazily and reused when the row is rebound, and
 * lastCommentNum caches the last shown count so the counter and button are redrawn only when it
 * changes.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.TagData;
import com.tencent.reading.model.pojo.TagModeUtil;
import com.tencent.reading.model.pojo.PhotoChangeInfo;
import com.tencent.reading.model.pojo.PhotoCommentUserInfo;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class VideoChannelListItemView extends RelativeLayout implements View.OnClickListener, VideoListItem {
    /**
     * False until applyTheme runs; setData clears it when the night-mode flag changes so the
     * colours are applied again.
     */
    private boolean themeApplied = false;
    private Context context;
    /**
     * Theme helper supplied by setData; applyTheme and updateCommentButton call it, so setData
     * must have run first.
     */
    private ThemeHelper imageLoader;
    /**
     * Reusable comment preview views; the array length of 2 caps how many comment users are shown.
     */
    private TextView[] commentViews = new TextView[2];
    /**
     * Last comment count drawn; -1 stands for "nothing drawn yet", so the first update redraws the
     * counter and button.
     */
    private long lastCommentNum = -1L;
    private RelativeLayout commentsLayout;
    private View divider;
    Item dataItem;
    private String channel;
    private boolean isNightMode = false;
    private static final int COLOR_TITLE_LIGHT;
    private static final int COLOR_TITLE_DARK;
    private static final int COLOR_TITLE_NIGHT;
    private static final int COLOR_COMMENT_NIGHT;
    private static final int COLOR_META_LIGHT;
    private static final int COLOR_META_DARK;
    private static final int COLOR_NAME_LIGHT;
    private static final int COLOR_NAME_DARK;
    private static final int COLOR_BUTTON_LIGHT;
    private static final int COLOR_BUTTON_DARK;
    private ListVideoHolderView videoHolderView;
    /**
     * Offset added by getRelativeTopMargin, set in the static initializer.
     */
    private static int dividerMargin;
    private LinearLayout commentButton;
    private TextView commentButtonText;
    private LinearLayout shareButton;
    private TextView shareButtonText;
    private ImageView weiboIcon;
    private ImageView shareIcon;
    private ImageView commentIcon;
    private TextView titleView;
    private TextView playCountView;
    private TextView commentCountView;
    private LinearLayout commentsContent;
    private ImageView playIcon;
    private ImageView commentsDivider;
    private LinearLayout videoContent;
    private ChannelListBstractView tagsView;
    /**
     * Rows of photo holders that setDefaultImage walks.
     */
    private ArrayList<GalleryPhotoHolderView[]> photoHolderRows = new ArrayList<>();
    /**
     * Position in the list from the last setData call; -1 before binding.
     */
    private int indexInList = -1;
    ChannelProvider channelProvider;
    private boolean isSelected = false;
    private VideoHolderCallback videoHolderListener;

    public VideoChannelListItemView(Context context) {
        super(context);
        this.initViews(context);
    }

    public VideoChannelListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public VideoChannelListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    private void initViews(Context context) {
        this.context = context;
        ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.video_channel_list_item_view_layout, this, true);
        this.divider = (View) this.findViewById(R.id.divider);
        this.titleView = (TextView) this.findViewById(R.id.title);
        this.videoContent = (LinearLayout) this.findViewById(R.id.video_content);
        this.playCountView = (TextView) this.findViewById(R.id.play_count);
        this.playIcon = (ImageView) this.findViewById(R.id.play_icon);
        this.commentCountView = (TextView) this.findViewById(R.id.comment_count);
        this.tagsView = (ChannelListBstractView) this.findViewById(R.id.tag_icon);
        this.weiboIcon = (ImageView) this.findViewById(R.id.divider_line);
        this.commentButton = (LinearLayout) this.findViewById(R.id.btn_comment);
        this.commentIcon = (ImageView) this.findViewById(R.id.btn_comment_icon);
        this.commentButtonText = (TextView) this.findViewById(R.id.btn_comment_text);
        this.shareButton = (LinearLayout) this.findViewById(R.id.btn_share);
        this.shareIcon = (ImageView) this.findViewById(R.id.btn_share_icon);
        this.shareButtonText = (TextView) this.findViewById(R.id.btn_share_text);
        this.commentButton.setOnClickListener(new CommentButtonClickListener(this));
        this.shareButton.setOnClickListener(new ShareButtonClickListener(this));
        this.commentsLayout = (RelativeLayout) this.findViewById(R.id.comments_layout);
        this.commentsDivider = (ImageView) this.findViewById(R.id.divider_line);
        this.commentsContent = (LinearLayout) this.findViewById(R.id.comments_content);
    }

    private void applyTheme() {
        if (!this.themeApplied) {
            this.themeApplied = true;
            this.setBackgroundColor(this.isNightMode ? COLOR_TITLE_DARK : COLOR_TITLE_LIGHT);
            this.imageLoader.applyBackground(this.context, this.divider, R.drawable.gallery_list_divider);
            this.titleView.setTextColor(this.isNightMode ? COLOR_COMMENT_NIGHT : COLOR_TITLE_NIGHT);
            this.playCountView.setTextColor(this.isNightMode ? COLOR_META_DARK : COLOR_META_LIGHT);
            this.playIcon.setImageResource(this.isNightMode ? R.drawable.video_list_item_play_icon : R.drawable.video_list_item_play_icon);
            this.commentCountView.setTextColor(this.isNightMode ? COLOR_META_DARK : COLOR_META_LIGHT);
            this.imageLoader.applyBackground(this.context, this.commentButton, R.drawable.pic_btn_selector);
            this.imageLoader.applyBackground(this.context, (View) this.commentIcon, this.isNightMode ? R.drawable.pic_btn_comment : R.drawable.pic_btn_comment);
            this.commentButtonText.setTextColor(this.isNightMode ? COLOR_BUTTON_DARK : COLOR_BUTTON_LIGHT);
            this.imageLoader.applyBackground(this.context, this.shareButton, R.drawable.pic_btn_selector);
            this.shareIcon.setImageResource(this.isNightMode ? R.drawable.pic_btn_share : R.drawable.pic_btn_share);
            this.shareButtonText.setTextColor(this.isNightMode ? COLOR_BUTTON_DARK : COLOR_BUTTON_LIGHT);
            this.imageLoader.applyBackground(this.context, (View) this.weiboIcon, this.isNightMode ? R.drawable.comment_user_weibo_icon : R.drawable.comment_user_weibo_icon);
        }

    }

    public void showDivider() {
        if (this.divider != null) {
            this.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds an item to this row. The theme check comes first so colours are correct before content
     * is set, and a theme change also resets lastCommentNum so the comment button icon is applied
     * again in the new mode. Only article type "4" gets the title, video holder, play count and
     * tags, but the comment area is refreshed for any non-null item.
     */
    public void setData(ThemeHelper themeHelper, Item item, boolean selected, int index, ChannelProvider provider, VideoHolderCallback callback, boolean autoPlay) {
        this.imageLoader = themeHelper;
        this.indexInList = index;
        this.dataItem = item;
        this.isSelected = selected;
        this.channelProvider = provider;
        this.videoHolderListener = callback;
        if (!this.themeApplied || this.isNightMode != themeHelper.isNightTheme()) {
            this.isNightMode = themeHelper.isNightTheme();
            this.themeApplied = false;
            this.lastCommentNum = -1L;
            this.applyTheme();
        }

        if (this.dataItem != null) {
            if (this.isVideoArticle()) {
                this.divider.setVisibility(View.VISIBLE);
                this.titleView.setText(this.dataItem.getTitle());
                // The holder is created once per row view and reused for later items.
                if (this.videoHolderView == null) {
                    this.videoHolderView = new ListVideoHolderView(this.context, this, this.videoHolderListener);
                }

                this.videoHolderView.setCoverContent(this.dataItem, ScrollVideoHolderView.getCoverInfo(this.dataItem), index, autoPlay);
                // Clearing first detaches the reused holder, since Android rejects adding a view
                // that still has a parent.
                this.videoContent.removeAllViews();
                this.videoContent.addView(this.videoHolderView);
                if (this.playCountView != null && this.playIcon != null) {
                    // A missing or unparseable hit string leaves hits at 0 and hides the count.
                    // For example, "10000" is shown as it is, "10001" goes through formatHitCount,
                    // and "0" or "abc" hides the view.
                    int hits = 0;
                    try {
                        hits = Integer.parseInt(item.getVideo_hits());
                    } catch (Exception e) {
                        ;
                    }
                    if (hits <= 0) {
                        this.playCountView.setVisibility(View.GONE);
                    } else if (hits > 10000) {
                        this.playCountView.setText(StringUtils2.formatHitCount(item.getVideo_hits()));
                        this.playCountView.setVisibility(View.VISIBLE);
                    } else {
                        this.playCountView.setText(item.getVideo_hits());
                        this.playCountView.setVisibility(View.VISIBLE);
                    }
                }

                this.setItemFlag(item);
            }

            this.updateCommentArea();
        }
    }

    private void setItemFlag(Item item) {
        if (this.tagsView != null) {
            // Flag "6" items have their day, night and recommendation fields cleared on the Item
            // object itself before the tag data is built.
            if ("6".equals(item.getFlag())) {
                item.setDay("");
                item.setNight("");
                item.setRecommList(null);
            }

            TagData tagsData = TagModeUtil.createTagData(item, null, null);
            // Tags are limited to a single line.
            this.tagsView.setMaxLine(1);
            this.tagsView.setTagsData(tagsData);
            this.tagsView.requestLayout();
        }

    }

    /**
     * Rebuilds the comment previews and counter from dataItem. Commentable items show up to two
     * comment users from the change info and parse the comment number, where an unparseable value
     * counts as 0. The counter and button are redrawn only when that number differs from
     * lastCommentNum, and the layout stays visible while the count is positive or a preview
     * exists.
     */
    private void updateCommentArea() {
        if (this.dataItem != null) {
            PhotoChangeInfo changeInfo = this.dataItem.getChangeInfo();
            boolean hasComments = false;
            // Previews are removed first because the same TextViews are added again on each bind.
            this.commentsContent.removeAllViews();
            if (this.dataItem.canBeCommented()) {
                this.commentsLayout.setVisibility(View.VISIBLE);
                this.commentsContent.setVisibility(View.VISIBLE);
                this.commentButton.setVisibility(View.VISIBLE);
                this.commentsDivider.setVisibility(View.VISIBLE);
                ArrayList<PhotoCommentUserInfo> commentUsers = changeInfo.getCommentUser();
                int count = commentUsers.size();
                if (count > 0) {
                    // Stops at the smaller of the user count and the two preview slots; for
                    // example, five users show only the first two.
                    for (int i = 0; i < count && i < this.commentViews.length; ++i) {
                        PhotoCommentUserInfo info = commentUsers.get(i);
                        TextView textView = this.getCommentTextView(i);
                        this.setCommentText(textView, info.getNick(), info.getReply_content(), this.isNightMode);
                        this.commentsContent.addView(textView);
                    }

                    hasComments = true;
                } else if (this.commentsContent.getChildCount() == 0) {
                    this.commentsContent.setVisibility(View.GONE);
                    this.commentsLayout.setVisibility(View.GONE);
                    this.commentsDivider.setVisibility(View.GONE);
                    hasComments = false;
                } else {
                    hasComments = true;
                }

                long commentNum = 0L;

                try {
                    commentNum = Long.valueOf(this.dataItem.getCommentNum());
                } catch (Exception e) {
                    ;
                }

                // For example, rebinding an item whose count stays at 12 skips both
                // setCommentCount and updateCommentButton.
                if (this.lastCommentNum != commentNum) {
                    this.lastCommentNum = commentNum;
                    this.setCommentCount(commentNum);
                    this.updateCommentButton(commentNum);
                }

                // A zero count with previews keeps the layout visible but hides the counter.
                if (commentNum > 0L) {
                    this.commentsLayout.setVisibility(View.VISIBLE);
                    this.commentCountView.setVisibility(View.VISIBLE);
                } else {
                    this.commentsLayout.setVisibility(hasComments ? View.VISIBLE : View.GONE);
                    this.commentCountView.setVisibility(View.GONE);
                }
            } else {
                // Non-commentable items hide the layout, the button and the counter.
                this.commentsLayout.setVisibility(View.GONE);
                this.commentButton.setVisibility(View.GONE);
                this.commentCountView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Writes the count back into the item as a string, then shows it. 9999 is shown in full, while
     * 10000 and above go through formatNumber; both get the same suffix.
     */
    public void setCommentCount(long count) {
        this.dataItem.setCommentNum(String.valueOf(count));
        if (count >= 10000L) {
            this.commentCountView.setText(String.format("%s评", StringUtils2.formatNumber(count)));
        } else {
            this.commentCountView.setText(String.format("%s评", count));
        }

    }

    private void updateCommentButton(long count) {
        // A positive count selects the first label and the comment icon; zero, including an
        // unparseable count, selects the other label and the sofa icon.
        this.commentButtonText.setText(count > 0L ? "评论" : "沙发");
        if (count > 0L) {
            this.imageLoader.applyBackground(this.context, (View) this.commentIcon, R.drawable.pic_btn_comment);
        } else {
            this.imageLoader.applyBackground(this.context, (View) this.commentIcon, R.drawable.pic_btn_comment_sofa);
        }

    }

    public void setCommentText(TextView view, String nick, String content, boolean nightMode) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; each preview gets a fresh params object
        // with a 10dp bottom gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = DisplayUtils.dip2px(10);
        view.setLayoutParams(params);
        view.setLineSpacing(0.0F, 1.2F);
        view.setEllipsize(TextUtils.TruncateAt.END);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value returned by
        // getDimension.
        view.setTextSize(0, this.context.getResources().getDimension(R.dimen.video_channel_item_common_text_size));
        view.setText(this.buildCommentText(nick, content, nightMode));
    }

    private SpannableStringBuilder buildCommentText(String nick, String content, boolean nightMode) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The nick span covers [0, nick.length) and the meta span covers the rest, including the "
        // : " separator. For nick "ab" and content "cd", the text "ab : cd" gets spans 0–2 and
        // 2–7.
        String text = nick + " : " + content;
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(nightMode ? COLOR_NAME_DARK : COLOR_NAME_LIGHT), 0, nick.length(), 0);
        builder.setSpan(new ForegroundColorSpan(nightMode ? COLOR_META_DARK : COLOR_META_LIGHT), nick.length(), text.length(), 0);
        return builder;
    }

    private TextView getCommentTextView(int index) {
        // Created on first use for each slot, then reused; index must be 0 or 1.
        if (this.commentViews[index] == null) {
            this.commentViews[index] = new TextView(this.context);
        }

        return this.commentViews[index];
    }

    @Override
    public void onClick(View view) {
    }

    public Item getDataItem() {
        return this.dataItem;
    }

    public int getIndexInList() {
        return this.indexInList;
    }

    /**
     * Sets the default image on every holder of each row, skipping rows that are null or empty.
     */
    public void setDefaultImage() {
        Iterator iterator = this.photoHolderRows.iterator();

        while (true) {
            GalleryPhotoHolderView[] views;
            int index;
            do {
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    views = (GalleryPhotoHolderView[]) iterator.next();
                } while (views == null);
            } while (views.length <= 0);

            for (index = 0; index < views.length; ++index) {
                views[index].setDefaultImage();
            }
        }
    }

    final String getChannelName() {
        // Returns an empty string when setData has not supplied a provider.
        return this.channelProvider != null ? this.channelProvider.getChannelName() : "";
    }

    final boolean isVideoArticle() {
        // Article type "4" marks a row that gets the video layout in setData.
        return this.dataItem != null && this.dataItem.getArticletype().equals("4");
    }

    @Override
    public int getRelativeTopMargin() {
        // Sums the row top, the divider and title heights, and dividerMargin; for example, top
        // 300, divider 2, title 40 and margin 24 give 366.
        return this.getTop() + this.divider.getHeight() + this.titleView.getHeight() + dividerMargin;
    }

    @Override
    public void setFakeViewVisibility(boolean visible) {
    }

    @Override
    public void onVideoClick(Item item, View view) {
    }

    @Override
    public void onCoverClick(Item item, View view) {
    }

    @Override
    public boolean isVideoItem() {
        // Every row of this class reports itself as a video item.
        return true;
    }

    static {
        COLOR_TITLE_LIGHT = Color.parseColor("#f0f0f0");
        COLOR_TITLE_DARK = Color.parseColor("#1e2024");
        COLOR_TITLE_NIGHT = Color.parseColor("#141414");
        COLOR_COMMENT_NIGHT = Color.parseColor("#ced1d5");
        COLOR_META_LIGHT = Color.parseColor("#74787b");
        COLOR_META_DARK = Color.parseColor("#95989c");
        COLOR_NAME_LIGHT = Color.parseColor("#6e8cb2");
        COLOR_NAME_DARK = Color.parseColor("#355894");
        COLOR_BUTTON_LIGHT = Color.parseColor("#74787b");
        COLOR_BUTTON_DARK = Color.parseColor("#95989c");
        dividerMargin = DisplayUtils.dip2px(24);
        // This resource value replaces the dip value above, so the margin ends up as twice the
        // vertical item margin.
        dividerMargin = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.video_channel_item_layout_vertical_margin) * 2;
    }

    @Override
    public ListVideoHolderView getVideoHolderView() {
        return this.videoHolderView;
    }

    @Override
    public void setEnablePlayBtn(boolean enable) {
        // Ignored until setData has created the video holder.
        if (this.videoHolderView != null) {
            this.videoHolderView.setEnablePlayBtn(enable);
        }

    }
}
