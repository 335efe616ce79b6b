/*
 * Callback that receives a RemoteEvent together with an untyped value.
 */
package unnamed;

public interface ResultCallback2 {

    void onResult(RemoteEvent param0dataEvent, Object param1dataValue);
}
