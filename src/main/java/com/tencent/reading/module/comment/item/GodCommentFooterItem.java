/*
 * Extends the standard footer with a bar of head icons, shown only when the last comment in the
 * wrapper is a god comment. setupViews first lets the parent find the footer views, then locates
 * the bar in the same row view. bindData hides the bar before the parent binds, so a recycled row
 * never keeps a bar from an earlier comment. It then shows the bar again, with the up-count text,
 * when the last comment qualifies.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;

import android.view.View;
import com.tencent.reading.comment.view.MultiHeadIconsBar;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;

public class GodCommentFooterItem extends CommentFooterItem {
    private MultiHeadIconsBar godIconsBar;

    public GodCommentFooterItem(Context context, int layoutId, int viewType) {
        super(context, layoutId, viewType);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.comment_god_footer_layout;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        this.godIconsBar = (MultiHeadIconsBar) this.itemView.findViewById(MainBaseResources.Id2.comment_multi_head_icon_bar);
    }

    @Override
    public void bindData(CommentWrapperImpl commentWrapper, int position) {
        if (this.godIconsBar != null) {
            this.godIconsBar.setVisibility(View.GONE);
        }
        super.bindData(commentWrapper, position);
        Comment theLastComment = getLastComment(commentWrapper);
        if (theLastComment != null && theLastComment.isGodComment() && this.godIconsBar != null) {
            this.godIconsBar.setVisibility(View.VISIBLE);
            // The bar's tag is the comment itself, not the row position used by the other footer
            // controls.
            this.godIconsBar.setTag(theLastComment);
            // When the user has liked, the bar counts the user in and shows even with an empty user
            // list. Otherwise an empty list keeps the bar hidden.
            if (theLastComment.isHadUp()) {
                // Both branches format the same up-count string; only the liked branch passes the
                // extra true flag.
                this.godIconsBar.show(String.format(AppGlobals.getApplication().getString(MainBaseResources.StringResources.comment_god_up_num_text), theLastComment.getUpNum()), 3, theLastComment.getSysInfo_userlist(), 0, 0, MobileUtil.dp2px(8), true);
            } else if (theLastComment.getSysInfo_userlist().size() == 0) {
                this.godIconsBar.setVisibility(View.GONE);
            } else {
                this.godIconsBar.show(String.format(AppGlobals.getApplication().getString(MainBaseResources.StringResources.comment_god_up_num_text), theLastComment.getUpNum()), 3, theLastComment.getSysInfo_userlist(), 0, 0, MobileUtil.dp2px(8));
            }
        }
    }
}
