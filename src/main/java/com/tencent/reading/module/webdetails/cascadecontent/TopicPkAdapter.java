/*
 * Shows a single topic-PK row, made of the PK view plus up to two comments, for an item whose PK
 * data ItemTypeUtils can extract. setData loads the data, and createItemViewHolder and
 * bindItemViewHolder fill the views and route clicks to openDetail. While the row's view is
 * attached, the adapter is registered with CommentManager, which lets onSend and onDelete edit the
 * PK comment list and refresh the row. onRetry clears the data so the row disappears.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.TopicPkInfo;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.module.comment.layout.PkCommentLayoutHelper;
import com.tencent.reading.module.comment.data.wrapper.CommentWrapperFactory;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.comment.viewpool.TypedViewPool;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The adapter serves as its own retry and comment callback, so comment events reach it only while
 * it is registered.
 */
public class TopicPkAdapter extends BaseHeaderFooterAdapter<TopicPkViewHolder, TopicPkInfo> implements RetryCallback, CommentCallback {
    private String channelId;
    private Context context;
    private Item item;
    /**
     * PK data extracted from item; a null value means the adapter has no rows.
     */
    private TopicPkInfo.TopicPkData pkData;
    private TypedViewPool viewPool;

    public TopicPkAdapter(Context context, TypedViewPool typedViewPool) {
        this.context = context;
        this.viewPool = typedViewPool;
    }

    public TypedViewPool getViewPool() {
        return this.viewPool;
    }

    /**
     * The channel id is kept only to be passed along when openDetail launches the detail page.
     */
    public void setData(Item item, String str) {
        this.item = item;
        this.pkData = ItemTypeUtils.getTopicPkData(item);
        this.channelId = str;
    }

    @Override
    public int getItemCount() {
        if (this.pkData != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType2(int i) {
        return 0;
    }

    @Override
    public void bindItemViewHolder(TopicPkViewHolder topicPkViewHolder, int i) {
        // Runs only when pkData is non-null, because getItemCount returns 0 otherwise.
        topicPkViewHolder.pkView.setData(this.pkData, this.item);
        TopicPkInfo.TopicPkData topicPkData = this.pkData;
        // The first comment slot shows result[0] when present and is otherwise GONE (8); VISIBLE
        // is 0.
        if (topicPkData.result != null && topicPkData.result.size() > 0) {
            topicPkViewHolder.firstComment.setVisibility(0);
            topicPkViewHolder.firstComment.setData(this.pkData.result.get(0), this.item);
        } else {
            topicPkViewHolder.firstComment.setVisibility(8);
        }
        TopicPkInfo.TopicPkData topicPkData2 = this.pkData;
        // The second slot needs at least two results. For example, a one-element result shows the
        // first slot and hides the second.
        if (topicPkData2.result != null && topicPkData2.result.size() > 1) {
            topicPkViewHolder.secondComment.setVisibility(0);
            topicPkViewHolder.secondComment.setData(this.pkData.result.get(1), this.item);
        } else {
            topicPkViewHolder.secondComment.setVisibility(8);
        }
        // A click on the whole row and a click on the topic link both open the same detail page.
        topicPkViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicPkAdapter topicPkAdapter = TopicPkAdapter.this;
                topicPkAdapter.openDetail(topicPkAdapter.item, TopicPkAdapter.this.context);
            }
        });
        topicPkViewHolder.gotoTopicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicPkAdapter topicPkAdapter = TopicPkAdapter.this;
                topicPkAdapter.openDetail(topicPkAdapter.item, TopicPkAdapter.this.context);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.topic_pk_layout, viewGroup, false);
        TopicPkViewHolder topicPkViewHolder = new TopicPkViewHolder(inflate);
        topicPkViewHolder.setPosition(i);
        // Registration follows the view's window attachment, so comment callbacks arrive only
        // while the row is on screen and stop once it is detached.
        inflate.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                CommentManager.getInstance().registerCallback(TopicPkAdapter.this);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                CommentManager.getInstance().unregisterCallback(TopicPkAdapter.this);
            }
        });
        // The view is tagged with its holder so code that has only the view can get the holder
        // back.
        inflate.setTag(topicPkViewHolder);
        return topicPkViewHolder;
    }

    @Override
    public void onSizeChanged(int i, int i2) {
    }

    @Override
    public void onRetry() {
        // Clears only the PK data; item and channelId stay, and canCallback still matches on the
        // item.
        this.pkData = null;
    }

    @Override
    public boolean canCallback(String str) {
        // Comment events are accepted only for this item's comment id.
        Item item = this.item;
        return item != null && item.getCommentid().equals(str);
    }

    @Override
    public void onSend(Comment[] commentArr, boolean z) {
        // Acts only when the flag is true and exactly one comment was sent.
        if (z && commentArr != null && commentArr.length == 1) {
            Item item = this.item;
            if (item == null || item.pkInfo == null) {
                return;
            }
            // Re-derives the PK data from the current item instead of using the cached pkData
            // field.
            TopicPkInfo.TopicPkData topicPkData = ItemTypeUtils.getTopicPkData(item);
            if (topicPkData == null) {
                return;
            }
            ArrayList arrayList = new ArrayList();
            // The whole array is added as one element, so the processed and wrapped list holds one
            // entry for this comment.
            arrayList.add(commentArr);
            PkCommentLayoutHelper.getInstance().process(arrayList, this.context);
            List wrap = CommentWrapperFactory.getInstance().wrap(arrayList);
            if (topicPkData.result != null && topicPkData.result.size() > 0) {
                // The new comment takes the place of the first entry rather than being inserted
                // before it. For example, [A, B] becomes [new, B], and the list length is
                // unchanged.
                topicPkData.result.remove(0);
                ((List) topicPkData.result).add(0, wrap.get(0));
            } else {
                // With no existing results, the wrapped list of one comment becomes the whole
                // result.
                topicPkData.result = wrap;
            }
            // Rebinds the row so the comment slots reflect the edited list.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onSendSuccess(String str, String str2) {
    }

    @Override
    public void onUpComment(String str, String str2) {
    }

    @Override
    public void onDelete(String str, String str2, boolean z) {
        if (z && str != null) {
            Item item = this.item;
            if (item == null || item.pkInfo == null) {
                return;
            }
            TopicPkInfo.TopicPkData topicPkData = ItemTypeUtils.getTopicPkData(item);
            if (topicPkData == null) {
                return;
            }
            // Removes at most one entry: the first wrapper whose last comment has the deleted
            // reply id.
            if (topicPkData.result != null) {
                Iterator<CommentWrapperImpl> it = topicPkData.result.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    CommentWrapperImpl next = it.next();
                    if (next != null && next.getLast1Comment() != null && next.getLast1Comment().getReplyId().equals(str)) {
                        it.remove();
                        break;
                    }
                }
            }
            // Refreshes the row even when no entry matched or the result list is null.
            notifyDataSetChanged();
        }
    }

    public void openDetail(Item item, Context context) {
        // Opens the detail page for the item's render key, passing the channel id, the click
        // source "zhuan", the pending name and the special flag.
        Router.routeUrl(context, ItemConverter.renderKey(item)).putString("com.tencent_news_detail_chlid", this.channelId).putString("click_from_pos", "zhuan").putString("com.tencent.reading.newsdetail", LegacyConfigConstants.pendingName).putBoolean("is_special", true).launch();
    }
}
