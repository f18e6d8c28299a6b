/*
 * Feeds immersive video items to a header/footer RecyclerView list, choosing one of two holder
 * types per item. getContentItemViewType picks type 2 for a small vertical card and 0 otherwise,
 * onCreateContentViewHolder builds the matching controller, and onBindContentViewHolder binds the
 * item, the channel item and the play state set through setPlayState. mergeItems splices a loaded
 * list around an item already shown, and the attach/detach hooks forward window events to video
 * holders.
 */
package com.tencent.reading.video.immersive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.video.base.BaseVideoHolder;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoPresenter;
import com.tencent.reading.video.immersive.controller.BaseImmersiveVideoController;
import com.tencent.reading.video.immersive.controller.ImmersiveAdController;
import com.tencent.reading.video.immersive.controller.ImmersiveVideoController;
import com.tencent.reading.video.report.VideoReportUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 沉浸式视频列表Item component的管理类
 */
public class VideoListAdapter extends HeaderFooterAdapter<BaseVideoHolder, Item> {
    protected Context context;
    public RssCatListItem rssCatListItem;
    /**
     * Presenter whose fragment field is handed to every holder and whose current position drives
     * isLastItem.
     */
    protected ImmersiveVideoPresenter fragment;

    private boolean autoPlay;
    private String sourceTag; //播放器播放动作来源

    /**
     * autoPlay and sourceTag are read only when an ImmersiveVideoController is bound, so a change
     * reaches a holder on its next bind, not at once.
     */
    public void setPlayState(boolean autoPlay,String sourceTag){
        if (this.autoPlay!=autoPlay){
            this.autoPlay=autoPlay;
        }
        this.sourceTag = sourceTag;
    }

    public VideoListAdapter(Context context, ImmersiveVideoPresenter fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Header and footer holders that are not BaseVideoHolder are skipped.
        if (holder instanceof BaseVideoHolder) {
            ((BaseVideoHolder) holder).onAttach();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BaseVideoHolder) {
            ((BaseVideoHolder) holder).onDetach();
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        // The returned type must match a branch in onCreateContentViewHolder. A null item falls back
        // to type 0.
        Item item = getItemAt(position);
        //竖版小卡片
        if (item!=null&& TextUtils.equals(item.getArticletype(),"30")&&TextUtils.equals(item.getPicShowType(), "122")){
           return 2;
        }
        return 0;
    }

    /**
     * 合并加载的列表
     */
    public int mergeItems(Item item,List<? extends  Item> list){
        // Indexes passed to notifyItemRangeInserted are shifted by getHeaderCount() because items
        // holds content only.
        if (items == null) {
            items = new ArrayList<>();
        }
        int position=-1;
        // Example: list [a,b,c,d] with item matching c gives position 2; d is appended at the end,
        // then a,b are inserted at the front, and c itself is never added. With no match, position
        // stays -1 and the whole list is appended.
        if (list!=null&&list.size()>0){
            for (Item item1:list) {
                if (TextUtils.equals(item.getId(),item1.getId())){
                    position=list.indexOf(item1);
                    break;
                }
            }
            // The append is done first so its start index is the old size, before the prepend
            // shifts everything.
            int index = items.size();
            List<? extends Item> subList = list.subList(position+1, list.size());
            items.addAll(subList);
            notifyItemRangeInserted(index + getHeaderCount(), subList.size());

            // At position 0 nothing precedes the match, so only the append happens.
            if (position>0){
                subList = list.subList(0, position);
                items.addAll(0, subList);
                notifyItemRangeInserted(getHeaderCount(), subList.size());
            }

        }
        return position;
    }

    public Item getLastItem(){
        return getItemAt(getDataCount()-1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only types 0 and 2 produce a holder; any other type returns null.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.immersive_video_holder_layout, parent, false);
            holder = new ImmersiveVideoController(view, fragment.fragment);
        }//竖版小卡片
        else if (viewType==2){
            View view = LayoutInflater.from(context).inflate(R.layout.item_immersive_small_video_holder_layout, parent, false);
            holder = new ImmersiveAdController(view, fragment.fragment);
        }
        return holder;
    }

    @Override
    public void onOffsetChanged(int fromOffset, int offset) {

    }

    @Override
    public void onBindContentViewHolder(BaseVideoHolder holder, int position) {
        // catItem is set before bindItem so binding sees the current channel item.
        if (holder instanceof  ImmersiveVideoController){
            ((ImmersiveVideoController) holder).catItem = rssCatListItem;
            ((ImmersiveVideoController) holder).bindItem(getItemAt(position));
            ((ImmersiveVideoController) holder).onNextTipVisibleWithTag(autoPlay,sourceTag);
        }else if (holder instanceof  ImmersiveAdController){
            ((ImmersiveAdController) holder).bindItem(getItemAt(position));
        }

        // Exposure is reported on every bind for holders extending BaseImmersiveVideoController,
        // so a rebound holder reports again.
        if (holder instanceof BaseImmersiveVideoController){
            VideoReportUtils.reportExposure(((BaseImmersiveVideoController) holder).itemView, getItemAt(position), "card", "6");
        }


    }

    public boolean isLastItem(){
        // True only when the presenter's current position is the last content index; false with no
        // presenter.
        return fragment != null && fragment.getPosition() == getDataCount()-1;
    }

    @Override
    public void appendItems(List<? extends Item> items) {
        super.appendItems(items);
    }
}
