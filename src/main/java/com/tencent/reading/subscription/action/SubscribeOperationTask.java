/*
 * Describes one subscribe or unsubscribe request for an RssCatListItem. The request is built
 * through Builder and sent with post on the EventBus, where RssMediaSubscribeHandler handles it.
 * Construction tags the view with the list item under subview_rss_cat_listitem and keeps the view
 * only through a weak reference. isBoundTo later compares that tag to detect a view that has been
 * rebound to another item. release clears the reference, the item and the callbacks, after which
 * isBoundToListItem is false.
 */
package com.tencent.reading.subscription.action;

import com.tencent.reading.callback.BiCallback;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.ui.view.subscribe.BaseAbsSubscribeView;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * 订阅操作任务，通过RssMediaSubscribeHandler处理
 */

public class SubscribeOperationTask extends BaseEvent2 {
    public RssCatListItem listItem;
    public BiCallback<SubOperation, RssCatListItem> successCallback;
    public BiCallback<SubOperation, Throwable> errorCallback;
    public WeakReference<BaseAbsSubscribeView> viewRef;
    /**
     * Defaults to -1, but the constructor always overwrites it with the builder's value, which is
     * 0 unless setRequestCode was called.
     */
    public int requestCode = -1;

    private SubscribeOperationTask(Builder builder) {
        super(builder.targetClass);
        this.listItem = builder.listItem;
        // setView must be called before build, because the view is dereferenced here. Tagging
        // points the view at this item, so an earlier task built on the same view stops being
        // bound unless the two items are equal.
        builder.view.setTag(MainBaseResources.id.subview_rss_cat_listitem, this.listItem);
        this.viewRef = new WeakReference<>(builder.view);
        this.successCallback = builder.successCallback;
        this.errorCallback = builder.errorCallback;
        this.requestCode = builder.requestCode;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void post() {
        EventBus.getInstance().post(this);
    }

    /**
     * Returns null after release or once the view has been garbage collected.
     */
    public BaseAbsSubscribeView getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    public boolean isBoundToListItem() {
        return isBoundTo(listItem);
    }

    /**
     * True only when the view still exists and its tag equals the given item. For example, after
     * another task is built on the same view with item B, isBoundTo(A) returns false.
     */
    public boolean isBoundTo(RssCatListItem listItem) {
        if (listItem == null) return false;
        if (viewRef != null && viewRef.get() != null) {
            Object tag = viewRef.get().getTag(MainBaseResources.id.subview_rss_cat_listitem);
            if (tag != null) {
                return tag.equals(listItem);
            }
        }
        return false;
    }

    /**
     * Safe to call twice. Afterwards getView returns null and isBoundToListItem returns false, so
     * callbacks that check the binding skip their UI work.
     */
    public void release() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        listItem = null;
        successCallback = null;
        errorCallback = null;
    }

    /**
     * targetClass, the callbacks and requestCode are public and can be set directly, while
     * listItem and view can be set only through their setters; build copies all of them into a new
     * task.
     */
    public static final class Builder {
        public Class<?> targetClass;
        private RssCatListItem listItem;
        private BaseAbsSubscribeView view;
        public BiCallback<SubOperation, RssCatListItem> successCallback;
        public BiCallback<SubOperation, Throwable> errorCallback;
        public int requestCode;

        private Builder() {
        }

        public Builder setTargetClass(Class<?> targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        public Builder setListItem(RssCatListItem listItem) {
            this.listItem = listItem;
            return this;
        }

        public Builder setView(BaseAbsSubscribeView view) {
            this.view = view;
            return this;
        }

        public Builder setSuccessCallback(BiCallback<SubOperation, RssCatListItem> successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public Builder setErrorCallback(BiCallback<SubOperation, Throwable> errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public SubscribeOperationTask build() {
            return new SubscribeOperationTask(this);
        }
    }
}
