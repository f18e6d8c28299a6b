/*
 * Binds a one-line comment preview under a feed card: the last comment's avatar and name, plus its
 * reply text. With no comments both views are hidden. Otherwise an exposure report is sent on
 * every bind. The avatar, name, text and click listener are rebuilt only when the comment differs
 * from mLastComment under equals. A click reports the action and, when the adapter has an
 * actionListener, opens the next activity for the item with is_comment set to "1".
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.ImageSrcAttr;
import com.tencent.lib.skin.attr.TextColorAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.card.CommentsFeedItem;
import com.tencent.reading.user.view.HeadNameIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentViewBinder<ItemData extends CommentsFeedItem<?>> extends AbsViewBinder<ItemData> {
    /**
     * The comment drawn last. Rebinding an equal comment skips the image request, the text updates
     * and the listener rebuild. The comparison uses equals, not identity.
     */
    private Comment mLastComment;
    private TextView mReplyView;

    private HeadNameIconView mHeadNameView;

    public CommentViewBinder(Context base) {
        super(base);
    }

    @Override
    public int getLayoutId() {
        return 2131558869;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    protected void findViews() {
        this.mHeadNameView = (HeadNameIconView) this.layout.findViewById(R.id.head_name_view);
        this.mReplyView = (TextView) this.layout.findViewById(R.id.reply_text_view);
    }

    @Override
    protected void bindData(ItemData item) {
        // A null or empty comment array hides both views. mLastComment is not cleared here, so a
        // later bind with an equal comment keeps the earlier content.
        if (item.getComments() == null || item.getComments().length < 1) {
            this.mHeadNameView.setVisibility(View.GONE);
            this.mReplyView.setVisibility(View.GONE);
            updateViews(this.mHeadNameView, this.mHeadNameView, -1);
            return;
        }
        this.mHeadNameView.setVisibility(View.VISIBLE);
        this.mReplyView.setVisibility(View.VISIBLE);
        updateViews(this.mHeadNameView, this.mHeadNameView, 1);
        // Shows the last comment of the item.
        final Comment comment = item.getComments()[item.getComments().length - 1];
        // Sent on every bind that shows a comment, even when the comment equals mLastComment.
        ElementExposureReporter.create().setArea("list_article").setElementInfo(ElementInfoFactory.commentElementInfo(comment, "", (Item) item.getData())).send();
        if (!comment.equals(this.mLastComment)) {
            this.mLastComment = comment;
            this.mHeadNameView.setUrlInfo(ImageRequestBuilder.create(comment.getHeadUrl()).setRadius(comment.getVip_type()).build());
            String userName = comment.getNick();
            // Nicknames longer than five characters are cut, then a colon is appended. For
            // example, "abcdefg" becomes "abcde..." and is shown as "abcde...:", while "abc" is
            // shown as "abc:".
            if (userName.length() > 5) {
                userName = userName.substring(0, 5) + "...";
            }
            this.mHeadNameView.setUserName(userName + ":");
            this.mReplyView.setText(comment.getReplyContent());
            final ItemData itemdata = item;
            // The listener captures this bind's comment and item, which is why it is rebuilt
            // together with the content.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setArea("list_article").setElementInfo(ElementInfoFactory.commentElementInfo(comment, "", (Item) itemdata.getData())).send();
                    // With no adapter or no actionListener, a click only reports and goes to click
                    // collection.
                    if (!(CommentViewBinder.this.adapter == null || CommentViewBinder.this.adapter.actionListener == null)) {
                        Map<String, String> attrMap = new HashMap<>();
                        attrMap.put("is_comment", "1");
                        CommentViewBinder.this.adapter.actionListener.actionStartNextActivity((Item) itemdata.getData(), CommentViewBinder.super.position, attrMap);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            };
            this.mHeadNameView.setOnClickListener(listener);
            this.mReplyView.setOnClickListener(listener);
        }
    }

    @Override
    protected void setupViews() {
        // The head-and-name view serves as both the primary and the secondary fallback view.
        setPrimaryFallbackView(this.mHeadNameView);
        setSecondaryFallbackView(this.mHeadNameView);
    }

    @Override
    public void setupSkinAttrs() {
        // Registers an image-source skin entry on the head-and-name view and a text-color entry on
        // the reply view, both with the same resource reference.
        SkinView skinView = new SkinView(this.mHeadNameView);
        List<SkinAttr> arrayList = new ArrayList<>();
        SkinAttr bgAttr = new ImageSrcAttr();
        bgAttr.attrValueRefId = 2131165529;
        arrayList.add(bgAttr);
        skinView.attrs = arrayList;
        applySkin(skinView);
        SkinView skinView2 = new SkinView(this.mReplyView);
        SkinAttr skinTextColorAttr = new TextColorAttr();
        List<SkinAttr> arrayList2 = new ArrayList<>();
        skinTextColorAttr.attrValueRefId = 2131165529;
        arrayList2.add(skinTextColorAttr);
        skinView2.attrs = arrayList2;
        applySkin(skinView2);
    }
}
