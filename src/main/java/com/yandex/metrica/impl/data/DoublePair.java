/*
 * Holds a byte payload, two doubles and a flag, and converts them to and from the protocol buffer
 * wire format. Each field is written, and counted in the size, only when it differs from its
 * default, so writeTo and computeSerializedSize apply identical tests.
 */
package com.yandex.metrica.impl.data;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public final class DoublePair extends ProtoMessage
{
  public byte[] payload;
  public double first;
  public double second;
  public boolean flag;

  @Override
  public ProtoMessage mergeFrom(ProtoReader input)
  {
    return parseFrom(input);
  }

  public DoublePair()
  {
    clear();
  }

  public DoublePair clear()
  {
    this.payload = ProtoUtil.EMPTY_BYTES;
    this.first = 0.0D;
    this.second = 0.0D;
    this.flag = false;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(ProtoWriter output)
      throws ProtoWriteException, UnsupportedEncodingException
  {
    if (!Arrays.equals(this.payload, ProtoUtil.EMPTY_BYTES))
    {
      output.writeBytes(1, this.payload);
    }
    // The comparison uses the raw bit patterns, so -0.0 (bits differ from 0.0) is written, while
    // 0.0 is omitted.
    if (Double.doubleToLongBits(this.first) != Double.doubleToLongBits(0.0D))
    {
      output.writeDouble(2, this.first);
    }
    if (Double.doubleToLongBits(this.second) != Double.doubleToLongBits(0.0D))
    {
      output.writeDouble(3, this.second);
    }
    if (this.flag)
    {
      output.writeBool(4, this.flag);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (!Arrays.equals(this.payload, ProtoUtil.EMPTY_BYTES))
    {
      size += ProtoWriter.computeBytesSize(1, this.payload);
    }
    if (Double.doubleToLongBits(this.first) != Double.doubleToLongBits(0.0D))
    {
      // A double field's size depends only on its tag, because the value always takes 8 bytes.
      size += ProtoWriter.computeDoubleSize(2);
    }
    if (Double.doubleToLongBits(this.second) != Double.doubleToLongBits(0.0D))
    {
      size += ProtoWriter.computeDoubleSize(3);
    }
    if (this.flag)
    {
      size += ProtoWriter.computeBoolSize(4);
    }
    return size;
  }

  public DoublePair parseFrom(ProtoReader input)
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
        case 32:
          this.flag = input.readBool();
          break;
        // Tags 17 and 25 are fields 2 and 3 with wire type 1 (64-bit), matching the fixed-width
        // doubles. Tag 10 is field 1, length-delimited.
        case 17:
          this.first = input.readDouble();
          break;
        case 25:
          this.second = input.readDouble();
          break;
        case 10:
          this.payload = input.readBytes();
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
