// Stand-in for the zbar scanner library, which is not served: receives the text of a scanned code.
package cn.bertsir.zbar;

public interface ScanCallback {

    void onScanResult(String content);
}
