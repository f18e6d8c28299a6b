package com.tencent.reading.rss.channels.formatter;

import android.content.Context;

import com.tencent.reading.mediacenter.manager.base.PersonCenterController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;

import java.util.Map;

/**
 * The list of the person centre's expert-video page (ExpertVideoContentManager): the person-centre
 * feed list with the page's report params.
 */
public class ContentFormatter extends PersonCenterController<RssContentView> {

    public ContentFormatter(Context context, IPtsChannelContext channelContext) {
        super(context, channelContext);
    }

    /**
     * Merged into the params this list already reports with.
     */
    public void setReportParams(Map<String, Object> params) {
        addReportParams(params);
    }
}
