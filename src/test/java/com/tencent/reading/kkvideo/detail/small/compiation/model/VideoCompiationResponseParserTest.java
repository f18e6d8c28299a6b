package com.tencent.reading.kkvideo.detail.small.compiation.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class VideoCompiationResponseParserTest {

    // A server error reaches the compilation page as a failed request, not as an empty success.
    @Test
    public void aServerErrorIsNoSuccess() {
        assertThrows(Exception.class, () -> new VideoCompiationResponseParser().parser("{\"ecode\":1,\"data\":{}}"));
        assertThrows(Exception.class, () -> new VideoCompiationResponseParser().parser("{\"ecode\":0,\"data\":{\"ret\":-1}}"));
    }
}
