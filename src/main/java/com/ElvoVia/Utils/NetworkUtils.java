/*
 * Scans the local Wi-Fi subnet for hosts and reads Wi-Fi state. Both scans keep the first three
 * octets of the given dotted address and walk the last octet from 0 to 255, using the shared
 * static LoopCurrentIP as the host part. getSamsungTVIPAddress prefers the address cached in
 * SettingUtils; when it scans, it caches the first host that accepts TCP port 55000.
 * getSamsungTVModelSimple reads a model name from an XML document served on port 52235.
 */
package com.ElvoVia.Utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class NetworkUtils {

	/**
	 * Host octet being probed. Each scan resets it to 0 and advances it once per pass.
	 */
	private static int LoopCurrentIP = 0;

	/**
	 * Returns every reachable address from a.b.c.0 to a.b.c.255 in ascending order, waiting up to
	 * 50 ms per probe, so a full scan can block for about 12.8 s. Input with fewer than three
	 * dotted parts throws ArrayIndexOutOfBoundsException, which the catches do not handle.
	 */
	public static ArrayList<InetAddress> getConnectedDevices(String WifiIpAdress) {
		ArrayList<InetAddress> result = new ArrayList<InetAddress>();
		InetAddress h;
		LoopCurrentIP = 0;
		String[] tempArray = WifiIpAdress.split("\\.");
		for (int i = 0; i <= 255; i++) {
			// Lookup and probe failures are swallowed, so one failing host does not end the scan,
			// and the counter still advances.
			try {
				h = InetAddress.getByName(tempArray[0] + "." + tempArray[1] + "." + tempArray[2] + "."
						+ Integer.toString(LoopCurrentIP));
				if (h.isReachable(50)) {
					result.add(h);
				}
			} catch (UnknownHostException e) {
			} catch (IOException e) {
			}
			LoopCurrentIP++;
		}

		return result;
	}

	/**
	 * WifiInfo holds the address as an int, and formatIpAddress renders it in dotted form, which
	 * is what the scan methods split; an int of 0 becomes 0.0.0.0.
	 */
	public static String getCurrentIPAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();

		String ipString = Formatter.formatIpAddress(ip);

		return ipString;

	}

	public static String getCurrentMACAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String macAdd = wifiInfo.getMacAddress();

		return macAdd;

	}

	/**
	 * Returns the cached SmartTVIpAddress if one is set. If none is cached and autoIFNotFound is
	 * false, it returns an empty string. Otherwise each host that answers a ping within
	 * getPingTimout ms is tried on TCP port 55000, and the first that connects is saved and
	 * returned. Example: from a.b.c.20 with a listener at a.b.c.7, hosts .0 to .6 are probed
	 * first, then a.b.c.7 is stored and returned. If no host qualifies, the result stays empty.
	 */
	public static String getSamsungTVIPAddress(Context context, String WifiIpAdress, boolean autoIFNotFound) {
		Log.i("NetworkUtils", "getSamsungTVIPAddress.begin");
		String ipAddressFounded = SettingUtils.GetSettingValue(context, SettingKeyEnum.SmartTVIpAddress);
		Socket socket = null;
		if ("".equals(ipAddressFounded)) {
			if (!autoIFNotFound) {
				return "";
			}
			Log.i("NetworkUtils", "getSamsungTVIPAddress.looping for the TV");
			LoopCurrentIP = 0;
			String[] tempArray = WifiIpAdress.split("\\.");
			InetAddress h;

			int pingTimout = SettingUtils.getPingTimout(context);
			for (int i = 0; i <= 255; i++) {
				try {
					h = InetAddress
							.getByName(tempArray[0] + "." + tempArray[1] + "." + tempArray[2] + "." + Integer.toString(LoopCurrentIP));
					if (h.isReachable(pingTimout)) {
						// Verify is it's an samsung smart tv.
						socket = new Socket();
						try {
							socket.connect(new InetSocketAddress(h, 55000));
							// An accepted connection is the only test applied; the socket is
							// closed at once because only the open port matters.
							if (socket.isConnected()) {
								socket.close();
								ipAddressFounded = tempArray[0] + "." + tempArray[1] + "." + tempArray[2] + "."
										+ Integer.toString(LoopCurrentIP);
								SettingUtils.SetSettingValue(context, SettingKeyEnum.SmartTVIpAddress, ipAddressFounded);
								// Breaking here skips the increment, leaving LoopCurrentIP at the
								// found octet.
								break;
							}
						} catch (IOException e) {
						}
					}

				} catch (UnknownHostException e) {

				} catch (IOException e) {
				}
				LoopCurrentIP++;
			}
		}
		return ipAddressFounded;
	}

	/**
	 * Replaces the empty string that the lookup returns on failure with Not connected.
	 */
	public static String getSamsungTVModel(String ipAdress) {
		String model = getSamsungTVModelSimple(ipAdress);
		if (model == "")
			return "Not connected";
		else
			return model;
	}

	/**
	 * Parses the XML on port 52235 of ipAdress and returns the first friendlyName text after a
	 * fixed prefix. A URL, network or parse error, or a document with no friendlyName, gives an
	 * empty string.
	 */
	public static String getSamsungTVModelSimple(String ipAdress) {
		Log.i("NetworkUtils", "getSamsungTVModel.begin");

		// Prepare the URL
		String theURL = "http://" + ipAdress + ":52235/rcr/RemoteControlReceiver.xml";
		URL url;
		try {
			url = new URL(theURL);

			// The TV description never needs external entities
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// An unsupported feature raises ParserConfigurationException, which is ignored, so
			// parsing proceeds with the factory defaults.
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
			}

			// Open the xml document
			InputStream in = url.openStream();
			Document doc;
			// The finally closes the stream whether parsing succeeds or throws.
			try {
				doc = factory.newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}

			// Get the model from the doc "friendlyName" tag name
			NodeList nl = doc.getElementsByTagName("friendlyName");

			// Return the result
			if (nl.getLength() != 0) {
				// getTextContent needs API level 8, so older releases read the first child node's
				// value instead.
				if (Build.VERSION.SDK_INT >= 8) {
					return "Samsung " + nl.item(0).getTextContent();
				} else {
					return "Samsung " + nl.item(0).getFirstChild().getNodeValue();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		// Default
		return "";
	}

	/**
	 * Pings with a 150 ms timeout. Any exception, including a name that cannot be resolved, yields
	 * false.
	 */
	public static boolean isDeviceAvailable(String ip_address) {
		boolean state = false;
		InetAddress inet2 = null;
		try {
			inet2 = Inet4Address.getByName(ip_address);
			state = inet2.isReachable(150);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return state;
	}

	/**
	 * True only for WIFI_STATE_ENABLED; Wi-Fi being enabled does not mean a network is joined.
	 */
	public static boolean networkIsAvailable(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		int wifiManagerWifiState = wifiManager.getWifiState();

		return wifiManagerWifiState == WifiManager.WIFI_STATE_ENABLED;
	}
}
