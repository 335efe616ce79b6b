package unnamed;

public abstract interface RemoteLauncherListener extends ConnectionListener
{
  /**
   * A progress callback added to the connection events.
   */
  public abstract void onProgress(int paramInt);
}
