/*
 * Decrypts byte arrays with AES in CFB mode without padding, using a key built from the keyText
 * field and a fixed 16-byte IV that every instance shares. The constructor creates the cipher
 * once, and decrypt re-initialises it on each call and returns null on any failure.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	private static byte[] iv = {0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F};
	private IvParameterSpec ivSpec = new IvParameterSpec(iv);
	String keyText = "REPLACE_WITH_KEY";
	SecretKeySpec secretKey = null;
	Cipher cipher = null;

	public AesCipher() {
		initCipher();

		secretKey = new SecretKeySpec(keyText.getBytes(), "AES");
	}

	private void initCipher() {
		try {
			cipher = Cipher.getInstance("AES/CFB/NoPadding");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public byte[] decrypt(byte[] input) {
		byte[] result = null;

		// If Cipher.getInstance failed in the constructor, the cipher stays null and every decrypt
		// call returns null.
		if (cipher == null) {
			return null;
		}

		try {
			// Re-initialising here resets the CFB state to the IV, so each input is decrypted
			// independently of earlier calls.
			cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
			result = cipher.doFinal(input);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}
}
