/*
 * A frame view that shows a tip for the next video, with its cover and title, and either closes
 * itself or asks a listener to play. initViews inflates the layout and sends taps on all four
 * child views to onClick. setData fills the title and cover from an item. isShowing follows
 * whatever was last passed to setVisibility.
 */
package com.tencent.reading.video.immersive.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

public class NextVideoTipView extends FrameLayout implements View.OnClickListener {
    private AsyncImageView coverImage;
    private IconFont closeButton,playIcon;
    private TextView titleView;
    private Bitmap bitmapPlaceholder;

    /**
     * Kept in step by the setVisibility override: true only after VISIBLE was set through it,
     * false for INVISIBLE or GONE.
     */
    public boolean isShowing;

    public interface OnClickPlayListener{
        void onClickPlay(boolean isClickTips);
    }
    /**
     * The only callback target; when it is null, taps on the cover, play icon or title do nothing
     * beyond event reporting.
     */
    public OnClickPlayListener listener;

    public NextVideoTipView(Context context) {
        this(context,null);
    }

    public NextVideoTipView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NextVideoTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped here, but the click is still reported to EventCollector
        // below.
        if (!DeviceUtils2.isRapidClick()) {
            // The close button only hides the tip; any other registered child (cover, play icon or
            // title) calls onClickPlay with true.
            if (v.getId() == R.id.next_tip_close){//关闭提示
                setVisibility(GONE);
            }else {
                if (listener != null) {
                    listener.onClickPlay(true);
                }
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    public void setData(Item item){
        // The placeholder bitmap is decoded on the first setData call and reused after that.
        if (bitmapPlaceholder==null){
            bitmapPlaceholder=BitmapUtils.decodeResource(2131231027, 0, 0);
        }
        // A null item leaves the previous title and cover in place.
        if (item!=null){
            titleView.setText(item.getTitle());
            String imageUrl=VideoItemUtils.getCoverImage(item);
            // A missing cover URL is replaced so ImageRequestBuilder is never built with null.
            if (imageUrl==null){
                imageUrl="";
            }
            coverImage.setUrl(ImageRequestBuilder.create(imageUrl, null, bitmapPlaceholder, 2131231027).build());
        }
    }

    public void setNextVideoTipViewListener(OnClickPlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility){
        super.setVisibility(visibility);
        isShowing=visibility==View.VISIBLE;
    }

    /**
     * Runs from the constructor, so the child fields stay null until it finishes; it inflates into
     * this view, so a second call would add the layout again.
     */
    public void initViews() {
        inflate(getContext(), R.layout.view_next_video_tip,this);
        coverImage=findViewById(R.id.next_tip_cover_img);
        playIcon=findViewById(R.id.next_tip_play);
        closeButton=findViewById(R.id.next_tip_close);
        titleView=findViewById(R.id.next_tip_title);

        coverImage.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }
}
