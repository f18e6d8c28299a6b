/*
 * A rounded card with a rank label, a title, an image under a gradient mask and an auto-scrolling
 * comment list. setSize lays out the card, the image and a comment box 45% of the card's width.
 * setData then applies the corners, rank, title, image and comments in that order. The comment
 * view and its adapters are built on the first non-empty comment set and reused after that.
 * Scrolling follows autoScrollEnabled together with attach and detach callbacks.
 */
package com.tencent.reading.rss.channels.newhot;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.view.TextStyleHelper;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.ui.view.autoScroll.AutoScrollAdapter;
import com.tencent.reading.ui.view.comment.AutoScrollCommentView;
import com.tencent.reading.ui.view.comment.CommentItemAdapter;

import java.util.Arrays;

public class YuleBigItem extends RoundCornerConstraintLayout {
    private TrapezoidShapeImageView imageWrapper;
    private TextView titleView;
    private TextView topNumberView;
    private View maskView;
    private FrameLayout commentContainer;
    private AutoScrollCommentView commentView;
    /**
     * Field initializers run after the superclass constructor has already called initView; this
     * one is harmless only because initView never sets the flag.
     */
    private boolean autoScrollEnabled = false;

    private Context context;
    private int containerWidth;
    private int containerHeight;
    /**
     * Set by setSize and read by setCommentData, so calling setData before setSize gives the
     * comment box zero width.
     */
    private int cellWidth;
    private int maxCommentHeight;
    private AutoScrollAdapter commentAdapter;
    private CommentItemAdapter commentDataAdapter;
    private GradientDrawable maskDrawable;

    public YuleBigItem(Context context) {
        this(context, null);
    }

