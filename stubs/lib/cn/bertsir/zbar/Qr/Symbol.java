// Stand-in for the zbar scanner library, which is not served: the scanner's shared settings.
package cn.bertsir.zbar.Qr;

public class Symbol {

    public static int scanType;
    public static int scanFormat;
    public static boolean is_only_scan_center;
    public static int screenMarginB;
    public static int cropWidth;
    public static int cropHeight;
    public static int screenWidth;
    public static int screenHeight;
}
