/*
 * Adds nothing to VideoDataProvider; it gives ShortVideoDataSupplier a concrete provider type of
 * its own.
 */
package com.tencent.reading.mediacenter.manager.video.shortVideo;

import com.tencent.reading.mediacenter.manager.video.VideoDataProvider;

public class ShortVideoContentProvider extends VideoDataProvider {
}
