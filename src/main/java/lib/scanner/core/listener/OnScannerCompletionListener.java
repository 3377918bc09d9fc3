/*
 * Stands in for the scanner library callback lib.scanner.core.listener.OnScannerCompletionListener
 * (written from ScanActivity): ScannerView reports each decoded code with zxing's raw and parsed
 * result and a small grey picture of the scanned area.
 */
package lib.scanner.core.listener;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
