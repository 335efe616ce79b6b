/*
 * Base type for parsed advertising records. It gives subclasses fixed-width uppercase hex
 * formatting, built from single nibbles.
 */
package unnamed;

public abstract class AdvertisingRecord
{
  private static String HEX_DIGITS = "0123456789ABCDEF";

  public static String hex16(int paramInt)
  {
    // Always four digits with zero padding, so 117 gives "0075". Bits above 16 are ignored.
    return "" + nibbleAt(paramInt, 12) + nibbleAt(paramInt, 8) + nibbleAt(paramInt, 4) + nibbleAt(paramInt, 0);
  }

  public static String hex8(int paramInt)
  {
    return "" + nibbleAt(paramInt, 4) + nibbleAt(paramInt, 0);
  }

  private static char nibbleAt(int paramInt1, int paramInt2)
  {
    // Shift binds tighter than &, so the value is shifted first and then masked to 0 to 15.
    return HEX_DIGITS.charAt(0xF & paramInt1 >> paramInt2);
  }
}
