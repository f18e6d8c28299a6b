/*
 * List presenter for the tag page, built through Builder, which holds the context and the owning
 * fragment. The base presenter obtains its data model from createModel, which here is a new
 * BixinTagDataSource.
 */
package com.tencent.reading.bixin.tag;

import android.content.Context;

import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.BaseListPresenter;

public class BixinTagPresenter extends BaseListPresenter {
    private BixinTagPresenter(Builder builder) {
        super(builder.context, builder.fragment);
    }

    @Override
    protected BaseListModel createModel() {
        return newTagPresenter();
    }

    /**
     * The method is protected, so a subclass can override it to supply a different data source.
     */
    protected BixinTagDataSource newTagPresenter() {
        return new BixinTagDataSource();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * build passes whatever was set to the base presenter, or null for any field that was never
     * set.
     */
    public static final class Builder {
        private Context context;
        private BixinTagListFragment fragment;

        private Builder() {
        }

        public Builder fragment(BixinTagListFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public BixinTagPresenter build() {
            return new BixinTagPresenter(this);
        }
    }
}
