/*
 * Parcels a gallery with two photo groups and one gif, then checks that the copy keeps the group
 * count, the order within each group, the gif count and the gif lookup. getGifUrl maps an original
 * url to its gif's url: gif-orig gives gif-small, and an unknown url gives the empty string.
 */
package com.tencent.reading.model.pojo;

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
public class PhotoGalleryInfoTest {

    @Test
    public void photoGroupsAndGifsSurviveTheParcelThatOpensTheGallery() {
        PhotoGalleryInfo info = new PhotoGalleryInfo();
        info.egid = "g1";
        info.photos = new ArrayList<>();
        // Groups of different lengths, two and one, check that each array's own size survives, not
        // just the size of the outer list.
        info.photos.add(new PhotoGalleryItem[]{photo("a", "a0"), photo("b", "b0")});
        info.photos.add(new PhotoGalleryItem[]{photo("c", "c0")});
        info.gif_photos = new PhotoGalleryItem[]{photo("gif-small", "gif-orig")};
        info.gifCount = "1";

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PhotoGalleryInfo copy = PhotoGalleryInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("g1", copy.egid);
        assertEquals(2, copy.getPhotos().size());
        assertEquals("b", copy.getPhotos().get(0)[1].getUrl());
        assertEquals("c", copy.getPhotos().get(1)[0].getUrl());
        assertEquals("1", copy.getGifCount());
        assertEquals("gif-small", copy.getGifUrl("gif-orig"));
        assertEquals("", copy.getGifUrl("not-a-gif"));
    }

    /**
     * Builds a photo with only its display url and original url set, the two fields the checks
     * read.
     */
    private static PhotoGalleryItem photo(String url, String origUrl) {
        PhotoGalleryItem item = new PhotoGalleryItem();
        item.url = url;
        item.origUrl = origUrl;
        return item;
    }
}
