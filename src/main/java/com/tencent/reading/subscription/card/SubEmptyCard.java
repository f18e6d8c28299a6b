/*
 * Fills the empty-feed row with text that depends on login state, checked through UserInfoManager
 * on each bind. A logged-in user sees the MediaInfo's name as the tip, and the action text is
 * hidden. A logged-out user sees a login tip and an action that opens the floating login screen
 * through the ILoginHolder service obtained from AppManifest. The holder finds both text views
 * once when it is created.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.login.ILoginHolder;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.subscription.data.MediaInfo;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

/**
 * 空信息流视图
 */

public class SubEmptyCard extends ItemViewBinder<MediaInfo, SubEmptyCard.EmptyHolder> {
    public SubEmptyCard(int spanSize) {
        super(R.layout.item_sub_empty_card);
    }

    @Override
    protected EmptyHolder createHolder(Context context, ViewGroup parent, View itemView, MediaInfo data, int position) {
        return new EmptyHolder(itemView);
    }

    @Override
    protected void bindHolder(final Context context, ViewGroup parent, EmptyHolder holder, MediaInfo data, int position) {
        // Because login state is read on every bind, a rebind after login switches the row to the
        // data's name.
        if(UserInfoManager.getInstance().isLoggedIn()){
            holder.tipsText.setText(data.name);
            holder.discoverText.setVisibility(View.GONE);
        }else{
            holder.tipsText.setText(context.getString(R.string.tips_sub_empty_login));
            holder.discoverText.setVisibility(View.VISIBLE);
            holder.discoverText.setText(context.getString(R.string.login_guide_action));
            // The listener set here replaces the holder's listener from the constructor and
            // captures this bind's context for starting login.
            holder.discoverText.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    AppManifest.getInstance().queryService(ILoginHolder.class).startFloatLoginActivity(context,false,55);
                }
            });
        }
    }

    static class EmptyHolder extends ItemViewHolder {
        private TextView discoverText;
        private TextView tipsText;

        public EmptyHolder(View itemView) {
            super(itemView);
            discoverText = itemView.findViewById(R.id.discover_tv);
            tipsText = itemView.findViewById(R.id.tips_tv);
            // In logged-out binds this listener is replaced by the login one; in logged-in binds
            // the view is GONE.
            discoverText.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {

                }
            });

        }
    }
}
