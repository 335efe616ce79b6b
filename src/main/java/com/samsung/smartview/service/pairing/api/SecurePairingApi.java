/*
 * Binds the PairingCrypto pairing steps and body encryption to native methods in the
 * pairinglib-jni library, so loadNativeLibrary has to succeed before any of them is called.
 */
package com.samsung.smartview.service.pairing.api;

import unnamed.ErrorReporter;
import unnamed.PairingCrypto;

public final class SecurePairingApi implements PairingCrypto
{

	/**
     * Load native library
     */
    public void loadNativeLibrary()
    {
        try
        {
            System.loadLibrary( "pairinglib-jni" );
        }
        catch ( UnsatisfiedLinkError e )
        {
            // A missing library is only printed and reported, so the object is still created and
            // the failure shows up later as an UnsatisfiedLinkError on the first native call.
            e.printStackTrace();
            ErrorReporter
                    .report(e);
        }
    }

	@Override
	public native String clientstep1(String pin);
	
	@Override
	public native String clientstep2(String key, String device_user_session_id);
	
	@Override
	public native String clientstep3(String id);
	
	@Override 
	public native byte[] encryptbody1(byte[] key, byte[] img_data, int data_len);
	
	@Override
	public native byte[] decryptbody1(byte[] key, byte[] img_data, int data_len);

}
