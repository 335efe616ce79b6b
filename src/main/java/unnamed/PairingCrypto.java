/*
 * Declares the byte encryption, decryption and three client-step string operations that
 * PairingServiceImpl hands to every pairing step.
 */
package unnamed;

public interface PairingCrypto {

    public byte[] encryptbody1(byte[] b1, byte[] b2, int n3);

    public byte[] decryptbody1(byte[] b1, byte[] b2, int n2);

    public String clientstep1(String s1);

    public String clientstep2(String s1, String s2);

    public String clientstep3(String s1);
}
