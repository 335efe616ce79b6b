/*
 * Sends remote keys to a TV given by its IP address. The constructor builds a channel to the
 * device API on port 8001 and starts connecting at once, using the Base64 device name as the
 * client name. A key sent before the connection is up waits in pendingKey and goes out when the
 * connect succeeds.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.HashMap;
import java.util.Map;

public class SamsungRemote implements KeyHandler
{
		private ServiceInfo device;
	  private Channel client;
	/**
	 * The key (name and command) sent before the channel was connected; it goes out on connect.
	 */
	private String[] pendingKey;

	public SamsungRemote(TVINFO remote) {
		this.device = ServiceInfo.fromUri(Uri.parse("http://" + remote.m_szIP + ":8001/api/v2/"));
		client = new Channel(device, device.getUri(), "samsung.remote.control");
		Map<String, String> params =  new HashMap<>();
		// Base64.DEFAULT inserts line breaks, so they are stripped to keep the name on one line.
		String name = Base64.encodeToString(DeviceNames.getDeviceName(false).getBytes(),Base64.DEFAULT).replaceAll("\n", "");
		params.put("name", name);
		client.connect(params, new ResultCallback<ChannelMessage>() {
			@Override
			public void onError(ChannelError e) {
				Log.i("Alma", "error");
			}

			@Override
			public void onSuccess(ChannelMessage result) {
				Log.i("Alma", "success");
				// The held key is read and cleared before sending, so it goes out once; a connect
				// error leaves it held.
				String[] key = pendingKey;
				pendingKey = null;
				if (key != null) {
					sendKey(key[0], key[1]);
				}
			}
		});
	}

  public void sendKey(String key, String cmd)
  {
    // A key sent while not connected waits for the connection; only the last one is kept.
    if (!isConnected())
    {
      pendingKey = new String[] {key, cmd};
    }
    else
    {
      Map<String, Object> data = new HashMap<>();
      data.put("TypeOfRemote", "SendRemoteKey");
      data.put("Cmd", cmd);
      data.put("DataOfCmd", key);
      data.put("Option", "false");
      client.send("ms.remote.control", "", data);
    }
  }

  @Override
  public void sendKey(int keycode, String cmd) {
    // Integer key codes are mapped to a key name and then sent through the string form.
    sendKey(KeyCodeMapper.getKey(keycode).toString(), cmd);
  }

  public boolean isConnected() {
    return client.isConnected();
  }

  public void disconnect() {
    client.close();
    device = null;
  }
}
