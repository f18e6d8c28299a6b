/*
 * Binds a topic PK card with up to two hot comments and keeps it in step with comment events.
 * bindItem sends an exposure report and fills the PK view and comments from the item's
 * TopicPkData. It also registers this binder with CommentManager while the row's view is attached
 * to a window and unregisters it on detach. While registered, a successful single-comment send
 * puts the new comment at the top and drops the last one, and a successful delete removes the
 * matching reply; both then notify the adapter. currentItem is set on each bind, and it is the
 * item those callbacks edit and match against.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.TopicPkInfo;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.module.comment.converter.CommentWrapperConverter;
import com.tencent.reading.module.comment.layout.PkCommentLayoutHelper;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.webdetails.cascadecontent.TopicPkViewHolder;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TopicPkBinder  extends BaseChannelListItemBinder implements CommentCallback {

    /**
     * The last bound item; the comment callbacks read and change its PK data, so they act on
     * whatever this binder bound most recently.
     */
    private Item currentItem;
    private TopicPkViewHolder pkViews;
    /**
     * Created once per binder and reused, so the same instance can be removed and added again on
     * each bind.
     */
    private View.OnAttachStateChangeListener attachListener;

    public TopicPkBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        pkViews = new TopicPkViewHolder(convertView);
        // marginView is the holder's divider, so updateMarginVisibility in bindItem acts on it.
        marginView = pkViews.divider;
    }

    @Override
    protected void initViews() {
        viewType = 109;
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.topic_pk_layout;
    }

    @Override
    public void bindItem(final Item item, int pos) {
        super.bindItem(item, pos);
        currentItem = item;
        updateMarginVisibility(item.isRssHead(), item.isRssSecond());

        final TopicPkInfo.TopicPkData data = ItemTypeUtils.getTopicPkData(item);
        // Without PK data the rest is skipped, so the comments, the attach listener and the click
        // handler keep their previous state.
        if (data == null) {
            return;
        }

        // 专题类型曝光上报
        AreaElementReport.create().setArea("list_article")
                .setElementInfo(ElementInfoFactory.topicPkInfo(data.my_opinion == 0 ? "0" : "1",
                        data.result != null && data.result.size() > 0 ? "1" : "0", "" + data.number_participants))
                .sendDefault();

        // The opinion is reset only after the exposure report, so the report sees the server value
        // but the view shows no opinion for logged-out users.
        if (!UserInfoManager.isLoggedIn()) {
            data.my_opinion = 0;
        }

        // 后端没有下发主题ID的时候，使用Item的ID
        if (StringFormatUtils.isEmpty(data.id)) {
            data.id = item.getId();
        }

        pkViews.pkView.setData(data, item);

        // With 0 results both comments are hidden, with 1 only the first shows, and with 2 or more
        // the first two show with the middle divider between them.
        if (data.result != null && data.result.size() > 0) {
            pkViews.firstComment.setVisibility(View.VISIBLE);
            pkViews.firstComment.bind(data.result.get(0), item);
        } else {
            pkViews.firstComment.setVisibility(View.GONE);
        }

        if (data.result != null && data.result.size() > 1) {
            pkViews.secondComment.setVisibility(View.VISIBLE);
            pkViews.middleDivider.setVisibility(View.VISIBLE);
            pkViews.secondComment.bind(data.result.get(1), item);
        } else {
            pkViews.middleDivider.setVisibility(View.GONE);
            pkViews.secondComment.setVisibility(View.GONE);
        }
        if (attachListener == null) {
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    CommentManager.getInstance().registerCallback(TopicPkBinder.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    CommentManager.getInstance().unregisterCallback(TopicPkBinder.this);
                }
            };
        }
        // Removing before adding leaves exactly one copy of the listener on the view, even though
        // a recycled view is bound many times.
        pkViews.convertView.removeOnAttachStateChangeListener(attachListener);
        pkViews.convertView.addOnAttachStateChangeListener(attachListener);

        // A new click listener is set on each bind, and it captures this bind's item and data.
        pkViews.gotoTopicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ElementActionReport.create().setArea("topic_pk")
                        .setActionInfo(ElementParamFactory.create100202())
                        .setElementInfo(ElementInfoFactory.specialLinkInfo("topic_comment_intro", item.getId()))
                        .addParam("pk_state", data.my_opinion == 0 ? "0" : "1")
                        .addParam("comment", data.result != null && data.result.size() > 0 ? "1" : "0")
                        .addParam("voted_num", data.number_participants + "")
                        .sendDefault();
                // With no adapter, the tap is still reported but nothing opens.
                if(getAdapter()!=null) {
                    // The ref area, element info and PK extras are written onto the item before
                    // the route is built from ItemConverter.renderKey(item).
                    item.boss_ref_area = "list_article";
                    item.boss_ref_element = ElementInfoHelper.buildElementInfo(item);
                    item.putExtraInfo("pk_state", data.my_opinion == 0 ? "0" : "1");
                    item.putExtraInfo("comment", data.result != null && data.result.size() > 0 ? "1" : "0");
                    item.putExtraInfo("voted_num", data.number_participants + "");

                    Router.routeUrl(context, ItemConverter.renderKey(item))
                            .param("com.tencent_news_detail_chlid", getChannelServerId())
                            .param("click_from_pos", "zhuan")
                            .param("com.tencent.reading.newsdetail", LegacyConfigConstants.pendingName)
                            .param("is_special", true)
                            .param("ifOpenComment", true)
                            .start();
                }
            }
        });

    }

    /**
     * Acts only on a successful send of exactly one comment while the current item has pkInfo.
     */
    @Override
    public void onSend(Comment[] comments, boolean isOK) {
        // 评论发送成功时，去掉最后一条热评，把新评论放在最前面
        if (isOK && comments != null && comments.length == 1
                && currentItem != null && currentItem.pkInfo != null) {
            final TopicPkInfo.TopicPkData data = ItemTypeUtils.getTopicPkData(currentItem);
            if (data == null) {
                return;
            }
            // The single comment array is wrapped in a one-element list because the layout helper
            // and converter take lists; impls.get(0) is the converted new comment.
            List<Comment[]> cs = new ArrayList<>();
            cs.add(comments);
            PkCommentLayoutHelper.getInstance().process(cs, context);
            List<CommentWrapperImpl> impls = CommentWrapperConverter.getInstance().convert(cs);
            // When results exist, the count stays the same, so [A, B] becomes [new, A]; when there
            // are none, the list becomes just the new comment.
            if (data.result != null && data.result.size() > 0) {
                data.result.remove(data.result.size() - 1);
                data.result.add(0, impls.get(0));
            } else {
                data.result = impls;
            }
            getAdapter().notifyDataChanged();
        }
    }

    /**
     * Removes at most one entry, the first whose last comment's reply id equals replyId; the
     * adapter is notified even when nothing matched.
     */
    @Override
    public void onDelete(String replyId, String commentId, boolean success) {
        if (success && replyId != null
                && currentItem != null && currentItem.pkInfo != null) {
            final TopicPkInfo.TopicPkData data = ItemTypeUtils.getTopicPkData(currentItem);
            if (data == null) {
                return;
            }
            if (data.result != null) {
                Iterator<CommentWrapperImpl> it = data.result.iterator();
                while (it.hasNext()) {
                    CommentWrapperImpl c = it.next();
                    // Entries that are null or have no last comment are skipped.
                    if (c != null && c.getLast1Comment()!= null && c.getLast1Comment().getReplyId().equals(replyId)) {
                        it.remove();
                        break;
                    }
                }
            }
            getAdapter().notifyDataChanged();
        }
    }


    /**
     * Left empty, so this card does not react to send-success or upvote events.
     */
    @Override
    public void onSendSuccess(String localId, String remoteId) {

    }

    @Override
    public void onUpComment(String reply, String upReplyId) {

    }

    /**
     * True only when an item is bound and its comment id equals commentId; before any bind the
     * answer is false.
     */
    @Override
    public boolean canCallback(String commentId) {
        return currentItem != null && currentItem.getCommentid().equals(commentId);
    }
}