    public YuleBigItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public YuleBigItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.hot_list_yule_big_item, this, true);

        imageWrapper = findViewById(R.id.big_pic_wrapper);
        titleView = findViewById(R.id.big_title);
        topNumberView = findViewById(R.id.top_number);
        TextStyleHelper.apply(topNumberView);
        // dp53 in whole pixels: the comment box has this height for two or more comments and half
        // of it otherwise.
        maxCommentHeight = this.context.getResources().getDimensionPixelSize(R.dimen.dp53);
        maskView = findViewById(R.id.mask);
        maskDrawable = (GradientDrawable) maskView.getBackground();
        commentContainer = findViewById(R.id.comment_container);
    }

    private void setImageSize(int width, int height) {
        imageWrapper.setSize(width, height);
    }

    private void setCommentSize(int width, int height) {
        // Skips the layout pass when nothing changed; because both cached values start at zero, a
        // first request of 0×0 is skipped too.
        if (containerWidth == width && containerHeight == height) return;

        ViewGroup.LayoutParams layoutParams = commentContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        commentContainer.setLayoutParams(layoutParams);

        containerWidth = width;
        containerHeight = height;
    }

    protected void setLayoutSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        setLayoutParams(layoutParams);
    }

    public void setSize(int width, int height) {
        setLayoutSize(width, height);
        setImageSize(width, height);
        // E.g. a 400 px card gives (int)(400 × 0.45) = 180 px; the height stays at the maximum
        // until setCommentData resizes it for the actual count.
        cellWidth = (int) (width * 0.45);
        setCommentSize(cellWidth, maxCommentHeight);
    }

    public int getCommentHeight(int commentNum) {
        // Zero or one comment gets half the height, e.g. a 159 px maximum gives 79 px by integer
        // division.
        if (commentNum <= 1) {
            return maxCommentHeight / 2;
        } else {
            return maxCommentHeight;
        }
    }

    public void setTrapezoidShapeColor(int color) {
        imageWrapper.setRectColor(color);
        // The mask always uses these two fixed colours; only the trapezoid rectangle takes the
        // given colour.
        int startColor = SpotNewsItemHelper.parseColor("#7a29ff", 0);
        int endColor = SpotNewsItemHelper.parseColor("#007a29ff", 0);
        setImageMaskGradient(startColor, endColor);
    }

    public void setImageMaskGradient(int startColor, int endColor) {
        // mutate gives this view its own drawable state, so new colours do not change other views
        // inflated from the same drawable.
        maskDrawable.mutate();
        maskDrawable.setColors(new int[]{startColor, endColor});
        maskDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
    }

    public void setTopNumberColor(int color) {
        topNumberView.setTextColor(color);
    }


    public void setData(int topNumber,
                        String title,
                        String imageUrl,
                        Comment[] comments,
                        float topLeft,
                        float topRight,
                        float bottomRight,
                        float bottomLeft,
                        boolean isTrapezoidImageShape) {

        setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);

        setTopNumber(topNumber);

        setTitle(title);

        setImage(imageUrl, isTrapezoidImageShape);

        setCommentData(comments);
    }

    public static boolean hasComments(Comment[] comments) {
        return comments != null && comments.length > 0;
    }

    protected void setTopNumber(int topNumber) {
        // Only ranks 0 to 2 are shown, as TOP1 to TOP3; any other value leaves the label's current
        // text in place.
        if (topNumber < 3 && topNumber >= 0) {
            topNumberView.setText("TOP" + (topNumber + 1));
        }
    }

    protected void setTitle(String title) {
        titleView.setText(title);
    }

    protected void setImage(String imageUrl, boolean isTrapezoidImageShape) {
        imageWrapper.loadImage(imageUrl, isTrapezoidImageShape);
    }

    protected void setCommentData(Comment[] comments) {
        // Reset first so that a reused card with fewer comments does not resume scrolling on its
        // next attach.
        autoScrollEnabled = false;
        int commentSize = comments != null ? comments.length : 0;
        setCommentSize(cellWidth, getCommentHeight(commentSize));
        if (hasComments(comments)) {
            commentContainer.setVisibility(View.VISIBLE);
            initCommentView();
            updateComments(comments);
            // With one or two comments scrolling is stopped, which also halts a recycled card that
            // had three or more before.
            if (commentSize >= 3) {
                autoScrollEnabled = true;
                commentView.startAutoScroll();
            } else {
                commentView.stopAutoScroll();
            }
        } else {
            commentContainer.setVisibility(View.GONE);
            // commentView stays null until the first non-empty comment set.
            if (commentView != null) {
                commentView.stopAutoScroll();
            }
        }


    }

    /**
     * Requires initCommentView to have run, since both adapters are created there; data goes to
     * the inner adapter, and the wrapping AutoScrollAdapter is notified.
     */
    protected void updateComments(Comment[] comments) {

        commentDataAdapter.setData(Arrays.asList(comments));
        commentAdapter.notifyDataSetChanged();
    }

    protected void initCommentView() {
        // The view and adapters are built only while the container is empty; later calls reuse
        // them.
        if (commentContainer.getChildCount() > 0) {
            return;
        }

        commentView = new AutoScrollCommentView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        commentContainer.addView(commentView, layoutParams);

        commentView.setCycleInterval(2000);
        commentView.setItemStep(1);
        commentView.setScrollByItem(true);

        commentDataAdapter = new CommentItemAdapter(context);
        commentAdapter = new AutoScrollAdapter(commentDataAdapter);
        commentView.bindAdapter(commentAdapter, new LinearLayoutManager(context));
        commentView.setItemViewOffset(8);
    }

    public FrameLayout getCommentContainer() {
        return commentContainer;
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if the last setCommentData enabled scrolling, so cards with fewer than
        // three comments stay still.
        if (commentView != null && autoScrollEnabled) {
            commentView.startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (commentView != null) {
            commentView.stopAutoScroll();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        // Treated like a full detach: scrolling stops here and on finish resumes only if it is
        // still enabled.
        super.onStartTemporaryDetach();
        if (commentView != null) {
            commentView.stopAutoScroll();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();

        if (commentView != null && autoScrollEnabled) {
            commentView.startAutoScroll();
        }
    }
}
