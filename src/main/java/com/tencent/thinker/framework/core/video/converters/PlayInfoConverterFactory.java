/*
 * Picks a converter by play type: URL gets CdnPlayInfoConverter, and VID gets TvkLiveConverter
 * when isLive and TvkVodConverter otherwise. Any other type, live or not, gets TvkVodConverter.
 */
package com.tencent.thinker.framework.core.video.converters;

public class PlayInfoConverterFactory {

    public static BasePlayInfoConverter create(int playType, boolean isLive) {
        switch (playType) {
            case SourcePlayInfo.URL:
                return new CdnPlayInfoConverter();
            case SourcePlayInfo.VID:
                if (isLive) {
                    return new TvkLiveConverter();
                } else {
                    return new TvkVodConverter();
                }
            default:
                return new TvkVodConverter();
        }
    }
}
