/*
 * Shows feed thumbnails in a TableLayout made of rows of framed image cells, each cell carrying a
 * hidden GIF tip overlay. setCountAndType builds the grid; setUrls then restores visibility, swaps
 * in GIF URLs where the item has them, hides rows or cells the image count does not need, and
 * loads URLs into cells from the returned start index. toViewIndex repeats that offset so GIF
 * tips, click listeners and window positions land on the same cells. The scale types chosen for
 * each loaded URL are kept in parallel lists and merged into the positions handed to the photo
 * click listener.
 */
package com.tencent.reading.rss.channels.weibo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ImageRequestBuilder;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeiboNineImageView extends TableLayout {

    /**
     * 0 sizes cells to halfRemainingWidth with separatorHeight gaps, and 1 sizes them to
     * itemHeightSmall with leftPadding gaps; any other value gives 0×0 cells with no rounding and
     * no gaps.
     */
    private int layoutType;

    /**
     * Total cells built by buildGrid; it stays at the default 9 until setCountAndType replaces it.
     */
    private int imageCount;

    /**
     * Cells per row; it must be positive, because buildGrid and createImageView compute i %
     * columnCount.
     */
    private int columnCount;

    /**
     * One entry per cell in grid order, so the list index equals the cell index; gifTipsViews
     * follows the same order.
     */
    private List<ImageLoaderView> imageViews;

    /**
     * One entry per built row, with the list index equal to the row number; hideUnusedCells hides
     * rows and resetViews shows them again.
     */
    private List<TableRow> tableRows;

    private List<ChannelSmallTipsView> gifTipsViews;

    /**
     * URLs of the current item; its length drives toViewIndex, and index i is the photo position
     * given to click handlers. setTips sets it to the raw thumbnails before setUrls replaces it
     * with the URLs actually loaded.
     */
    private String[] imageUrls;

    /**
     * Per-thumbnail URL to load, holding the GIF URL where one matches; it is empty when the item
     * has no GIF data, which makes getDisplayUrls fall back to the thumbnails.
     */
    private List<String> displayUrls;

    /**
     * Parallel to faceDimens: one entry per URL passed through applyScaleType, cleared at each
     * setUrls, and empty when setUrls gets no face map.
     */
    private ArrayList<ScaleType> scaleTypes;

    private ArrayList<FaceDimen> faceDimens;

    private ScaleType currentScaleType;

    public FeedItemBinder.PhotoClickListener photoClickListener;

    public Context context;

    /**
     * Click handler for one cell; position is the URL index, not the cell index, and url is
     * captured when setPhotoClickListener runs.
     */
    private class PhotoClickHandler implements View.OnClickListener {

        final int position;

        final String url;

        final FeedItemBinder.PhotoClickListener listener;

        PhotoClickHandler(FeedItemBinder.PhotoClickListener photoClickListener, int position, String url) {
            this.listener = photoClickListener;
            this.position = position;
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            // Positions are computed at click time, so they reflect the cells' current window
            // location and size; the click is then reported to EventCollector.
            this.listener.onPhotoClick(view, WeiboNineImageView.this.buildPhotoPositions(), this.position, this.url);
            EventCollector.getInstance().onViewClicked(view);
        }
    }

    public WeiboNineImageView(Context context) {
        super(context);
        // The defaults describe 9 cells, 3 per row, in layout type 1, but no cells exist until
        // setCountAndType calls buildGrid; the stored context is used to create every child view.
        this.imageCount = 9;
        this.columnCount = 3;
        this.layoutType = 1;
        this.imageViews = new ArrayList();
        this.tableRows = new ArrayList();
        this.gifTipsViews = new ArrayList();
        this.displayUrls = new ArrayList();
        this.scaleTypes = new ArrayList<>();
        this.faceDimens = new ArrayList<>();
        this.currentScaleType = ScaleType.GOLDEN_SELECTION;
        this.context = context;
    }

    public WeiboNineImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.imageCount = 9;
        this.columnCount = 3;
        this.layoutType = 1;
        this.imageViews = new ArrayList();
        this.tableRows = new ArrayList();
        this.gifTipsViews = new ArrayList();
        this.displayUrls = new ArrayList();
        this.scaleTypes = new ArrayList<>();
        this.faceDimens = new ArrayList<>();
        this.currentScaleType = ScaleType.GOLDEN_SELECTION;
        this.context = context;
    }

    /* Maps an image position to its cell index; layouts with few images start in a later row. */
    private int toViewIndex(int position) {
        String[] urls = this.imageUrls;
        if (urls != null) {
            int length = urls.length;
            // Counts above 6, or exactly 4, fill from the first cell, because hideUnusedCells
            // returns 0 for them.
            if (length > 6 || length == 4) {
                return position;
            }
            // Example: with type 0 and 2 URLs, hideUnusedCells hides row 0 and starts at cell 2,
            // so position 1 maps to cell 3.
            if (this.layoutType == 0 && length == 2) {
                return position + 2;
            }
            if (this.layoutType == 1) {
                // With 3 URLs the positions start at cell 6, and with 5 or 6 URLs at cell 3. These
                // are the same start indexes hideUnusedCells returns for type 1 when the grid has
                // more than two rows.
                if (length == 3) {
                    return position + 6;
                }
                if (length == 6 || length == 5) {
                    return position + 3;
                }
            }
        }
        // A null imageUrls and every other count leave positions unchanged.
        return position;
    }

    /**
     * Builds the GIF label overlay for one cell and appends it to gifTipsViews, so its list index
     * equals the cell index that setTips reaches through toViewIndex.
     */
    private ChannelSmallTipsView createGifTipsView(boolean inLastRow) {
        ChannelSmallTipsView channelSmallTipsView = new ChannelSmallTipsView(this.context);
        // Wrap-content tip pinned bottom-right, inset by the card spacing.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.rightMargin = ChannelDimens.cardSpacing;
        layoutParams.bottomMargin = ChannelDimens.cardSpacing;
        channelSmallTipsView.setLayoutParams(layoutParams);
        channelSmallTipsView.setTextAndIcon("GIF", -1);
        // The tip starts hidden; setTips shows it only for thumbnails matched to a GIF, and
        // resetViews hides it again.
        channelSmallTipsView.setVisibility(View.GONE);
        this.gifTipsViews.add(channelSmallTipsView);
        return channelSmallTipsView;
    }

    /**
     * Captures a view's window coordinates and its current size; width and height are 0 if the
     * view has not been laid out yet.
     */
    private GalleryPhotoPositon getPosition(View view) {
        GalleryPhotoPositon galleryPhotoPositon = new GalleryPhotoPositon();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        galleryPhotoPositon.posX = location[0];
        galleryPhotoPositon.posY = location[1];
        galleryPhotoPositon.width = view.getWidth();
        galleryPhotoPositon.height = view.getHeight();
        return galleryPhotoPositon;
    }

    /* Rounds the outer corners of a cell depending on its column and sets the gaps between cells. */
    private void applyRounding(RoundingParams roundingParams, int column, TableRow.LayoutParams layoutParams) {
        // Two radius sources are mixed, getCornerRadius() and the cornerRadius field. Column 0's
        // pattern is mirrored for the last column, and the middle column of type 1 uses the field
        // value on all four corners.
        float cornerRadius = ChannelDimens.getCornerRadius();
        int type = this.layoutType;
        if (type == 0) {
            if (column != 0) {
                if (column == 1) {
                    roundingParams.setRadii(ChannelDimens.cornerRadius, cornerRadius, cornerRadius, ChannelDimens.cornerRadius);
                    return;
                }
                return;
            }
            roundingParams.setRadii(cornerRadius, ChannelDimens.cornerRadius, ChannelDimens.cornerRadius, cornerRadius);
            // Only column 0 gets a right margin, separatorHeight, which forms the gap to column 1;
            // type 0 leaves columns past 1 untouched.
            layoutParams.rightMargin = ChannelDimens.separatorHeight;
            return;
        }
        if (type == 1) {
            if (column != 0) {
                if (column == 1) {
                    roundingParams.setRadii(ChannelDimens.cornerRadius, ChannelDimens.cornerRadius, ChannelDimens.cornerRadius, ChannelDimens.cornerRadius);
                    // The middle column carries leftPadding on both sides, so the outer columns
                    // need no margins of their own.
                    layoutParams.leftMargin = ChannelDimens.leftPadding;
                    layoutParams.rightMargin = ChannelDimens.leftPadding;
                    return;
                }
                // Every column past 1 gets the mirror of column 0's radii.
                roundingParams.setRadii(ChannelDimens.cornerRadius, cornerRadius, cornerRadius, ChannelDimens.cornerRadius);
                return;
            }
            roundingParams.setRadii(cornerRadius, ChannelDimens.cornerRadius, ChannelDimens.cornerRadius, cornerRadius);
        }
    }

    /**
     * Undoes what the previous setUrls changed on the reused views. It clears the display URLs,
     * makes every row and cell visible, and hides all GIF tips, so that hideUnusedCells and
     * setTips start from a full grid.
     */
    private void resetViews() {
        if (!ListUtils.isEmpty(this.displayUrls)) {
            this.displayUrls.clear();
        }
        // Rows and tips are built together in buildGrid, so with no rows there are no tips to hide
        // either.
        if (ListUtils.isEmpty(this.tableRows)) {
            return;
        }
        for (TableRow tableRow : this.tableRows) {
            if (tableRow != null) {
                tableRow.setVisibility(View.VISIBLE);
                for (int i = 0; i < tableRow.getChildCount(); i++) {
                    if (tableRow.getChildAt(i) != null) {
                        tableRow.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (!ListUtils.isEmpty(this.gifTipsViews)) {
            for (ChannelSmallTipsView next : this.gifTipsViews) {
                if (next != null) {
                    next.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Creates one cell: a FrameLayout holding the image and its GIF tip, sized and rounded by
     * layoutType and appended to the given row. The layout params sit on the frame, not on the
     * image.
     */
    private ImageLoaderView createImageView(int cellIndex, TableRow tableRow) {
        int column = cellIndex % this.columnCount;
        ImageLoaderView imageLoaderView = new ImageLoaderView(this.context);
        int type = this.layoutType;
        int width = 0;
        // Cells are square: type 0 uses halfRemainingWidth for both sides, type 1 uses
        // itemHeightSmall, and other types get 0 by 0.
        int height = type == 0 ? ChannelDimens.halfRemainingWidth : type == 1 ? ChannelDimens.itemHeightSmall : 0;
        int widthType = this.layoutType;
        if (widthType == 0) {
            width = ChannelDimens.halfRemainingWidth;
        } else if (widthType == 1) {
            width = ChannelDimens.itemHeightSmall;
        }
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width, height);
        RoundingParams roundingParams = new RoundingParams();
        applyRounding(roundingParams, column, layoutParams);
        FrameLayout frameLayout = cellIndex < this.imageCount - this.columnCount ? new FrameLayout(this.context) : new FrameLayout(this.context);
        frameLayout.addView(imageLoaderView);
        frameLayout.addView(createGifTipsView(cellIndex >= this.imageCount - this.columnCount));
        frameLayout.setLayoutParams(layoutParams);
        tableRow.addView(frameLayout);
        // Rounding is set on the loader once the frame is in the row; setUrls applies the options
        // and corners again before loading each URL.
        imageLoaderView.apply(ThumbnailOptions.createOptions(1)).roundParams(roundingParams);
        return imageLoaderView;
    }

    /**
     * Rebuilds the cell lists from imageCount and columnCount. With 9 cells and 3 columns, rows
     * start at i = 0, 3 and 6, so row r holds cells 3r to 3r+2 and the imageViews index equals the
     * cell index.
     */
    private void buildGrid() {
        if (!ListUtils.isEmpty(this.imageViews)) {
            this.imageViews.clear();
        }
        if (!ListUtils.isEmpty(this.tableRows)) {
            this.tableRows.clear();
        }
        if (!ListUtils.isEmpty(this.gifTipsViews)) {
            this.gifTipsViews.clear();
        }
        TableRow tableRow = null;
        for (int i = 0; i < this.imageCount; i++) {
            if (i % this.columnCount == 0) {
                tableRow = new TableRow(this.context);
                TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top margin, matching the column gap of the
                // layout type: separatorHeight for 0 and leftPadding for 1.
                if (i / this.columnCount > 0) {
                    int type = this.layoutType;
                    if (type == 0) {
                        layoutParams.topMargin = ChannelDimens.separatorHeight;
                    } else if (type == 1) {
                        layoutParams.topMargin = ChannelDimens.leftPadding;
                    }
                }
                tableRow.setLayoutParams(layoutParams);
                addView(tableRow);
            }
            ImageLoaderView imageLoaderView = createImageView(i, tableRow);
            this.imageViews.add(imageLoaderView);
            // The row is recorded after its first cell is created, which gives tableRows one entry
            // per row, in order.
            if (i % this.columnCount == 0) {
                this.tableRows.add(tableRow);
            }
        }
    }

    /* Shows the GIF tip on cells whose thumbnail has a GIF and collects the URL to load for each thumbnail. */
    private void setTips(Item item) {
        // Nothing is matched unless the item has hasGif 1, GIF gallery data and thumbnails.
        // Otherwise displayUrls stays empty after resetViews and the plain thumbnails are used.
        if (item == null || ListUtils.isEmpty(this.gifTipsViews) || item.getHasGif() != 1 || item.getGif_channel() == null || item.getThumbnails_qqnews() == null) {
            return;
        }
        PhotoGalleryInfo gif_channel = item.getGif_channel();
        String[] thumbnails_qqnews = item.getThumbnails_qqnews();
        // This is set before the loop because toViewIndex reads the length of imageUrls to pick
        // this item's cell offset.
        this.imageUrls = thumbnails_qqnews;
        PhotoGalleryItem[] gif_photos = gif_channel.getGif_photos();
        if (gif_photos == null) {
            return;
        }
        List<String> list = this.displayUrls;
        if (list == null) {
            this.displayUrls = new ArrayList();
        } else {
            list.clear();
        }
        // Null thumbnails add nothing, so displayUrls can end up shorter than the thumbnail array,
        // with later entries moved up one slot.
        for (int i = 0; i < thumbnails_qqnews.length; i++) {
            String thumbnail = thumbnails_qqnews[i];
            if (thumbnail != null) {
                String gifUrl = "";
                for (PhotoGalleryItem photoGalleryItem : gif_photos) {
                    if (photoGalleryItem != null) {
                        int viewIndex = toViewIndex(i);
                        if (viewIndex >= 0 && viewIndex < this.gifTipsViews.size()) {
                            ChannelSmallTipsView channelSmallTipsView = this.gifTipsViews.get(viewIndex);
                            // A GIF matches when its original URL equals the thumbnail. The first
                            // match shows the tip on the mapped cell and supplies the URL to load
                            // instead. If the mapped cell is out of range, no match is taken and
                            // the thumbnail is kept.
                            if (thumbnail.equals(photoGalleryItem.getOrigUrl()) && channelSmallTipsView != null) {
                                String url = photoGalleryItem.getUrl();
                                channelSmallTipsView.setVisibility(View.VISIBLE);
                                gifUrl = url;
                                break;
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(gifUrl)) {
                    this.displayUrls.add(gifUrl);
                } else {
                    this.displayUrls.add(thumbnail);
                }
            }
        }
    }

    /**
     * Returns null only for a null item. Otherwise it returns the GIF-substituted list, or the
     * item's thumbnails when no list was built, and those thumbnails may themselves be null.
     */
    private String[] getDisplayUrls(Item item) {
        if (item == null) {
            return null;
        }
        if (ListUtils.isEmpty(this.displayUrls)) {
            return item.getThumbnails_qqnews();
        }
        List<String> list = this.displayUrls;
        return list.toArray(new String[list.size()]);
    }

    /* Hides the rows and cells not needed for the given image count and returns the index of the first used cell, or -1 without rows. */
    private int hideUnusedCells(int count) {
        if (ListUtils.isEmpty(this.tableRows)) {
            return -1;
        }
        // Type 1 with 9 or more URLs, and type 0 with 4, use the whole grid from cell 0.
        if (count > 8 && this.layoutType == 1) {
            return 0;
        }
        if (count == 4 && this.layoutType == 0) {
            return 0;
        }
        int type = this.layoutType;
        if (type == 0) {
            // Type 0 acts only for exactly 2 URLs and more than one row: row 0 is hidden and
            // loading starts at cell 2.
            if (count != 2 || this.tableRows.size() <= 1 || this.tableRows.get(0) == null) {
                return 0;
            }
            this.tableRows.get(0).setVisibility(View.GONE);
            return 2;
        }
        // Type 1 changes nothing unless there are more than 2 rows. Examples: 3 URLs hide rows 0
        // and 1 and start at cell 6; 5 hides row 0 and cell 2 of row 2 and starts at 3; 7 hides
        // cells 1 and 2 of row 2; counts 1, 2 and 4 keep the full grid from 0.
        if (type != 1 || this.tableRows.size() <= 2) {
            return 0;
        }
        if (count == 3) {
            if (this.tableRows.get(0) == null || this.tableRows.get(1) == null) {
                return 0;
            }
            this.tableRows.get(0).setVisibility(View.GONE);
            this.tableRows.get(1).setVisibility(View.GONE);
            return 6;
        }
        if (count != 5 && count != 6) {
            if (count == 7 || count == 8) {
                if (this.tableRows.get(2) != null) {
                    TableRow tableRow = this.tableRows.get(2);
                    if (tableRow.getChildAt(2) != null) {
                        tableRow.getChildAt(2).setVisibility(View.GONE);
                    }
                    if (count == 7 && tableRow.getChildAt(1) != null) {
                        tableRow.getChildAt(1).setVisibility(View.GONE);
                    }
                }
                return 0;
            }
            return 0;
        }
        if (this.tableRows.get(0) != null) {
            this.tableRows.get(0).setVisibility(View.GONE);
        }
        if (count == 5 && this.tableRows.get(2) != null) {
            TableRow lastRow = this.tableRows.get(2);
            if (lastRow.getChildAt(2) != null) {
                lastRow.getChildAt(2).setVisibility(View.GONE);
            }
        }
        return 3;
    }

    /**
     * Chooses face scaling when the map holds a FaceDimen for this URL, and golden selection
     * otherwise. Each call with a builder appends one scale type and one face dimension (null when
     * there is no face), keeping both lists in load order.
     */
    private void applyScaleType(String url, Map<String, FaceDimen> map, ImageRequestBuilder builder) {
        if (builder == null) {
            return;
        }
        FaceDimen faceDimen;
        if (map != null && !StringUtils2.isEmpty((CharSequence) url) && (faceDimen = map.get(url)) != null) {
            builder.scaleType(ScaleType.FACE).faceDimen(faceDimen);
            this.currentScaleType = ScaleType.FACE;
            this.faceDimens.add(faceDimen);
        } else {
            builder.scaleType(ScaleType.GOLDEN_SELECTION);
            this.currentScaleType = ScaleType.GOLDEN_SELECTION;
            this.faceDimens.add(null);
        }
        this.scaleTypes.add(this.currentScaleType);
    }

    /**
     * Maps each URL index through toViewIndex to its cell and records that cell's window position.
     * Indexes whose cell lies outside imageViews are skipped, so the list can be shorter than
     * imageUrls.
     */
    public ArrayList<GalleryPhotoPositon> getPositions() {
        ArrayList<GalleryPhotoPositon> arrayList = new ArrayList<>();
        if (this.imageUrls == null) {
            return arrayList;
        }
        for (int i = 0; i < this.imageUrls.length; i++) {
            int viewIndex = toViewIndex(i);
            if (viewIndex >= 0 && viewIndex < this.imageViews.size()) {
                arrayList.add(getPosition(this.imageViews.get(viewIndex)));
            }
        }
        return arrayList;
    }

    /**
     * Needs imageUrls from setUrls, since it attaches one handler per URL to the cell toViewIndex
     * picks. With a null listener or no URLs it only stores the field. Returns this for chaining.
     */
    public WeiboNineImageView setPhotoClickListener(FeedItemBinder.PhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
        if (photoClickListener != null && this.imageUrls != null) {
            for (int i = 0; i < this.imageUrls.length; i++) {
                String url = this.imageUrls[i];
                int viewIndex = toViewIndex(i);
                if (viewIndex >= 0 && viewIndex < this.imageViews.size()) {
                    this.imageViews.get(viewIndex).setOnClickListener(new PhotoClickHandler(photoClickListener, i, url));
                }
            }
        }
        return this;
    }

    /**
     * Copies the i-th recorded scale type and face dimension onto the i-th position. Positions
     * without a recorded entry keep their own values, as happens when setUrls had no face map.
     */
    public ArrayList<GalleryPhotoPositon> buildPhotoPositions() {
        ArrayList<GalleryPhotoPositon> positions = getPositions();
        for (int i = 0; i < positions.size(); i++) {
            if (this.scaleTypes.size() > i) {
                positions.get(i).mScaleType = this.scaleTypes.get(i);
            }
            if (this.faceDimens.size() > i) {
                positions.get(i).faceDimen = this.faceDimens.get(i);
            }
        }
        return positions;
    }

    /**
     * Must run before setUrls: it stores the grid shape and calls buildGrid, and setUrls only
     * loads into cells that buildGrid created.
     */
    public void setCountAndType(int imageCount, int columnCount, int layoutType) {
        this.imageCount = imageCount;
        this.columnCount = columnCount;
        this.layoutType = layoutType;
        buildGrid();
    }

    /**
     * Loads without a face map, so no scale types are recorded and buildPhotoPositions leaves
     * those fields as they are.
     */
    public void setUrls(Item item) {
        setUrls(null, item);
    }

    public void setUrls(Map<String, FaceDimen> map, Item item) {
        // Order matters here. resetViews restores the full grid and clears displayUrls, then
        // setTips fills displayUrls, and only after that can the URL list and its start cell be
        // chosen.
        resetViews();
        setTips(item);
        String[] urls = getDisplayUrls(item);
        urls = urls == null ? ArticleUtils.getThumbnails(item) : urls;
        // hideUnusedCells returns -1 when there are no rows, and the next check turns that into 0.
        int startIndex = urls != null ? hideUnusedCells(urls.length) : 0;
        if (startIndex < 1) {
            startIndex = 0;
        }
        // imageUrls now holds the URLs actually loaded, so later calls to toViewIndex,
        // getPositions and the click handlers see this item's count.
        this.imageUrls = urls;
        // Cleared so that the scale types are rebuilt in the order the URLs are loaded below.
        this.scaleTypes.clear();
        this.faceDimens.clear();
        int urlIndex = 0;
        // Cells from startIndex take URLs in order, and once the URLs run out the remaining cells
        // get no new load. Example: 5 URLs in type 1 start at cell 3 and fill cells 3 to 7.
        for (int viewIndex = startIndex; viewIndex < this.imageViews.size(); viewIndex++) {
            ImageLoaderView imageLoaderView = this.imageViews.get(viewIndex);
            if (urlIndex >= 0) {
                int length = urls != null ? urls.length : 0;
                if (urlIndex < length) {
                    String url = urls[urlIndex];
                    urlIndex++;
                    // A null URL still uses up its slot: its cell gets no new load and no scale
                    // type is recorded for it.
                    if (url != null) {
                        imageLoaderView.apply(ThumbnailOptions.createOptions(1)).corners(ChannelDimens.cornerRadius, ChannelDimens.cornerRadius, ChannelDimens.cornerRadius, ChannelDimens.cornerRadius);
                        // Scale types are recorded only when a face map was given.
                        if (map != null) {
                            applyScaleType(url, map, imageLoaderView);
                        }
                        imageLoaderView.url(url).recycle();
                    }
                }
            }
        }
    }
}
