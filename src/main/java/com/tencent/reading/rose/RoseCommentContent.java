/*
 * Shows one live-commentary comment as a text view that collapses into a shorter copy with a "show
 * full" link once the text grows past a height limit. setText loads the optional sports icon
 * through ImageLoader, resets all three child views to the expanded state and calls updateContent,
 * which builds icon, coloured score and text into one span string for both text views. onMeasure
 * then chooses expanded or collapsed by comparing against a height that is measured once and kept
 * in a static field shared by every instance. openFullScreen packs the raw text and the visible
 * character count into an Intent for FullScreenActivity. init in each constructor must finish
 * before any other method, because the child views stay null until findViews.
 */
package com.tencent.reading.rose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageListener;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.image.ImageResponse;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.RoseDataSports;
import com.tencent.reading.system.observable.AppObservable;
import com.tencent.reading.ui.FullScreenActivity;
import com.tencent.reading.ui.view.VerticalImageSpan;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

import java.lang.reflect.Field;

public class RoseCommentContent extends LinearLayout {

    private Context context;
    CharSequence contentText;
    /**
     * Link colour for the "show full" view in the day theme, parsed in applyTheme; nightColorHex
     * below is its night counterpart.
     */
    private String dayColorHex = "#6E8CB2";
    private int iconCutSize;
    private int linkBackgroundRes;
    private int linkColor;
    private String nightColorHex = "#345176";
    /**
     * Shared by all instances: 0 means not yet measured, and a value over 100000 is also treated
     * as invalid and measured again in onMeasure.
     */
    private static int cachedHeight = 0;
    /**
     * Text whose measured height in contentView becomes cachedHeight.
     */
    private static String blankLines = "\n\n\n\n\n\n\n\n\n";
    private final AsyncImageListener imageListener;
    /**
     * Single-slot array reused across calls; the array itself is passed as the Intent extra, and
     * its one Comment is created on first use.
     */
    private Comment[] commentHolder;
    private ForegroundColorSpan scoreSpan;
    RoseDataSports sportsData;
    private int stepColor;
    private int textColor;
    private ThemeHelper themeManager;
    private TextView contentView;
    private TextView ellipsedView;
    private TextView fullContentView;

    public RoseCommentContent(Context context) {
        super(context);
        this.commentHolder = new Comment[1];
        this.themeManager = null;
        this.scoreSpan = null;
        this.contentView = null;
        this.ellipsedView = null;
        this.fullContentView = null;
        // Handed to ImageLoader so an icon that is not cached can be delivered later; all three
        // constructors set the same fields before init.
        this.imageListener = new ImageCallbackAdapter(this);
        this.context = context;
        init();
    }

