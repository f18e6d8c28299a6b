/*
 * Inflates an item row without attaching it to this view and keeps its avatar image and nickname
 * text in a holder. Callers place the row themselves through getView, then fill it with
 * setDataForItem, which joins the friends' nicknames into one string and loads the item's image
 * through bindItemImage. If inflation gave no row, holder stays null and setDataForItem does
 * nothing.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.comment.CommentExprUser;
import com.tencent.reading.model.pojo.comment.CommentFriendsExprItem;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.app.ActivityStack;

public class CommentFriendsExprItemView extends LinearLayout {

    protected Context context;
    protected ExprViewHolder holder;
    /**
     * Zero until the first bindItemImage, which sets it once; the same value is then passed to
     * every image request.
     */
    protected int imageSize;
    protected View rootView;
    private ActivityStack imageLoader;

    public CommentFriendsExprItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentFriendsExprItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CommentFriendsExprItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        initView();
    }

    private void bindItemImage(CommentFriendsExprItem item, ExprViewHolder holder) {
        if ((item != null) && (holder != null)) {
            // The size is set lazily on the first bind only.
            if (this.imageSize == 0) {
                if (this.imageLoader == null) {
                    this.imageLoader = ActivityStack.getInstance();
                }
                // drawable 资源 id
                this.imageSize = 2131230995;
            }
            // The request is built from the item's URL with the stored size.
            holder.avatarView.setUrl(ImageRequest.of(item.url, null, null, this.imageSize).build());
        }
    }

    public View getView() {
        return rootView;
    }

    public void setDataForItem(CommentFriendsExprItem item, int position) {
        if (item == null || holder == null)
            return;

        holder.position = position;
        holder.expId = item.expId;
        // Combines experience id and position, for example "e1_3".
        holder.key = (holder.expId + "_" + holder.position);
        holder.nicks = "";
        CommentExprUser[] users = item.getExprFriends();
        if (holder.nickText != null) {
            // Null users and empty nicknames are skipped. Example: nicks "A", "" and "B" give "A,
            // B".
            for (int i = 0; i < users.length; i++) {
                if (users[i] != null && users[i].nick.length() > 0) {
                    // A separator goes before every name kept after the first kept name.
                    if (holder.nicks.length() > 0) {
                        holder.nicks = (holder.nicks + ", ");
                    }
                    holder.nicks = (holder.nicks + users[i].nick);
                }
            }
            // With no names, the text is cleared.
            holder.nickText.setText(holder.nicks);
        }
        bindItemImage(item, holder);
    }

    protected void initView() {
        this.imageLoader = ActivityStack.getInstance();
        // The null parent leaves the row unattached, so it appears only where a caller adds
        // getView().
        rootView = LayoutInflater.from(context).inflate(R.layout.list_item_club_comment_expression_item, null);
        if (rootView != null) {
            holder = new ExprViewHolder();
            holder.avatarView = (AsyncImageView) rootView.findViewById(R.id.club_comment_expression_img);
            holder.nickText = ((TextView) rootView.findViewById(R.id.club_comment_expression_txt));
        }
    }

    private static class ExprViewHolder {
        AsyncImageView avatarView;
        String expId;
        String key;
        TextView nickText;
        String nicks;
        int position;
    }
}
