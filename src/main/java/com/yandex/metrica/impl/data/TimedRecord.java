/*
 * Holds a timestamp, a count, a duration and an enabled flag, and converts them to and from the
 * protocol buffer wire format. The timestamp and count are always written. The duration is written
 * only when non-zero and the flag only when true, and computeSerializedSize applies exactly the
 * same conditions.
 */
package com.yandex.metrica.impl.data;

import java.io.UnsupportedEncodingException;

public final class TimedRecord extends ProtoMessage {
  public long timestamp;
  public int count;
  public long duration;
  public boolean enabled;

  @Override
  public ProtoMessage mergeFrom(ProtoReader input)
  {
    return parseFrom(input);
  }

  public TimedRecord()
  {
    clear();
  }

  public TimedRecord clear()
  {
    timestamp = 0L;
    count = 0;
    duration = 0L;
    enabled = false;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(ProtoWriter output)
      throws ProtoWriteException, UnsupportedEncodingException
  {
    output.writeInt64(1, timestamp);
    output.writeInt32(2, count);
    if (duration != 0L)
    {
      // The duration is written as unsigned 64-bit, and parseFrom reads it back with readUInt64,
      // so the two sides use matching encodings.
      output.writeUInt64(3, duration);
    }
    if (enabled)
    {
      output.writeBool(4, enabled);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Both fields are counted unconditionally because writeTo always emits them, even when they
    // are 0.
    size += ProtoWriter.computeInt64Size(1, timestamp);
    size += ProtoWriter.computeInt32Size(2, count);
    if (duration != 0L)
    {
      size += ProtoWriter.computeUInt64Size(3, duration);
    }
    if (enabled)
    {
      size += ProtoWriter.computeBoolSize(4);
    }
    return size;
  }

  public TimedRecord parseFrom(ProtoReader input)
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
        // Tags 8, 16, 24 and 32 are fields 1 to 4, all with varint wire type.
        case 8:
          this.timestamp = input.readInt64();
          break;
        case 16:
          this.count = input.readInt32();
          break;
        case 24:
          this.duration = input.readUInt64();
          break;
        case 32:
          this.enabled = input.readBool();
          break;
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
