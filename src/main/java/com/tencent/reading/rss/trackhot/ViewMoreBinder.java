package com.tencent.reading.rss.trackhot;

import android.content.Context;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.RssTextViewBinder;

/**
 * Binds the "view more" row, whose link text is the item's title.
 */
public class ViewMoreBinder extends RssTextViewBinder {
    private TextView viewMoreText;

    public ViewMoreBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        viewMoreText = (TextView) itemView.findViewById(MainBaseResources.Id2.view_more_tv);
    }

    @Override
    protected void prepareLayout() {
        // Overrides the base without calling super and only sets functionBarType.
        functionBarType = 141;
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.layout_trackhot_list_view_more;
    }

    @Override
    public void bindData(Item item, int position) {
        super.bindData(item, position);
        viewMoreText.setText(item.getTitle());
    }

}
