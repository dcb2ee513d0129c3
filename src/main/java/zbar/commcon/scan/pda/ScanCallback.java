package zbar.commcon.scan.pda;

/**
 * A scan target: gets the PDA's scan results and its scan-key events. Java, so that Kotlin
 * implementers may take the result as String or String?.
 */
public interface ScanCallback extends KeyCallBack {

    void onScanResult(String result);
}
