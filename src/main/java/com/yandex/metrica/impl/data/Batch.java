/*
 * Holds one batch message made of repeated entries, an optional header, repeated attributes,
 * counters, label strings and items, and converts it to and from the protocol buffer wire format.
 * writeTo and computeSerializedSize go through the fields in the same order (3, 4, 7, 8, 9, 10,
 * then the superclass) and skip the same null elements, so the computed size matches the bytes
 * written. parseFrom reads tags until it gets tag 0 or until skipField refuses a tag. Each
 * repeated field it meets is appended to what the arrays already hold, and mergeFrom simply
 * delegates to it.
 */
package com.yandex.metrica.impl.data;

import java.io.UnsupportedEncodingException;

public final class Batch extends ProtoMessage {
  /**
   * Repeated fields start as shared empty arrays set by clear(). parseFrom never grows an array in
   * place: it assigns a new, longer one, so a reference taken before parsing still sees the old
   * contents.
   */
  public Entry[] entries;
  /**
   * A null header means field 4 is absent and nothing is written for it.
   */
  public Header2 header;
  public Attribute[] attributes;
  public Counter[] counters;
  public String[] labels;
  public Item2[] items;

  @Override
  public ProtoMessage mergeFrom(ProtoReader input)
  {
    return parseFrom(input);
  }

  public Batch()
  {
    clear();
  }

