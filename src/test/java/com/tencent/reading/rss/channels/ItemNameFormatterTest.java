package com.tencent.reading.rss.channels;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ItemNameFormatterTest {

    // A row's title keeps its prefix in a channel whose id is only a part of an excluded channel's id.
    @Test
    public void theTitlePrefixShowsInAChannelThatIsOnlyPartOfAnExcludedId() throws Exception {
        // Each test is a new process: AppGlobals keeps the first application it saw.
        Field application = AppGlobals.class.getDeclaredField("sApplication");
        application.setAccessible(true);
        Object earlierApplication = application.get(null);
        application.set(null, null);
        try {
            Item article = new Item();
            article.setTitle("Harbour week");
            article.getTitlePre().show = "[Live] ";
            article.getTitlePre().show_exclude_chlids = new String[]{"kb_news_tech"};
            Channel news = new Channel();
            news.setServerId("kb_news");

            assertEquals("[Live] Harbour week", new ItemNameFormatter(news).getName(article));
        } finally {
            application.set(null, earlierApplication);
        }
    }
}
