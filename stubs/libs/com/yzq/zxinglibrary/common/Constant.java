/*
 * Stand-in for the yzq zxing-library's com.yzq.zxinglibrary.common.Constant (not served here):
 * the intent extra names its scanner screen reads and answers with.
 */
package com.yzq.zxinglibrary.common;

public class Constant {

    /** Extra holding the ZxingConfig passed to CaptureActivity. */
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";

    /** Result extra holding the scanned text. */
    public static final String CODED_CONTENT = "codedContent";
}
