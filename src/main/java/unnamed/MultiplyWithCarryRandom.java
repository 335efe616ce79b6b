/*
 * Produces pseudo-random ints by multiply-with-carry: the low 32 state bits times the multiplier,
 * plus the high 32 bits as carry.
 */
package unnamed;

public class MultiplyWithCarryRandom {
	private long state;
	private final long multiplier;

	public MultiplyWithCarryRandom(long seed) {
		multiplier = 4294957665L;
		state = System.nanoTime() & 0xFFFFFFFFL;
		state = seed;
	}

	public int nextInt()  {
		state = (state & 0xFFFFFFFFL) * multiplier + (state >>> 32);
		return (int) state;
	}

}
