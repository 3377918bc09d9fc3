/*
 * Describes an SSL failure through its certificate, a primary error code and checks for each error
 * code.
 */
package app.webview.api;

import android.net.http.SslCertificate;

public interface SslError {
    SslCertificate getCertificate();

    boolean hasCertError(int error);

    boolean hasError(int error);

    int getPrimaryError();
}
