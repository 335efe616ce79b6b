/*
 * Holds two booleans and converts them to and from the protocol buffer wire format. A flag is
 * written, and counted in the size, only when it is true, so an all-false message serializes to
 * nothing beyond the superclass output.
 */
package com.yandex.metrica.impl.data;

import java.io.UnsupportedEncodingException;

public final class Flags extends ProtoMessage {
  public boolean primary;
  public boolean secondary;

  @Override
  public ProtoMessage mergeFrom(ProtoReader input)
  {
    return parseFrom(input);
  }

  public Flags()
  {
    clear();
  }

  public Flags clear()
  {
    this.primary = false;
    this.secondary = false;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(ProtoWriter output)
      throws ProtoWriteException, UnsupportedEncodingException
  {
    if (this.primary)
    {
      output.writeBool(1, this.primary);
    }
    if (this.secondary)
    {
      output.writeBool(2, this.secondary);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.primary)
    {
      size += ProtoWriter.computeBoolSize(1);
    }
    if (this.secondary)
    {
      size += ProtoWriter.computeBoolSize(2);
    }
    return size;
  }

  public Flags parseFrom(ProtoReader input)
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
        // Tags 8 and 16 are fields 1 and 2 with varint wire type.
        case 8:
          this.primary = input.readBool();
          break;
        case 16:
          this.secondary = input.readBool();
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
