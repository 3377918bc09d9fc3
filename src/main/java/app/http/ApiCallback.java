package app.http;

import com.zhouyou.http.exception.ApiException;

/**
 * The callback of the requests in ApiRequests, called on the main thread.
 * The request layer calls onFinish() when the request goes out and onStart() once it is over
 * (after the answer or the error); screens show their progress in onFinish and hide it in onStart.
 * onSuccess gets every answer (a vo.ResData) the server or the request layer produced (check getCode() == 201),
 * onError a transport failure.
 */
public abstract class ApiCallback<T> {

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onCompleted() {
    }

    public abstract void onSuccess(T data);

    public abstract void onError(ApiException e);
}
