/*
 * Listens for the in-app comment-count refresh broadcast. When the broadcast's item id matches the
 * bound item, it pushes the new count to the bound right-side view and stores it in the item's
 * note count. bind must be called first; until then item is null and every broadcast is ignored.
 */
package com.tencent.reading.bixin.video.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;

/**
 * 系统内部更新评论数量的广播接收器
 */
public class BixinCommentNumBroadcastReceiver extends BroadcastReceiver {
    private BixinVideoItemRightView itemRightView;
    private Item item;

    public void bind(BixinVideoItemRightView view, Item item) {
        itemRightView = view;
        this.item = item;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent!=null){
            String action = intent.getAction();
            if ("refresh.comment.number.action".equals(action)){
                try{
                    // Absent extras fall back to an empty id and a count of 0, so such a broadcast
                    // matches no item with a non-empty id.
                    String refreshItemId = intent.hasExtra("refresh_comment_item_id") ? intent.getStringExtra("refresh_comment_item_id") : "";
                    int refreshCommentNumber = intent.hasExtra("refresh_comment_number") ? intent.getIntExtra("refresh_comment_number", 0) : 0;
                    if(item!=null&& TextUtils.equals(item.getId(),refreshItemId)){
                        if(itemRightView!=null){
                            itemRightView.setCommentNum(refreshCommentNumber);
                        }
                        // The count is stored as its decimal string, for example 12 becomes "12".
                        item.setNotecount(refreshCommentNumber+"");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
