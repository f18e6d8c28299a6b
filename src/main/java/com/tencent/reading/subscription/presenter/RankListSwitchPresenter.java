/*
 * Shows a rank list by handing all work to a delegate presenter chosen from the category. The
 * all-media category gets a RankListMainPresenter, and any other category gets a
 * MediaCategoryPresenter tagged "hot". Load calls and state queries are forwarded to the current
 * delegate. switchCategory detaches the old delegate and builds a new one, but starts no load
 * itself.
 */
package com.tencent.reading.subscription.presenter;

import android.content.Context;

import com.tencent.reading.subscription.fragment.BaseListFragment;
import com.tencent.reading.subscription.fragment.RankListMainFragment;
import com.tencent.reading.subscription.model.RssMediaCategory;

import java.util.List;

/**
 * 根据不同的category，决定使用哪个Presenter（RankListMainPresenter or MediaCategoryPresenter）
 */

public class RankListSwitchPresenter extends BasePresenter<RankListMainFragment> {
    private RssMediaCategory category;

    /**
     * Raw BasePresenter that is replaced whenever switchCategory gets a different category.
     */
    private BasePresenter delegate;


    private RankListSwitchPresenter(RankListSwitchPresenterBuilder builder) {
        super(builder.context, builder.fragment);
        category = builder.category;
        delegate = createDelegate(category);
    }

    private BasePresenter createDelegate(RssMediaCategory mediaCategory) {
        // Picked by equals against the all-media category. The other branch casts the view to
        // BaseListFragment, so the fragment must also be of that type or the cast throws.
        if (RssMediaCategory.getRssMediaAllCategory().equals(mediaCategory)) {
            return RankListMainPresenter.builder()
                    .setContext(context)
                    .setFragment(getView())
                    .setCategory(mediaCategory)
                    .build();
        }

        return MediaCategoryPresenter.builder()
                .setContext(context)
                .setFragment((BaseListFragment) getView())
                .setTag("hot")
                .setCategory(mediaCategory)
                .build();
    }


    @Override
    public void loadInitial(String type) {
        delegate.loadInitial(type);
    }

    @Override
    public void loadMore(String type) {
        delegate.loadMore(type);
    }

    @Override
    public void refresh(String type) {
        delegate.refresh(type);
    }

    public void switchCategory(RssMediaCategory category) {
        // A null category, or one equal to the current one, is ignored, so the current delegate
        // and its data stay.
        if (category != null && !category.equals(this.category)) {
            this.category = category;
            // The old delegate is detached before the reference to it is dropped.
            delegate.detach();
            delegate = createDelegate(this.category);
        }
    }

    @Override
    public List getDataList() {
        // The view reads the delegate's list, not this presenter's own list.
        return delegate.getDataList();
    }

    @Override
    public boolean isHasMore() {
        return delegate.isHasMore();
    }

    @Override
    public boolean isDataEmpty() {
        return delegate.isDataEmpty();
    }

    @Override
    public void onPause() {
        delegate.onPause();
    }

    @Override
    public void detach() {
        // Detaches this presenter first and then its current delegate.
        super.detach();
        delegate.detach();
    }

    @Override
    public void onDetach() {
        // Disposes this presenter's own subscriptions and then lets the delegate run its own
        // detach handling.
        disposeSubscriptions();
        delegate.onDetach();
    }

    public static RankListSwitchPresenterBuilder builder() {
        return new RankListSwitchPresenterBuilder();
    }

    /**
     * Collects the fragment, context and category; the category chosen here decides the first
     * delegate at build time.
     */
    public static final class RankListSwitchPresenterBuilder {
        private RankListMainFragment fragment;
        private Context context;
        private RssMediaCategory category;

        private RankListSwitchPresenterBuilder() {
        }

        public RankListSwitchPresenterBuilder setFragment(RankListMainFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public RankListSwitchPresenterBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public RankListSwitchPresenterBuilder setCategory(RssMediaCategory category) {
            this.category = category;
            return this;
        }

        public RankListSwitchPresenter build() {
            return new RankListSwitchPresenter(this);
        }
    }
}
