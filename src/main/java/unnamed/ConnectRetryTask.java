/*
 * Delayed retry step posted by RemoteConnector.retryConnect. It counts the retry and then restarts
 * the connection attempt for the same device.
 */
package unnamed;

class ConnectRetryTask
  implements Runnable
{
  final RemoteConnector connector;
  final RemoteDevice2 device;

  ConnectRetryTask(RemoteConnector paramRemoteConnector, RemoteDevice2 paramRemoteDevice2)
  {
    this.connector = paramRemoteConnector;
    this.device = paramRemoteDevice2;
  }

  public void run()
  {
    // Counting before the new attempt lets the next retryConnect call see the raised count, which
    // bounds the retries at 8.
    RemoteConnector.incrementRetryCount(this.connector);
    this.connector.startConnection(this.device);
  }
}