  public Batch clear()
  {
    this.entries = Entry.emptyArray();
    this.header = null;
    this.attributes = Attribute.emptyArray();
    this.counters = Counter.emptyArray();
    this.labels = ProtoUtil.EMPTY_STRINGS;
    this.items = Item2.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(ProtoWriter output)
      throws ProtoWriteException, UnsupportedEncodingException
  {
    // Null slots are skipped here and in computeSerializedSize alike. Any change to the order or
    // filtering here has to be mirrored there, or the size will no longer match the output.
    if ((this.entries != null) && (this.entries.length > 0)) {
      for (int i = 0; i < this.entries.length; i++)
      {
        Entry element = this.entries[i];
        if (element != null)
        {
          output.writeMessage(3, element);
        }
      }
    }
    if (this.header != null)
    {
      output.writeMessage(4, this.header);
    }
    if ((this.attributes != null) && (this.attributes.length > 0)) {
      for (int i = 0; i < this.attributes.length; i++)
      {
        Attribute element = this.attributes[i];
        if (element != null)
        {
          output.writeMessage(7, element);
        }
      }
    }
    if ((this.counters != null) && (this.counters.length > 0)) {
      for (int i = 0; i < this.counters.length; i++)
      {
        Counter element = this.counters[i];
        if (element != null)
        {
          output.writeMessage(8, element);
        }
      }
    }
    if ((this.labels != null) && (this.labels.length > 0)) {
      for (int i = 0; i < this.labels.length; i++)
      {
        String element = this.labels[i];
        if (element != null)
        {
          output.writeString(9, element);
        }
      }
    }
    if ((this.items != null) && (this.items.length > 0)) {
      for (int i = 0; i < this.items.length; i++)
      {
        Item2 element = this.items[i];
        if (element != null)
        {
          output.writeMessage(10, element);
        }
      }
    }
    // The superclass output comes after every field of this class.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.entries != null) && (this.entries.length > 0)) {
      for (int i = 0; i < this.entries.length; i++)
      {
        Entry element = this.entries[i];
        if (element != null)
        {
          size += ProtoWriter.computeMessageSize(3, element);
        }
      }
    }
    if (this.header != null)
    {
      size += ProtoWriter.computeMessageSize(4, this.header);
    }
    if ((this.attributes != null) && (this.attributes.length > 0)) {
      for (int i = 0; i < this.attributes.length; i++)
      {
        Attribute element = this.attributes[i];
        if (element != null)
        {
          size += ProtoWriter.computeMessageSize(7, element);
        }
      }
    }
    if ((this.counters != null) && (this.counters.length > 0)) {
      for (int i = 0; i < this.counters.length; i++)
      {
        Counter element = this.counters[i];
        if (element != null)
        {
          size += ProtoWriter.computeMessageSize(8, element);
        }
      }
    }
    if ((this.labels != null) && (this.labels.length > 0)) {
      // Each non-null label costs its length-prefixed bytes plus one tag byte, because tag 74 is
      // below 128 and fits in one varint byte. For example, labels {"ab", null} add 3 + 1 = 4
      // bytes, and the null adds nothing.
      int dataSize = 0;
      int dataCount = 0;
      for (int i = 0; i < this.labels.length; i++)
      {
        String element = this.labels[i];
        if (element != null)
        {
          dataCount++;
          dataSize += ProtoWriter.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      size += 1 * dataCount;
    }
    if ((this.items != null) && (this.items.length > 0)) {
      for (int i = 0; i < this.items.length; i++)
      {
        Item2 element = this.items[i];
        if (element != null)
        {
          size += ProtoWriter.computeMessageSize(10, element);
        }
      }
    }
    return size;
  }

  public Batch parseFrom(ProtoReader input)
  {
    while (true)
    {
      // Tags combine field number and wire type as (field << 3) | type, so 26 is field 3 with wire
      // type 2 (length-delimited). The same rule gives 34 = 4, 58 = 7, 66 = 8, 74 = 9 and 82 = 10.
      int tag = input.readTag();
      switch (tag)
      {
        case 26: {
          // The returned value is used as the number of consecutive field-3 entries to read. With
          // 2 existing entries and a count of 3, a 5-slot array is built: slots 0–1 are copied,
          // and slots 2–4 are parsed.
          int varint32 = ProtoUtil.repeatedFieldCount(input, 26);
          int i = this.entries == null ? 0 : this.entries.length;
          Entry[] arrayOfEntry = new Entry[varint32 + i];
          if (i != 0) {
            System.arraycopy(this.entries, 0, arrayOfEntry, 0, i);
          }
          // Between entries, readTag consumes the repeated tag of the next entry. The last entry
          // is read without it, so the outer loop's readTag picks up whatever tag follows the run.
          while (i < arrayOfEntry.length - 1)
          {
            arrayOfEntry[i] = new Entry();
            input.readMessage(arrayOfEntry[i]);
            input.readTag();
            i++;
          }
          arrayOfEntry[i] = new Entry();
          input.readMessage(arrayOfEntry[i]);
          this.entries = arrayOfEntry;
          break;
        }
        case 34:
          // An existing header is reused, so a second field-4 occurrence merges into it instead of
          // replacing it.
          if (this.header == null) {
            this.header = new Header2();
          }
          input.readMessage(this.header);
          break;
        case 58: {
          int varint32 = ProtoUtil.repeatedFieldCount(input, 58);
          int i = this.attributes == null ? 0 : this.attributes.length;
          Attribute[] arrAttribute = new Attribute[varint32 + i];
          if (i != 0) {
            System.arraycopy(this.attributes, 0, arrAttribute, 0, i);
          }
          while (i < arrAttribute.length - 1)
          {
            arrAttribute[i] = new Attribute();
            input.readMessage(arrAttribute[i]);
            input.readTag();
            i++;
          }
          arrAttribute[i] = new Attribute();
          input.readMessage(arrAttribute[i]);
          this.attributes = arrAttribute;
          break;
        }
        case 66: {
          int varint32 = ProtoUtil.repeatedFieldCount(input, 66);
          int i = this.counters == null ? 0 : this.counters.length;
          Counter[] arrCounter = new Counter[varint32 + i];
          if (i != 0) {
            System.arraycopy(this.counters, 0, arrCounter, 0, i);
          }
          while (i < arrCounter.length - 1)
          {
            arrCounter[i] = new Counter();
            input.readMessage(arrCounter[i]);
            input.readTag();
            i++;
          }
          arrCounter[i] = new Counter();
          input.readMessage(arrCounter[i]);
          this.counters = arrCounter;
          break;
        }
        case 74: {
          int varint32 = ProtoUtil.repeatedFieldCount(input, 74);
          int i = this.labels == null ? 0 : this.labels.length;
          String[] arrString = new String[varint32 + i];
          if (i != 0) {
            System.arraycopy(this.labels, 0, arrString, 0, i);
          }
          while (i < arrString.length - 1)
          {
            arrString[i] = input.readString();
            input.readTag();
            i++;
          }
          arrString[i] = input.readString();
          this.labels = arrString;
          break;
        }
        case 82: {
          int varint32 = ProtoUtil.repeatedFieldCount(input, 82);
          int i = this.items == null ? 0 : this.items.length;
          Item2[] arrItem2 = new Item2[varint32 + i];
          if (i != 0) {
            System.arraycopy(this.items, 0, arrItem2, 0, i);
          }
          while (i < arrItem2.length - 1)
          {
            arrItem2[i] = new Item2();
            input.readMessage(arrItem2[i]);
            input.readTag();
            i++;
          }
          arrItem2[i] = new Item2();
          input.readMessage(arrItem2[i]);
          this.items = arrItem2;
          break;
        }
        case 0:
          return this;
        default:
          // Unknown tags are skipped. Parsing stops and returns the partly filled message when
          // skipField reports it cannot continue.
          if (!ProtoUtil.skipField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
