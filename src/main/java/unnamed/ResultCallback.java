/*
 * Receives an operation's outcome as either a result value or a ChannelError.
 */
package unnamed;

public interface ResultCallback<T>
{
    void onError(ChannelError error);
    void onSuccess(T result);
}
