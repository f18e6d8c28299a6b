/*
 * Tail bar for the topic layout. Its jump button reports the same click event with the main item's
 * id and type and navigates to the video tab. Unlike VideoTailView, it does not leave dark mode
 * and has no detail parent. Instead, 300 ms later it closes the hosting screen, but only when the
 * context is a DarkVideoDetailActivity.
 */
package com.tencent.reading.darkmode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.report.KkReporter;
import com.tencent.reading.kkvideo.helper.VideoNavigationHelper;
import com.tencent.reading.kkvideo.detail.small.SmallItemView;
import com.tencent.reading.model.pojo.Item;

public class ZhuantiTailView extends RelativeLayout {

    private Context context;
    private TextView jumpView;
    private Item mainItem;

    public ZhuantiTailView(Context context) {
        super(context);
        // Each constructor calls initView itself rather than chaining, so every path inflates the
        // layout exactly once.
        initView(context);
    }

    public ZhuantiTailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZhuantiTailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void setMainItem(Item mainItem) {
        this.mainItem = mainItem;
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates with this view as root, so jump_view is found among its children.
        inflate(context, R.layout.dakr_video_zhuanti_tail_layout, ZhuantiTailView.this);
        initViews();
    }

    private void initViews() {
        jumpView = (TextView) findViewById(R.id.jump_view);

        jumpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SmallItemView.canClick()) {
                    // Empty defaults let the report go out even when setMainItem was never called.
                    String articleType = "";
                    String id = "";
                    if (mainItem != null) {
                        articleType = mainItem.getArticletype();
                        id = mainItem.getId();
                    }
                    KkReporter.reportEvent("video_album_detail_bar_goto_click", "videohighlights_id", id, articleType);
                    //跳到视频tab
                    VideoNavigationHelper.navigateTo(context, "kb_video_news");
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoNavigationHelper.postEvent("refresh_small_video_footer");//告知回来要刷新footer
                            // For any other context type only the refresh event is posted, and the
                            // screen stays open.
                            if(context instanceof DarkVideoDetailActivity){
                                ((DarkVideoDetailActivity)context).quitActivity();
                            }
                        }
                    }, 300);
                }
            }
        });
    }
}
