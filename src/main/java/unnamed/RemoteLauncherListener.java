package unnamed;

public abstract interface RemoteLauncherListener extends ConnectionListener
{
  /**
   * Told, besides the connection events, when the TV rejected a PIN; the count of rejected PINs so far.
   */
  public abstract void onIncorrectPin(int paramInt);
}
