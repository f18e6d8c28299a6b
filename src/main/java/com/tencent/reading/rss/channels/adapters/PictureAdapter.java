package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.reading.kkcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.channels.adapters.binder.ItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.FunctionBarItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.ListItemBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel adapter that maps gallery, picture, ad and other items to view types and binds them
 * through reused ItemBinders.
 */
public class PictureAdapter extends ChannelListAdapter2 {
    protected String channelName = "";
    protected Context context;
    protected String picWording;

    @Override
    public int getType(int i, Object obj) {
        // obj must be an Item. The int is passed through as the list type.
        return getItemType(i, (Item) obj);
    }

    public PictureAdapter(Context context) {
        super(context);
        this.picWording = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.detail_expression_wording_pic);
        this.context = context;
    }

    @Override
    public void setupChannelList(ListView listView, Refreshable2 channelHostView, Handler handler, Channel channel, String str, ChannelSource channelSource) {
        super.setupChannelList(listView, channelHostView, handler, channel, str, channelSource);
        // Turns dislike off after base setup, overriding whatever the base set.
        this.showDislike = false;
    }

    @Override
    public void setRssCommonActionListener(CommonActionListener commonActionListener) {
        super.setRssCommonActionListener(commonActionListener);
        CommonActionListener commonActionListener2 = this.actionListener;
        if (commonActionListener2 != null) {
            // The channel name is read once here, so a later change needs another call.
            this.channelName = commonActionListener2.actionGetChannelName();
        }
    }

    @Override
    public int getItemViewType(int i) {
        return getItemType(this.listType, getItemAt(i));
    }

    @Override
    public int getItemType(int i, Item item) {
        int type = 0;
        if (item == null) {
            return 0;
        }
        // Gallery, type 4 and type 5 apply only to list type 1. The later branches apply to any
        // list type.
        boolean z = i == 1;
        String articletype = item.getArticletype();
        String picShowType = item.getPicShowType();
        if (z && ChannelListItemHelper.hasPhotoGallery(item)) {
            ArrayList<PhotoGalleryItem[]> photos = item.getPhotoGalleryInfo().getPhotos();
            if (photos.size() > 0 && photos.get(0) != null && photos.get(0).length > 0) {
                PhotoGalleryItem[] items = photos.get(0);
                // Buckets by the size of the first gallery page: 1–2 photos give 50, 3–8 give 51,
                // and 9 or more give 52. An empty first page leaves type 0.
                type = items.length < 3 ? 50 : items.length < 9 ? 51 : 52;
            }
        } else if (z && "5".equals(picShowType)) {
            type = 4;
        } else if (z && ("4".equals(articletype) || "101".equals(articletype))) {
            type = 5;
        } else if ("19".equals(item.getArticletype())) {
            type = 19;
        } else if (RadUtils.isAdItem(item) && ("116".equals(picShowType) || "117".equals(picShowType) || "118".equals(picShowType)) || "2002".equals(picShowType)) {
            type = 58;
        } else if (RadUtils.isAdItem(item) && ("119".equals(picShowType) || "120".equals(picShowType) || "121".equals(picShowType)) || "2001".equals(picShowType)) {
            type = 59;
        } else if ("402".equals(item.getArticletype()) || "405".equals(item.getArticletype())) {
            type = 72;
        } else if ("121".equals(item.getArticletype())) {
            type = 146;
        }
        return type;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemBinder itemBinder;
        int itemViewType = getItemViewType(i);
        Item andMarkHead = getItemAndMarkHead(i);
        // A recycled view is reused only when its tag is an ItemBinder of this view type.
        // Otherwise a new binder and view are created.
        if (view != null && (view.getTag() instanceof ItemBinder) && isBinderOfType(itemViewType, (ItemBinder) view.getTag())) {
            itemBinder = (ItemBinder) view.getTag();
        } else {
            itemBinder = createBinder(itemViewType, viewGroup);
            attachBinder(itemBinder, viewGroup, view);
            if (itemBinder == null) {
                // Without a binder, a blank View is returned and nothing is bound.
                return new View(this.context);
            }
            view = itemBinder.getItemView();
            if (view != null) {
                view.setTag(itemBinder);
            }
        }
        itemBinder.setAdapter(this.listAdapter);
        itemBinder.bindData(andMarkHead, i);
        // Exposure is recorded on every getView, so a row scrolled back into view reports again.
        if (this.exposureCallback != null && getItemAt(i) != null) {
            this.exposureCallback.addExposure(getItemAt(i), i);
        }
        return view;
    }

    @Override
    public void updateNoteCount(String str, long j) {
        super.updateNoteCount(str, j);
    }

    @Override
    public void updateItem(Item item) {
        Item item2;
        if (item == null) {
            return;
        }
        super.updateItem(item);
        List<Item> list = this.feedList;
        if (list != null) {
            int size = list.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    item2 = null;
                    break;
                } else if (this.feedList.get(i) != null && this.feedList.get(i).getId() != null && this.feedList.get(i).getId().equals(item.getId())) {
                    item2 = this.feedList.get(i);
                    item2.setSupportNum(item.getSupportNum());
                    item2.setUnSupportNum(item.getUnSupportNum());
                    break;
                } else {
                    i++;
                }
            }
        } else {
            item2 = null;
        }
        // Refreshes only the on-screen row bound to that id and stops at the first match. Rows out
        // of view pick up the counts when they are rebound.
        if (this.listView != null && item2 != null) {
            int childCount = ((ListView) this.listView).getChildCount();
            for (int i2 = 0; i2 < childCount; i2++) {
                // Two row kinds carry a like button: ListItemBinder and FunctionBarItemBinder.
                if (((ListView) this.listView).getChildAt(i2).getTag() instanceof ListItemBinder) {
                    ListItemBinder listItemBinder = ((ListView) this.listView).getChildAt(i2) == null ? null : (ListItemBinder) ((ListView) this.listView).getChildAt(i2).getTag();
                    if (listItemBinder != null && listItemBinder.getArticleId() != null && listItemBinder.getArticleId().equals(item.getId())) {
                        ChannelListItemHelper.bindLikeButton(listItemBinder.textView, listItemBinder.bottomBar, listItemBinder.likeButton, item2, this.channelName, null, false);
                        // Marks the bar for re-layout after its like views are rebound with the
                        // new counts.
                        listItemBinder.bottomBar.forceLayout();
                        return;
                    }
                } else if (((ListView) this.listView).getChildAt(i2).getTag() instanceof FunctionBarItemBinder) {
                    FunctionBarItemBinder functionBarItemBinder = ((ListView) this.listView).getChildAt(i2) == null ? null : (FunctionBarItemBinder) ((ListView) this.listView).getChildAt(i2).getTag();
                    if (functionBarItemBinder != null && functionBarItemBinder.getArticleId() != null && functionBarItemBinder.getArticleId().equals(item.getId())) {
                        ChannelListItemHelper.bindLikeButton(functionBarItemBinder.functionBar2.barView, functionBarItemBinder.functionBar2.barView, functionBarItemBinder.functionBar2.likeButton, item2, this.channelName, null, false);
                        functionBarItemBinder.functionBar2.barView.forceLayout();
                        return;
                    }
                }
            }
        }
    }
}
