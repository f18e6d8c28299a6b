package com.tencent.reading.model.pojo;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemTest {

    @Test
    public void anArticleSurvivesTheParcelThatOpensItsDetailPage() {
        Item item = new Item();
        item.id = "a1";
        item.title = "title";
        item.articletype = "0";
        item.chlname = "news";
        item.isVideoTail = 1;
        item.card = new RssCatListItem();
        item.card.chlname = "media";
        item.guideWording = "read more";
        item.group_list = new String[]{"g1", "g2"};

        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Item copy = Item.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("a1", copy.id);
        assertEquals("title", copy.title);
        assertEquals("0", copy.articletype);
        assertEquals("news", copy.chlname);
        assertEquals(1, copy.isVideoTail);
        assertEquals("media", copy.card.chlname);
        // The last fields written still line up after the 250 before them.
        assertEquals("read more", copy.guideWording);
        assertArrayEquals(new String[]{"g1", "g2"}, copy.group_list);
    }

    @Test
    public void aNewsItemKeepsItsArticleFieldsThroughAParcel() {
        NewsItem item = new NewsItem();
        item.id = "n1";
        item.title = "title";

        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NewsItem copy = NewsItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("n1", copy.id);
        assertEquals("title", copy.title);
    }
}
