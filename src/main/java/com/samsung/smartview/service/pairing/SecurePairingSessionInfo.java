package com.samsung.smartview.service.pairing;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorReporter;
import unnamed.SecurePairingSessionInfoCreator;

/**
 * Representation of the current pairing session details.
 */
public final class SecurePairingSessionInfo implements Parcelable
{
	/**
	 * Used to access the class internally as a static reference.
	 */
	public static final String className = SecurePairingSessionInfo.class.getName();
	/**
	 * Class Creator used by Android OS to create instances of SecurePairingSessionInfo from underlying "raw data".
	 */
	public static final Parcelable.Creator<SecurePairingSessionInfo> CREATOR = new SecurePairingSessionInfoCreator();
	private static final String logTag = "SecurePairingSessionInfo";
	/**
	 * The session key.
	 */
	private final String sessionKey;
	/**
	 * The session id.
	 */
	private final int sessionId;
	/**
	 * Whether secure mode is used.
	 */
	private final boolean secureMode;

	/**
	 * Creates the session info from a JSON string.
	 *
	 * @param jsonString the Json String.
	 * @throws JSONException on invalid content of the {@code jsonString} param.
	 */
	public SecurePairingSessionInfo(String jsonString) throws JSONException
	{
		JSONObject object = new JSONObject(jsonString);
		// Each getter throws JSONException if its key is missing, so all three keys are required.
		this.sessionId = object.getInt("session_id");
		this.sessionKey = object.getString("session_key");
		this.secureMode = object.getBoolean("secure_mode");
	}

	/**
	 * secure_mode is not read from the JSON here; the caller supplies it.
	 */
	@SuppressWarnings("BooleanParameter")
	public SecurePairingSessionInfo(String jsonString, boolean secureMode) throws JSONException
	{
		JSONObject object = new JSONObject(jsonString);
		this.sessionId = object.getInt("session_id");
		this.sessionKey = object.getString("session_key");
		this.secureMode = secureMode;
	}

	/**
	 * Restores the session info from a parcel.
	 *
	 * @param parcel the parcel received from Android OS
	 */
	public SecurePairingSessionInfo(Parcel parcel)
	{
		// Order must match writeToParcel: key string, id int, then mode as int.
		this.sessionKey = parcel.readString();
		this.sessionId = parcel.readInt();
		// Mode travels as an int; only 1 reads back as true.
		this.secureMode = parcel.readInt() == 1;
	}

	@Override
	public boolean equals(Object object)
	{
		if (this == object)
		{
			return true;
		}
		if (!(object instanceof SecurePairingSessionInfo))
		{
			return false;
		}

		SecurePairingSessionInfo that = (SecurePairingSessionInfo) object;

		if (this.secureMode != that.secureMode)
		{
			return false;
		}
		if (this.sessionId != that.sessionId)
		{
			return false;
		}
		return this.sessionKey.equals(that.sessionKey);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public int getSessionId()
	{
		return sessionId;
	}

	public String getSessionKey()
	{
		return sessionKey;
	}

	@Override
	public int hashCode()
	{
		// Uses the same fields as equals, so equal objects hash alike.
		int result = (this.secureMode ? 1 : 0);
		result = 31 * result + this.sessionId;
		result = 31 * result + this.sessionKey.hashCode();
		return result;
	}

	public boolean isSecureMode()
	{
		return secureMode;
	}

	/**
	 * Converting this object into Json String representation.
	 */
	public String toJsonString()
	{
		JSONObject object = new JSONObject();
		try
		{
			// Keys match the string constructor, so this output parses back. Returns null if
			// building fails.
			object.put("session_id", this.sessionId);
			object.put("session_key", this.sessionKey);
			object.put("secure_mode", this.secureMode);

			return object.toString();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			ErrorReporter.logException(e);
		}
		return null;
	}

	@Override
	public String toString()
	{
		return "SecurePairingSessionInfo{" +
				"secureMode=" + secureMode +
				", sessionId=" + sessionId +
				", sessionKey='" + sessionKey + '\'' +
				'}';
	}

	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString(this.sessionKey);
		parcel.writeInt(this.sessionId);
		parcel.writeInt(this.secureMode ? 1 : 0);
	}
}
