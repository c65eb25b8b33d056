// Stand-in for the share2 library, which is not served: the uri of a file to share, used before Android N.
package gdut.bsx.share2;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileUtil {

    /** A file uri; apps before Android N may share files by their path. */
    public static Uri getFileUri(Context context, String shareContentType, File file) {
        return file == null ? null : Uri.fromFile(file);
    }
}
