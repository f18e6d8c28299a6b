package com.tencent.reading.model.pojo;

import android.app.Application;

import com.tencent.reading.model.util.JsonParserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleNewsDetailTest {

    @Test
    public void anImageSetBeforeAnImageLeavesTheImageInTheGalleryLists() {
        SimpleNewsDetail detail = JsonParserUtils.parseFullHtmlContent("{\"detail\":{"
                + "\"content\":{\"text\":\"<!--IMGSET_0--> <!--IMG_1-->\"},"
                + "\"attribute\":{\"IMGSET_0\":{\"list\":[{\"url\":\"s0\"}]},\"IMG_1\":{\"url\":\"u1\"}}}}",
                true).mDetail;
        ArrayList<String> images = new ArrayList<>();

        detail.generateImagesUrl(null, images, new ArrayList<String>(), new ArrayList<String>(),
                new ArrayList<String>(), new ArrayList<String>());

        assertEquals(Arrays.asList("u1"), images);
    }
}
