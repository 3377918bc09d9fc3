/*
 * Hands callers an HttpApi backed by ApiClientImpl, created with debug left off.
 */
package app.core.request.http;

import android.content.Context;

public class ApiClientFactory {
    public static HttpApi create(Context context) {
        return new ApiClientImpl(context);
    }
}
