// Stand-in for ijkplayer's texture wrapper, which is not served: it only holds the player it wraps.
package tv.danmaku.ijk.media.player;

public class TextureMediaPlayer implements IMediaPlayer {

    private final IMediaPlayer mBackEndMediaPlayer;

    public TextureMediaPlayer(IMediaPlayer backEndMediaPlayer) {
        mBackEndMediaPlayer = backEndMediaPlayer;
    }
}
