/*
 * Extends the action item row with a bar of head icons for god comments. bind hides the bar first,
 * lets the parent bind the row, and then shows the bar only when the display comment is a god
 * comment. The bar's hint is the up count formatted into a string resource, and the comment is
 * stored as the bar's tag.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.comment.view.MultiHeadIconsBar;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class GodCommentHolder extends CommentActionItem {

    private MultiHeadIconsBar iconsBar;

    @Override
    protected void bindViews() {
        super.bindViews();
        iconsBar = (MultiHeadIconsBar) this.itemView.findViewById(R.id.share_icon_list);
    }

    /**
     * 一级一级的向下传递绑定View
     */
    @Override
    public void bind(CommentWrapperImpl wrapper, int position) {
        // Hiding before the early return keeps a reused holder from showing the bar for a non-god
        // or missing comment.
        if (iconsBar != null) {
            iconsBar.setVisibility(View.GONE);
        }
        super.bind(wrapper, position);
        Comment comment = getDisplayComment(wrapper);
        if (comment == null || !comment.isGodComment()) {
            return;
        }
        if (iconsBar != null) {
            iconsBar.setVisibility(View.VISIBLE);
            iconsBar.setTag(comment);
            // When the user has upvoted, the bar is shown with the extra true argument even if the
            // user list is empty. Otherwise an empty list hides it.
            if (comment.isHadUp()) {
                iconsBar.show(String.format(AppGlobals.getApplication().getString(R.string.comment_god_hint_has_up), comment.getUpNum()), 3,
                        comment.getSysInfo_userlist(), 0, 0, DeviceUtils2.dipToPx(8), true);
            } else {
                if (comment.getSysInfo_userlist().size() == 0) {
                    iconsBar.setVisibility(View.GONE);
                } else {
                    iconsBar.show(String.format(AppGlobals.getApplication().getString(R.string.comment_god_hint_has_up), comment.getUpNum()), 3,
                            comment.getSysInfo_userlist(), 0, 0, DeviceUtils2.dipToPx(8));
                }

            }
        }
    }

    public GodCommentHolder(Context context, int pageID, int newsTheme) {
        super(context, pageID, newsTheme);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_item_god_info_layout;
    }


}
