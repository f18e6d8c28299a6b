/*
 * Builds the list presenter for a tag aggregation page. A builder collects the context, fragment
 * and params, and the private constructor rejects missing or unavailable params. It then creates
 * the BixinTagAggreSource that performs every fetch. Paging through loadMore is switched off, so
 * only the fetches started by the base presenter reach the source.
 */
package com.tencent.reading.bixin.aggre;

import android.content.Context;

import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.BaseListPresenter;

public class BixinTagAggreProvider extends BaseListPresenter {

    private BixinTagAggreParams params;

    @Override
    protected BaseListModel createModel() {
        return createSource();
    }

    /**
     * Throws IllegalArgumentException when params is null or isAvaliable() is false, so build()
     * fails rather than returning a presenter whose source could never issue a tag request.
     */
    private BixinTagAggreProvider(BixinTagAggreProviderBuilder builder) {
        super(builder.context, builder.fragment);
        this.params = builder.params;
        if (this.params == null || !this.params.isAvaliable()) {
            throw new IllegalArgumentException("params may be unavaliable");
        }
        // Assigned only after params is stored, because createSource passes params to the new
        // source.
        model = createSource();
    }

    /**
     * Both createModel and the constructor go through this method, so a subclass that overrides it
     * changes the source type in both places.
     */
    protected BixinTagAggreSource createSource() {
        return new BixinTagAggreSource(params);
    }

    public BaseListModel getSource() {
        return getModel();
    }

    @Override
    public void loadMore(String base) {
        //禁止loadmore
    }

    public static BixinTagAggreProviderBuilder builder() {
        return new BixinTagAggreProviderBuilder();
    }

    public static final class BixinTagAggreProviderBuilder {

        private Context context;
        private BixinTagAggreListFragment fragment;
        private BixinTagAggreParams params;

        private BixinTagAggreProviderBuilder() {}

        public BixinTagAggreProviderBuilder setFragment(BixinTagAggreListFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public BixinTagAggreProviderBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public BixinTagAggreProviderBuilder setParams(BixinTagAggreParams params) {
            this.params = params;
            return this;
        }

        public BixinTagAggreProvider build() {
            return new BixinTagAggreProvider(this);
        }
    }

}
