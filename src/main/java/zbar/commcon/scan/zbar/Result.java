package zbar.commcon.scan.zbar;

/**
 * One decoded barcode: its text and its format.
 */
public class Result {

    private final String contents;
    private final BarcodeFormat barcodeFormat;

    public Result(String contents, BarcodeFormat barcodeFormat) {
        this.contents = contents;
        this.barcodeFormat = barcodeFormat;
    }

    public String getContents() {
        return contents;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    /** The symbology of a decoded code, by name (EAN_13, CODE_128, QR_CODE, ...). */
    public static class BarcodeFormat {

        private final String name;

        public BarcodeFormat(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