    public RoseCommentContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.commentHolder = new Comment[1];
        this.themeManager = null;
        this.scoreSpan = null;
        this.contentView = null;
        this.ellipsedView = null;
        this.fullContentView = null;
        this.imageListener = new ImageCallbackAdapter(this);
        this.context = context;
        init();
    }

    public RoseCommentContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.commentHolder = new Comment[1];
        this.themeManager = null;
        this.scoreSpan = null;
        this.contentView = null;
        this.ellipsedView = null;
        this.fullContentView = null;
        this.imageListener = new ImageCallbackAdapter(this);
        this.context = context;
        init();
    }

    /**
     * sportsData must not be null, since getIcon is read at once. A bitmap is used only when the
     * loader hands one back in its response; otherwise the text is shown without an icon.
     * Visibility 0 is VISIBLE and 8 is GONE, so each new text starts expanded and the next
     * onMeasure decides again whether to collapse it.
     */
    public final void setText(CharSequence text, RoseDataSports sportsData) {
        this.contentText = text;
        this.sportsData = sportsData;
        Bitmap bitmap = null;
        String imgUrl = sportsData.getIcon();
        if (!StringUtils2.isEmpty(imgUrl)) {
            ImageResponse response = ImageLoader.getInstance().load(imgUrl, imgUrl, ImageType.SMALL_IMAGE, this.imageListener);
            if (!(response == null || response.getBitmap() == null)) {
                bitmap = response.getBitmap();
            }
        }
        this.contentView.setVisibility(0);
        this.ellipsedView.setVisibility(8);
        this.fullContentView.setVisibility(8);
        updateContent(this.contentText, bitmap, sportsData.getScore());
    }

    /**
     * Builds the text as [icon][score][space]text, with the space only when an icon or score is
     * present. Example: no bitmap and score "2:1" give "2:1 " plus the text, with only "2:1"
     * coloured.
     */
    final void updateContent(CharSequence text, Bitmap bitmap, String score) {
        boolean hasSpan = false;
        VerticalImageSpan imageSpan = null;
        if (bitmap != null) {
            // The cut size is read from resources once and then kept.
            if (this.iconCutSize == 0) {
                this.iconCutSize = this.context.getResources().getDimensionPixelOffset(R.dimen.rose_comment_sports_icon_cut_val);
            }
            Drawable drawable = new BitmapDrawable(this.context.getResources(), bitmap);
            // The icon height is the comment text size minus the cut, and the width is scaled to
            // keep the bitmap's aspect ratio. Example: text size 40 px and cut 6 give height 34,
            // and a 100x50 bitmap then gets width 100*34/50 = 68.
            int iconHeight = this.context.getResources().getDimensionPixelSize(R.dimen.rose_comment_text_size) - this.iconCutSize;
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * iconHeight / drawable.getIntrinsicHeight(), iconHeight);
            imageSpan = new VerticalImageSpan(drawable, this.iconCutSize);
        }
        SpannableStringBuilder csb = new SpannableStringBuilder();
        if (imageSpan != null) {
            hasSpan = true;
            SpannableString ss = new SpannableString(" ");
            // 17 is SPAN_INCLUSIVE_EXCLUSIVE; the image span covers the single placeholder space.
            ss.setSpan(imageSpan, ss.length() - 1, ss.length(), 17);
            csb.append(ss);
        }
        if (!(score == null || score.length() <= 0)) {
            hasSpan = true;
            // One span instance is created lazily and reused for every score string.
            if (this.scoreSpan == null) {
                this.scoreSpan = new ForegroundColorSpan(this.context.getResources().getColor(R.color.rose_sports_score));
            }
            SpannableString spanScore = new SpannableString(score);
            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, covering the whole score.
            spanScore.setSpan(this.scoreSpan, 0, spanScore.length(), 33);
            csb.append(spanScore);
        }
        if (hasSpan) {
            csb.append(" ");
        }
        csb.append(text);
        this.contentView.setText(csb);
        // Both views get the same text, so onMeasure can switch between them without setting it
        // again.
        this.ellipsedView.setText(csb);
    }

    private void init() {
        findViews();
        bindListeners();
        applyTheme();
    }

    private void findViews() {
        // Inflates into this layout and then looks up the three children it provides.
        LayoutInflater.from(this.context).inflate(R.layout.rose_comment_content_layout, this);
        this.contentView = (TextView) findViewById(R.id.rose_content);
        this.ellipsedView = (TextView) findViewById(R.id.ellipsed_rose_content);
        this.fullContentView = (TextView) findViewById(R.id.show_full_content);
        // Unit 0 is COMPLEX_UNIT_PX, matching getTextSize, so the size is scaled once by the app
        // font scale at construction. The link view is not scaled.
        this.ellipsedView.setTextSize(0, this.ellipsedView.getTextSize() * AppObservable.getInstance().getFontScale());
        this.contentView.setTextSize(0, this.contentView.getTextSize() * AppObservable.getInstance().getFontScale());
    }

    private void bindListeners() {
        this.fullContentView.setOnClickListener(new CommentClickListener(this));
    }

    /**
     * Reads the theme once, during init. Both branches use the same link background; only the
     * colours differ.
     */
    private void applyTheme() {
        this.themeManager = ThemeHelper.getInstance();
        if (this.themeManager.isDayTheme()) {
            this.textColor = this.context.getResources().getColor(R.color.comment_text_color);
            this.linkColor = Color.parseColor(this.dayColorHex);
            this.linkBackgroundRes = R.drawable.location_address_bg_all;
            this.stepColor = this.context.getResources().getColor(R.color.rose_sports_step);
        } else {
            this.textColor = this.context.getResources().getColor(R.color.night_comment_text_color);
            this.linkColor = Color.parseColor(this.nightColorHex);
            this.linkBackgroundRes = R.drawable.location_address_bg_all;
            this.stepColor = this.context.getResources().getColor(R.color.night_rose_sports_step);
        }
        this.contentView.setTextColor(this.textColor);
        this.ellipsedView.setTextColor(this.textColor);
        this.fullContentView.setTextColor(this.linkColor);
        this.fullContentView.setBackgroundResource(this.linkBackgroundRes);
    }

    /**
     * Does nothing until the views exist. contentText must already be set by setText, because
     * toString is called on it.
     */
    final void openFullScreen() {
        if (!(this.fullContentView == null || this.contentView == null)) {
            if (this.commentHolder[0] == null) {
                this.commentHolder[0] = new Comment();
            }
            this.commentHolder[0].setReplyContent(this.contentText.toString());
            int backSpan = getDisplayedOffset();
            Intent intent = new Intent();
            intent.setClass(this.context, FullScreenActivity.class);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
            intent.addFlags(67108864);
            intent.putExtra("com.tencent.reading.comment.fullscreencontent", this.commentHolder);
            intent.putExtra("backSpan", backSpan);
            this.context.startActivity(intent);
        }
    }

    /**
     * Returns how many characters the collapsed view shows: it adds up the layout lines from 0 to
     * maxLine-1. Example: maxLine 3 and line ends 20, 41, 60 give substrings 0-20, 20-41 and
     * 41-60, so the result is 60. The result stays 0 when maxLine is 0 or when any step in the
     * loop throws, because backSpan is set only after the loop ends.
     */
    private int getDisplayedOffset() {
        int backSpan = 0;
        Field field = null;
        Layout layout = this.ellipsedView.getLayout();
        String strText = this.ellipsedView.getText().toString();
        String displayedText = "";
        int maxLine;
        try {
            // getMaxLines exists from API 16. Below that, the reflected limit counts only when the
            // mode field equals 1; otherwise maxLine becomes 0. The fields are looked up on the
            // view's runtime class.
            if (Build.VERSION.SDK_INT > 15) {
                maxLine = this.ellipsedView.getMaxLines();
            } else {
                // getMaxLines() is unavailable here, so read TextView's private fields instead
                Field field2 = null;
                try {
                    field2 = this.ellipsedView.getClass().getDeclaredField("mMaximum");
                    field = this.ellipsedView.getClass().getDeclaredField("mMaxMode");
                } catch (NoSuchFieldException e) {
                }
                if (field2 != null && field != null) {
                    field2.setAccessible(true);
                    field.setAccessible(true);
                    try {
                        maxLine = field2.getInt(this.ellipsedView);
                        if (field.getInt(this.ellipsedView) != 1) {
                            maxLine = 0;
                        }
                    } catch (IllegalArgumentException | IllegalAccessException e) {
                        maxLine = 0;
                    }
                } else {
                    maxLine = 0;
                }
            }
        } catch (Exception e) {
            return backSpan;
        }
        try {
            int linefd = 0;
            for (int i = 0; i < maxLine; i++) {
                int endOffset = layout.getLineEnd(i);
                // Each piece runs from the previous line end to this one, so the total length
                // equals the last line's end offset.
                displayedText = displayedText + strText.substring(linefd, endOffset);
                linefd = endOffset;
            }
            backSpan = displayedText.length();
        } catch (Exception e) {
        }
        return backSpan;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the height of nine blank lines is the limit above which the collapsed view is shown
        if (cachedHeight == 0 || cachedHeight > 100000) {
            CharSequence originContent = this.contentView.getText();
            this.contentView.setText(blankLines);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            cachedHeight = this.contentView.getMeasuredHeight();
            this.contentView.setText(originContent);
        }
        // Measures the real content. If it is taller than the limit, the views switch to collapsed
        // mode and are measured again, because the visibility changes alter the size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.contentView.getMeasuredHeight() > cachedHeight) {
            this.contentView.setVisibility(8);
            this.fullContentView.setVisibility(0);
            this.ellipsedView.setVisibility(0);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
