/*
 * Immutable pairing record holding a host UDN, a PIN code and a SecurePairingSessionInfo,
 * convertible to and from JSON and an Android Parcel. Both public constructors reject a null field
 * through validate. The Parcel constructor reads the fields back in the order writeToParcel writes
 * them, without that check. equals and hashCode combine the same three fields, so records with
 * equal values compare equal.
 */
package com.samsung.smartview.service.pairing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorReporter;

public class PairingInfo implements Parcelable
{

	/**
	 * Class Creator used by Android OS to create instances of PairingInfo from underlying "raw data".
	 */
	public static final Creator<PairingInfo> CREATOR = new Creator<PairingInfo>()
	{
		@Override
		public PairingInfo createFromParcel(Parcel source)
		{
			return new PairingInfo(source);
		}

		@Override
		public PairingInfo[] newArray(int size)
		{
			return new PairingInfo[size];
		}
	};

	private static final String logTag = PairingInfo.class.getSimpleName();
	/**
	 * Instance logger, used only when toJsonString fails.
	 */
	private final Logger logger = Logger.getLogger(PairingInfo.class.getName());

	private final String hostUdn;
	private final String pinCode;
	private final SecurePairingSessionInfo sessionInfo;

	public PairingInfo(String hostUdn, String pinCode, SecurePairingSessionInfo sessionInfo)
	{
		this.hostUdn = hostUdn;
		this.pinCode = pinCode;
		this.sessionInfo = sessionInfo;
		// Throws IllegalStateException if any of the three values is null.
		validate();
	}

	public PairingInfo(String jsonString) throws JSONException
	{
		final JSONObject root = new JSONObject(jsonString);

		this.hostUdn = root.getString("host_udn");
		this.pinCode = root.getString("pin_code");
		// session_info holds a JSON string rather than a nested object, matching what toJsonString
		// writes.
		this.sessionInfo = new SecurePairingSessionInfo(root.getString("session_info"));
		validate();
	}

	private PairingInfo(Parcel parcel)
	{
		this.hostUdn = parcel.readString();
		this.pinCode = parcel.readString();
		// validate is not called here, so a parcel holding null strings produces a record with
		// null fields.
		this.sessionInfo = parcel.readParcelable(this.getClass().getClassLoader());
	}

	private void validate()
	{
		if (this.hostUdn == null || this.sessionInfo == null || this.pinCode == null)
		{
			throw new IllegalStateException("Params can't be null!!! UDN = " + this.hostUdn + ", sessionInfo =" + this.sessionInfo + ", pinCode = " + this.pinCode);
		}
	}

	@Override
	public boolean equals(Object object)
	{
		if (this == object)
		{
			return true;
		}
		if (!(object instanceof PairingInfo))
		{
			return false;
		}

		PairingInfo pairingInfo = (PairingInfo) object;

		// Returns true only when the PIN, the session info and the UDN are all equal.
		if (!this.pinCode.equals(pairingInfo.pinCode))
		{
			return false;
		}
		if (!sessionInfo.equals(pairingInfo.sessionInfo))
		{
			return false;
		}
		return hostUdn.equals(pairingInfo.hostUdn);

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public String getPinCode()
	{
		return pinCode;
	}

	public SecurePairingSessionInfo getSessionInfo()
	{
		return sessionInfo;
	}

	public String getHostUdn()
	{
		return this.hostUdn;
	}

	@Override
	public int hashCode()
	{
		// Uses the same fields that equals compares, so equal records get equal hashes.
		int result_pin = this.hostUdn.hashCode();
		result_pin = 31 * result_pin + this.pinCode.hashCode();
		result_pin = 31 * result_pin + this.sessionInfo.hashCode();
		return result_pin;
	}

	public String toJsonString()
	{
		try
		{
			final JSONObject root = new JSONObject();
			root.put("host_udn", this.hostUdn);
			root.put("pin_code", this.pinCode);
			// Stored as a string so the JSON constructor can pass it straight to
			// SecurePairingSessionInfo.
			root.put("session_info", this.sessionInfo.toJsonString());

			return root.toString();
		}
		catch (final Throwable e)
		{
			ErrorReporter.logException(e);
			logger.logp(Level.WARNING, logTag, "toJsonString", e.getMessage(), e);
		}
		// Reached only when building the JSON threw; callers get null after the error is reported
		// and logged.
		return null;
	}

	@Override
	public String toString()
	{
		return "PairingInfo{" +
				"udn='" + this.hostUdn + '\'' +
				", pinCode='" + pinCode + '\'' +
				", sessionInfo=" + sessionInfo +
				'}';
	}

	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		// The order must match the Parcel constructor: UDN, PIN, then session info.
		parcel.writeString(this.hostUdn);
		parcel.writeString(this.pinCode);
		parcel.writeParcelable(this.sessionInfo, i);
	}
}
