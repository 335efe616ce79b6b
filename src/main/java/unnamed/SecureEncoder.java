/*
 * Derives key bytes from a SeedKeyGenerator seeded with the current time, using a step of 5000, a
 * window of 1000 and 32 key words, then runs XteaCipher.encrypt and Base64-encodes the output.
 */
package unnamed;

import android.util.Base64;

public class SecureEncoder {
	private int stepDivisor = 5000;
	private int window = 1000;
	private int keyWords = 32;
	
	public String encodeToBase64(byte[] data) {
		byte[] encrypt = encrypt(data);
		return Base64.encodeToString(encrypt, Base64.DEFAULT);
	}
	
	public byte[] encrypt(byte[] data) {
		SeedKeyGenerator keyGen = new SeedKeyGenerator();
		keyGen.setSeed(System.currentTimeMillis());
		keyGen.setStepSize(stepDivisor);
		keyGen.setWindow(window);
		keyGen.setKeyWordCount(keyWords);
		keyGen.generate();
		XteaCipher cipher = new XteaCipher();
		byte[] cryptData;
		try {
			cryptData = cipher.encrypt(keyGen.getKeyBytes(), data);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any cipher exception yields an empty array instead of propagating.
			cryptData = new byte[0];
		}
		return cryptData;
	}
}
