// Stand-in for the zbar scanner library, which is not served: the scan settings the app chooses.
package cn.bertsir.zbar;

public class QrConfig {

    private boolean show_des = true;
    private boolean show_light = true;
    private boolean show_title = true;
    private boolean show_album = true;
    private int CORNER_COLOR;
    private int LINE_COLOR;
    private int line_speed;
    private int scan_type;
    private int scan_view_type;
    private int custombarcodeformat;
    private boolean play_sound;
    private boolean only_center;

    /** The scanner's own beep: none is bundled with this stand-in. */
    public static int getDing_path() {
        return 0;
    }

    public int getCORNER_COLOR() {
        return CORNER_COLOR;
    }

    public int getLINE_COLOR() {
        return LINE_COLOR;
    }

    public int getLine_speed() {
        return line_speed;
    }

    public int getScan_type() {
        return scan_type;
    }

    public int getScan_view_type() {
        return scan_view_type;
    }

    public int getCustombarcodeformat() {
        return custombarcodeformat;
    }

    public boolean isPlay_sound() {
        return play_sound;
    }

    public boolean isOnly_center() {
        return only_center;
    }

    public static class Builder {

        private final QrConfig mConfig = new QrConfig();

        public Builder setShowDes(boolean show) {
            mConfig.show_des = show;
            return this;
        }

        public Builder setShowLight(boolean show) {
            mConfig.show_light = show;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            mConfig.show_title = show;
            return this;
        }

        public Builder setShowAlbum(boolean show) {
            mConfig.show_album = show;
            return this;
        }

        public Builder setCornerColor(int color) {
            mConfig.CORNER_COLOR = color;
            return this;
        }

        public Builder setLineColor(int color) {
            mConfig.LINE_COLOR = color;
            return this;
        }

        public Builder setLineSpeed(int speed) {
            mConfig.line_speed = speed;
            return this;
        }

        public Builder setScanType(int type) {
            mConfig.scan_type = type;
            return this;
        }

        public Builder setScanViewType(int type) {
            mConfig.scan_view_type = type;
            return this;
        }

        public Builder setCustombarcodeformat(int format) {
            mConfig.custombarcodeformat = format;
            return this;
        }

        public Builder setPlaySound(boolean play) {
            mConfig.play_sound = play;
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            mConfig.only_center = onlyCenter;
            return this;
        }

        public QrConfig create() {
            return mConfig;
        }
    }
}
