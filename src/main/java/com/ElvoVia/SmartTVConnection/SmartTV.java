package com.ElvoVia.SmartTVConnection;

import android.content.Context;
import android.util.Base64;

import com.ElvoVia.Utils.NetworkUtils;
import com.ElvoVia.Utils.SettingUtils;
import com.ElvoVia.Utils.SmartTVSmallObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * The saved TV of the older screens. Keys and text go straight to the TV's remote-control port
 * (55000 unless the saved device names another) over TCP, one connection per send: the remote
 * first authorises with the identifiers of TVConnectionConfig, then sends its frame and waits for
 * the TV's answer. An LG TV authorises with its auth session (the saved auth key) instead of the
 * phone's MAC address and gets the longer LG time-out.
 */
public class SmartTV
{
	private static final int FRAME_REMOTE = 0x00;
	private static final int FRAME_TEXT = 0x01;
	private static final int DEFAULT_PORT = 55000;
	private static final int TIMEOUT_MS = 3000;
	private static final byte[] ACCESS_GRANTED = {0x64, 0x00, 0x01, 0x00};
	/** First byte of the TV's answer while it waits for the user to allow the remote. */
	private static final byte WAITING_FOR_USER = 0x0a;
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final SmartTVSmallObject device;
	private final TVConnectionConfig config;
	private final int timeout;

	public SmartTV(Context context, SmartTVSmallObject device)
	{
		this.device = device;
		this.config = new TVConnectionConfig(device.getIpAddress(), device.getModel(), context);
		if (device.isLG())
			config.setLgTV();
		this.timeout = device.isLG() ? SettingUtils.getLGTVTimeOut(context) : TIMEOUT_MS;
	}

	public String getTVName()
	{
		return config.getCurrentTVDeviceName();
	}

	/**
	 * A short reachability probe of the TV's address.
	 */
	public boolean isAvailable()
	{
		return NetworkUtils.isDeviceAvailable(config.getCurrentTVDeviceIP());
	}

	public boolean sendKeyToCurrentTV(TVKeyEnum key)
	{
		return sendKey(key, device.getAuthKey());
	}

	public boolean increaseVolume(String authSession)
	{
		return sendKey(TVKeyEnum.KEY_VOLUP, authSession);
	}

	public boolean decreaseVolume(String authSession)
	{
		return sendKey(TVKeyEnum.KEY_VOLDOWN, authSession);
	}

	public boolean powerOff(String authSession)
	{
		return sendKey(TVKeyEnum.KEY_POWEROFF, authSession);
	}

	/**
	 * Sends the text into the TV's open keyboard prompt.
	 */
	public boolean sendTextToSamsungSmartTV(String text)
	{
		return send(FRAME_TEXT, config.getTVRemoteAppIdentifierString(),
				concat(new byte[] {0x01, 0x00}, field(text)), device.getAuthKey());
	}

	private boolean sendKey(TVKeyEnum key, String authSession)
	{
		return send(FRAME_REMOTE, config.getAppIdentifierString(),
				concat(new byte[] {0x00, 0x00, 0x00}, field(key.name())), authSession);
	}

	/**
	 * Opens a connection, authorises and sends one frame. False when the TV can't be reached, refuses
	 * the remote or doesn't answer.
	 */
	private boolean send(int frameType, String app, byte[] payload, String authSession)
	{
		Socket socket = new Socket();
		try
		{
			int port = device.getPort() == null || device.getPort().isEmpty() ? DEFAULT_PORT : Integer.parseInt(device.getPort());
			socket.connect(new InetSocketAddress(config.getCurrentTVDeviceIP(), port), timeout);
			socket.setSoTimeout(timeout);
			OutputStream out = socket.getOutputStream();
			DataInputStream in = new DataInputStream(socket.getInputStream());

			String id = config.isLgTV() && authSession != null && !authSession.isEmpty() ? authSession : config.getCurrentMacAddress();
			writeFrame(out, FRAME_REMOTE, config.getAppIdentifierString(),
					concat(new byte[] {0x64, 0x00}, field(config.getCurrentIP()), field(id), field(config.getTVRemoteName())));
			byte[] answer;
			do
			{
				answer = readFrame(in);
			}
			while (answer.length > 0 && answer[0] == WAITING_FOR_USER);
			if (!Arrays.equals(answer, ACCESS_GRANTED))
				return false;

			writeFrame(out, frameType, app, payload);
			readFrame(in);
			return true;
		}
		catch (IOException | NumberFormatException e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/**
	 * A frame is its type, the length-prefixed app identifier and the length-prefixed payload
	 * (lengths as 16-bit little-endian).
	 */
	private static void writeFrame(OutputStream out, int type, String app, byte[] payload) throws IOException
	{
		byte[] appBytes = app.getBytes(UTF8);
		out.write(concat(new byte[] {(byte) type}, lengthPrefixed(appBytes), lengthPrefixed(payload)));
		out.flush();
	}

	/**
	 * Reads one frame of the TV and returns its payload.
	 */
	private static byte[] readFrame(DataInputStream in) throws IOException
	{
		in.readUnsignedByte();
		in.readFully(new byte[readLength(in)]);
		byte[] payload = new byte[readLength(in)];
		in.readFully(payload);
		return payload;
	}

	private static int readLength(DataInputStream in) throws IOException
	{
		int low = in.readUnsignedByte();
		return low | (in.readUnsignedByte() << 8);
	}

	/** A text field: length-prefixed Base64 of the text. */
	private static byte[] field(String text)
	{
		return lengthPrefixed(Base64.encode((text == null ? "" : text).getBytes(UTF8), Base64.NO_WRAP));
	}

	private static byte[] lengthPrefixed(byte[] data)
	{
		return concat(new byte[] {(byte) (data.length & 0xff), (byte) (data.length >> 8)}, data);
	}

	private static byte[] concat(byte[]... parts)
	{
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		for (byte[] part : parts)
			result.write(part, 0, part.length);
		return result.toByteArray();
	}
}
