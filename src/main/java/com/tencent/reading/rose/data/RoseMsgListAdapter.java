/*
 * Backs a live-discussion message list and turns the pictures attached to its comment-wrapper
 * entries into flat, index-aligned lists that a full-screen gallery uses. Every
 * notifyDataSetChanged first rebuilds those lists, plus a map from picture ordinal to the position
 * of its wrapper, so gallery lookups and thumbnail rectangles stay consistent with the data. Cell
 * callbacks in attachmentListener send image taps to openImageGallery, likes and popups to
 * cellEventHandler, and position updates to positionListener. trackVisibleCells keeps a record of
 * which cells are on screen, and updateReplyId patches a comment's reply id before triggering the
 * rebuild.
 */
package com.tencent.reading.rose.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.reading.R;
import com.tencent.reading.config.Constants;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.ImgTxtLiveImage;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.CellRecycleBin;
import com.tencent.reading.rose.drag.AudioPlayListener;
import com.tencent.reading.rose.drag.RoseCellActionListener;
import com.tencent.reading.rose.drag.RoseListStatusListener;
import com.tencent.reading.rose.audio.RoseCommentMenu;
import com.tencent.reading.rose.view.RoseImageView;
import com.tencent.reading.rose.view.RoseListCellView;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.bizmodule.image.GalleryDetailActivity;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class RoseMsgListAdapter extends AbstractVoteListAdapter<IRoseMsgBase> {

    private static String TAG = "RoseMsgListAdapter";
    /**
     * Parceled into every gallery launch as the detail item.
     */
    public Item currentItem;
    /**
     * Maps each kept picture's ordinal (0, 1, 2, … in rebuild order) to the index of its wrapper
     * among the RoseDataConvertComments entries only. Keys are inserted in increasing order, so
     * valueAt(i) belongs to picture i.
     */
    public volatile SparseIntArray positionMap;
    /**
     * 当前记录所有原图地址，用于大图展示页的图片trunk
     */
    public ArrayList<String> origUrls = new ArrayList<>();
    /**
     * 当前记录所有原图地址对应的replyContents
     */
    public ArrayList<String> replyContents = new ArrayList<>();
    /**
     * 当前记录所有原图地址对应的gifUrl
     */
    public ArrayList<String> gifUrls = new ArrayList<>();
    /**
     * Filled in step with origUrls, replyContents and gifUrls, one entry per kept picture. The
     * same index therefore addresses the same picture in all four lists and is that picture's key
     * in positionMap.
     */
    public ArrayList<ImgTxtLiveImage> liveImages;
    /**
     * Must be set before any like or popup reaches the listener, which calls it without a null
     * check.
     */
    public RoseCommentMenu cellEventHandler;
    public RoseListStatusListener positionListener;
    public CellRecycleBin roseDataManager;
    public AudioPlayListener dataHelper;
    public String lastId;
    protected int viewType;

    /**
     * Holds the JSON built for the last wrapper that had comments during the latest rebuild.
     */
    private String commentJson;
    /**
     * Cells recorded by trackVisibleCells; a cell is dropped, after checkDebugFlag, once it is no
     * longer a child of the list view.
     */
    private ArrayList<RoseListCellView> attachedCells = new ArrayList<>();
    /**
     * Scratch list, refilled on each tracking pass from the list view's current children.
     */
    private ArrayList<RoseListCellView> currentVisibleCells = new ArrayList<>();
    public int selectedPosition = -1;
    public int imageIndex = 0;
    public String coralUid = "";
    protected HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();
    /**
     *  listview 的Cell事件 接收
     */
    protected RoseCellActionListener attachmentListener = new RoseCellActionListener() {
        @Override
        public void onPositionsChanged() {
            if(positionListener != null){
                positionListener.setImageIndexes(positionMap);
            }
        }

        // Turns the tapped adapter position into a picture index and opens the gallery over every
        // collected picture, passing origUrls as both the view and original lists. Taps on views
        // without a clicked_url tag open nothing but still push the map to positionListener.
        @Override
        public void onImageClick(int position, RoseDataAttachmentImageInfo firstPicInfo, View view) {
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_rose_image_click");

            String mUrl = (String) view.getTag(R.id.clicked_url);
            if (!TextUtils.isEmpty(mUrl)) {
                // Going through the synchronized getter waits for any rebuild in progress to
                // release the adapter's lock.
                positionMap = getPositionMap();
                ArrayList<GalleryPhotoPositon> photoPostions = getVisiblePhotoPositions();
                // findImageIndex yields -1 when no picture belongs to this position, and that
                // value is passed on unchanged.
                openImageGallery(findImageIndex(position), mUrl, photoPostions, origUrls, origUrls, replyContents);
            }

            if(positionListener != null){
                positionListener.setImageIndexes(positionMap);
            }
        }

        // Opens the gallery on just the comment's first picture at index 0; the description list
        // repeats that URL, reply texts are null, and the start rectangle comes from the tapped
        // view itself.
        @Override
        public void onFirstImageClick(RoseComment comment, View view) {
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_rose_image_click");
            if (comment != null && comment.isHasPic()) {
                RoseDataAttachmentImageInfo firstPicInfo = comment.getFirstPicInfo();
                ArrayList<String> viewImages = new ArrayList<>();
                viewImages.add(firstPicInfo.getOrigUrl());
                ArrayList<String> descImgTxts = new ArrayList<>();
                descImgTxts.add(firstPicInfo.getOrigUrl());
                ArrayList<GalleryPhotoPositon> photoPostions = getViewPhotoPosition(view);
                openImageGallery(0, firstPicInfo.getOrigUrl(), photoPostions, viewImages, descImgTxts, null);
            }
        }

        @Override
        public void onLikeClick(RoseListCellView baseCell) {
            RoseDataConvertComments data = baseCell.getData();
            cellEventHandler.likeComment(baseCell, data, 0);
        }

        @Override
        public void showPopup(RoseListCellView cell, View anchor, int settingImageHeight, boolean intellgence) {
            // A Float tag on the cell is preferred over the recorded touch Y. A tag of another
            // type throws ClassCastException, a null tag throws NullPointerException on unboxing,
            // and both fall back to getTouchY.
            float eventY = cell.getTouchY();

            try {
                eventY = (Float) cell.getTag();
            } catch (Exception e) {
                e.printStackTrace();
                eventY = cell.getTouchY();
            }

            float imageContentY = cell.getRoseContentY();
            float audioContentY = cell.getAudioContentY();
            // Raises eventY to the largest of the touch, image-content and audio-content positions
            // so the popup never sits above either content block; e.g. touch 120, image 200, audio
            // 150 gives 200.
            eventY = imageContentY > eventY ? imageContentY : eventY;
            eventY = audioContentY > eventY ? audioContentY : eventY;

            cellEventHandler.showPopup(cell, cell.getData(), settingImageHeight, eventY, intellgence);
        }
    };

    public RoseMsgListAdapter(Context mContext) {
        context = mContext;
        dataList = new ArrayList<IRoseMsgBase>();
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // Empty when no user is available or the user has no guest info.
        coralUid = userInfo.isAvailable() && userInfo.getGuestInfo() != null ? userInfo.getGuestInfo().getCoral_uid() : "";
        liveImages = new ArrayList<>();
        positionMap = new SparseIntArray();
        roseDataManager = new CellRecycleBin();
    }

    /**
     * Synchronized on the adapter, like getPositionMap and openImageGallery. It clears everything
     * first so repeated calls never duplicate entries; a null data list leaves all collections
     * empty.
     */
    private synchronized void rebuildImageList() {
        liveImages.clear();
        positionMap.clear();
        origUrls.clear();
        replyContents.clear();
        gifUrls.clear();
        List<IRoseMsgBase> rawDataList = this.getDataList();
        if (rawDataList == null) {
            return;
        }

        int listIndex = 0;
        int imageCount = 0;
        // Entries that are not comment wrappers are skipped and do not advance listIndex.
        for (IRoseMsgBase dataSet : rawDataList) {
            if (dataSet instanceof RoseDataConvertComments) {
                RoseDataConvertComments commentWrap = (RoseDataConvertComments) dataSet;
                int usedPos = 0;
                int count = commentWrap.comments.length;
                // A wrapper with an empty comments array adds no pictures but still advances
                // listIndex below.
                if (count > 0) {
                    boolean isMine = commentWrap.relation == 1;
                    // Runs once per wrapper that has comments, so commentJson ends up describing
                    // the last such wrapper; relation 1 marks it as the user's own.
                    buildCommentJson(isMine, commentWrap.comments[count - 1].getCommentID(), commentWrap.comments[count - 1].getReplyId());
                    // Only the wrapper's last comment is read for pictures.
                    usedPos = count - 1;
                    RoseData rose_data = commentWrap.comments[usedPos].getRose_data();
                    // Type "2" takes the attachment list and pairs each picture with the comment's
                    // reply content.
                    if (rose_data.getType().equals("2")) {
                        List<RoseDataAttachmentImageInfo> imagAttachs = rose_data.getAttachment().getList();

                        if (imagAttachs != null && imagAttachs.size() > 0) {
                            for (RoseDataAttachmentImageInfo attachmentImageInfo : imagAttachs) {
                                if (isSmallImage(attachmentImageInfo))
                                    continue;
                                ImgTxtLiveImage imageTxt = new ImgTxtLiveImage(rose_data.getId(), attachmentImageInfo.getOrigUrl(),
                                        commentWrap.comments[usedPos].getReplyContent(), attachmentImageInfo.getWidth(), attachmentImageInfo.getHeight());
                                liveImages.add(imageTxt);
                                origUrls.add(attachmentImageInfo.getOrigUrl());
                                replyContents.add(commentWrap.comments[usedPos].getReplyContent());
                                gifUrls.add(attachmentImageInfo.getGifUrl());
                                positionMap.put(imageCount++, listIndex);
                            }
                        }
                    }

                    // Type "16" takes the attachment's pic list and uses the attachment-level
                    // reply_content as the description.
                    if (rose_data.getType().equals("16")) {
                        List<RoseDataAttachmentImageInfo> imagAttachs = rose_data.getAttachment().getPic();
                        if (imagAttachs != null && imagAttachs.size() > 0) {
                            for (RoseDataAttachmentImageInfo attachmentImageInfo : imagAttachs) {
                                if (isSmallImage(attachmentImageInfo))
                                    continue;
                                ImgTxtLiveImage imageTxt = new ImgTxtLiveImage(rose_data.getId(), attachmentImageInfo.getOrigUrl(),
                                        rose_data.getAttachment().getReply_content(), attachmentImageInfo.getWidth(), attachmentImageInfo.getHeight());
                                liveImages.add(imageTxt);
                                positionMap.put(imageCount++, listIndex);
                                origUrls.add(attachmentImageInfo.getOrigUrl());
                                replyContents.add(rose_data.getAttachment().getReply_content());
                                gifUrls.add(attachmentImageInfo.getGifUrl());
                            }
                        }
                    }

                    // Type "1" takes the comment's own pictures. Comments with status
                    // vir_rose_comment use their local url wrapped with the file scheme and skip
                    // the small-image filter; the others use the original url.
                    if (rose_data.getType().equals("1")) {
                        List<RoseDataAttachmentImageInfo> tempList = new ArrayList<>();
                        RoseComment comment = commentWrap.comments[usedPos];
                        if (comment != null && comment.getPic().size() > 0) {
                            tempList.addAll(comment.getPic());
                        }
                        if (tempList.size() > 0) {
                            for (RoseDataAttachmentImageInfo imageInfo : tempList) {
                                if (!"vir_rose_comment".equals(comment.getStatus()) && isSmallImage(imageInfo))
                                    continue;
                                String url = "vir_rose_comment".equals(comment.getStatus()) ? Scheme.FILE.wrap(imageInfo.getUrl())
                                        :imageInfo.getOrigUrl();
                                ImgTxtLiveImage imageTxt = new ImgTxtLiveImage(rose_data.getId(), url,
                                        "", imageInfo.getWidth(), imageInfo.getHeight());
                                liveImages.add(imageTxt);
                                positionMap.put(imageCount++, listIndex);
                                origUrls.add(url);
                                replyContents.add("");
                                gifUrls.add(imageInfo.getGifUrl());
                            }
                        }
                    }

                    // Any type other than 2, 16, 1, 8, 32 and 4 collects the comment's pictures
                    // that have a non-empty url, drops small ones and uses an empty description.
                    // Types 8, 32 and 4 contribute nothing.
                    if (!(rose_data.getType().equals("2") || rose_data.getType().equals("16")
                            || rose_data.getType().equals("1") || rose_data.getType().equals("8")
                            || rose_data.getType().equals("32") || rose_data.getType().equals("4"))) {
                        List<RoseDataAttachmentImageInfo> tempList2 = new ArrayList<>();
                        RoseComment comment2 = commentWrap.comments[usedPos];
                        if (comment2 != null && comment2.getPic() != null && comment2.getPic().size() > 0) {
                            for (int k = 0; k < comment2.getPic().size(); k++) {
                                RoseDataAttachmentImageInfo imageInfo = (RoseDataAttachmentImageInfo) comment2.getPic().get(k);
                                if (imageInfo != null && imageInfo.getUrl().length() > 0) {
                                    tempList2.add(imageInfo);
                                }
                            }
                        }

                        if (tempList2.size() > 0) {
                            for (RoseDataAttachmentImageInfo imageInfo : tempList2) {
                                if (isSmallImage(imageInfo))
                                    continue;
                                ImgTxtLiveImage imageTxt2 = new ImgTxtLiveImage(rose_data.getId(), imageInfo.getOrigUrl(),
                                        "", imageInfo.getWidth(), imageInfo.getHeight());
                                liveImages.add(imageTxt2);
                                positionMap.put(imageCount++, listIndex);
                                origUrls.add(imageInfo.getOrigUrl());
                                replyContents.add("");
                                gifUrls.add(imageInfo.getGifUrl());
                            }
                        }
                    }
                }
                // Example: data [wrapper A with 2 pictures, other entry, wrapper B with 1 picture]
                // gives positionMap {0:0, 1:0, 2:1}.
                listIndex++;
            }
        }
    }

    /**
     * The second id is stored under replyId. If building fails, commentJson keeps its previous
     * value.
     */
    private void buildCommentJson(boolean isMine, String commentId, String commentId2) {
        try {
            JSONObject commentJO = new JSONObject();
            commentJO.put("isMine", isMine);
            commentJO.put("commentId", commentId);
            commentJO.put("replyId", commentId2);
            commentJson = commentJO.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the original dimensions when both strings are non-empty and otherwise falls back to
     * the display width and height. A parse failure leaves any unparsed side at 0.
     */
    private boolean isSmallImage(RoseDataAttachmentImageInfo attachmentImageInfo) {
        int origWidth = 0, origHeight = 0;
        try {
            if (attachmentImageInfo.getOrigWidth().length() > 0 && attachmentImageInfo.getOrigHeight().length() > 0) {
                origWidth = Integer.valueOf(attachmentImageInfo.getOrigWidth());
                origHeight = Integer.valueOf(attachmentImageInfo.getOrigHeight());
            } else {
                origWidth = Integer.valueOf(attachmentImageInfo.getWidth());
                origHeight = Integer.valueOf(attachmentImageInfo.getHeight());
            }
        } catch (Exception e) {
        }

        // Small only when both sides are under 70: 60x50 is small, 60x80 is not, and dimensions
        // that fail to parse (0x0) count as small.
        if (origWidth < 70 && origHeight < 70)
            return true;

        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilt before the superclass notifies, so views redrawn by the notification see the
        // fresh lists.
        rebuildImageList();
        super.notifyDataSetChanged();
    }

    /**
     * Returns the first picture whose wrapper index equals position. With map {0:0, 1:0, 2:1},
     * position 1 gives 2 and position 3 gives -1.
     */
    public int findImageIndex(int position) {
        for (int i = 0; i < positionMap.size(); i++) {
            if (positionMap.valueAt(i) == position) {
                return i;
            }
        }
        return -1;
    }

    public synchronized SparseIntArray getPositionMap() {
        return positionMap;
    }

    /**
     * gallery相关，必须与缩略图页对应
     */
    public ArrayList<GalleryPhotoPositon> getVisiblePhotoPositions() {
        // First pass: the window rectangle of the first RoseImageView in each on-screen cell's
        // image layout, in child order.
        ArrayList<GalleryPhotoPositon> positions = new ArrayList<>();

        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            // This local shadows the listView field, so the field is reached through this.listView
            // inside the loop.
            View listView = this.listView.getChildAt(i);
            ViewGroup cover = (ViewGroup) listView.findViewById(R.id.rose_image_layout);
            if (cover != null && cover.getVisibility() == View.VISIBLE && cover.getChildCount() > 0) {
                if (cover.getChildAt(0) instanceof RoseImageView) {
                    RoseImageView img = (RoseImageView) cover.getChildAt(0);
                    GalleryPhotoPositon old = new GalleryPhotoPositon();
                    int[] location = new int[2];
                    img.getLocationInWindow(location);
                    old.posX = location[0];
                    // Y is measured from below the status bar rather than from the window top.
                    old.posY = location[1] - DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication());
                    old.width = img.getWidth();
                    old.height = img.getHeight();
                    positions.add(old);
                }
            }
        }

        // 隐藏
        int headCount = listView.getHeaderViewsCount();
        // Header rows are subtracted so the bounds compare with the data indices stored in
        // positionMap; negative results are clamped to 0.
        int firstVisibleItemPosition = listView.getFirstVisiblePosition() - headCount;
        firstVisibleItemPosition = firstVisibleItemPosition < 0 ? 0 : firstVisibleItemPosition;
        int lastVisibleItemPosition = listView.getLastVisiblePosition() - headCount;
        lastVisibleItemPosition = lastVisibleItemPosition < 0 ? 0 : lastVisibleItemPosition;

        // Second pass pads with nulls: pictures above the visible range are inserted at the front
        // at their own index, and pictures below it are appended. Example: wrapper indices {0, 2,
        // 5}, visible 2..4, one rectangle collected gives [null, rect, null].
        for (int i = 0; i < positionMap.size(); i++) {
            if (positionMap.valueAt(i) < firstVisibleItemPosition) {
                positions.add(i, null);
            } else if (positionMap.valueAt(i) > lastVisibleItemPosition) {
                positions.add(null);
            }
        }
        return positions;
    }

    /**
     * Single-entry list holding the given view's window rectangle, with Y adjusted for the status
     * bar as above.
     */
    public ArrayList<GalleryPhotoPositon> getViewPhotoPosition(View view) {
        ArrayList<GalleryPhotoPositon> positions = new ArrayList<>();
        GalleryPhotoPositon old = new GalleryPhotoPositon();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        old.posX = location[0];
        old.posY = location[1] - DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication());
        old.width = view.getWidth();
        old.height = view.getHeight();
        positions.add(old);
        return positions;
    }

    /**
     * 打开组图预览
     *
     * @param viewImages       viewImages key
     * @param photoPostions    显示位置
     * @param defaultHeadImage 获取图像的原url, 从defaultHeadImage到动画显示期间会有一段缩略图
     * @param origImages       图像的原url
     * @param descImgTxts      图像描述
     */
    public synchronized void openImageGallery(int index, String defaultHeadImage, ArrayList<GalleryPhotoPositon> photoPostions, ArrayList<String> viewImages, ArrayList<String> origImages, ArrayList<String> descImgTxts) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", currentItem);
        bundle.putString("com.tencent_news_list_item", "" + index);
        bundle.putInt("index", index);
        // Paths under external storage are wrapped with the file scheme so the gallery loads them
        // as local files.
        defaultHeadImage = defaultHeadImage.startsWith(Environment.getExternalStorageDirectory().getPath()) ? Scheme.FILE.wrap(defaultHeadImage) : defaultHeadImage;
        bundle.putString("start_image_url", defaultHeadImage);
        bundle.putBoolean("vertical_gallery_list", true);
        bundle.putSerializable("list_item_photo_position", photoPostions);
        bundle.putBoolean("preview_type", true);
        bundle.putSerializable("clicked_item", new PhotoGalleryItem());
        // 提前标记不更新缓存新闻
        intent.putExtra("need_update_cache", false);
        intent.putStringArrayListExtra("com.tencent.reading.view_image", viewImages);
        intent.putStringArrayListExtra("com.tencent.reading.view_orig_image", origImages);
        intent.putStringArrayListExtra("com.tencent.reading.desc_image", descImgTxts);
        // The same viewImages list is also sent as the compressed-image list.
        intent.putStringArrayListExtra("com.tencent.reading.view_compress_image", viewImages);

        intent.setClass(context, GalleryDetailActivity.class);
        intent.putExtras(bundle);
        // Launches only from an Activity context, with request code 9000; otherwise nothing is
        // started.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 9000);
        }
    }

    /**
     * track 当前list中可现实的Cell
     */
    public void trackVisibleCells(View convertView, ListView parent) {
        // Tracking stays off until the guide has been shown.
        if (!Constants.sHasShownGuide) {
            return;
        }

        // Only list cells are tracked; other convert views are ignored.
        if (convertView instanceof RoseListCellView) {
            if (parent != null) {
                currentVisibleCells.clear();
                int childCount = parent.getChildCount();
                View child;
                for (int i = 0; i < childCount; i++) {
                    child = parent.getChildAt(i);
                    if (child instanceof RoseListCellView) {
                        currentVisibleCells.add((RoseListCellView) child);
                    }
                }

                // Iterates backwards so removing a cell does not skip the next one. Each cell no
                // longer on screen gets checkDebugFlag before removal.
                for (int i = attachedCells.size() - 1; i >= 0; i--) {
                    RoseListCellView c = attachedCells.get(i);
                    if (!currentVisibleCells.contains(c)) {
                        c.checkDebugFlag();
                        attachedCells.remove(c);
                    }
                }
            }
            // The convert view is recorded even when parent is null; only the stale-cell sweep
            // needs the parent.
            if (!attachedCells.contains(convertView)) {
                attachedCells.add((RoseListCellView) convertView);
            }
        }
    }

    /**
     * Finds the first wrapper whose last comment's reply id equals commentId (its reply id, not
     * its comment id).
     */
    public void updateReplyId(String commentId, String replyId) {
        if(dataList != null && dataList.size()> 0){
            for(IRoseMsgBase dataSet : dataList){
                // Items that are not RoseDataConvertComments hold no comments and are skipped.
                if (!(dataSet instanceof RoseDataConvertComments)) {
                    continue;
                }
                RoseComment[] comments = ((RoseDataConvertComments) dataSet).comments;
                if(comments != null && comments.length > 0){
                    if(commentId.equals(comments[comments.length -1].getReplyId())){
                        // Both the comment's reply id and its rose data id take the new value.
                        comments[comments.length -1].setReplyId(replyId);
                        comments[comments.length -1].getRose_data().setId(replyId);
                        // Rebuilds the picture lists and refreshes the views, then stops at this
                        // first match; a non-matching id changes nothing.
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }
}
