/*
 * Callback receiving either an EdenModel result or an Error.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(EdenModel model);

    void onError(Error error);
}
