/*
 * Binds the ranking note row: the FansNoteInfo text goes into the label, the tips text gets a
 * fixed grey, and tapping the tips icon posts a ClassEvent through the shared EventBus.
 */
package com.tencent.reading.mediacenter.fanslist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.event.ClassEvent;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.base.event.EventBus;

public class RankTipsAdapter extends ItemViewBinder<FansNoteInfo, RankTipsAdapter.TipsViewHolder> {
    public RankTipsAdapter(int channelId) {
        super(MainBaseResources.Layout2.item_media_ranklist_tips);
    }


    @Override
    protected TipsViewHolder createHolder(Context context, ViewGroup parent, View convertView, FansNoteInfo item, int position) {
        return new TipsViewHolder(convertView);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, TipsViewHolder viewHolder, FansNoteInfo item, int position) {
        viewHolder.labelText.setText(item.note);
        // The colour string is parsed and applied again on every bind.
        viewHolder.tipsText.setTextColor(Color.parseColor("#888896"));

        // The listener is replaced on each bind, so it captures the current bind's context. The
        // event carries that context's class and the value 1.
        viewHolder.tipsIcon.setOnClickListener(view ->
                EventBus.getInstance().post(new ClassEvent(context.getClass(), 1)));
    }

    static class TipsViewHolder extends ItemViewHolder {
        public TextView labelText;
        public IconFont tipsIcon;
        public TextView tipsText;

        public TipsViewHolder(View rootView) {
            super(rootView);
            labelText = (TextView) rootView.findViewById(MainBaseResources.Id2.label_tv);
            tipsIcon = (IconFont) rootView.findViewById(MainBaseResources.Id2.tips_ifv);
            tipsText = (TextView) rootView.findViewById(MainBaseResources.Id2.tips_tv);
            // Widens the icon's touch area by 5 dp, converted to pixels, beyond its drawn size.
            MobileUtil.expandTouchArea(tipsIcon, MobileUtil.dp2px(5));
        }
    }
}
