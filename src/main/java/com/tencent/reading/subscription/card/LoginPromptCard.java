/*
 * Binds a SubscriptionRecord row whose content depends on login state. When the user is logged in
 * it shows the record's label and hides the login button; otherwise it shows fixed string
 * resources and a button that calls startFloatLoginActivity on the ILoginHolder service obtained
 * from AppManifest.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.login.ILoginHolder;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.subscription.data.SubscriptionRecord;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class LoginPromptCard extends ItemViewBinder<SubscriptionRecord, LoginPromptCard.LoginPromptViewHolder> {

    static class LoginPromptViewHolder extends CardViewHolder {
        public TextView loginButton;
        public TextView titleText;

        public LoginPromptViewHolder(View view) {
            super(view);
            this.loginButton = (TextView) view.findViewById(R.id.login_button);
            this.titleText = (TextView) view.findViewById(R.id.title_text);
            // bindHolder sets a new listener on each logged-out bind, which replaces this one.
            this.loginButton.setOnClickListener(new ThrottledClickListener() {
                @Override // com.tencent.reading.utils.ThrottledClickListener
                public void onSingleClick(View view2) {
                }
            });
        }
    }

    public LoginPromptCard(int i) {
        super(2131558749);
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected LoginPromptViewHolder createHolder(Context context, ViewGroup viewGroup, View view, SubscriptionRecord subscriptionRecord, int i) {
        return new LoginPromptViewHolder(view);
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected void bindHolder(final Context context, ViewGroup viewGroup, LoginPromptViewHolder loginPromptViewHolder, SubscriptionRecord subscriptionRecord, int i) {
        UserInfoManager.getInstance();
        // Login state is read on every bind, so rebinding after a login switches the row to the
        // label form.
        if (UserInfoManager.isLoggedIn()) {
            loginPromptViewHolder.titleText.setText(subscriptionRecord.label);
            // GONE rather than INVISIBLE, so the button takes no space in the logged-in layout.
            loginPromptViewHolder.loginButton.setVisibility(View.GONE);
            return;
        }
        loginPromptViewHolder.titleText.setText(context.getString(2131756274));
        loginPromptViewHolder.loginButton.setVisibility(View.VISIBLE);
        loginPromptViewHolder.loginButton.setText(context.getString(2131755798));
        // The context captured from bindHolder is the one the login screen is started from.
        loginPromptViewHolder.loginButton.setOnClickListener(new ThrottledClickListener() {
            @Override // com.tencent.reading.utils.ThrottledClickListener
            public void onSingleClick(View view) {
                AppManifest.getInstance().queryService(ILoginHolder.class).startFloatLoginActivity(context, false, 55);
            }
        });
    }
}
