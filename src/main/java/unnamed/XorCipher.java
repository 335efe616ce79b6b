package unnamed;

public class XorCipher {
	private static  final String _key = "XOR_KEY_PLACEHOLDER";
	private static final int keyLength = _key.length();
	public static byte[] xorBytes(byte[] data) {
		byte[] result = new byte[data.length];
		// Start a third of the way into the key
		int _holdingPoint = keyLength/3;
		
		// XOR each byte with the next key character
		for (int count = 0, len = data.length; count < len; count++){
			result[count] = (byte)((byte) _key.charAt(_holdingPoint % keyLength) ^ data[count]);
			_holdingPoint++;
		}

		return result;	    
	}
}
