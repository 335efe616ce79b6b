/*
 * Holds a name, an integer level, a string value and an active flag, converts them to and from the
 * protocol buffer wire format, and supplies a shared empty array for repeated use. The name is
 * always written. The other three fields are written, and counted in the size, only when they
 * differ from 0, "" or false.
 */
package com.yandex.metrica.impl.data;

import java.io.UnsupportedEncodingException;

public final class NamedValue extends ProtoMessage
{
  private static volatile NamedValue[] EMPTY;
  public String name;
  public int level;
  public String value;
  public boolean active;

  @Override
  public ProtoMessage mergeFrom(ProtoReader input)
  {
    return parseFrom(input);
  }

  /**
   * Double-checked lazy creation under SyncLock.LOCK. The volatile field lets other threads see
   * the published array, and every call returns the same zero-length instance.
   */
  public static NamedValue[] emptyArray()
  {
    if (EMPTY == null) {
      synchronized (SyncLock.LOCK)
      {
        if (EMPTY == null) {
          EMPTY = new NamedValue[0];
        }
      }
    }
    return EMPTY;
  }

  public NamedValue()
  {
    clear();
  }

  public NamedValue clear()
  {
    this.name = "";
    this.level = 0;
    this.value = "";
    this.active = false;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(ProtoWriter output)
      throws ProtoWriteException, UnsupportedEncodingException
  {
    output.writeString(1, this.name);
    if (this.level != 0)
    {
      output.writeInt32(2, this.level);
    }
    // An empty value is omitted entirely. A reader then keeps its default "", so empty and absent
    // look the same after a round trip.
    if (!this.value.equals(""))
    {
      output.writeString(3, this.value);
    }
    if (this.active)
    {
      output.writeBool(4, this.active);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    size += ProtoWriter.computeStringSize(1, this.name);
    if (this.level != 0)
    {
      size += ProtoWriter.computeInt32Size(2, this.level);
    }
    if (!this.value.equals(""))
    {
      size += ProtoWriter.computeStringSize(3, this.value);
    }
    if (this.active)
    {
      size += ProtoWriter.computeBoolSize(4);
    }
    return size;
  }

  public NamedValue parseFrom(ProtoReader input)
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
        // Tags 10 and 26 are length-delimited fields 1 and 3. Tags 16 and 32 are varint fields 2
        // and 4.
        case 10:
          this.name = input.readString();
          break;
        case 16:
          this.level = input.readInt32();
          break;
        case 26:
          this.value = input.readString();
          break;
        case 32:
          this.active = input.readBool();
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
