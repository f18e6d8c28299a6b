package com.tencent.reading.kkvideo.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.kkvideo.detail.data.VideoRecommendData;
import com.tencent.reading.kkvideo.detail.view.VideoDetailActionListener;
import com.tencent.reading.kkvideo.detail.view.VideoDetailListBaseView;
import com.tencent.reading.kkvideo.detail.view.VideoDetailListViewFactory;
import com.tencent.reading.kkvideo.detail.view.VideoDetailViewType;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Vexpr;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频用的详情页List Adapter
 */
public class VideoDetailListAdapter extends HeaderFooterAdapter<VideoDetailViewHolder, VideoDetailListViewFactory.ItemHolder> {

    /**
     * 操作监听器
     */
    public VideoDetailActionListener actionListener;

    private Context context;
    protected int mode;
    protected ViewHolderPool viewPool;
    public String reportFrom;
    /**
     * Videos already sent in exposure reports; a repeat send is tagged isCache "1". setRange
     * empties it.
     */
    public List<VideoRecommendData> reportedItems;
    private boolean exprSwitch;
    public String reportPageId;
    private Vexpr vexpr;

    /**
     * 记录已经上报展示的列表范围
     */
    public int rangeStart = -1;
    public int rangeEnd = -1;

    public VideoDetailListAdapter(Context context, ViewHolderPool viewPool, int mode) {
        this.context = context;
        this.viewPool = viewPool;
        this.mode = mode;
        reportedItems = new ArrayList<>();
    }

    /**
     * alginfo is passed before source, in the opposite order to this method's parameters.
     */
    private void reportRecommend(String vid, String source, String alginfo, String type) {
        VideoReportHelper.reportBossEvent("videoRecommend", vid, alginfo, source, reportPageId, type);
    }

    /**
     * Creates the list if needed even when appendItems is null or empty.
     */
    public void appendItems2(List<VideoDetailListViewFactory.ItemHolder> appendItems) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (appendItems != null && appendItems.size() > 0) {
            items.addAll(appendItems);
        }
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an item's id changes when items before it are inserted
        // or removed.
        return i;
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        // Type 0 is used when no holder exists at the position.
        int type = 0;
        VideoDetailListViewFactory.ItemHolder holder = getItemAt(position);
        if (holder != null) {
            type = VideoDetailViewType.toInt(holder.viewType);
        }
        return type;
    }

    /**
     * Only the first element of holder.data counts; null when it is missing or not a
     * VideoRecommendData.
     */
    public VideoRecommendData getItemData(int position) {
        VideoDetailListViewFactory.ItemHolder holder = getItemAt(position);
        if (holder != null && holder.data != null && holder.data.length > 0) {
            Object data = holder.data[0];
            if (data instanceof VideoRecommendData) {
                return (VideoRecommendData) data;
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = VideoDetailListViewFactory.getInstance().createView(viewType, context);
        CascadeViewHolder holder = new VideoDetailViewHolder(view);
        holder.endPosition = viewType;
        return holder;
    }

    @Override
    public void onOffsetChanged(int offset, int itemHeight) {
    }

    /**
     * Walks itemCount positions from start and skips those inside the last reported range; with a
     * range of 0..3, start 2 and count 4 report 4 and 5. The list is built on the calling thread.
     * Reporting, preloading and the range update run later as a preload-manager task, so a second
     * call made before that task runs still filters against the old range.
     */
    public void reportItemsInRange(int start, int end, int itemCount, final String type) {
        final List<VideoRecommendData> recommendList = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            int index = start + i;
            //过滤已上报范围内的位置
            boolean filter = index >= rangeStart && index <= rangeEnd;
            if (!filter) {
                VideoRecommendData video = getItemData(index);
                if (video != null && video.item != null) {
                    recommendList.add(video);
                }
            }
        }
        VideoPreloadManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                List<Item> items = new ArrayList<>();
                //上报
                for (VideoRecommendData video : recommendList) {
                    // reportItem skips entries without a videoEntity.
                    reportItem(video, type);
                    if (video != null) {
                        String isCache = "0";
                        // Uses equals on VideoRecommendData to tell a repeat from a first
                        // exposure.
                        if (reportedItems.contains(video)) {
                            isCache = "1";
                        } else {
                            reportedItems.add(video);
                        }
                        ElementExposureReporter.create().setArea("relate").setElementInfo(ElementInfoFactory.itemElementInfo(video.item, isCache)).send();
                    }

                    //预取
                    if (video != null && video.item != null) {
                        items.add(video.item);
                    }
                }
                // The caller's start and end become the filter for the next call.
                rangeStart = start;
                rangeEnd = end;
                //预取过滤后的条目
                if (items.size() > 0) {
                    // Only items that passed the filter and carry an Item are preloaded.
                    VideoPreloadManager.getInstance().preload(items, 0);
                }
            }
        });
    }

    public void reportItem(VideoRecommendData video, String type) {
        if (video != null && video.videoEntity != null) {
            reportRecommend(video.videoEntity.getId(), reportFrom, video.videoEntity.getAlginfo(), type);
        }
    }

    @Override
    public void onBindContentViewHolder(VideoDetailViewHolder holder, int position) {
        if (holder.itemView instanceof VideoDetailListBaseView) {
            VideoDetailListBaseView view = (VideoDetailListBaseView) holder.itemView;
            view.setPosition(position);

            view.setOnActionListener(actionListener);
            // Views at positions without a holder get null data.
            view.setData(getItemAt(position) != null ? getItemAt(position).data : null);
        }
    }

    public void setVexpr(Vexpr vexpr, boolean exprSwitch) {
        this.vexpr = vexpr;
        this.exprSwitch = exprSwitch;
        // Rebinds every visible row so views pick up the new values.
        notifyDataSetChanged();
    }

    public int getDataCount2() {
        return getDataCount();
    }

    /**
     * 清空数据并释放监听器
     */
    public void release() {
        if (items != null) {
            items.clear();
        }
        // Goes through setVexpr, so release also triggers a full rebind.
        setVexpr(null, false);
        actionListener = null;
    }

    //重置上报
    public void setRange(int start, int end) {
        // A new range plus an empty reportedItems means the next exposures are reported as first
        // sends.
        this.rangeStart = start;
        this.rangeEnd = end;
        if (reportedItems != null) {
            reportedItems.clear();
        } else {
            reportedItems = new ArrayList<>();
        }

    }
}
