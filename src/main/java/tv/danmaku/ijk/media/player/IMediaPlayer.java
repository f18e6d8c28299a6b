package tv.danmaku.ijk.media.player;

/**
 * A media player that a proxy can wrap (SegmentMediaPlayerProxy forwards to one).
 */
public interface IMediaPlayer {
}
