/*
 * Inflates the video detail layout into this frame and looks up each child view once in init,
 * keeping it in a field. The class fills in no content and handles no events itself. Callers get
 * the views through the getters, then fill them in and wire them up, and each getter returns the
 * same instance that init found. The related-recommendation section starts out hidden, so the code
 * that fills it must also make it visible.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.R;

public class VideoDetailView extends FrameLayout {

    /**
     * Used only for inflating in init; no other method here reads it.
     */
    private Context context;
    private ImageView detailImage;
    private ImageButton playButton;
    private ImageView dividerLine;
    private LinearLayout detailViewLayout;
    private ObservableScrollView scrollView;
    private LinearLayout relatedLayout;
    private LinearLayout relatedLayoutBg;
    private TextView contentView;
    private TextView titleView;
    private TextView timeView;
    private TextView sourceView;
    private TextView relatedTextView;
    private TextView commentsNumberView;
    private TextView commentsView;
    private ImageView relatedImage;
    private ListView relatedList;
    private ImageView copyrightView;

    /**
     * Two separate AppDownOpenView instances from the same layout, returned separately by
     * getmImgAppDownOpenView and getmLastAppDownOpenView.
     */
    private AppDownOpenView imageAppDownOpenView;
    private AppDownOpenView lastAppDownOpenView;

    /**
     * There are only one- and two-argument constructors, so this view cannot be created through a
     * three-argument constructor with a default style attribute; both constructors run the same
     * init.
     */
    public VideoDetailView(Context context) {
        super(context);
        init(context);
    }
    public VideoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with attachToRoot set to true adds the layout under this FrameLayout, and this
        // must happen before any of the findViewById calls below can find their views.
        LayoutInflater.from(this.context).inflate(R.layout.video_detail_view_layout, this, true);
        scrollView = (ObservableScrollView) findViewById(R.id.video_detail_scrollview);
        detailImage = (ImageView) findViewById(R.id.video_detail_image);
        playButton = (ImageButton) findViewById(R.id.video_detail_play_btn);
        detailViewLayout = (LinearLayout) findViewById(R.id.video_detail_view_layout);
        contentView = (TextView) findViewById(R.id.video_detail_content);
        titleView = (TextView) findViewById(R.id.video_detail_title);
        timeView = (TextView) findViewById(R.id.video_detail_time);
        commentsNumberView = (TextView) findViewById(R.id.video_detail_comment_number);
        commentsView = (TextView) findViewById(R.id.video_detail_comments);
        copyrightView  = (ImageView) findViewById(R.id.video_copyright);
        dividerLine = (ImageView) findViewById(R.id.video_detail_view_divider_line);
        sourceView = (TextView) findViewById(R.id.video_detail_source);
        relatedLayout = (LinearLayout) findViewById(R.id.video_detail_related_recommend);
        relatedLayoutBg = (LinearLayout) findViewById(R.id.video_detail_related_bg);
        relatedImage = (ImageView) findViewById(R.id.video_detail_related_recommend_icon);
        relatedTextView = (TextView) findViewById(R.id.video_detail_related_recommend_text);
        relatedList = (ListView) findViewById(R.id.video_tetail_related_recommend_listview);
        // Hidden from the start, and no method here shows it again, so a caller must make it
        // visible through getDetailRelatedLayout once there are related items.
        relatedLayout.setVisibility(View.GONE);

        imageAppDownOpenView = (AppDownOpenView) findViewById(R.id.video_detail_image_app_view);
        lastAppDownOpenView = (AppDownOpenView) findViewById(R.id.video_detail_last_app_view);
    }

    /**
     * The getters below do no lookups and no null checks; if an id were missing from the inflated
     * layout, findViewById would have returned null and the matching getter would return null as
     * well.
     */
    public ObservableScrollView getDetailScrollView() {
        return scrollView;
    }

    public ImageView getVideoCopyRight(){
        return copyrightView;
    }

    public ImageView getDetailImage() {
        return detailImage;
    }

    public ImageButton getVideoPlay() {
        return playButton;
    }

    public LinearLayout getDetailViewLayout() {
        return detailViewLayout;
    }

    public TextView getDetailTitle() {
        return titleView;
    }

    public TextView getDetailTime() {
        return timeView;
    }

    public TextView getDetailCommentsNumber() {
        return commentsNumberView;
    }

    public TextView getDetailContent() {
        return contentView;
    }

    public TextView getDetailComments() {
        return commentsView;
    }

    public ImageView getDetailDividerLine() {
        return dividerLine;
    }

    public TextView getDetailSource() {
        return sourceView;
    }

    public LinearLayout getDetailRelatedLayout() {
        return relatedLayout;
    }

    public LinearLayout getDetailRelatedLayoutBg() {
        return relatedLayoutBg;
    }

    public ImageView getDetailRelatedImage() {
        return relatedImage;
    }

    public TextView getDetailRelatedText() {
        return relatedTextView;
    }

    /**
     * This class sets no adapter on the list, so the caller must supply one before any related
     * items can appear.
     */
    public ListView getDetailRelatedList() {
        return relatedList;
    }

    public AppDownOpenView getmImgAppDownOpenView() {
        return imageAppDownOpenView;
    }

    public AppDownOpenView getmLastAppDownOpenView() {
        return lastAppDownOpenView;
    }
}
