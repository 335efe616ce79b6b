/*
 * Splits a raw advertising payload into records, as the comment below describes, and wraps each
 * one in an AdvertisingRecord. Type 255 becomes a ManufacturerDataRecord and every other type an
 * UnknownDataRecord.
 */
package unnamed;

import java.util.ArrayList;

public class AdvertisingParser
{
  // Each record is a length byte followed by a type byte and (length - 1) data bytes
  public static ArrayList parseRecords(byte[] advertisingData)
  {
    ArrayList records = new ArrayList();

    if (advertisingData == null)
      return records;

    int arrayLength = advertisingData.length;
    int offset = 0;

    while (true)
    {
      int typeOffset = offset + 1;
      // A trailing lone length byte, with no type byte after it, ends parsing and returns what was
      // collected.
      if (typeOffset >= arrayLength)
        return records;

      int length = advertisingData[offset] & 255;
      if (length == 0)
        break;

      // offset now points at the record's last byte. For example, with bytes [2, 0xFF, 0x01],
      // offset moves from 0 to 2. A record whose length runs past the array ends the loop, and
      // that record is dropped.
      offset += length;
      if (offset >= arrayLength)
        break;

      int type = advertisingData[typeOffset] & 255;

      int contentOffset = typeOffset + 1;
      int contentLength = length - 1;

      AdvertisingRecord record = (type == 255) ? new ManufacturerDataRecord(advertisingData, contentOffset, contentLength) : new UnknownDataRecord(type, advertisingData, contentOffset, contentLength);
      records.add(record);

      // Steps from the record's last byte to the next length byte. In the example, 2 becomes 3,
      // and the next pass returns because typeOffset 4 is not below 3.
      offset++;
    }

    return records;
  }
}
