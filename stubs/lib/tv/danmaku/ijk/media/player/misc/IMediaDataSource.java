// Stand-in for ijkplayer's data source interface, which is not served: what the app's live stream source implements.
package tv.danmaku.ijk.media.player.misc;

public interface IMediaDataSource {

    int readAt(long position, byte[] buffer, int offset, int size);

    long getSize();

    void close();
}
