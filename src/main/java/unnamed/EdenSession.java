/*
 * Eden session contract: registering result and event listeners, listening on an app channel, and
 * loading icons asynchronously through a BitmapCallback.
 */
package unnamed;

public interface EdenSession {
    void addChannelListener(AppItem appItem);

    void addResultListener(ResultCallback3 resultCallback);

    void requestBitmap(String iconPath, BitmapCallback bitmapCallback);

    void addEventListener(EdenEventListener edenEventListener);

    void removeResultListener(ResultCallback3 resultListener);
}
