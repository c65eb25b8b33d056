// Stand-in for ijkplayer's texture render view, which is not served: a plain TextureView that IjkVideoView shows.
package tv.danmaku.ijk.media.player.widget;

import android.content.Context;
import android.view.TextureView;

public class TextureRenderView extends TextureView {

    public TextureRenderView(Context context) {
        super(context);
    }
}
