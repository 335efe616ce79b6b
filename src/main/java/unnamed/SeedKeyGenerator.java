package unnamed;

public class SeedKeyGenerator {
	private long seed = System.currentTimeMillis();
	private int stepSize = 5000; // Length between key changes
	private int window = 1000;
	private int keyWordCount = 32; // number of 32 bit words in the key
	private int[] keyWordArray = null;
	private byte[] keyBytes = null;

	@SuppressWarnings("unused")
	private int[][] matrixCache = null;
	@SuppressWarnings("unused")
	private byte[][] byteCache = null;
	/**
	 * @param seed
	 *            the seed to set
	 */
	public void setSeed(long seed) {
		this.seed = seed;
	}

	/**
	 * @param stepSize
	 *            the stepSize to set
	 */
	public void setStepSize(int stepSize) {
		this.stepSize = stepSize;
	}

	/**
	 * @param window
	 *            the window to set
	 */
	public void setWindow(int window) {
		this.window = window;
	}

	/**
	 * @param keyWordCount
	 *            the keyWordCount to set
	 */
	public void setKeyWordCount(int keyWordCount) {
		this.keyWordCount = keyWordCount;
	}

	/**
	 * @return the keyBytes
	 */
	public byte[] getKeyBytes() {
		return keyBytes;
	}

	public long getTimeCounter() {
		return seed / (long) stepSize;
	}

	public void generate() {
		keyWordArray = generateKeyWords();
		keyBytes = toKeyBytes(keyWordArray);
	}

	private byte[] toKeyBytes(int[] _keyWordArray) {
		byte[] result = new byte[keyWordCount * 4];
		// convert keyWordCount 32bit words into little-endian bytes
		for (int i = 0; i < keyWordCount; i++) {
			int i4 = i * 4;
			result[i4] = (byte) _keyWordArray[i];
			result[i4 + 1] = (byte) (_keyWordArray[i] >>> 8);
			result[i4 + 2] = (byte) (_keyWordArray[i] >>> 16);
			result[i4 + 3] = (byte) (_keyWordArray[i] >>> 24);
		}
		return result;
	}

	private int[] generateKeyWords() {
		return generateKeyWordsFrom(getTimeCounter());
	}

	private int[] generateKeyWordsFrom(long _seed) {

		MultiplyWithCarryRandom rand = new MultiplyWithCarryRandom(_seed);
		int[] result = new int[keyWordCount];
		for (int i = 0; i < keyWordCount; i++)
			result[i] = rand.nextInt();
		return result;
	}
}
