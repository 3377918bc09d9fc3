/*
 * A pending client-certificate request from a host and port that exposes accepted key types and
 * principals; it is resolved by cancel, by ignore, or by proceed with a private key and
 * certificate chain.
 */
package app.webview.api;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public abstract class ClientCertRequest {
    public abstract void cancel();

    public abstract String getHost();

    public abstract String[] getKeyTypes();

    public abstract int getPort();

    public abstract Principal[] getPrincipals();

    public abstract void ignore();

    public abstract void proceed(PrivateKey privateKey, X509Certificate[] chain);
}
