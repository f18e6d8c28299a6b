/*
 * Tail bar shown under a dark-mode video detail, with a jump button to the video tab. The host
 * should call setMainItem and setDarkModeDetailParent before clicks happen. A click reports an
 * event carrying the main item's id and article type, navigates to the video tab and leaves dark
 * mode. After 300 ms it posts a footer refresh event and asks the detail parent to handle a back
 * press.
 */
package com.tencent.reading.darkmode.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.darkmode.utils.DarkModeViewUtils;
import com.tencent.reading.kkvideo.report.KkReporter;
import com.tencent.reading.kkvideo.helper.VideoNavigationHelper;
import com.tencent.reading.kkvideo.detail.small.SmallItemView;
import com.tencent.reading.model.pojo.Item;

public class VideoTailView extends RelativeLayout {

    private View spaceView;
    private RelativeLayout tailView;
    private TextView jumpView;
    private Item mainItem;
    private Context context;
    private KkDarkModeDetailParent detailParent;

    public VideoTailView(Context context) {
        this(context, null);
    }

    public VideoTailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so the layout is inflated once per instance.
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // Inflates with this view as root, so initViews finds the tail children inside it.
        inflate(context, R.layout.dark_video_tail_layout, VideoTailView.this);
        initViews();
    }

    public void setMainItem(Item mainItem) {
        this.mainItem = mainItem;
    }

    public void setDarkModeDetailParent(KkDarkModeDetailParent detailParent){
        this.detailParent = detailParent;
    }

    private void initViews() {
        spaceView = findViewById(R.id.space);
        tailView = (RelativeLayout) findViewById(R.id.tail_view);
        jumpView = (TextView) findViewById(R.id.jump_view);

        jumpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SmallItemView.canClick()) {
                    // Empty defaults let the report go out even when no main item was set.
                    String articleType = "";
                    String id = "";
                    if (mainItem != null) {
                        articleType = mainItem.getArticletype();
                        id = mainItem.getId();
                    }
                    KkReporter.reportEvent("video_album_detail_bar_goto_click", "videohighlights_id", id, articleType);
                    //跳到视频tab
                    VideoNavigationHelper.navigateTo(context, "kb_video_news");
                    // The cast requires this view to be created with an Activity context.
                    DarkModeViewUtils.exitDarkMode((Activity) context);
                    // After 300 ms the refresh event is always posted; the back press happens only
                    // if a detail parent was set.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoNavigationHelper.postEvent("refresh_small_video_footer");//告知回来要刷新footer
                            if (detailParent != null) {
                                detailParent.handleBackPress(-1, false);
                            }
                        }
                    }, 300);
                }
            }
        });
    }

    /**
     * Returns the inner tail_view container, not this outer layout.
     */
    public RelativeLayout getRoot() {
        return tailView;
    }
}
