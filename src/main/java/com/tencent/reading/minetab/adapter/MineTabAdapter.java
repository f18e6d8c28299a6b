/*
 * Feeds the mine tab's RecyclerView from the public items list, which is set from outside. Each
 * item's itemType picks the layout and holder class in onCreateViewHolder. onBindViewHolder then
 * sends each holder to a bind helper chosen by its class. One PhoneLoginPresenter is shared with
 * every holder: it supplies the pull-zoom view for the header and handles entry binding. A partial
 * bind with a payload reads an integer code and refreshes only part of a normal-entry or header
 * holder. When holders detach from the window, their cell presenters or header are told to stop.
 */
package com.tencent.reading.minetab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.R;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.minetab.contract.PhoneLoginContract.PhoneLoginPresenter;
import com.tencent.reading.minetab.customview.PullZoomBaseView;
import com.tencent.reading.minetab.data.MineTabHeaderCellData;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.minetab.data.MineTabNormalEntryData;
import com.tencent.reading.minetab.download.RecentDownloadView;
import com.tencent.reading.minetab.event.MineTabSecondaryEvent;
import com.tencent.reading.minetab.view.MineTabBannerHolder;
import com.tencent.reading.minetab.view.MineTabHeaderViewHolder;
import com.tencent.reading.minetab.view.MineTabRecyclerHolder;
import com.tencent.reading.minetab.view.MineTabViewHolder;
import com.tencent.reading.minetab.view.MineTabViolaHolder;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;

