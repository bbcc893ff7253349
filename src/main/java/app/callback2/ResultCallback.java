/*
 * Async result callback: success must be handled, failure defaults to ignored.
 */
package app.callback2;

/**
 * 接口回调
 */
public abstract class ResultCallback {
    public abstract void onSuccess(Object obj);
    public void onFailure(int code, String message) {}
}
