/*
 * Holds a repeated list of labeled flags as field 1 and converts it to and from the protocol
 * buffer wire format. Writing and size calculation both skip null elements, and parsing appends to
 * any items already present.
 */
package com.yandex.metrica.impl.data;

import java.io.UnsupportedEncodingException;

public final class Labels extends ProtoMessage {
  public LabeledFlag[] items;

  @Override
  public ProtoMessage mergeFrom(ProtoReader input)
  {
    return parseFrom(input);
  }

  public Labels()
  {
    clear();
  }

  public Labels clear()
  {
    // The default is the shared zero-length array from LabeledFlag.emptyArray(), not a fresh one.
    this.items = LabeledFlag.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(ProtoWriter output)
      throws ProtoWriteException, UnsupportedEncodingException
  {
    if ((this.items != null) && (this.items.length > 0)) {
      for (int i = 0; i < this.items.length; i++)
      {
        LabeledFlag element = this.items[i];
        if (element != null)
        {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.items != null) && (this.items.length > 0)) {
      for (int i = 0; i < this.items.length; i++)
      {
        LabeledFlag element = this.items[i];
        if (element != null) {
          size += ProtoWriter.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  public Labels parseFrom(ProtoReader input)
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
        case 10:
          // The returned value is used as the number of consecutive tag-10 entries to read.
          // Existing items are copied first, so runs separated by other fields accumulate. For
          // example, 1 existing item and a count of 2 give a 3-slot array.
          int varint32 = ProtoUtil.repeatedFieldCount(input, 10);
          int i = this.items == null ? 0 : this.items.length;
          LabeledFlag[] arrLabeledFlag = new LabeledFlag[varint32 + i];
          if (i != 0) {
            System.arraycopy(this.items, 0, arrLabeledFlag, 0, i);
          }
          // readTag between items consumes the next item's tag. The final item is read without it,
          // leaving the following tag for the outer loop.
          while (i < arrLabeledFlag.length - 1)
          {
            arrLabeledFlag[i] = new LabeledFlag();
            input.readMessage(arrLabeledFlag[i]);
            input.readTag();
            i++;
          }
          arrLabeledFlag[i] = new LabeledFlag();
          input.readMessage(arrLabeledFlag[i]);
          this.items = arrLabeledFlag;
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
