/*
 * Reads and writes keyed blocks in a Parcel. Each block holds an int length, an int key and then
 * the data, and the length spans the header too. openKey writes a placeholder length that closeKey
 * back-patches. seekToKey scans block by block from a cursor that only moves forward, so keys are
 * found only when sought in stored order. childWriter makes a nested writer for data inside a
 * block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

public class ParcelKeyedWriter extends ParcelAccessor {
    private final Parcel parcel;
    private final SparseIntArray keyOffsets = new SparseIntArray();
    private final int start;
    private final int end;
    private final String prefix;
    private int currentKey = -1;
    /**
     * Cursor for findKey; it starts at start and moves past every block it examines, whether or
     * not the key matched.
     */
    private int readPosition = 0;

    ParcelKeyedWriter(Parcel parcel, int start, int end, String prefix) {
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.readPosition = this.start;
        this.prefix = prefix;
    }

    public ParcelKeyedWriter(Parcel parcel) {
        // Covers the parcel from its current position to its data size, with an empty prefix.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "");
    }

    private int findKey(int key) {
        while (readPosition < end) {
            parcel.setDataPosition(readPosition);
            int blockLength = parcel.readInt();
            int blockKey = parcel.readInt();
            // Skips by the stored length, which includes the 8-byte header: a block at 100 holding
            // one int has length 12, so the next block is read at 112, and key 5's data starts at
            // 108.
            readPosition += blockLength;
            if (blockKey == key) {
                return parcel.dataPosition();
            }
        }
        return -1; // not found
    }

    @Override
    public boolean seekToKey(int key) {
        int position = findKey(key);
        if (position == -1) {
            return false;
        }
        parcel.setDataPosition(position);
        return true;
    }

    @Override
    public void openKey(int key) {
        // Closing first means opening a new key finishes the previous block.
        closeKey();
        currentKey = key;
        int headerOffset = parcel.dataPosition();
        keyOffsets.put(key, headerOffset);
        writeInt(0); // data length placeholder; will be replaced in closeKey
        writeInt(key);
    }

    @Override
    public void closeKey() {
        // Keys below zero are never back-patched, since -1 marks that no key is open.
        if (currentKey >= 0) {
            int startPos = keyOffsets.get(currentKey);
            int endPos = parcel.dataPosition();
            parcel.setDataPosition(startPos);
            parcel.writeInt(endPos - startPos);
            parcel.setDataPosition(endPos);
        }
    }

    @Override
    protected ParcelAccessor childWriter() {
        int childStart = parcel.dataPosition();
        // Before any seek, the child spans to this writer's end; after one, it ends where the last
        // block found ends.
        int childEnd = readPosition == start ? end : readPosition;
        return new ParcelKeyedWriter(parcel, childStart, childEnd, prefix + "  ");
    }

    @Override
    public void writeBytes(byte[] b) {
        if (b != null) {
            parcel.writeInt(b.length);
            parcel.writeByteArray(b);
        } else {
            // -1 marks null; readBytes returns null for any negative length.
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void writeString(String s) {
        parcel.writeString(s);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public byte[] readBytes() {
        int len = parcel.readInt();
        if (len < 0) {
            return null;
        }
        byte[] bytes = new byte[len];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // Loads Parcelable classes with this class's class loader.
        return parcel.readParcelable(getClass().getClassLoader());
    }

}