public class MineTabAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;

    public Context context;
    /**
     * A null list gives a count of 0, and each element's itemType decides its view type.
     */
    public List<MineTabItem> items;

    private PhoneLoginPresenter presenter;
    public PullZoomBaseView zoomView;
    /**
     * This holds only the most recently created type-2 holder; each new one replaces it.
     */
    public MineTabRecyclerHolder recyclerHolder;

    public MineTabAdapter(Context context, PhoneLoginPresenter presenter) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.presenter = presenter;
        // The zoom view is read once here, and bindHeader skips binding while it is null.
        zoomView = presenter.getWrapperRecyclerView2();
    }

    private void bindCloudSlogan(MineTabBannerHolder holder, int position) {
        if(holder == null || items == null) {
            return;
        }
        MineTabItem item = items.get(position);
        if(item == null) {
            return;
        }
        // The window is in seconds and both ends are exclusive. With cloudStart 100 and cloudEnd
        // 200, a time of 150 posts the slogan, but 100 or 200 does not. The slogan goes out as a
        // MineTabSecondaryEvent rather than being set on the holder.
        if (System.currentTimeMillis() / 1000 > item.cloudStart && System.currentTimeMillis() / 1000 < item.cloudEnd) {
            if (!StringUtils2.isEmpty((CharSequence) item.cloudSlogan)) {
                MineTabSecondaryEvent tabSecondaryEvent = new MineTabSecondaryEvent();
                tabSecondaryEvent.mMsg = item.cloudSlogan;
                EventBus.getInstance().post(tabSecondaryEvent);
            }
        }
        // The banner is bound whether or not the slogan window is open.
        holder.bind(item);
    }

    private void bindHeader(MineTabHeaderViewHolder holder, int position) {
        // Binding stops when there is no zoom view, the list is empty or the item at this position
        // is null.
        if(zoomView == null || ArrayUtils.isEmpty(items) || items.get(position) == null) return;
        MineTabHeaderCellData headerCellData = items.get(position).headerCellData;
        holder.bindPullZoomView(zoomView);
        // A missing header data object gives an empty tip, and null is still passed on to the cell
        // and RMB-tip updates below.
        holder.setTipText(headerCellData != null ? headerCellData.mLoginHeaderUrl : "");
        holder.presenter.showCell(headerCellData);
        holder.updateCell(headerCellData);
        holder.updateRmbTip(headerCellData);
        // Every full bind hides the red envelope; payload code 1 can show it again.
        holder.hideRedEnvelope();
    }

    private void bindNormalEntry(MineTabViewHolder holder, int position){
        if(items == null) {
            return;
        }
        // cloudId serves both as the cloud key and as the prefix of the reporting element id, so
        // "abc" becomes "abc_button".
        String type = items.get(position).cloudId;
        holder.setTitle(items.get(position).itemName);
        holder.setCloudKey(items.get(position).cloudType, type);
        MineTabNormalEntryData entryData = items.get(position).normalData;
        // The shared presenter gets this holder and its entry data again on every bind.
        presenter.onEntryClicked(holder, entryData);
        holder.presenter.bindCell(position,holder);
        // The same id pattern is used for the action and recycler rows, so reports line up across
        // row types.
        VideoReporter.setElementId(holder.itemView,type + "_" + "button");
    }

    private void bindActionEntry(MineTabViolaHolder holder, int position) {
        if(items == null) {
            return;
        }
        String type = items.get(position).cloudId;
        holder.setTitle(items.get(position).itemName);
        holder.setViolaParts(items.get(position).cloudType,type);
        MineTabNormalEntryData data = items.get(position).normalData;
        // Action rows go through the presenter's bindActionEntry instead of onEntryClicked, which
        // normal rows use.
        presenter.bindActionEntry(holder, data);
        holder.presenter.bindItemView(position,holder);
        VideoReporter.setElementId(holder.itemView,type + "_" + "button");
    }

    private void bindItemView(MineTabRecyclerHolder holder, int position) {
        if(holder == null || items == null || items.get(position) == null)
            return;

        holder.bind(items.get(position));
        String type  = items.get(position).cloudId;
        VideoReporter.setElementId(holder.itemView,type + "_" + "button");
    }

    public void clearRedDot() {
        RedDotManager.getInstance().unbindViews(11);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Normal-entry holders end their cell presenter and the header is told the tab is
        // unselected; other holders are left alone.
        if(holder instanceof MineTabViewHolder) {
            ((MineTabViewHolder) holder).presenter.onDestroy();
        } else if(holder instanceof MineTabHeaderViewHolder) {
            ((MineTabHeaderViewHolder) holder).onTabUnselected();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(items == null) {
            return 0;
        }
        // The item's itemType is used directly as the view type, and a null list falls back to 0,
        // which is the header layout.
        return items.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
              // Holders are matched by class, and a RecentDownloadView only refreshes without
              // using position. Holder classes not listed here are not bound.
              if(holder instanceof MineTabHeaderViewHolder) {
             bindHeader((MineTabHeaderViewHolder) holder, position);
         } else if(holder instanceof MineTabRecyclerHolder) {
             bindItemView((MineTabRecyclerHolder) holder, position);
         } else if(holder instanceof MineTabBannerHolder) {
             bindCloudSlogan((MineTabBannerHolder) holder, position);
         } else if(holder instanceof MineTabViewHolder) {
             bindNormalEntry((MineTabViewHolder) holder, position);
         } else if(holder instanceof MineTabViolaHolder) {
             bindActionEntry((MineTabViolaHolder) holder, position);
         } else if(holder instanceof RecentDownloadView) {
             ((RecentDownloadView) holder).refresh();
         }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payload) {
        // An empty payload falls back to the full bind.
        if(payload.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Only the first payload element is read, and it must be an Integer.
        Integer refreshType = (Integer) payload.get(0);
        if(holder instanceof MineTabViewHolder) {
            // Normal-entry holders are re-handled through the presenter whatever the payload code
            // is.
            MineTabNormalEntryData data = items.get(position).normalData;
            presenter.onEntryClicked((MineTabViewHolder) holder, data);
        } else if(holder instanceof MineTabHeaderViewHolder) {
            // Code 0 rebinds the whole header. Code 1 shows the red envelope when logged out and
            // the sign control when logged in. Code 2 refreshes the cell from the item's header
            // data. Other codes do nothing.
            if(refreshType == 0) {
                bindHeader((MineTabHeaderViewHolder) holder,position);
            } else if(1 == refreshType){
                ((MineTabHeaderViewHolder) holder).setRedEnvelopeVisible(!presenter.isLoggedIn());
                ((MineTabHeaderViewHolder) holder).setSignVisible(presenter.isLoggedIn());
            } else if(2 == refreshType) {
                if(items == null || items.get(position) == null)
                    return;
                ((MineTabHeaderViewHolder) holder).updateCell(items.get(position).headerCellData);
                ((MineTabHeaderViewHolder) holder).showCell(items.get(position).headerCellData);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types map as follows: 0 header, 2 recycler row, 6 viola, 4 banner, 3/8/9 cell, 7
        // download bar. Any other type returns null.
        if(viewType == 0){
            View itemView = inflater.inflate(R.layout.phone_login_header, parent, false);
            return new MineTabHeaderViewHolder(itemView,presenter);
        } else if(viewType == 2) {
            View itemView = inflater.inflate(R.layout.phone_login_item_layout, parent, false);
            recyclerHolder = new MineTabRecyclerHolder(itemView, presenter);
            return recyclerHolder;
        } else if(viewType == 6) {
            View itemView = inflater.inflate(R.layout.phone_login_viola_view, parent, false);
            return new MineTabViolaHolder(itemView, this, presenter);
        } else if(viewType == 4) {
            View itemView = inflater.inflate(R.layout.phone_login_banner, parent, false);
            return new MineTabBannerHolder(itemView, presenter);
        } else if(viewType == 3 || viewType == 8 || viewType == 9) {
            View itemView = inflater.inflate(R.layout.phone_login_cell_view, parent, false);
            return new MineTabViewHolder(itemView,this, presenter);
        } else if(viewType == 7) {
            View itemView = inflater.inflate(R.layout.layout_download_invite_bar, parent, false);
            return new RecentDownloadView(itemView, presenter);
        }
        return null;
    }
}
