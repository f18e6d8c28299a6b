/*
 * Shows one comment's text in a LinearLayout, either in full or collapsed, with a button that
 * expands or collapses it and a button that previews pictures from a comment in the thread.
 * findViews inflates two text views, a full one and a summary one, and the click handlers are
 * bound right after. setComments estimates the comment's line count and sets which views are
 * visible, builds the styled text through CommentSpanBuilder and puts it in the chosen view.
 * onMeasure shares static measurements across every instance: it measures a placeholder until any
 * instance is laid out and learns a one-line width that later setComments calls use for their
 * estimate. toggleSpread and openPicPreview react to the two buttons.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.comment.display.CommentSpanBuilder;
import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.mediacenter.UserCenterActivity;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.ImgTxtLiveImage;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.LivePreViewActivity;
import com.tencent.reading.user.message.UserMessageActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class CommentContent extends LinearLayout {
    // nine line breaks, measured once to learn the height of the collapsed text
    private static String MEASURE_PLACEHOLDER = "\n\n\n\n\n\n\n\n\n";
    /**
     * Set by the first onLayout of any instance. From then on, onMeasure no longer measures the
     * placeholder.
     */
    private static boolean sLaidOut = false;
    /**
     * Height of fullTextView holding the placeholder. Text measured taller than this is collapsed
     * in onMeasure.
     */
    private static int measuredPlaceholderHeight = 0;
    /**
     * Width of one wrapped line, learned once in onMeasure. Zero means it is not known yet, and
     * setComments then skips its line estimate.
     */
    private static int sMaxLineWidth = 0;
    /**
     * The placeholder holds ten lines, so a fifth of its height is roughly two lines. Text taller
     * than this wraps enough to be used for learning sMaxLineWidth.
     */
    private static int sFiveLineHeight = 0;
    private ContentClickableTextView fullTextView;
    private LinearLayout actionBar;
    public ContentClickableTextView summaryTextView;
    /**
     * When true, both text views receive the text, and onMeasure picks the visible one by measured
     * height.
     */
    private boolean showSummary = true;
    /**
     * Text containing a tab or a line break is skipped when learning the line width, because its
     * lines may end before the view's full width.
     */
    private Pattern newlinePattern = Pattern.compile("\t|\r|\n");
    private Comment comment;
    private Comment[] comments;
    private boolean textMode;
    private boolean hasPic;
    private Comment firstPicComment;
    /**
     * Parsed from the comment's message type string. A value of 3 hides the text views instead of
     * showing the summary.
     */
    private int msgType = 0;

    private TextView expandButton;
    private TextView viewPicsButton;
    private ImageView picIndicator;
    /**
     * Base pixel sizes. Each bind multiplies these by the title text scale.
     */
    private float fullTextSize;
    private float summaryTextSize;
    /**
     * Compared with msgType in setComments to choose which CommentSpanBuilder method builds the
     * text.
     */
    private final int typeNone = 0;
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeFour = 4;
    /**
     * Together with lastNightMode, this limits restyling of the expand button to the first bind
     * and to binds where night mode changes.
     */
    private boolean bindDone = false;
    public Context hostContext;
    private boolean lastNightMode;
    /**
     * When all four colours are zero, setComments uses the default buildCommentText overload.
     * Otherwise it passes these colours and contextDelimiter.
     */
    public int contextColor1 = 0;
    private int contextColor2 = 0;
    public int contextHighlightColor = 0;
    private int contextColor4 = 0;
    private String contextDelimiter = null;
    public boolean isAnswer = false;
    /**
     * Set when onMeasure collapsed the text and showed the action bar. setComments reads it when
     * no line estimate is available, to show the expand controls again on a reused view.
     */
    private boolean wasCollapsed = false;

    public CommentContent(Context context) {
        super(context);
        hostContext = context;
        init();
    }

    public CommentContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        init();
    }

    public CommentContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hostContext = context;
        init();
    }

    /**
     * Gives 1 for a UserCenterActivity host, 2 for a UserMessageActivity host and 0 otherwise.
     * openPicPreview sends this value as the "from" extra.
     */
    private int getCommentFromWhere() {
        if (hostContext != null) {
            if (hostContext instanceof UserCenterActivity) {
                return 1;
            }
            if (hostContext instanceof UserMessageActivity) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Counts the characters shown in the first max-lines lines of the summary by joining each
     * line's text up to its line end. For example, with 3 max lines ending at 10, 22 and 30, it
     * returns 30. Any exception, such as a null layout or a line index past the line count, leaves
     * the result at 0.
     */
    private int getDisplayedOffset() {
        int moffset = 0;
        Layout layout = summaryTextView.getLayout();
        String showText = summaryTextView.getText().toString();
        try {
            CharSequence leftoverText = "";
            int startOfLine = 0;
            int mmaximum;
            // Newer platforms expose getMaxLines directly. Older ones read the two fields named
            // here from the view's direct superclass by reflection.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                mmaximum = summaryTextView.getMaxLines();
            } else {
                Field declaredField = null;
                Field declaredField2 = null;
                try {
                    declaredField = summaryTextView.getClass().getSuperclass().getDeclaredField("mMaximum");
                    declaredField2 = summaryTextView.getClass().getSuperclass().getDeclaredField("mMaxMode");
                } catch (NoSuchFieldException e3) {
                }
                if (declaredField == null || declaredField2 == null) {
                    mmaximum = 0;
                } else {
                    declaredField.setAccessible(true);
                    declaredField2.setAccessible(true);
                    try {
                        mmaximum = declaredField.getInt(summaryTextView);
                        // The max value only counts when the mode field equals 1. Any other mode
                        // gives a limit of 0, so the loop below adds nothing.
                        if (declaredField2.getInt(summaryTextView) != 1) {
                            mmaximum = 0;
                        }
                    } catch (IllegalArgumentException e) {
                        mmaximum = 0;
                    } catch (IllegalAccessException e2) {
                        mmaximum = 0;
                    }
                }
            }
            for (int i = 0; i < mmaximum; i++) {
                int lineEnd = layout.getLineEnd(i);
                leftoverText = leftoverText + showText.substring(startOfLine, lineEnd);
                startOfLine = lineEnd;
            }
            moffset = leftoverText.length();
        } catch (Exception e) {
        }
        return moffset;
    }

    public static int getMaxLineWidth() {
        return sMaxLineWidth;
    }

    /**
     * Each handler does its action first and then reports the click to EventCollector.
     */
    private void bindClickListeners() {
        this.expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BossReporter.trackEvent(hostContext, "boss_comment_list_click_fullscreen_btn");
                toggleSpread();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.viewPicsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicPreview();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * Adds a one-shot pre-draw listener that removes itself before doing anything, so each call
     * truncates at most once. Only answer views with more than six laid-out lines are changed. The
     * text is cut five characters before the end of the sixth line, and "...全文" is appended with
     * its last two characters in the highlight colour. For example, if line index 5 ends at 180,
     * the first 175 characters are kept.
     */
    private void truncateWithExpandHint() {
        this.summaryTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                summaryTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (!isAnswer) {
                    return true;
                }
                Layout layout = summaryTextView.getLayout();
                if (layout == null || layout.getLineCount() <= 6) {
                    return true;
                }
                int start = layout.getLineEnd(5);
                SpannableStringBuilder out = new SpannableStringBuilder();
                // The text goes through toString, so any spans it held are dropped and only the
                // new highlight span remains.
                String text = new StringBuilder()
                        .append(summaryTextView.getText().subSequence(0, start - 5))
                        .append("...全文").toString();
                out.append(text);
                out.setSpan(new ForegroundColorSpan(contextHighlightColor), text.length() - 2, text.length(), 17);
                summaryTextView.setTextColor(contextColor1);
                summaryTextView.setText(out);
                // Returning false cancels this frame, so the next draw shows the shortened text.
                return false;
            }
        });
    }

    public Comment[] getAllComments() {
        return this.comments;
    }

    /**
     * Returns fullTextView's text when it is visible, otherwise the summary's text when that is
     * visible, otherwise an empty string.
     */
    public String getTextViewContent() {
        String text = "";
        if (this.fullTextView == null || this.fullTextView.getVisibility() != View.VISIBLE) {
            if (!(this.summaryTextView == null || this.summaryTextView.getVisibility() != View.VISIBLE || this.summaryTextView == null)) {
                text = this.summaryTextView.getText().toString();
            }
        } else if (this.fullTextView != null) {
            text = this.fullTextView.getText().toString();
        }
        return text != null ? text : "";
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        sLaidOut = true;
    }

    /**
     * If measuring is still open and the stored height is zero or implausibly large, this first
     * measures with the placeholder in fullTextView and then restores the real content. It then
     * measures normally. For a summary that is not spread, it learns the line width once (the
     * measured width minus 7dp) and compares the text height with the placeholder height to decide
     * between the collapsed and full views.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!sLaidOut && (measuredPlaceholderHeight == 0 || measuredPlaceholderHeight > 100000)) {
            CharSequence content = this.fullTextView.getText();
            this.fullTextView.setText(MEASURE_PLACEHOLDER);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            measuredPlaceholderHeight = this.fullTextView.getMeasuredHeight();
            sFiveLineHeight = measuredPlaceholderHeight / 5;
            this.fullTextView.setText(content);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Expanded comments, and binds that ruled the summary out, keep the visibility that
        // setComments set.
        if (this.showSummary && this.comment != null && !this.comment.isSpreaded()) {
            if (sFiveLineHeight > 0 && sMaxLineWidth == 0 && this.fullTextView.getMeasuredHeight() > sFiveLineHeight && this.fullTextView.getMeasuredWidth() > 0 && !this.newlinePattern.matcher(this.fullTextView.getText().toString()).find()) {
                sMaxLineWidth = this.fullTextView.getMeasuredWidth() - DeviceUtils2.dipToPx(7);
            }
            // In answer mode the action bar is hidden, because truncateWithExpandHint shows the
            // expand hint inline instead.
            if (this.fullTextView.getMeasuredHeight() > measuredPlaceholderHeight) {
                this.fullTextView.setVisibility(View.GONE);
                if (this.msgType != 3) {
                    if (isAnswer) {
                        this.actionBar.setVisibility(View.GONE);
                    } else {
                        this.wasCollapsed = true;
                        this.actionBar.setVisibility(View.VISIBLE);
                        if (hasPic) {
                            this.picIndicator.setVisibility(View.VISIBLE);
                        } else {
                            this.picIndicator.setVisibility(View.GONE);
                        }
                        this.expandButton.setVisibility(View.VISIBLE);
                    }
                    this.summaryTextView.setVisibility(View.VISIBLE);
                } else {
                    this.summaryTextView.setVisibility(View.GONE);
                    this.expandButton.setVisibility(View.GONE);
                }
            } else if (this.fullTextView.getMeasuredHeight() != 0) {
                this.summaryTextView.setVisibility(View.GONE);
                if (this.msgType != 3) {
                    this.fullTextView.setVisibility(View.VISIBLE);
                }
                this.expandButton.setVisibility(View.GONE);
            } else {
                return;
            }
            // Measures again, because the visible child may have changed and the reported size
            // must match it.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Does nothing unless at least one of the comment and the array is given and both text views
     * exist. It scales the text sizes, finds the comment whose pictures can be previewed, sets
     * visibility from the estimated line count, then builds and assigns the text.
     */
    public void setComments(Comment curComment, Comment[] allComments, boolean isNight) {
        if ((curComment != null || allComments != null) && this.fullTextView != null && this.summaryTextView != null) {
            if (this.isAnswer) {
                truncateWithExpandHint();
            }
            // Scaling the stored base, not the current size, keeps repeated
            // binds from compounding the scale.
            this.fullTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fullTextSize * FontSizeSetting.getInstance().getTitleTextScale());
            this.summaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.summaryTextSize * FontSizeSetting.getInstance().getTitleTextScale());
            this.comment = curComment;
            this.comments = allComments;
            this.textMode = FontSizeSetting.getInstance().getSettingInfo().isIfTextMode();
            this.hasPic = false;
            // The backward scan starts at the second-to-last element, or at the last in text mode.
            // For example, with 5 comments it starts at index 3, or at index 4 in text mode. A
            // null or one-element array gives a negative start, so hasPic stays false.
            int start = (this.comments != null ? this.comments.length : 0) - 2;
            if (this.textMode) {
                start++;
            }
            int i = start;
            while (i >= 0) {
                // A comment counts as having pictures only if its first picture's original URL is
                // longer than one character.
                if (this.comments[i] == null || !this.comments[i].isHasPic() || this.comments[i].getFirstPicInfo().getOrigUrl().length() <= 1) {
                    i--;
                } else {
                    this.hasPic = true;
                    this.firstPicComment = this.comments[i];
                    break;
                }
            }
            if (this.hasPic) {
                this.actionBar.setVisibility(View.VISIBLE);
                this.viewPicsButton.setVisibility(View.VISIBLE);
            } else {
                this.actionBar.setVisibility(View.GONE);
                this.viewPicsButton.setVisibility(View.GONE);
            }
            // An empty type string gives 0. Any other value goes through Integer.parseInt, which
            // throws on text that is not a number.
            this.msgType = (this.comment == null || this.comment.getMsgType().length() <= 0) ? 0 : Integer.parseInt(this.comment.getMsgType());
            int contentLines = 0;
            if (!(this.comment == null || this.comment.getTextShowWidth() <= 0 || sMaxLineWidth <= 0)) {

                int textShowWidth = this.comment.getTextShowWidth();
                int maxLineWidth = sMaxLineWidth;
                // Rounds to the nearest line count. For example, 2500 px of text on 300 px lines
                // gives (2500 + 150) / 300 = 8. Below 8, the full text shows without an expand
                // button. From 8 to 10, summary mode is left to onMeasure unless the comment is
                // spread. Above 10, the view collapses straight away.
                contentLines = (textShowWidth + maxLineWidth / 2) / maxLineWidth;// line count
                if (contentLines < 8) {
                    if (this.msgType == 3) {
                        this.fullTextView.setVisibility(View.GONE);
                    } else {
                        this.fullTextView.setVisibility(View.VISIBLE);
                    }
                    this.summaryTextView.setVisibility(View.GONE);
                    this.expandButton.setVisibility(View.GONE);
                    this.showSummary = false;
                } else if (contentLines <= 10) {
                    if (!this.comment.isSpreaded()) {
                        this.showSummary = true;
                        this.fullTextView.setVisibility(View.VISIBLE);
                        this.summaryTextView.setVisibility(View.VISIBLE);
                    } else {
                        this.showSummary = false;
                        this.fullTextView.setVisibility(View.VISIBLE);
                        this.summaryTextView.setVisibility(View.GONE);
                    }
                    this.expandButton.setVisibility(View.VISIBLE);
                } else {
                    if (this.msgType != 3) {
                        if (this.comment.isSpreaded()) {
                            this.fullTextView.setVisibility(View.VISIBLE);
                            this.summaryTextView.setVisibility(View.GONE);
                        } else {
                            this.fullTextView.setVisibility(View.GONE);
                            this.summaryTextView.setVisibility(View.VISIBLE);
                        }
                        this.expandButton.setVisibility(View.VISIBLE);
                        this.actionBar.setVisibility(View.VISIBLE);
                        if (this.hasPic) {
                            this.picIndicator.setVisibility(View.VISIBLE);
                        } else {
                            this.picIndicator.setVisibility(View.GONE);
                        }
                    } else {
                        this.fullTextView.setVisibility(View.GONE);
                        this.summaryTextView.setVisibility(View.GONE);
                        this.expandButton.setVisibility(View.GONE);
                    }
                    this.showSummary = false;
                }
            } else {
                // Without an estimate, only a view that was collapsed before gets its expand
                // controls back, with the summary mode chosen by the spread state.
                if (this.wasCollapsed) {
                    if (this.comment == null || this.comment.isSpreaded()) {
                        this.showSummary = false;
                        this.fullTextView.setVisibility(View.VISIBLE);
                        this.summaryTextView.setVisibility(View.GONE);
                    } else {
                        this.showSummary = true;
                        this.fullTextView.setVisibility(View.VISIBLE);
                        this.summaryTextView.setVisibility(View.VISIBLE);
                    }
                    this.expandButton.setVisibility(View.VISIBLE);
                    this.actionBar.setVisibility(View.VISIBLE);
                }
            }
            if (this.comment != null) {
                // Reuses the comment's cached display text unless it is missing or was built for
                // the other night mode.
                CharSequence tempContent = this.comment.getCommentContentShow();
                if (tempContent == null || (this.comment != null && isNight != this.comment.isNightMod())) {
                    // Types 1 and 4 share buildTypedReplyText. Type 2 builds a reply quote, type 3
                    // builds top replies, and any other type builds plain comment text.
                    if (!(this.msgType == this.typeOne || this.msgType == this.typeFour)) {
                        if (this.msgType == this.typeTwo) {
                            tempContent = CommentSpanBuilder.buildReplyQuote(this.hostContext, this.comment, this.comments, isNight);
                        } else if (this.msgType == this.typeThree) {
                            tempContent = CommentSpanBuilder.buildTopReplies(this.hostContext, this.comment, this.comments, isNight);
                        } else if (this.contextColor1 == 0 && this.contextColor2 == 0 && this.contextHighlightColor == 0 && this.contextColor4 == 0) {
                            tempContent = CommentSpanBuilder.buildCommentText(this.hostContext, this.comment, this.comments, isNight, 0, 0);
                        } else {
                            tempContent = CommentSpanBuilder.buildCommentText(this.hostContext, this.comment, this.comments, isNight, 0, 0, this.contextDelimiter, this.contextColor1, this.contextColor2, this.contextHighlightColor, this.contextColor4);
                        }
                    } else {
                        tempContent = CommentSpanBuilder.buildTypedReplyText(this.hostContext, this.comment, this.comments, isNight);
                    }
                }
                if (this.showSummary) {
                    this.fullTextView.setText(tempContent, TextView.BufferType.SPANNABLE);
                    this.summaryTextView.setText(tempContent, TextView.BufferType.SPANNABLE);
                } else {
                    TextView tv;
                    // With no estimate, contentLines is 0, so the text goes to fullTextView.
                    if (contentLines < 8 || (this.comment != null && this.comment.isSpreaded())) {
                        tv = this.fullTextView;
                    } else if (contentLines <= 10) {
                        this.fullTextView.setText(tempContent, TextView.BufferType.SPANNABLE);
                        tv = this.summaryTextView;
                    } else {
                        tv = this.summaryTextView;
                    }
                    tv.setText(tempContent, TextView.BufferType.SPANNABLE);
                }
                // The expand button uses a fixed night colour or a colour resource by day, and
                // gets a background resource.
                if (!this.bindDone || isNight != this.lastNightMode) {
                    int textColor;
                    this.lastNightMode = isNight;
                    TextView textView = this.expandButton;
                    if (isNight) {
                        textColor = Color.parseColor("#345176");
                    } else {
                        textColor = ContextCompat.getColor(getContext(), 2131099935);
                    }
                    textView.setTextColor(textColor);
                    this.expandButton.setBackgroundResource(2131230967);
                    this.bindDone = true;
                }
            }
        }
    }

    /**
     * Records the resulting pixel sizes as the new base, so later binds scale from this size.
     */
    public void setContentTextSize(int size, float txtsize) {
        this.fullTextView.setTextSize(size, txtsize);
        this.summaryTextView.setTextSize(size, txtsize);
        this.fullTextSize = this.fullTextView.getTextSize();
        this.summaryTextSize = this.summaryTextView.getTextSize();
    }

    public void setContextDelimiterStr(String outerMeasSpanSymbol) {
        contextDelimiter = outerMeasSpanSymbol;
    }

    public void setContextTextColor(int spanTextColor1, int spanTextColor2, int contentHighlightColor, int hotLinkColor) {
        this.contextColor1 = spanTextColor1;
        this.contextColor2 = spanTextColor2;
        this.contextHighlightColor = contentHighlightColor;
        this.contextColor4 = hotLinkColor;
    }

    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

    /**
     * findViews must run first, because bindClickListeners attaches to the views it finds.
     */
    protected void init() {
        findViews();
        bindClickListeners();
    }

    protected void findViews() {
        // Inflates the layout straight into this view. The base text sizes below are read from the
        // inflated views.
        LayoutInflater.from(hostContext).inflate(2131558527, this, true);
        this.actionBar = (LinearLayout) findViewById(2131362097);
        this.fullTextView = (ContentClickableTextView) findViewById(2131362329);
        this.fullTextView.getPaint().setAntiAlias(true);
        this.summaryTextView = (ContentClickableTextView) findViewById(2131362630);
        this.summaryTextView.getPaint().setAntiAlias(true);
        this.expandButton = (TextView) findViewById(2131364494);
        this.viewPicsButton = (TextView) findViewById(2131364495);
        this.picIndicator = (ImageView) findViewById(2131363521);
        this.fullTextSize = this.fullTextView.getTextSize();
        this.summaryTextSize = this.summaryTextView.getTextSize();
    }

    /**
     * Needs a bound comment, because it reads this.comment without a null check. It always shows
     * the full view and flips the spread flag. The button label is then chosen by the new state,
     * so the next bind lays the comment out expanded or collapsed.
     */
    public void toggleSpread() {
        this.summaryTextView.setVisibility(View.GONE);
        this.fullTextView.setVisibility(View.VISIBLE);
        this.comment.setSpreaded(!this.comment.isSpreaded());
        if (this.comment.isSpreaded()) {
            this.expandButton.setText(AppGlobals.getApplication().getString(2131756204));
        } else {
            this.expandButton.setText(AppGlobals.getApplication().getString(2131756200));
        }
    }

    /**
     * Collects each picture of firstPicComment that has a non-empty original URL and opens
     * LivePreViewActivity at index 0. It also passes the host kind, whether
     * CommentUtils.isPooledComment is true, and the comment and reply ids. Nothing opens when no
     * usable picture is found.
     */
    public void openPicPreview() {
        if (this.firstPicComment != null && this.firstPicComment.isHasPic()) {
            ArrayList<ImgTxtLiveImage> imageList = new ArrayList<>();
            for (int i = 0; i < this.firstPicComment.getPic().size(); i++) {
                // Every element of the picture list is cast to RoseDataAttachmentImageInfo to read
                // its URL and size.
                RoseDataAttachmentImageInfo pic = (RoseDataAttachmentImageInfo) this.firstPicComment.getPic().get(i);
                if (pic != null && pic.getOrigUrl().length() > 0) {
                    imageList.add(new ImgTxtLiveImage("", pic.getOrigUrl(), "", pic.getOrigWidth(), pic.getOrigHeight()));
                }
            }
            if (imageList.size() > 0) {
                Intent intent = new Intent();
                intent.setClass(this.hostContext, LivePreViewActivity.class);
                intent.putExtra("com.tencent.reading.view_image", imageList);
                intent.putExtra("com.tencent.reading.view_image_index", 0);
                intent.putExtra("com.tencent.reading.view_image_from", getCommentFromWhere());
                intent.putExtra("com.tencent.reading.view_image_is_my_comment", CommentUtils.isPooledComment(this.firstPicComment));
                intent.putExtra("com.tencent.reading.view_image_comment_id", this.firstPicComment.getCommentID());
                intent.putExtra("com.tencent.reading.view_image_comment_reply_id", this.firstPicComment.getReplyId());
                this.hostContext.startActivity(intent);
            }
        }
    }
}
