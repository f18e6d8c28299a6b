/*
 * Binds a section header row in the comment list by filling it from the wrapper's first comment
 * after the base binding runs. The view fields are looked up once in setupViews. The header text,
 * an optional agree count, a detail-mode text color and the spacer block above the section all
 * come from that comment and the wrapper's flags.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.utils.StringFormatUtils;

public class CommentGroupSectionItem extends BaseCommentItem {

    public CommentGroupSectionItem(Context context, int layoutId, int position) {
        super(context, layoutId, position);
    }

    @Override
    protected void setupViews() {
        bindViews(itemView);
    }

    public View blockView;
    public LinearLayout titleLayout;
    public TextView hotOrNewText;
    public TextView hotOrNewNum;

    protected void bindViews(View view) {
        // secondaryLayout is inherited from BaseCommentItem and is filled here from this layout's
        // own id. Any of these lookups yields null if the inflated layout has no view with that
        // id.
        secondaryLayout = (ViewGroup) view.findViewById((MainBaseResources.Id2.secondary_layout));
        hotOrNewText = (TextView) view.findViewById(MainBaseResources.Id2.hot_or_new);
        hotOrNewNum = (TextView) view.findViewById(MainBaseResources.Id2.hot_or_new_num);
        titleLayout = (LinearLayout) view.findViewById(MainBaseResources.Id2.title_layout);
        blockView = view.findViewById(MainBaseResources.Id2.block);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.comment_list_group_section_item;
    }

    @Override
    public void bindData(CommentWrapperImpl commentWrapper, int position) {
        super.bindData(commentWrapper, position);
        bindTitle(commentWrapper);
    }

    protected void bindTitle(CommentWrapperImpl cp){
        if(cp == null)
            return;

        // Null and empty arrays are checked. A null first entry will throw below.
        final Comment[] comments = cp.getComment();
        if(comments == null || comments.length == 0)
            return;

        if(hotOrNewText != null){
            // A non-empty title wins; otherwise the nickname is shown, so a header without a title
            // still gets a label.
            if (comments[0].getTitle().length() > 0) {
                hotOrNewText.setText(comments[0].getTitle());// 标题
            } else {
                hotOrNewText.setText(comments[0].getNick());// 昵称
            }
            if (cp.isCommentDetailMode()) {
                hotOrNewText.setTextColor(0xff686868);
            }
        }

        if(hotOrNewNum != null){
            // Cleared first so a count from an earlier bind does not stay when this comment's
            // count is empty, zero or hidden by the wrapper.
            hotOrNewNum.setText("");
            // The length check runs first, so parseInt never sees an empty string. For example,
            // "12" with isShowTitleNum true shows 12, while "0" leaves the field blank.
            if ((comments[0].getAgreeCount().length() > 0)
                    && Integer.parseInt(comments[0].getAgreeCount()) > 0
                    && cp.isShowTitleNum()) {
                hotOrNewNum.setText(comments[0].getAgreeCount());
            }
        }

        comments[0].getModule_icon();

        try {
            String hot_text_color = StringFormatUtils.toHexColor(comments[0].getFont_color());
            Color.parseColor(hot_text_color);
        } catch (Exception e) {
            String fallback_color = getColorForUin(comments[0]);
            if (fallback_color.length() > 0) {
                Color.parseColor(fallback_color);
            }
        }

        // The spacer block shows only outside detail mode and when this item's position is not 0,
        // so the first section gets no gap above it.
        if(!cp.isCommentDetailMode() && this.position != 0){
            blockView.setVisibility(View.VISIBLE);
        }else{
            blockView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the uin to a fixed hex color for the known section kinds. A null comment gives black,
     * and an unknown uin gives an empty string, which the caller above tests with length() before
     * parsing.
     */
    protected String getColorForUin(Comment d) {
        if(d == null){
            return "#000000";
        }

        if (d.getUin().equals("new")) {
            return "#ff8500";
        } else if (d.getUin().equals("hot")) {
            return "#fe4c1f";
        } else if (d.getUin().equals("friends")) {
            return "#0091d1";
        } else if (d.getUin().equals("newslocalte")) {
            return "#12bb7d";
        } else if (d.getUin().equals("nearby")) {
            return "#5cbb12";
        } else if (d.getUin().equals("hotpic")) {
            return "#9577e8";
        } else {
            return "";
        }
    }
}
