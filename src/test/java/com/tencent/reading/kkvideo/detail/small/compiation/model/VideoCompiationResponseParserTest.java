package com.tencent.reading.kkvideo.detail.small.compiation.model;

import com.tencent.reading.model.pojo.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class VideoCompiationResponseParserTest {

    // A server error reaches the compilation page as a failed request, not as an empty success.
    @Test
    public void aServerErrorIsNoSuccess() {
        assertThrows(Exception.class, () -> new VideoCompiationResponseParser().parser("{\"ecode\":1,\"data\":{}}"));
        assertThrows(Exception.class, () -> new VideoCompiationResponseParser().parser("{\"ecode\":0,\"data\":{\"ret\":-1}}"));
    }

    // An entry without its video leaves an empty slot in the list; marking where the list came
    // from passes over it and marks the videos.
    @Test
    public void theRefreshSourcePassesOverAnEntryWithoutItsVideo() {
        ListItem video = new ListItem();
        video.xsp_info = new Item();
        VideoCompiationResponse response = new VideoCompiationResponse();
        response.list = new ArrayList<>();
        response.list.add(new ListItem());
        response.list.add(video);

        response.insertRefreshFrom("pull");
        assertEquals("pull", video.xsp_info.refresh_from);
    }
}
