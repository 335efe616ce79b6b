/*
 * Binder interface declaring one callback that receives a single int.
 */
package unnamed;

import android.os.IInterface;

public abstract interface SetupReadyCallback extends IInterface
{
  public abstract void onSetupReady(int paramInt);
}
