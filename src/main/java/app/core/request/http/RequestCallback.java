/*
 * Receiver for ApiClientImpl results. onStart and onFinish are optional hooks; errors from local
 * checks still arrive through onSuccess as ResData.
 */
package app.core.request.http;

import com.calratro.iot.newsimplifywork.vo.ResData;
import com.zhouyou.http.exception.ApiException;

public abstract class RequestCallback {
    public void onStart() {
    }

    public abstract void onSuccess(ResData res);


    public void onFinish() {
    }

    public abstract void onError(ApiException throwable);
}
