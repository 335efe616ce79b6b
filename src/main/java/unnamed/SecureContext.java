/*
 * Encrypts and decrypts strings; PairingSecureContext implements it with pairing session data.
 */
package unnamed;

public interface SecureContext {

    String decrypt(String string);

    String encrypt(String string);

    int getSecureVersion();
}
