/*
 * Builds a rounded card with one large image, a title, and a comment strip that scrolls itself
 * automatically. The corners come from the RoundCornerConstraintLayout base through
 * setCornersRadii. initView, an override of the base hook, inflates the layout and gives both the
 * card and its image a default 264x147 dp size; setSize later resizes the card, the image and the
 * comment strip together. bind sets radii, title and image, then comments. The comment view and
 * its two adapters are built lazily the first time a non-empty comment array arrives, and later
 * binds only replace the adapter data.
 */
package com.tencent.reading.rss.channels.newhot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.rss.channels.adapters.binder.BinderUtils;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.view.autoScroll.AutoScrollAdapter;
import com.tencent.reading.ui.view.comment.AutoScrollCommentView;
import com.tencent.reading.ui.view.comment.CommentAdapter;
import com.tencent.thinker.imagelib.ScaleType;

import java.util.Arrays;

/**
 * 奇趣专辑大样式
 */

public class QiquBigItem extends RoundCornerConstraintLayout {

    private Context context;
    private AsyncImageView bigImage;
    private FrameLayout commentContainer;
    private AutoScrollCommentView autoScrollView;

    private TextView titleText;

    /**
     * Records whether the most recent setCommentData received a non-empty array.
     */
    private boolean hasComments = false;
    private AutoScrollAdapter autoScrollAdapter;
    private CommentAdapter commentAdapter;

    /**
     * Default card and image size in pixels, read from the dp264 and dp147 resources.
     */
    private int bigWidth;
    private int bigHeight;

    public QiquBigItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QiquBigItem(Context context) {
        this(context, null);
    }

    public QiquBigItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.hot_list_qiqu_big_item, this, true);
        bigImage = (AsyncImageView) findViewById(R.id.big_pic);
        bigImage.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        // The placeholder is center-cropped, while the loaded image uses GOLDEN_SELECTION.
        bigImage.setActualImageScaleType(ScaleType.GOLDEN_SELECTION);

        titleText = (TextView) findViewById(R.id.big_title);
        commentContainer = (FrameLayout) findViewById(R.id.comment_container);

        bigWidth = context.getResources().getDimensionPixelSize(R.dimen.dp264);
        bigHeight = context.getResources().getDimensionPixelSize(R.dimen.dp147);
        setBigImageSize(bigWidth, bigHeight);
        setSelfSize(bigWidth, bigHeight);
    }

    protected void setBigImageSize(int width, int height) {
        ViewGroup.LayoutParams params = bigImage.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        bigImage.setLayoutParams(params);
    }

    private void setCommentContainerSize(int width, int height) {
        ViewGroup.LayoutParams params = commentContainer.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            // With existing params, the strip takes 60% of the card width and a fixed dp21 height;
            // for example, a card width of 500 gives 300.
            params.width = (int) (width * 0.6);
            params.height = context.getResources().getDimensionPixelSize(R.dimen.dp21);
        }
        commentContainer.setLayoutParams(params);
    }

    /**
     * The card, the image and the comment strip are all sized from the same width and height.
     */
    public void setSize(int width, int height) {
        setSelfSize(width, height);
        setBigImageSize(width, height);
        setCommentContainerSize(width, height);
    }

    protected void setSelfSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
    }

    public void bind(String big, String title, Comment[] comments, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        setTitle(title);
        setBigImage(big);
        setCommentData(comments);
    }

    protected void setTitle(String title) {
        titleText.setText(title);
    }

    protected void setBigImage(String bigImageUrl) {
        // The image config comes from BinderUtils for key 7; the placeholder argument is passed as
        // -1.
        bigImage.setUrl(ImageRequestBuilder.create(bigImageUrl, BinderUtils.getImageConfig(7), null, -1).build());
    }

    protected void setCommentData(Comment[] comments) {
        // A null or empty array only hides the container; any comment view already built stays
        // inside it for reuse.
        if (comments != null && comments.length > 0) {
            ensureCommentView();
            updateComments(comments);
            hasComments = true;
            commentContainer.setVisibility(VISIBLE);
        } else {
            hasComments = false;
            commentContainer.setVisibility(GONE);
        }
    }

    protected void updateComments(Comment[] comments) {
        // Only the first comment is kept: three comments become a one-element list. The caller
        // guarantees at least one element, so copyOf never pads with null here.
        commentAdapter.setData(Arrays.asList(Arrays.copyOf(comments, 1)));
        // The notification goes to the wrapping AutoScrollAdapter, since that is the adapter
        // installed on the view.
        autoScrollAdapter.notifyDataSetChanged();
    }

    protected void ensureCommentView() {
        // The container's child count serves as the "already built" marker, so the view and
        // adapters are created once per instance.
        if (commentContainer.getChildCount() > 0) {
            return;
        }
        autoScrollView = new AutoScrollCommentView(context);
        commentContainer.addView(autoScrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Sets the scroll timing to a cycle interval of 2000 that advances one item at a time.
        autoScrollView.setCycleInterval(2000);
        autoScrollView.setItemStep(1);
        autoScrollView.setScrollByItem(true);
        commentAdapter = new CommentAdapter(context);
        commentAdapter.setShowHeader(false);
        commentAdapter.setBackgroundColor(context.getResources().getColor(R.color.new_hot_small_item_qiqu_comment_bg));
        // commentAdapter is wrapped in AutoScrollAdapter. Both are kept in fields because
        // updateComments writes data to the inner one and notifies the outer one.
        autoScrollAdapter = new AutoScrollAdapter(commentAdapter);
        autoScrollView.setAdapter(autoScrollAdapter, new LinearLayoutManager(context));
        autoScrollView.setItemViewOffset(8);
    }

    public FrameLayout getCommentContainer() {
        return commentContainer;
    }
}
