/*
 * Shows the newest comment under a feed card: the last element of the card's comment array
 * supplies an avatar, a shortened nickname and the reply text. bindData hides both views when
 * there are no comments. Otherwise it sends an exposure report on every bind, then skips redrawing
 * if the comment equals the one bound last. Tapping either view sends an action report and asks
 * the communicator's action listener to open the article with an is_comment flag. setupSkin gives
 * the avatar a left margin and the reply text a right margin, both from the list item padding
 * dimension.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.binding.CommentCard;
import com.tencent.reading.user.view.HeadNameIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.lib.skin.attr.MarginLeftAttr;
import com.tencent.lib.skin.attr.MarginRightAttr;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCommentViewBinder<ItemData extends CommentCard<?>> extends BaseViewBinder<ItemData> {

    private HeadNameIconView userIconView;
    private TextView replyTextView;
    /**
     * The comment drawn by the previous bind. bindData compares it with equals to avoid reloading
     * the avatar and text for the same comment.
     */
    private Comment lastComment;

    public NewCommentViewBinder(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return FeedsResources.LayoutResources.layout_news_comment_view_binder;
    }

    @Override
    protected void findViews() {
        userIconView = (HeadNameIconView)
                getRootView().findViewById(FeedsResources.FeedsResourceIds.user_icon_name_new_comment_view_binder);
        replyTextView = (TextView) getRootView().findViewById(FeedsResources.FeedsResourceIds.comment_text_new_comment_view_binder);
    }

    @Override
    protected void bindData(final ItemData data) {
        // A null or empty comment array collapses the block. updateViews receives -1 here and 1 on
        // the visible path.
        if (data.getComments() == null
                || data.getComments().length < 1) {
            userIconView.setVisibility(View.GONE);
            replyTextView.setVisibility(View.GONE);
            updateViews(userIconView, userIconView, -1);
            return;
        }
        userIconView.setVisibility(View.VISIBLE);
        replyTextView.setVisibility(View.VISIBLE);
        updateViews(userIconView, userIconView, 1);
        // The last element of the array is the one displayed.
        final Comment comment = data.getComments()[data.getComments().length - 1];
        // The exposure report is sent before the duplicate check, so it goes out on every bind,
        // even when nothing is redrawn.
        AreaElementReport.create().setArea("list_article")
                .setElementInfo(ElementInfoHelper.buildCommentElementInfo(comment, "", data.getData()))
                .sendDefault();
        // When the comment equals the last bound one, the views and the listeners from the earlier
        // bind are left as they are.
        if (comment.equals(lastComment)) {
            return;
        }
        lastComment = comment;
        ImageRequestBuilder builder = ImageRequestBuilder.forUrl(comment.getHeadUrl()).setWidth(comment.getVip_type());
        userIconView.setUrlInfo(builder.build());
        String nick = comment.getNick();
        // Nicknames longer than five characters are cut to five plus an ellipsis. For example,
        // "Alexander" becomes "Alexa..." and is shown as "Alexa...:", while "Bob" is shown as
        // "Bob:".
        nick = (nick.length() > 5 ? nick.substring(0, 5) + "..." : nick);
        userIconView.setUserName(nick + ":");
        replyTextView.setText(comment.getReplyContent());

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click report is sent first, whether or not an action listener is available.
                ElementActionReport.create().setElementInfo(ElementParamFactory.create100202())
                        .setArea("list_article")
                        .setActionInfo(ElementInfoHelper.buildCommentElementInfo(comment,
                                "", (Item) data.getData()))
                .sendDefault();
                // Navigation needs both a communicator and its action listener. The item and list
                // position are passed together with is_comment=1 in the params map.
                if (getCommunicator() != null && getCommunicator().getActionListener() != null) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("is_comment", "1");
                    getCommunicator().getActionListener().actionStartNextActivity((Item) data.getData(), getPosition(), params);
                }
            }
        };

        userIconView.setOnClickListener(onClickListener);
        replyTextView.setOnClickListener(onClickListener);
    }


    @Override
    protected void initSkinHooks() {
        addSkinHook(userIconView);
        addFontHook(userIconView);
    }

    @Override
    public void setupSkin() {
        // Both margins resolve to the same list item left padding dimension: as a left margin on
        // the avatar and as a right margin on the reply text.
        SkinView userIconViewAttrs = new SkinView(userIconView);
        List<SkinAttr> userIconViewAttrsList = new ArrayList<SkinAttr>();
        SkinAttr attr = new MarginLeftAttr();
        attr.attrValueRefId = FeedsResources.DimenIds.cy_list_item_padding_left;
        userIconViewAttrsList.add(attr);
        userIconViewAttrs.attrs = userIconViewAttrsList;
        addSkinAttr(userIconViewAttrs);

        SkinView replyTextViewAttrs = new SkinView(replyTextView);
        SkinAttr replyTextViewAttr = new MarginRightAttr();
        List<SkinAttr> replyTextViewAttrsList = new ArrayList<SkinAttr>();
        replyTextViewAttr.attrValueRefId = FeedsResources.DimenIds.cy_list_item_padding_left;
        replyTextViewAttrsList.add(replyTextViewAttr);
        replyTextViewAttrs.attrs = replyTextViewAttrsList;
        addSkinAttr(replyTextViewAttrs);
    }

}
