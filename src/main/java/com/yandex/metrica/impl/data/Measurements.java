/*
 * Holds a repeated list of Measurement records as field 1 and converts it to and from the protocol
 * buffer wire format. Null records are skipped both when writing and when computing the size,
 * which keeps the two consistent. Parsing appends to the records already held.
 */
package com.yandex.metrica.impl.data;

import java.io.UnsupportedEncodingException;

public final class Measurements extends ProtoMessage
{
  public Measurement[] records;

  @Override
  public ProtoMessage mergeFrom(ProtoReader input)
  {
    return parseFrom(input);
  }

  public Measurements()
  {
    clear();
  }

  public Measurements clear()
  {
    // Starts from the shared empty array, so every cleared instance points to the same zero-length
    // array until parsing replaces it.
    this.records = Measurement.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(ProtoWriter output)
      throws ProtoWriteException, UnsupportedEncodingException
  {
    if ((this.records != null) && (this.records.length > 0)) {
      for (int i = 0; i < this.records.length; i++)
      {
        Measurement element = this.records[i];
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
    if ((this.records != null) && (this.records.length > 0)) {
      for (int i = 0; i < this.records.length; i++)
      {
        Measurement element = this.records[i];
        if (element != null)
        {
          size += ProtoWriter.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  public Measurements parseFrom(ProtoReader input)
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
        case 10:
          // The value is used as the number of consecutive tag-10 records. With 0 existing records
          // and a count of 1, the loop body is skipped and the single record is read by the final
          // two statements.
          int varint32 = ProtoUtil.repeatedFieldCount(input, 10);
          int i = this.records == null ? 0 : this.records.length;
          Measurement[] arrMeasurement = new Measurement[varint32 + i];
          if (i != 0) {
            System.arraycopy(this.records, 0, arrMeasurement, 0, i);
          }
          // readTag between records consumes the repeated tag. The last record is read without it,
          // so the outer loop sees the tag that follows the run.
          while (i < arrMeasurement.length - 1)
          {
            arrMeasurement[i] = new Measurement();
            input.readMessage(arrMeasurement[i]);
            input.readTag();
            i++;
          }
          arrMeasurement[i] = new Measurement();
          input.readMessage(arrMeasurement[i]);
          this.records = arrMeasurement;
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
