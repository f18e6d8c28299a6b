/*
 * Shows up to nine thumbnails in a fixed 3x3 table, with an optional tip badge over the last cell.
 * buildGrid creates all nine cells once at construction. setUrls loads images into them by index
 * and, when a face map is given, records each cell's crop type and face region in scaleTypes and
 * faceDimens. Click handlers read urls and the on-screen positions combined with those recorded
 * crops, so setUrls has to run before setOnPhotoClickListener.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ImageRequestBuilder;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NineImageView extends TableLayout{
    private Context context;
    private final int maxCount = 9;
    private final int columnCount = 3;
    public String[] urls;
    private List<ImageLoaderView> imageViews = new ArrayList<ImageLoaderView>();
    private ArrayList<ScaleType> scaleTypes = new ArrayList<ScaleType>();
    private ArrayList<FaceDimen> faceDimens = new ArrayList<FaceDimen>();
    private ScaleType currentScaleType = ScaleType.GOLDEN_SELECTION;
    private ChannelSmallTipsView tipsView;
    public FeedItemBinder.PhotoClickListener photoClickListener;
    public NineImageView(Context context) {
        super(context);
        init(context);
    }

    public NineImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    /**
     * Window coordinates and size are read at call time, so they reflect the current layout;
     * before layout the width and height are 0.
     */
    private GalleryPhotoPositon toPosition(View view) {
        GalleryPhotoPositon photoPositon = new GalleryPhotoPositon();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        photoPositon.posX = location[0];
        photoPositon.posY = location[1];
        photoPositon.width = view.getWidth();
        photoPositon.height = view.getHeight();
        return photoPositon;
    }

    /**
     * i is the cell index 0-8; i % 3 picks the column. Column 0 passes radius in the first and
     * fourth slots, column 2 passes it in the second and third, and the middle column uses
     * cornerRadius in all four. Only the middle column gets side margins, which spaces the three
     * cells.
     */
    private ImageLoaderView createImageView(int i, TableRow tableRow) {
        TableRow.LayoutParams rowParam;
        int j = i % 3;
        ImageLoaderView iv = new ImageLoaderView(context);
        rowParam = new TableRow.LayoutParams(ChannelDimens.itemHeightSmall, ChannelDimens.itemHeightSmall);
        RoundingParams genericProperties = new RoundingParams();
        float radius = ChannelDimens.getCornerRadius();
        if (j == 0) {
            genericProperties.setRadii(radius, ChannelDimens.cornerRadius, ChannelDimens.cornerRadius, radius);
        }
        else if (j == 1) {
            genericProperties.setRadii(ChannelDimens.cornerRadius, ChannelDimens.cornerRadius, ChannelDimens.cornerRadius, ChannelDimens.cornerRadius);
            rowParam.leftMargin = ChannelDimens.leftPadding;
            rowParam.rightMargin = ChannelDimens.leftPadding;
        }
        else {
            genericProperties.setRadii(ChannelDimens.cornerRadius, radius, radius, ChannelDimens.cornerRadius);
        }
        // The ninth cell is wrapped in a FrameLayout so the hidden tipsView can sit over its
        // bottom-right corner. The row's size params go on the frame, and the image fills it.
        if (i == 8) {
            FrameLayout frameLayout = new FrameLayout(context);
            FrameLayout.LayoutParams imageLayoutParam = new FrameLayout.LayoutParams(ChannelDimens.itemHeightSmall, ChannelDimens.itemHeightSmall);
            iv.setLayoutParams(imageLayoutParam);
            frameLayout.addView(iv);

            tipsView = new ChannelSmallTipsView(context);
            FrameLayout.LayoutParams rowParam2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rowParam2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            rowParam2.rightMargin = ChannelDimens.cardSpacing;
            rowParam2.bottomMargin = ChannelDimens.cardSpacing;
            tipsView.setLayoutParams(rowParam2);
            tipsView.setVisibility(View.GONE);
            frameLayout.addView(tipsView);

            frameLayout.setLayoutParams(rowParam);
            tableRow.addView(frameLayout);
        }
        else {
            iv.setLayoutParams(rowParam);
            tableRow.addView(iv);
        }
        iv.apply(ThumbnailOptions.createOptions(1)).roundParams(genericProperties);
        return iv;
    }

    private void init(Context context) {
        this.context = context;
        buildGrid();
    }

    /**
     * Appends exactly one entry to both scaleTypes and faceDimens for each non-null builder. A
     * face region found for the url gives FACE with that region; a missing map, empty url or
     * unknown url gives GOLDEN_SELECTION and null.
     */
    private void bindFace(String url, Map<String, FaceDimen> faceDimenMap, ImageRequestBuilder builder) {
        if (null == builder) {
            return;
        }
        if ((null != faceDimenMap) && (!StringUtils2.isEmpty((CharSequence) url))) {
            FaceDimen face = faceDimenMap.get(url);
            if ((null != face)) {
                builder.scaleType(ScaleType.FACE)
                        .faceDimen(face);
                // currentScaleType only holds the choice for the latest image; the per-image
                // record is the list.
                currentScaleType = ScaleType.FACE;
                faceDimens.add(face);
            } else {//如果脸部区域信息获取失败，则传入其他类型的裁剪类型
                builder.scaleType(ScaleType.GOLDEN_SELECTION);
                currentScaleType = ScaleType.GOLDEN_SELECTION;
                faceDimens.add(null);
            }
        } else {
            builder.scaleType(ScaleType.GOLDEN_SELECTION);
            currentScaleType = ScaleType.GOLDEN_SELECTION;
            faceDimens.add(null);
        }
        //记录本张图片所用的裁剪类型
        scaleTypes.add(currentScaleType);
    }


    public ArrayList<GalleryPhotoPositon> getPositions() {
        ArrayList<GalleryPhotoPositon> positions = new ArrayList<GalleryPhotoPositon>();
        GalleryPhotoPositon position = new GalleryPhotoPositon();
        // Returns one entry per grid cell, which is nine after buildGrid, whatever the number of
        // urls.
        for (int i = 0; i < imageViews.size(); i++) {
            position = toPosition(imageViews.get(i));
            positions.add(position);
        }
        return positions;
    }

    public void setTips(String text,int imageResId){
        if (tipsView == null){
            return;
        }
        // An empty or null text hides the badge; otherwise it shows the text with the icon.
        if (TextUtils.isEmpty(text)){
            tipsView.setVisibility(View.GONE);
        }else {
            tipsView.setTextAndIcon(text,imageResId);
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    public void setUrls(String[] urls) {
        setUrls(urls, null);
    }

    public void setUrls(String[] urls, Map<String, FaceDimen> faceDimenMap) {
        this.urls = urls;
        // With no face map, both lists stay empty after this call, so getPositionsWithScale leaves
        // every position's crop fields untouched.
        scaleTypes.clear();//新数据来了，旧数据清除
        faceDimens.clear();//新数据来了，旧数据清除
        int count = imageViews.size();
        // Cells at index urls.length or beyond are not touched here and keep whatever they showed
        // before.
        for (int i = 0; i < count; i++) {
            ImageLoaderView iv = imageViews.get(i);
            if (i >= 0 && i < urls.length) {
                String url = urls[i];
                if (url != null) {

                    iv.apply(ThumbnailOptions.createOptions(1));
                    if (faceDimenMap == null) {
                        iv.url(url).recycle();
                    } else {
                        bindFace(url, faceDimenMap, iv);
                        iv.url(url).recycle();
                    }
                } else if (faceDimenMap != null) {
                    scaleTypes.add(ScaleType.GOLDEN_SELECTION);
                    faceDimens.add(null);
                }
            }
        }
    }

    public NineImageView setOnPhotoClickListener(final FeedItemBinder.PhotoClickListener listener) {
        photoClickListener = listener;
        // A null listener only clears the field; click handlers set earlier stay on the cells.
        if (photoClickListener != null) {
            int count = imageViews.size();
                for (int i = 0; i < count; i++) {
                    final int index = i;
                    // Only cells that have a url get a handler. With 4 urls, cells 0-3 are
                    // clickable and cells 4-8 are cleared.
                    if (urls.length > i) {
                        imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // index is captured per cell. Positions and crops are computed at
                                // click time, so they match the current layout and the last
                                // setUrls.
                                listener.onPhotoClick(view, getPositionsWithScale(), index, urls[index]);
                                EventCollector.getInstance().onViewClicked(view);
                            }
                        });
                    } else {
                        imageViews.get(i).setOnClickListener(null);
                    }
                }
        }
        return this;
    }

    public ArrayList<GalleryPhotoPositon> getPositionsWithScale() {
        ArrayList<GalleryPhotoPositon> positions = getPositions();
        for (int i = 0; i < positions.size(); i++) {
            // Size checks guard against lists shorter than the nine positions, as when setUrls ran
            // without a face map.
            if(scaleTypes.size() > i){
                positions.get(i).mScaleType = scaleTypes.get(i);
            }
            if(faceDimens.size() > i){
                positions.get(i).faceDimen = faceDimens.get(i);
            }
        }
        return positions;
    }
    
    /**
     * Rebuilding replaces every cell and tipsView, so urls, click handlers and tips must be set
     * again afterwards.
     */
    public void buildGrid() {
        this.removeAllViews();
        if (imageViews.size() > 0) {
            imageViews.clear();
        }
        TableRow currentRow = null;
        for (int i = 0; i < 9; i++) {
            if (i % 3 == 0) {
                currentRow = new TableRow(context);
                int j = i / 3;
                LayoutParams tableParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Rows after the first get a top margin equal to the column spacing, so gaps are
                // the same in both directions.
                if (j > 0) {
                    tableParams.topMargin = ChannelDimens.leftPadding;
                }
                currentRow.setLayoutParams(tableParams);
                this.addView(currentRow);
            }
            ImageLoaderView iv = createImageView(i, currentRow);
            imageViews.add(iv);
        }
    }
}
