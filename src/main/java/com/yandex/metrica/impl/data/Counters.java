/*
 * Holds a flag, two unsigned numbers and a list of enum codes, and converts them to and from the
 * protocol buffer wire format. writeTo always emits fields 1–3 and writes each code as its own
 * unpacked field-4 entry. parseFrom accepts codes in both unpacked (tag 32) and packed (tag 34)
 * form and appends them to any codes already held.
 */
package com.yandex.metrica.impl.data;

import java.io.UnsupportedEncodingException;

public final class Counters extends ProtoMessage {
  public boolean flag;
  public int major;
  public int minor;
  public int[] codes;

  @Override
  public ProtoMessage mergeFrom(ProtoReader input)
  {
    return parseFrom(input);
  }

  public Counters()
  {
    clear();
  }

  public Counters clear()
  {
    this.flag = false;
    this.major = 0;
    this.minor = 0;
    this.codes = ProtoUtil.EMPTY_INTS;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(ProtoWriter output)
      throws ProtoWriteException, UnsupportedEncodingException
  {
    // Fields 1–3 are written even when they hold defaults, so computeSerializedSize counts them
    // unconditionally as well.
    output.writeBool(1, this.flag);

    output.writeUInt32(2, this.major);

    output.writeUInt32(3, this.minor);
    if ((this.codes != null) && (this.codes.length > 0)) {
      for (int i = 0; i < this.codes.length; i++)
      {
        int element = this.codes[i];
        output.writeEnum(4, element);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();

    // The bool size does not depend on the value, which is why the flag itself is not passed.
    size += ProtoWriter.computeBoolSize(1);

    size += ProtoWriter.computeUInt32Size(2, this.major);

    size += ProtoWriter.computeUInt32Size(3, this.minor);
    if ((this.codes != null) && (this.codes.length > 0)) {
      int dataSize = 0;
      for (int i = 0; i < this.codes.length; i++)
      {
        int element = this.codes[i];
        dataSize += ProtoWriter.computeInt32SizeNoTag(element);
      }
      size += dataSize;
      // One tag byte is added per code, because tag 32 fits in a single varint byte; three codes
      // add 3 bytes on top of their values.
      size += 1 * this.codes.length;
    }
    return size;
  }

  public Counters parseFrom(ProtoReader input)
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
        case 8:
          this.flag = input.readBool();
          break;
        case 16:
          this.major = input.readUInt32();
          break;
        case 24:
          this.minor = input.readUInt32();
          break;
        case 32: {
          // Unpacked codes are appended after the existing ones, with the same
          // read-count-minus-one-then-last pattern used for the other repeated fields.
          int varint32 = ProtoUtil.repeatedFieldCount(input, 32);
          int i = this.codes == null ? 0 : this.codes.length;
          int[] arrInt = new int[varint32 + i];
          if (i != 0) {
            System.arraycopy(this.codes, 0, arrInt, 0, i);
          }
          while (i < arrInt.length - 1)
          {
            arrInt[i] = input.readEnum();
            input.readTag();
            i++;
          }
          arrInt[i] = input.readEnum();
          this.codes = arrInt;
          break;
        }
        case 34: {
          // packed encoding: count the values first, then rewind and read them
          int limit = input.pushLimit(input.readRawVarint32());

          int arraySize = 0;
          int pos = input.getPosition();
          while (input.bytesUntilLimit() > 0)
          {
            input.readEnum();
            arraySize++;
          }
          // Example: codes already hold {5} and the packed run contains two enums. arraySize
          // becomes 2, the array gets 3 slots, 5 is copied, and the rewind lets both values be
          // read again into slots 1 and 2.
          input.rewindToPosition(pos);
          int i = this.codes == null ? 0 : this.codes.length;
          int[] arrInt = new int[arraySize + i];
          if (i != 0) {
            System.arraycopy(this.codes, 0, arrInt, 0, i);
          }
          while (i < arrInt.length)
          {
            arrInt[i] = input.readEnum();
            i++;
          }
          this.codes = arrInt;
          input.popLimit(limit);
          break;
        }
        case 0:
          return this;
        default:
          if (!ProtoUtil.skipField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
