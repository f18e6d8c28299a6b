/*
 * Wraps a back-end player and forwards segmented playback calls to it: each method checks at call
 * time whether the wrapped player implements PopularPresenter, delegates the call unchanged if so,
 * and otherwise throws UnsupportedOperationException, so callers must be ready for that exception
 * whenever the back end lacks segment support.
 */
package tv.danmaku.ijk.media.player;

import com.tencent.oskplayer.model.DataSourceModel;
import com.tencent.oskplayer.player.PopularPresenter;

import java.io.IOException;

public class SegmentMediaPlayerProxy extends MediaPlayerProxy implements PopularPresenter {
    public SegmentMediaPlayerProxy(IMediaPlayer backEndMediaPlayer) {
        super(backEndMediaPlayer);
    }

    @Override
    public void setDataSource(DataSourceModel.Source source) throws IOException, UnsupportedOperationException {
        if (mBackEndMediaPlayer instanceof PopularPresenter) {
            ((PopularPresenter) mBackEndMediaPlayer).setDataSource(source);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void setDataSource(DataSourceModel.Source source, int startPos) throws IOException, UnsupportedOperationException {
        // startPos is passed through unchanged with no range check here, so any validation of it
        // is left to the back end.
        if (mBackEndMediaPlayer instanceof PopularPresenter) {
            ((PopularPresenter) mBackEndMediaPlayer).setDataSource(source, startPos);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public String getCurrentSegmentUrl() throws UnsupportedOperationException {
        if (mBackEndMediaPlayer instanceof PopularPresenter) {
            return ((PopularPresenter) mBackEndMediaPlayer).getCurrentSegmentUrl();
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public int getSegmentCount() throws UnsupportedOperationException {
        // No count such as zero or -1 signals missing support; an unsupported back end shows up
        // only as an exception.
        if (mBackEndMediaPlayer instanceof PopularPresenter) {
            return ((PopularPresenter) mBackEndMediaPlayer).getSegmentCount();
        } else {
            throw new UnsupportedOperationException();
        }
    }
}
