/*
 * Shows images in a non-scrolling list with a footer text that either expands hidden rows or acts
 * as a collapse link. setAdapter shows every row when expand is set, otherwise the first three,
 * and configures the footer for each case. Expanding goes through imageList.fillItems and notifies
 * FooterListener.onExpand; a click on the collapse text is forwarded to
 * FooterListener.onFooterClick. getGalleryPhotoPositon builds positions for the list's children.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.feeds.R;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.UnScrollListView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

import java.text.MessageFormat;
import java.util.ArrayList;

public class CyPhotoChannelImageListView extends LinearLayout {
    /**
     * Read once at class load; setAdapter fills its placeholder with the hidden row count.
     */
    private static final String moreFormat = AppGlobals.getApplication().getResources().getString(R.string.guanzhu_more_text_format);
    public static final String collapseText = AppGlobals.getApplication().getResources().getString(R.string.guanzhu_payer_fold_layout);
    public UnScrollListView imageList;
    public TextView moreText;
    private int screenWidth;

    public interface FooterListener{
        void onFooterClick();

        void onExpand();
    }

    /**
     * Optional; each click path checks it for null before calling.
     */
    public FooterListener footerListener;

    public void setFooterClickListener(FooterListener footerListener) {
        this.footerListener = footerListener;
    }

    public CyPhotoChannelImageListView(Context context) {
        super(context);
        initView();
    }

    public CyPhotoChannelImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CyPhotoChannelImageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CyPhotoChannelImageListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.cy_photo_channel_image_list_view,this);
        imageList = findViewById(R.id.cy_photo_channel_list);
        moreText = findViewById(R.id.more_text);
        screenWidth = DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication());
    }



    public ArrayList<GalleryPhotoPositon> getGalleryPhotoPositon(){
        ArrayList<GalleryPhotoPositon> list = new ArrayList<GalleryPhotoPositon>();
        // One entry per child index below imageList.getExpandedCount(), in child order.
        for( int i = 0; i < imageList.getExpandedCount(); i++ ){
            list.add( GalleryPhotoPositon.create(imageList.getChildAt(i),0,screenWidth) );
        }
        return list;
    }

    public void setAdapter (BaseAdapter adapter, boolean expand, final boolean showFoldBtn){
        // A null adapter clears the list and hides the footer.
        if(adapter==null){
            int num =  0;
            imageList.setAdapter(null, num);
            moreText.setVisibility(View.GONE);
            return;
        }
        // Collapsed mode always requests 3 rows, even when the adapter has fewer.
        int num =  expand ?adapter.getCount():3;
        imageList.setAdapter(adapter, num);
        // Reached only in collapsed mode, since expand makes num equal the count, so count - 3 is
        // the number hidden: 5 items show 3 and the text is filled with 2.
        if( adapter.getCount() > num ){
            moreText.setVisibility(View.VISIBLE);
            moreText.setText(MessageFormat.format(moreFormat, adapter.getCount() - 3));
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After expanding, the footer turns into the collapse link wired to
                    // moreClickListener when showFoldBtn is set, or is hidden otherwise.
                    imageList.fillItems();//展开
                    if( footerListener != null)
                        footerListener.onExpand();
                    if( showFoldBtn ){
                        moreText.setText(collapseText);
                        moreText.setOnClickListener(moreClickListener);
                    }else{
                        moreText.setVisibility(View.GONE);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }else{
            // num exceeds 3 only when expand is set with more than three items; then the collapse
            // link shows if allowed. Three or fewer items never show the footer.
            if( num > 3 && showFoldBtn ){
                moreText.setVisibility(View.VISIBLE);
                moreText.setText(collapseText);
                moreText.setOnClickListener(moreClickListener);
            }else{
                moreText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Serves the collapse link and only forwards to onFooterClick, so the listener decides what
     * collapsing does.
     */
    public OnClickListener moreClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if( footerListener != null)
                footerListener.onFooterClick();
            EventCollector.getInstance().onViewClicked(v);
        }
    };

}
