/*
 * Holds the outcome of Pairing; the session fields are set only when a new session is created.
 */
package com.meltebex.pairingclientapp;

public class PairingResponse{
	public PairingLibEnums return_code;
	public String session_key;
	public int session_id;
}
