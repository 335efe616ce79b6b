/*
 * Record for any advertising type other than 255. It keeps the type and a copy of its content
 * bytes for printing.
 */
package unnamed;

public class UnknownDataRecord extends AdvertisingRecord {
    byte[] data;
    int type;

    public UnknownDataRecord(int paramInt1, byte[] paramArrayOfByte, int paramInt2, int paramInt3) {
        this.type = paramInt1;
        this.data = new byte[paramInt3];
        // The parser only builds records whose last byte index is below the array length, so this
        // copy stays in range.
        System.arraycopy(paramArrayOfByte, paramInt2, this.data, 0, paramInt3);
    }

    public String toString() {
        StringBuffer localStringBuffer = new StringBuffer();
        // Uses lowercase hex without padding, so 5 prints as "0x5". This differs from the
        // two-digit uppercase format of ManufacturerDataRecord.
        localStringBuffer.append("unknown type: 0x" + Integer.toHexString(this.type) + " ");
        for (int i = 0; i < this.data.length; i++) {
            if (i > 0)
                localStringBuffer.append(",");
            localStringBuffer.append("0x" + Integer.toHexString(0xFF & this.data[i]));
        }
        return new String(localStringBuffer);
    }
}
