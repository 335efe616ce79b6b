package unnamed;

public class XteaCipher {
	/**
	 * The 128 bit key as four 32 bit words.
	 */
	private int[] key = new int[4];

	/**
	 * Encrypts the data with the given key (at least 16 bytes).
	 * 
	 * @param _data
	 *            the message to be encoded.
	 * @param _key
	 *            Key used to encode.
	 * @return encoded bytes
	 */
	public byte[] encrypt(byte[] _data, byte[] _key) {
		if (_key == null) {
			throw new RuntimeException("Invalid key: Key was null");
		}

		if (_key.length < 16) {
			throw new RuntimeException(
					"Invalid key: Length was less than 16 bytes");
		}

		if (_data == null) {
			throw new RuntimeException("No data to encrypt!");
		}
		// set the encode key
		setKey(_key);

		// one int for the message length followed by the message
		// packed into 8 byte blocks

		int[] intermediateArray = new int[(_data.length / 8 + ((_data.length % 8 == 0) ? 0 : 1))
				* 2 + 1];

		int message_length = _data.length; // get the total length of the
											// original data
		intermediateArray[0] = message_length; // we put it in the first 4 bytes
		packBytes(_data, intermediateArray, 1);
		encipher(intermediateArray);

		return unpackBytes(intermediateArray, 0, (intermediateArray.length * 4));
	}

	/**
	 * Take byte array and set the key value (little-endian words).
	 */
	private void setKey(byte[] keyArray) {
		if (keyArray != null) {
			key = new int[4];
			for (int i = 0, j = 0; i < 4; i++) {
				int value = keyArray[j++] & 0xFF;
				key[i] = value | (keyArray[j++] & 0xFF) << 8
						| (keyArray[j++] & 0xFF) << 16
						| (keyArray[j++] & 0xFF) << 24;

			}
		}
	}

	/**
	 * A block cipher, which encrypts data in blocks of 64 bits with a 128 bit
	 * key using a Feistel structure.
	 * 
	 * @param _data
	 *            data for enciphering
	 */
	void encipher(int[] _data) {
		assert ((_data.length % 2) == 1); // is length odd
		// we loop through all the array values 2 at a time (64 bit encryption)
		// but we skip the first word since that is the length of the original
		// message
		for (int i = 1; i < _data.length; i += 2) {
			int y = _data[i];
			int z = _data[i + 1];
			int sum = 0;
			int delta = 0x9e3779b9;
			for (int j = 32; j-- > 0;) {
				sum += delta;
				y += (((z << 4) + key[0]) ^ z) + ((z >>> 5) ^ sum) + key[1];
				z += (((y << 4) + key[2]) ^ y) + ((y >>> 5) ^ sum) + key[3];
			}
			_data[i] = y;
			_data[i + 1] = z;

		}
	}

	void packBytes(byte[] bytes, int[] words, int offset) {
		assert ((bytes.length / 4) + offset <= words.length);

		words[offset] = 0;
		int shift = 24; // big-endian packing into the int array

		for (int i = 0; i < bytes.length; i++) {
			words[offset] |= ((bytes[i] & 0xFF) << shift);
			if (shift == 0) {
				offset++;
				if (offset < words.length)
					words[offset] = 0;
				shift = 24;
			} else
				shift -= 8;
		}
	}

	/**
	 * Convert an appropriate number of 32-bit integer values from integer array
	 * to byte array (byte_len can be 0)
	 * 
	 * @return encoded bytes
	 */
	byte[] unpackBytes(int[] words, int offset, int byte_len) {
		assert byte_len <= (words.length - offset) * 4;
		byte[] bytes = new byte[byte_len];
		int shift = 24;
		int index = 0;
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) ((words[offset] >> (shift - index * 8)) & 0xFF);
			index++;
			if (index == 4) {
				offset++;
				index = 0;
			}
		}
		return bytes;
	}

}
