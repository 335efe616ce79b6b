/*
 * Manufacturer-specific advertising record. It reads a two-byte manufacturer id and keeps the
 * remaining bytes as data. For manufacturer 117 it also extracts a MAC address string. The parser
 * builds it from type-255 records.
 */
package unnamed;

public class ManufacturerDataRecord extends AdvertisingRecord {
    byte[] data;
    int manufacturerId;
    String macAddress;

    public ManufacturerDataRecord(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
        // The first two bytes are the little-endian manufacturer id
        int lo = paramInt2 > 0 ? 0xFF & paramArrayOfByte[paramInt1] : 0;
        // A missing byte counts as 0. With a content length of 0, the id is 0 and data is empty.
        int hi = paramInt2 > 1 ? 0xFF & paramArrayOfByte[(paramInt1 + 1)] : 0;
        this.manufacturerId = (lo | hi << 8);
        // The data length is the content length minus the two id bytes, clamped at 0. For example,
        // a content length of 19 gives 17 data bytes.
        int j = paramInt2 - 2;
        if (j < 0)
            j = 0;
        this.data = new byte[j];
        if (j > 0)
            System.arraycopy(paramArrayOfByte, paramInt1 + 2, this.data, 0, j);
        parseMacAddress();
    }

    /**
     * Leaves macAddress null for every other manufacturer. For 117 it is set to "" when data is
     * too short.
     */
    private void parseMacAddress() {
        // Manufacturer 117 carries a six byte MAC address at data offset 11
        if (this.manufacturerId == 117) {
            StringBuffer localStringBuffer = new StringBuffer();
            // Needs at least 17 data bytes, although the loop reads only indexes 11 to 16.
            if (this.data.length > 16) {
                for (int i = 0; i < 6; i++) {
                    if (i > 0)
                        localStringBuffer.append(":");
                    // Formats each byte as two uppercase hex digits, joined by ':'. The result
                    // looks like "0A:1B:2C:3D:4E:5F".
                    localStringBuffer.append(hex8(0xFF & this.data[(i + 11)]));
                }
                this.macAddress = localStringBuffer.toString();
            } else {
                this.macAddress = "";
            }
        }
    }

    public byte[] getData() {
        return this.data;
    }

    public int getManufacturerId() {
        return this.manufacturerId;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String toString() {
        StringBuffer localStringBuffer = new StringBuffer();
        // The id is printed through hex16, so 117 shows as "0075", followed by the data bytes as
        // comma-separated two-digit hex.
        localStringBuffer.append("Manufacturer data (manufacturer: " + hex16(this.manufacturerId) + "): ");
        for (int i = 0; i < this.data.length; i++) {
            if (i > 0)
                localStringBuffer.append(",");
            localStringBuffer.append(hex8(0xFF & this.data[i]));
        }
        return new String(localStringBuffer);
    }
}
