/*
 * Holds a text label with a checked flag, converts it to and from the protocol buffer wire format,
 * and supplies a shared empty array used as the default for repeated fields of this type.
 */
package com.yandex.metrica.impl.data;

import java.io.UnsupportedEncodingException;

public final class LabeledFlag extends ProtoMessage
{
  private static volatile LabeledFlag[] EMPTY;
  public String text;
  public boolean checked;

  @Override
  public ProtoMessage mergeFrom(ProtoReader input)
  {
    return parseFrom(input);
  }

  /**
   * Uses double-checked locking: the volatile field makes a published array visible to other
   * threads, and the second null check under SyncLock.LOCK stops two threads from both creating
   * it. The result is always the same zero-length array.
   */
  public static LabeledFlag[] emptyArray()
  {
    if (EMPTY == null) {
      synchronized (SyncLock.LOCK)
      {
        if (EMPTY == null) {
          EMPTY = new LabeledFlag[0];
        }
      }
    }
    return EMPTY;
  }

  public LabeledFlag()
  {
    clear();
  }

  public LabeledFlag clear()
  {
    this.text = "";
    this.checked = false;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(ProtoWriter output)
      throws ProtoWriteException, UnsupportedEncodingException
  {
    // Both fields are written even when empty or false, so computeSerializedSize counts them
    // unconditionally too.
    output.writeString(1, this.text);
    output.writeBool(2, this.checked);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    size += ProtoWriter.computeStringSize(1, this.text);
    size += ProtoWriter.computeBoolSize(2);
    return size;
  }

  public LabeledFlag parseFrom(ProtoReader input)
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
        case 10:
          this.text = input.readString();
          break;
        case 16:
          this.checked = input.readBool();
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
