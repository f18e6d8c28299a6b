/*
 * Describes one subscribe or unsubscribe request for a media item, built through Builder and
 * posted on the event bus. Building it tags the view with the item under R.id.tag_id. matchesItem
 * later compares that tag, so a view reused for another item stops matching. clear() drops the
 * view, item and callbacks once the request ends.
 */
package com.tencent.reading.subscription.event;

import com.tencent.reading.R;
import com.tencent.reading.callback.ResultCallback;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.ui.view.subscribe.BaseAbsSubscribeView;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;

import java.lang.ref.WeakReference;

public class SubscribeOperationEvent extends BaseEvent2 {

    public RssCatListItem item;
    /**
     * Weak, so a pending event does not keep the view alive; getView returns null after collection
     * or clear().
     */
    public WeakReference<BaseAbsSubscribeView> viewRef;

    /**
     * The constructor always overwrites this -1 default, so an event built without setOpType gets
     * the builder's 0.
     */
    public int opType = -1;

    public ResultCallback<SubOperation, RssCatListItem> successCallback;
    public ResultCallback<SubOperation, Throwable> errorCallback;

    public static final class Builder {
        public Class<?> source;
        public int opType;
        public ResultCallback<SubOperation, RssCatListItem> successCallback;
        public ResultCallback<SubOperation, Throwable> errorCallback;
        public RssCatListItem item;
        public BaseAbsSubscribeView view;

        private Builder() {
        }

        public Builder setOpType(int opType) {
            this.opType = opType;
            return this;
        }

        public Builder setSuccessCallback(ResultCallback<SubOperation, RssCatListItem> successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public Builder setItem(RssCatListItem item) {
            this.item = item;
            return this;
        }

        public Builder setView(BaseAbsSubscribeView view) {
            this.view = view;
            return this;
        }

        public Builder setSource(Class<?> source) {
            this.source = source;
            return this;
        }

        public SubscribeOperationEvent build() {
            return new SubscribeOperationEvent(this);
        }

        public Builder setErrorCallback(ResultCallback<SubOperation, Throwable> errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }
    }

    private SubscribeOperationEvent(Builder builder) {
        super(builder.source);
        this.item = builder.item;
        // A view must be set before build(), because it is tagged here with the item that
        // matchesItem later checks.
        builder.view.setTag(R.id.tag_id, this.item);
        this.viewRef = new WeakReference<>(builder.view);
        this.successCallback = builder.successCallback;
        this.errorCallback = builder.errorCallback;
        this.opType = builder.opType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public BaseAbsSubscribeView getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    public void post() {
        EventBus.getInstance().post(this);
    }

    public boolean isTaggedWithItem() {
        return matchesItem(item);
    }

    /**
     * True only if item is non-null and equals the view's current tag. For example, an event for
     * item A whose view has since been retagged with B returns false, as does a missing view or
     * tag.
     */
    public boolean matchesItem(RssCatListItem item) {
        if (item == null) {
            return false;
        }
        if (viewRef != null && viewRef.get() != null) {
            Object tag = viewRef.get().getTag(R.id.tag_id);
            if (tag != null) {
                return tag.equals(item);
            }
        }
        return false;
    }

    /**
     * Afterwards getView returns null and isTaggedWithItem returns false.
     */
    public void clear() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        item = null;
        successCallback = null;
        errorCallback = null;
    }
}
