/*
 * Round-trips articles through a Parcel, the way a detail page receives them, and draws a text tag
 * into a bitmap. Each parcel case writes, rewinds to position 0 and reads back with CREATOR, so
 * fields only match if every write has a matching read in the same order. The tag case uses native
 * graphics so that real glyphs are drawn.
 */
package com.tencent.reading.model.pojo;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;

import com.tencent.mtt.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        // A nested card checks that an embedded object is written and read in place within the
        // parcel.
        item.card = new RssCatListItem();
        item.card.chlname = "media";
        item.guideWording = "read more";
        item.group_list = new String[]{"g1", "g2"};

        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Reading starts at the current position, so without this rewind the read would begin past
        // the written data.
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
        // NewsItem has its own CREATOR; this checks that its id and title still come back through
        // it.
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

    // A text tag on a solid background, as a row's title draws it: the label's dark glyphs show on the background.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTextTagsLabelShowsOnItsBackground() {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        TagData tag = TagData.obtainTagData();
        tag.mText = "热门";
        tag.mBackgroundResId = android.R.color.white;
        tag.setAttribute(20, 30);
        // The tag is measured before the bitmap is sized from its width and height.
        tag.measureWidth();
        Bitmap bitmap = Bitmap.createBitmap(tag.getWidth(), tag.getHeight(), Bitmap.Config.ARGB_8888);
        tag.draw(new Canvas(bitmap));
        int dark = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // A pixel counts as dark when it is fully opaque with red below 128. The white
                // background has red 255, so only glyph pixels can count.
                if (Color.red(bitmap.getPixel(x, y)) < 128 && Color.alpha(bitmap.getPixel(x, y)) == 255) {
                    dark++;
                }
            }
        }
        tag.recycleTagData();
        assertTrue(dark > 0);
    }
}
