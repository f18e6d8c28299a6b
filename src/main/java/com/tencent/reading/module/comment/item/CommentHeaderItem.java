/*
 * Binds the header row of a comment section, taking a title, an optional agree count and a bottom
 * divider from the first entry of the wrapper's comment array. bind first runs the parent bind and
 * then bindContent. The views are looked up once through bindViews and findViews, and findViews
 * also fills the inherited container field.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.utils.StringUtils2;

public class CommentHeaderItem extends CommentItem {
    /** 评论标题 */
    public TextView titleView;
    /** 评论数量区域 */
    public TextView countView;
    public LinearLayout container2;
    public View bottomLine;

    public CommentHeaderItem(Context context, int from, int listType) {
        super(context, from, listType);
    }

    /**
     * Maps the comment's uin, used here as a section key, to a hex tag color. A null comment gives
     * black, and any unlisted key gives an empty string, which callers check before parsing.
     */
    protected String getTagColor(Comment comment) {
        if(comment == null){
            return "#000000";
        }else if (comment.getUin().equals("new")) {
            return "#ff8500";
        } else if (comment.getUin().equals("hot")) {
            return "#fe4c1f";
        } else if (comment.getUin().equals("friends")) {
            return "#0091d1";
        } else if (comment.getUin().equals("newslocalte")) {
            return "#12bb7d";
        } else if (comment.getUin().equals("nearby")) {
            return "#5cbb12";
        } else if (comment.getUin().equals("hotpic")) {
            return "#9577e8";
        }
        return "";
    }

    @Override
    protected void bindViews() {
        findViews(itemView);
    }

    /**
     * 绑定评论头数据
     */
    protected void bindContent(CommentWrapperImpl comment) {
        if (comment == null) {
            return;
        }
        // Only index 0 is read. A null array ends binding and leaves the views as the previous
        // bind left them.
        Comment[] disComment = comment.getComment();
        if (disComment == null) {
            return;
        }
        if (titleView != null) {
            // An empty title falls back to the nickname.
            if (disComment[0].getTitle().length() > 0) {
                titleView.setText(disComment[0].getTitle());
            } else {
                titleView.setText(disComment[0].getNick());
            }
            if (comment.isCommentDetailMode()) {
                titleView.setTextColor(0xFF686868);
            }
        }
        if (countView != null) {
            // The count is cleared first so that a recycled row never keeps an old count. It is
            // shown only when it is non-empty, parses above zero and the wrapper asks for title
            // numbers. For example, "12" is shown, while "0" or "" leaves the view blank.
            countView.setText("");
            if ((disComment[0].getAgreeCount().length() > 0) && (Integer.parseInt(disComment[0].getAgreeCount())) > 0) {
                if (comment.isShowTitleNum()) {
                    countView.setText(disComment[0].getAgreeCount());
                }
            }
        }
        String imgUrl = disComment[0].getModule_icon();
        try {
            int color = Color.parseColor(StringUtils2.toColorString(disComment[0].getFont_color()));  // 获取字体归一化以后的颜色值
        } catch (Exception e) {
            String tagColor = getTagColor(disComment[0]);
            if (tagColor.length() > 0) {
                int color = Color.parseColor(tagColor);  // 默认归一化以后的颜色值
            }
        }

        // The divider is hidden in detail mode and on the first row (position 0), and shown in
        // every other case.
        if (comment.isCommentDetailMode() || position == 0) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void bind(CommentWrapperImpl comment, int position){
        super.bind(comment, position);
        bindContent(comment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_item_header;
    }

    protected void findViews(View view) {
        container = (ViewGroup) view.findViewById(R.id.newcomment_title_container);
        titleView = (TextView) view.findViewById(R.id.newcomment_title);
        countView = (TextView) view.findViewById(R.id.newcomment_title_count);
        container2 = (LinearLayout) view.findViewById(R.id.title_container2);
        bottomLine = view.findViewById(R.id.bottom_divider);

    }
}
