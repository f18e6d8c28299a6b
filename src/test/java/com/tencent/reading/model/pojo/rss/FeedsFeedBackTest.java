package com.tencent.reading.model.pojo.rss;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedsFeedBackTest {

    private static LableListItem label(String id, String name, String img) {
        LableListItem item = new LableListItem();
        item.id = id;
        item.name = name;
        item.img = img;
        return item;
    }

    @Test
    public void interestLabelsKeepTheirPicturesAndSelectionThroughTheItemParcel() {
        FeedsFeedBack feedBack = new FeedsFeedBack();
        feedBack.labelType = 4;
        feedBack.labelList = new ArrayList<>();
        feedBack.labelList.add(label("l1", "Football", "http://127.0.0.1/l1.png"));
        feedBack.labelList.add(label("l2", "Cars", "http://127.0.0.1/l2.png"));
        feedBack.labelTitle = "Pick what you like";
        feedBack.getSelectedList().add(label("l2", "Cars", "http://127.0.0.1/l2.png"));

        Parcel parcel = Parcel.obtain();
        feedBack.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FeedsFeedBack copy = FeedsFeedBack.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(4, copy.labelType);
        assertEquals(2, copy.labelList.size());
        assertEquals("Cars", copy.labelList.get(1).name);
        assertEquals("http://127.0.0.1/l1.png", copy.labelList.get(0).img);
        // The fields written after the labels still line up.
        assertEquals("Pick what you like", copy.labelTitle);
        assertEquals(1, copy.getSelectedList().size());
        assertEquals("l2", copy.getSelectedList().get(0).id);
        assertEquals("http://127.0.0.1/l2.png", copy.getSelectedList().get(0).img);
    }
}
