// Stand-in for Fresco's native JPEG transcoder (libnative-imagetranscoder.so, built for Android, not loadable here):
// NativeJpegTranscoder's native methods decode the JPEG with the JDK's javax.imageio, turn it by the clockwise
// angle or as the EXIF orientation says, scale it by scaleNumerator / 8 and write it as a JPEG at the quality.
package device;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.imagepipeline.nativecode.NativeJpegTranscoder", isInAndroidSdk = false)
public class ShadowNativeJpegTranscoder {

    /** The EXIF orientation of a turn by 0, 90, 180 and 270 degrees clockwise. */
    private static final int[] ORIENTATION_OF_ANGLE = {1, 6, 3, 8};

    @Implementation
    protected static void nativeTranscodeJpeg(InputStream in, OutputStream out, int rotationAngle,
            int scaleNumerator, int quality) throws IOException {
        transcode(in, out, ORIENTATION_OF_ANGLE[rotationAngle / 90], scaleNumerator, quality);
    }

    @Implementation
    protected static void nativeTranscodeJpegWithExifOrientation(InputStream in, OutputStream out,
            int exifOrientation, int scaleNumerator, int quality) throws IOException {
        transcode(in, out, exifOrientation, scaleNumerator, quality);
    }

    private static void transcode(InputStream in, OutputStream out, int orientation, int scaleNumerator,
            int quality) throws IOException {
        BufferedImage source = ImageIO.read(in);
        int width = (source.getWidth() * scaleNumerator + 7) / 8;
        int height = (source.getHeight() * scaleNumerator + 7) / 8;
        boolean swapped = orientation >= 5;
        BufferedImage target = new BufferedImage(swapped ? height : width, swapped ? width : height,
                BufferedImage.TYPE_INT_RGB);
        AffineTransform transform = orient(orientation, width, height);
        transform.scale((double) width / source.getWidth(), (double) height / source.getHeight());
        Graphics2D graphics = target.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.drawImage(source, transform, null);
        graphics.dispose();

        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality / 100f);
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(stream);
            writer.write(null, new IIOImage(target, null, null), param);
        } finally {
            writer.dispose();
        }
    }

    /**
     * Where a width x height picture's points go for an EXIF orientation: 2 to 4 mirror it or turn it upside
     * down, 5 to 8 swap its sides (6 turns it a quarter clockwise, 8 a quarter back, 5 and 7 also mirror it).
     */
    private static AffineTransform orient(int orientation, int width, int height) {
        switch (orientation) {
            case 2: return new AffineTransform(-1, 0, 0, 1, width, 0);
            case 3: return new AffineTransform(-1, 0, 0, -1, width, height);
            case 4: return new AffineTransform(1, 0, 0, -1, 0, height);
            case 5: return new AffineTransform(0, 1, 1, 0, 0, 0);
            case 6: return new AffineTransform(0, 1, -1, 0, height, 0);
            case 7: return new AffineTransform(0, -1, -1, 0, height, width);
            case 8: return new AffineTransform(0, -1, 1, 0, 0, width);
            default: return new AffineTransform();
        }
    }
}
