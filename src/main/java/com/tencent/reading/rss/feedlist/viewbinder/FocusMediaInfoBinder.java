/*
 * Binds a card's RowPresenter to an avatar and a name view. The presenter supplies the title and
 * loads the icon. Clicking either view reports a "boss_subfeed_cp_click" event and then forwards
 * the click to the presenter. Each click goes through a debounced listener.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.rss.channels.adapters.RowPresenter;
import com.tencent.reading.rss.feedlist.binding.AdapterCard;
import com.tencent.reading.subscription.report.SubscriptionReporter;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.utils.DebouncedClickListener;

public class FocusMediaInfoBinder<ItemData extends AdapterCard<?>> extends BaseViewBinder<ItemData> {

    private HeadIconView avatarView;
    private TextView nameView;


    public FocusMediaInfoBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        avatarView = (HeadIconView) getRootView().findViewById(R.id.avatar_focus_media_info_view_binder);
        nameView = (TextView) getRootView().findViewById(R.id.name_focus_media_info_view_binder);
    }

    @Override
    protected void bindItem(final ItemData item) {
        final RowPresenter presenter = item.getAdapterItem();
        // With no presenter, the method returns early, so the text and listeners from the previous
        // bind stay on the views.
        if (presenter == null) {
            return;
        }
        nameView.setText(presenter.getTitle());

        presenter.bindIcon(avatarView);

        // Both listeners capture this bind's presenter, so rebinding replaces them with listeners
        // tied to the new card.
        avatarView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                SubscriptionReporter.newBuilder(context).setEventName("boss_subfeed_cp_click")
                        .build().report();
                presenter.onClick(v);
            }
        });

        nameView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                SubscriptionReporter.newBuilder(context).setEventName("boss_subfeed_cp_click")
                        .build().report();
                presenter.onClick(v);
            }
        });
    }

    @Override
    protected void recycle() {
        // Only the avatar's skin and listener are cleared here.
        unbindSkin(avatarView);
        clearClickListener(avatarView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_focus_media_info_view_binder;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public void applySkin() {

    }

}
