/*
 * Holds one measurement with a byte payload, an enum mode, and optional nested Flags and
 * DoublePair messages, and converts it to and from the protocol buffer wire format. The payload
 * and mode are always written. The nested messages are written, and counted in the size, only when
 * non-null. Parsing reuses nested objects that already exist, so repeated occurrences merge into
 * them.
 */
package com.yandex.metrica.impl.data;

import java.io.UnsupportedEncodingException;

public final class Measurement extends ProtoMessage {
  private static volatile Measurement[] EMPTY;
  public byte[] data;
  public int mode;
  public Flags flags;
  public DoublePair point;

  @Override
  public ProtoMessage mergeFrom(ProtoReader input)
  {
    return parseFrom(input);
  }

  /**
   * Uses the same double-checked lazy creation as the other empty-array helpers, and always
   * returns one shared zero-length array.
   */
  public static Measurement[] emptyArray() {
    if (EMPTY == null) {
      synchronized (SyncLock.LOCK) {
        if (EMPTY == null) {
          EMPTY = new Measurement[0];
        }
      }
    }
    return EMPTY;
  }

  public Measurement()
  {
    clear();
  }

  public Measurement clear()
  {
    this.data = ProtoUtil.EMPTY_BYTES;

    this.mode = 0;
    // Null nested messages mean fields 3 and 4 are absent.
    this.flags = null;
    this.point = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(ProtoWriter output)
      throws ProtoWriteException, UnsupportedEncodingException
  {
    output.writeBytes(1, this.data);

    output.writeEnum(2, this.mode);
    if (this.flags != null)
    {
      output.writeMessage(3, this.flags);
    }
    if (this.point != null)
    {
      output.writeMessage(4, this.point);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();

    size += ProtoWriter.computeBytesSize(1, this.data);

    size += ProtoWriter.computeEnumSize(2, this.mode);
    if (this.flags != null)
    {
      size += ProtoWriter.computeMessageSize(3, this.flags);
    }
    if (this.point != null)
    {
      size += ProtoWriter.computeMessageSize(4, this.point);
    }
    return size;
  }

  public Measurement parseFrom(ProtoReader input)
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
        // Tag 26 is field 3, length-delimited. When flags already exist, the new data is merged
        // into the same object.
        case 26:
          if (this.flags == null) {
            this.flags = new Flags();
          }
          input.readMessage(this.flags);
          break;
        case 16:
          // Only values 0–3 are stored. For example, reading 7 leaves mode at whatever it held
          // before, such as 0 after clear().
          int value = input.readEnum();
          // unknown enum values are ignored
          switch (value)
          {
            case 0:
            case 1:
            case 2:
            case 3:
              this.mode = value;
              break;
          }
          break;
        case 10:
          this.data = input.readBytes();
          break;
        case 34:
          if (this.point == null) {
            this.point = new DoublePair();
          }
          input.readMessage(this.point);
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
