/*
 * Renders a tips row whose text is chosen by a type string: media, topic and qa each map to their
 * own string resource.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;

public class TipsCardCreator extends ItemViewBinder<String, TipsCardCreator.TipsViewHolder> {

    public TipsCardCreator(int layoutId) {
        super(layoutId);
    }

    @Override
    protected TipsViewHolder createHolder(Context context, ViewGroup parent, View view, String data, int position) {
        return new TipsViewHolder(view);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, TipsViewHolder holder, String data, int position) {
        // Any other value, empty or null, leaves the tip text unchanged, so a recycled row keeps
        // its earlier text.
        String type = data;
        if (!TextUtils.isEmpty(type)) {
            if ("media".equals(type)) {
                holder.tipsText.setText(R.string.w8);
            } else if ("topic".equals(type)) {
                holder.tipsText.setText(R.string.wb);
            } else if ("qa".equals(type)) {
                holder.tipsText.setText(R.string.w9);
            }
        }
    }

    /**
     * Both text views are looked up once per inflated row; bindHolder writes only tipsText.
     */
    static class TipsViewHolder extends ItemViewHolder {

        private TextView tipsText;
        private TextView gotoSplashText;

        public TipsViewHolder(View view) {
            super(view);
            this.tipsText = (TextView) view.findViewById(R.id.tips);
            this.gotoSplashText = (TextView) view.findViewById(R.id.goto_splash);
        }
    }
}
