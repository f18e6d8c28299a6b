/*
 * Shows one nested comment inside a rose list cell: the user name layout, an optional media icon,
 * the comment text and, chosen by the group's subType, either one attachment child (audio, image
 * or video) inside the child wrapper or a bottom link row (H5 feed or vote). Attachment children
 * come from the shared CellRecycleBin under keys 1 for image, 2 for video and 3 for audio, and
 * onStartTemporaryDetach returns the wrapper's first child under the same key. A reused child is
 * reattached unless its view tag marks it to be added anew. Callers build it with the recycle-bin
 * constructor, call applyTheme, then call setData for each bind. stopAudio and updateAudioState
 * reach only an audio child in the wrapper's first slot.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.pins.PinsVideo;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseDataAttachment;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.model.pojo.rose.RoseH5Feed;
import com.tencent.reading.model.pojo.rose.RoseH5Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.CellRecycleBin;
import com.tencent.reading.rose.RoseMultiVoteDetailActivity;
import com.tencent.reading.rose.data.RoseDimens;
import com.tencent.reading.rose.drag.AudioPlayListener;
import com.tencent.reading.rose.drag.RoseCellActionListener;
import com.tencent.reading.rose.state.RoseStateManager;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizservice.router.Router;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RoseInnerCommentView extends FrameLayout implements RoseStateManager.RecyclableView {
    private TextLayoutView userNameLayout;
    private ImageView userMediaIcon;
    private RoseCommentContent commentContent;
    private LinearLayout bottomLayout;
    private AsyncImageView iconView;
    private TextView titleText;
    public Context context;
    /**
     * Loaded once per instance; setH5FeedView uses it as the right-hand compound drawable of the
     * title, and setVoteView clears it again.
     */
    private Drawable linkArrowIcon = AppGlobals.getApplication().getResources().getDrawable(2131231521);
    private RoseChildWrapperLayout childWrapper;
    private View divider;
    /**
     * Replaced on every setData; the click handlers read it when the click happens, so while it is
     * null a tap only reports the click event.
     */
    public RoseCellActionListener actionListener;
    /**
     * Passed to the audio child as its play listener; set by setData.
     */
    private AudioPlayListener commentDataSource;
    public String channelId;
    private Item item;
    /**
     * Scrap pool shared with other cells; the integer keys used here must match those in
     * onStartTemporaryDetach or views come back with the wrong type and fail the casts.
     */
    private CellRecycleBin viewCache;
    /**
     * Kept so that children created later in the bind paths get the same theme as this view.
     */
    private int theme;
    /**
     * This and the three link and audio drawables below stay null until applyTheme assigns them.
     */
    private Drawable audioBackgroundSelected;
    private Drawable audioBackground;
    private Drawable linkBackgroundSelected;
    private Drawable linkBackground;
    private Drawable voteIcon = AppGlobals.getApplication().getResources().getDrawable(2131231538);

    public RoseInnerCommentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoseInnerCommentView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Only this constructor inflates the layout and sets the cache; setData, applyTheme and the
     * bind paths all use the views and cache it prepares.
     */
    public RoseInnerCommentView(Context context, CellRecycleBin cellRecycleBin) {
        super(context);
        this.initViews(context);
        this.viewCache = cellRecycleBin;
    }

    private void setInnerCommentVideoView(PinsVideo pinsVideo) {
        // A video is shown only when img, vid and playmode are all non-empty; otherwise the
        // wrapper is hidden and nothing is bound.
        if (!(StringUtils2.isEmpty(pinsVideo.getData().img) || StringUtils2.isEmpty(pinsVideo.getData().vid) || StringUtils2.isEmpty(pinsVideo.getData().playmode) || this.childWrapper == null)) {
            boolean attach;
            // Clears whatever the wrapper still holds before the video child is placed, so only
            // one child remains.
            this.childWrapper.detachAllViews();
            RoseVideoView roseVideoView = (RoseVideoView) this.viewCache.getScrapView(2);
            if (roseVideoView == null) {
                roseVideoView = new RoseVideoView(this.context);
                roseVideoView.applyTheme(this.theme);
                attach = false;
            } else {
                // views flagged with this tag are added anew rather than reattached
                Boolean flagged = (Boolean) roseVideoView.getTag(2131364677);
                attach = true;
                if (flagged != null && flagged.booleanValue()) {
                    // The flag is cleared once it is read, so the next reuse of the same view
                    // takes the attach path.
                    roseVideoView.setTag(2131364677, false);
                    attach = false;
                }
            }
            // The video box always takes these fixed dimension-resource sizes, whatever size the
            // video data has.
            int width = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166733);
            int height = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166732);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            if (attach) {
                this.childWrapper.attachView(roseVideoView, layoutParams);
            } else {
                this.childWrapper.addChildInLayout(roseVideoView, layoutParams);
            }
            roseVideoView.setData(pinsVideo, this.item, this.channelId);
            this.childWrapper.setVisibility(View.VISIBLE);
            return;
        }
        if (this.childWrapper != null) {
            this.childWrapper.setVisibility(View.GONE);
        }
    }

    private void setPicIconInInnerContent(final RoseComment comment) {
        // Only the first image of the list is displayed; for three pictures one RoseImageView is
        // sized from list.get(0) and the rest are not shown.
        ArrayList<RoseDataAttachmentImageInfo> list = comment.getPic();
        if (list != null && list.size() > 0) {
            boolean attach;
            RoseImageView roseImageView = (RoseImageView) this.viewCache.getScrapView(1);
            if (roseImageView == null) {
                roseImageView = new RoseImageView(this.context);
                roseImageView.applyTheme(this.theme);
                attach = false;
            } else {
                Boolean flagged = (Boolean) roseImageView.getTag(2131364677);
                attach = true;
                if (flagged != null && flagged.booleanValue()) {
                    roseImageView.setTag(2131364677, false);
                    attach = false;
                }
            }
            RoseDataAttachmentImageInfo imageInfo = list.get(0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) roseImageView.getLayoutParams();
            // Reuses the view's existing params when it has them; the wrap-content values are
            // placeholders, and the next two lines replace them with the image's target width and
            // height.
            layoutParams = layoutParams != null ? layoutParams : new LinearLayout.LayoutParams(-2, -2);
            layoutParams.width = imageInfo.getDesImageViewWidth();
            layoutParams.height = imageInfo.getDesImageViewHeight();
            if (attach) {
                this.childWrapper.attachView(roseImageView, layoutParams);
            } else {
                this.childWrapper.addChildInLayout(roseImageView, layoutParams);
            }
            roseImageView.setData(imageInfo);
            this.childWrapper.setVisibility(View.VISIBLE);
            roseImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (RoseInnerCommentView.this.actionListener != null) {
                        RoseInnerCommentView.this.actionListener.onFirstImageClick(comment, view);
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        } else {
            // A null or empty picture list leaves the wrapper hidden.
            this.childWrapper.setVisibility(View.GONE);
        }
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflates with attachToRoot true, so the layout's views become children of this frame and
        // the lookups below find them.
        LayoutInflater.from(context).inflate(2131559122, this, true);
        this.userNameLayout = (TextLayoutView) this.findViewById(2131364226);
        this.userMediaIcon = (ImageView) this.findViewById(2131364986);
        this.commentContent = (RoseCommentContent) this.findViewById(2131362407);
        this.bottomLayout = (LinearLayout) this.findViewById(2131362845);
        this.iconView = (AsyncImageView) this.findViewById(R.id.icon);
        this.titleText = (TextView) this.findViewById(2131364907);
        this.childWrapper = (RoseChildWrapperLayout) this.findViewById(2131361976);
        // A clickable view consumes its own taps, so taps inside the attachment area do not reach
        // this view's click listener and do not open the popup.
        this.childWrapper.setClickable(true);
        this.divider = this.findViewById(2131364162);
    }

    private void bindClickListeners(RoseComment comment, final RoseListCellView cellView) {
        // Listeners are set again on every bind so the closures use the current cellView.
        this.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // remember where the touch started on the cell
                if (event.getAction() == 0) {
                    // Stores the raw screen Y of the down event (action 0) as the cell's plain
                    // tag, replacing any earlier tag.
                    cellView.setTag(Float.valueOf(event.getRawY()));
                }
                // Returning false keeps normal touch handling, so the click listener below still
                // fires.
                return false;
            }
        });
        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (RoseInnerCommentView.this.actionListener != null) {
                    // Marks this view as the clicked root and clears any audio target before the
                    // popup opens, so the popup acts on the comment and not on an audio row.
                    cellView.setClickedRootLayout(RoseInnerCommentView.this);
                    cellView.setClickedAudioLayout(null);
                    RoseInnerCommentView.this.actionListener.showPopup(cellView, RoseInnerCommentView.this, 1, true);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    private void setAudioView(RoseComment comment, RoseListCellView cellView, boolean selected, String audioTag) {
        // Runs only when the comment has at least one radio entry; otherwise the wrapper is
        // hidden.
        if (comment.getRadio() != null && comment.getRadio().size() > 0) {
            boolean attach;
            this.childWrapper.setVisibility(View.VISIBLE);
            RoseAudioView audioView = (RoseAudioView) this.viewCache.getScrapView(3);
            if (audioView == null) {
                audioView = new RoseAudioView(this.context);
                audioView.applyTheme(this.theme);
                attach = false;
            } else {
                Boolean flagged = (Boolean) audioView.getTag(2131364677);
                if (flagged != null && flagged.booleanValue()) {
                    audioView.setTag(2131364677, false);
                    attach = false;
                } else {
                    attach = true;
                }
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) audioView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(-1, RoseDimens.MARGIN_XXL);
            }
            // Height and top margin are forced even on reused params, so a recycled audio row
            // always gets the same size.
            layoutParams.height = RoseDimens.MARGIN_XXL;
            layoutParams.topMargin = RoseDimens.MARGIN_XXS;
            if (attach) {
                this.childWrapper.attachView(audioView, layoutParams);
            } else {
                this.childWrapper.addChildInLayout(audioView, layoutParams);
            }
            // Both drawables are set in applyTheme, which therefore has to run before the first
            // setData.
            Drawable background = this.audioBackgroundSelected;
            if (!selected) {
                background = this.audioBackground;
            }
            audioView.setBackgroundDrawable(background);
            // Hands the row the current play listener and action listener, so the row uses the
            // listeners from the latest bind.
            audioView.setData(comment, cellView, audioTag, 1, this.commentDataSource, this.actionListener);
            return;
        }
        this.childWrapper.setVisibility(View.GONE);
    }

    private void setVoteView(final RoseDataAttachment attachment, boolean selected) {
        String retcode = attachment.getRETCODE();
        // Built-in default title, used when the vote info cannot be read or has no PJT_TITLE.
        String title = "\u6295\u7968";
        JSONObject project = null;
        // Vote info is parsed only for retcode "0"; for any other code voteJson stays null and the
        // detail screen gets an empty voteStr.
        if ("0".equals(retcode)) {
            try {
                // Only the first element of the PROJECT array is used.
                JSONObject parsed = new JSONObject(attachment.getVoteInfo()).getJSONArray("PROJECT").getJSONObject(0);
                if (parsed == null) {
                    return;
                }
                project = parsed;
                try {
                    int voteTotal = StringUtils2.toIntSafe(parsed.getString("VOTE_TOTAL"));
                    // When the user has voted, the count sent to the detail screen is one higher:
                    // a VOTE_TOTAL of "41" is written back as 42.
                    if (attachment.isVoted()) {
                        parsed.put("VOTE_TOTAL", voteTotal + 1);
                    }
                    // If this lookup throws, the inner catch keeps the default title, but the
                    // already-updated project is still passed on.
                    title = parsed.getString("PJT_TITLE");
                } catch (JSONException jsonException) {
                    // keep the default title
                }
            } catch (JSONException jsonException) {
                // unparsable vote info is passed on as an empty string
            }
        }
        if (this.bottomLayout != null) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            LinearLayout layout = this.bottomLayout;
            // The selected state picks the highlighted link background; the same choice is made in
            // setH5FeedView.
            Drawable background = selected ? this.linkBackgroundSelected : this.linkBackground;
            layout.setBackgroundDrawable(background);
            final JSONObject voteJson = project;
            this.bottomLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(RoseInnerCommentView.this.context, RoseMultiVoteDetailActivity.class);
                    intent.putExtra("voteStr", voteJson == null ? "" : voteJson.toString());
                    // The reply id goes with the vote JSON so the detail screen is tied to this
                    // attachment.
                    intent.putExtra("replyId", attachment.getReply_id());
                    RoseInnerCommentView.this.context.startActivity(intent);
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
        // Icon and title are set even when bottomLayout is null; clearing the compound drawables
        // removes the arrow that an H5 bind may have left on the same title view.
        this.iconView.setImageDrawable(this.voteIcon);
        this.titleText.setCompoundDrawables(null, null, null, null);
        this.titleText.setText(title);
    }

    private void setH5FeedView(RoseH5Feed feed, boolean selected) {
        // The link row appears only when both url and title are non-empty; otherwise it is hidden.
        if (!StringUtils2.isEmpty(feed.getUrl()) && !StringUtils2.isEmpty(feed.getTitle()) && this.bottomLayout != null) {
            LinearLayout linearLayout = this.bottomLayout;
            Drawable background = selected ? this.linkBackgroundSelected : this.linkBackground;
            linearLayout.setBackgroundDrawable(background);
            this.titleText.setText(feed.getTitle());
            this.titleText.setCompoundDrawables(null, null, this.linkArrowIcon, null);
            this.titleText.setCompoundDrawablePadding(RoseDimens.MARGIN_XS);
            AsyncImageView asyncImageView = this.iconView;
            // Loads the feed icon by URL; the -1 and the two nulls are passed unchanged to
            // ImageRequest.
            asyncImageView.setUrl(ImageRequest.of(feed.getIcon(), null, null, -1).build());
            // The feed is stored on the row and read back from the clicked view's tag, so a click
            // always uses the most recently bound feed.
            this.bottomLayout.setTag(feed);
            this.bottomLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RoseH5Feed tagFeed = (RoseH5Feed) view.getTag();
                    new Intent();
                    // A non-"17" article type with a non-empty id opens the item through
                    // Router.createRequest with the "rose" source and this channel; type "17", or
                    // an empty id, opens the web browse route with the feed URL and title instead.
                    RoseH5Item roseH5Item = tagFeed.getRoseH5Item();
                    (!("17".equals(roseH5Item.getArticletype()) || TextUtils.isEmpty(roseH5Item.getId()))
                            ? Router.createRequest(RoseInnerCommentView.this.context, roseH5Item.getId(), "rose").addParam("com.tencent_news_detail_chlid", RoseInnerCommentView.this.channelId)
                            : Router.route(RoseInnerCommentView.this.context, "/detail/web/browse").addParam("com.tencent.reading.url", tagFeed.getUrl()).addParam("com.tencent.reading.newsdetail", tagFeed.getTitle())).launch();
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            this.bottomLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (this.bottomLayout == null) return;
        this.bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        // Only the wrapper's first child is returned to the cache, under the key for its type;
        // detachAllViews then empties the wrapper so the next bind starts clean.
        if (this.childWrapper.getChildCount() > 0) {
            if (this.childWrapper.getChildAt(0) instanceof RoseImageView) {
                this.viewCache.addScrapView(this.childWrapper.getChildAt(0), 1);
            } else if (this.childWrapper.getChildAt(0) instanceof RoseVideoView) {
                this.viewCache.addScrapView(this.childWrapper.getChildAt(0), 2);
            } else if (this.childWrapper.getChildAt(0) instanceof RoseAudioView) {
                this.viewCache.addScrapView(this.childWrapper.getChildAt(0), 3);
            }
            this.childWrapper.detachAllViews();
        }
    }

    public void setData(RoseDataConvertComments comments, RoseComment comment, String label, RoseListCellView cellView, boolean selected, String audioTag, String channelId, Item item, AudioPlayListener audioPlayListener, RoseCellActionListener roseCellActionListener) {
        // A null comment returns at once, so the view keeps the previous bind's content and
        // listeners.
        if (comment == null) return;
        this.channelId = channelId;
        this.item = item;
        this.commentDataSource = audioPlayListener;
        this.actionListener = roseCellActionListener;
        this.userNameLayout.setLayout(comment.getUserNameLayout());
        if (comment.isShowUserMediaIcon()) {
            this.userMediaIcon.setVisibility(View.VISIBLE);
        } else {
            this.userMediaIcon.setVisibility(View.GONE);
        }
        this.commentContent.setText(comment, this.actionListener);
        // Both attachment areas are hidden first, so a subType with no branch, or a branch that
        // finds no usable data, shows no stale attachment from a recycled bind.
        this.childWrapper.setVisibility(View.GONE);
        this.bottomLayout.setVisibility(View.GONE);
        String subType = comments.subType;
        // subType picks the attachment: "9" audio, "2" image, "128" H5 link, "4" video, "8" vote;
        // any other value shows only the name and text.
        if ("9".equals(subType)) {
            this.setAudioView(comment, cellView, selected, audioTag);
        } else if ("2".equals(subType)) {
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_rose_image_exposure");
            this.setPicIconInInnerContent(comment);
        } else if ("128".equals(subType)) {
            // The H5, video and vote branches read rose_data and its attachment without checking
            // them, so a comment with these subTypes needs both.
            this.setH5FeedView(comment.getRose_data().getAttachment().getH5feed(), selected);
        } else if ("4".equals(subType)) {
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_rose_video_exposure");
            this.setInnerCommentVideoView(comment.getRose_data().getAttachment().convertToPinsVideo());
        } else if ("8".equals(subType)) {
            this.setVoteView(comment.getRose_data().getAttachment(), selected);
        }
        this.bindClickListeners(comment, cellView);
    }

    @Override
    public void applyTheme(int theme) {
        this.theme = theme;
        Resources resources = AppGlobals.getApplication().getResources();
        // Theme 0 takes one resource set and any other value takes the second set.
        if (theme == 0) {
            this.audioBackgroundSelected = resources.getDrawable(2131231804);
            this.audioBackground = AppGlobals.getApplication().getResources().getDrawable(2131231773);
            this.linkBackgroundSelected = AppGlobals.getApplication().getResources().getDrawable(2131100289);
            this.linkBackground = AppGlobals.getApplication().getResources().getDrawable(2131100316);
            this.divider.setBackgroundResource(2131100304);
        } else {
            this.audioBackgroundSelected = resources.getDrawable(2131231805);
            this.audioBackground = AppGlobals.getApplication().getResources().getDrawable(2131231774);
            this.linkBackgroundSelected = AppGlobals.getApplication().getResources().getDrawable(2131100290);
            this.linkBackground = AppGlobals.getApplication().getResources().getDrawable(2131100317);
            this.divider.setBackgroundResource(2131100305);
        }
        // Of the child views, only the comment text is themed here; attachment children take the
        // stored theme only when they are created.
        this.commentContent.applyTheme(theme);
    }

    public void stopAudio() {
        // Only an audio view in the wrapper's first slot is reset; with no children, or any other
        // child type, nothing happens.
        if (this.childWrapper.getChildCount() > 0 && this.childWrapper.getChildAt(0) instanceof RoseAudioView) {
            ((RoseAudioView) this.childWrapper.getChildAt(0)).reset();
        }
    }

    public void updateAudioState(String audioId, int state, int progress) {
        // Forwards the audio id, state and progress unchanged to the audio row in the wrapper's
        // first slot.
        if (this.childWrapper.getChildCount() > 0 && this.childWrapper.getChildAt(0) instanceof RoseAudioView) {
            ((RoseAudioView) this.childWrapper.getChildAt(0)).updatePlayState(audioId, state, progress);
        }
    }

}
