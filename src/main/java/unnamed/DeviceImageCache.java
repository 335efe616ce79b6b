/*
 * Keeps device descriptions and device images in a disk LRU cache under the app cache directory,
 * through one lazily created shared instance. Both kinds are stored by writeEntry, which sanitizes
 * the key and writes one Java-serialized object as the entry's single value. Images are first
 * turned into a Base64 PNG string. The getters sanitize the key the same way, deserialize, and
 * return null on a miss or on any exception. Descriptions and images share one key space, so a key
 * read as the other kind fails its cast and yields null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ElvoVia.GUI.MyApp;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DeviceImageCache {
    private static final String TAG = "iqs";
    private static DeviceImageCache instance;
    DiskLruCache cache;
    DeviceManager registry = DeviceManager.getInstance();

    private DeviceImageCache() {
        try {
            // Cache version 7, one value per entry, and at most 200 MiB (200 × 1024 × 1024 bytes).
            // On IOException the failure is printed and reported, and no cache is assigned.
            this.cache = DiskLruCache.open(new File(MyApp.getInstance().getCacheDir() + "/smarttvremote/"), 7, 1, 200L * (1024L * 1024L));
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
            ErrorReporter.report(localIOException);
        }
    }

    public static Bitmap decodeBase64Image(String paramString) {
        // Flag 0 is Base64.DEFAULT, matching the encoder below. BitmapFactory returns null when
        // the bytes are not a decodable image.
        byte[] arrayOfByte = Base64.decode(paramString, 0);
        return BitmapFactory.decodeByteArray(arrayOfByte, 0, arrayOfByte.length);
    }

    public static String encodeBase64Image(Bitmap paramBitmap) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        paramBitmap.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
        return Base64.encodeToString(localByteArrayOutputStream.toByteArray(), 0);
    }

    // Cache keys may only hold lowercase letters, digits, '_' and '-', at most 64 of them
    private String sanitizeKey(String paramString) {
        String str = paramString.toLowerCase().replaceAll("[^a-z0-9_-]", "");
        if (str.length() > 64)
            str = str.substring(str.length() - 64, str.length());
        if (str.isEmpty())
            str = "testkey";
        return str;
    }

    public static DeviceImageCache getInstance() {
        if (instance == null)
            instance = new DeviceImageCache();
        return instance;
    }

    private void writeEntry(String paramString, Object paramObject)
            throws IOException {
        String str = sanitizeKey(paramString);
        if (TextUtils.isEmpty(str))
            return;
        // DiskLruCache returns no editor while another edit of the same key is open. In that case
        // the write is skipped without notice.
        DiskLruCache.Editor localDiskCacheEditor = this.cache.edit(str);
        if (localDiskCacheEditor != null) {
            // Index 0 is the only value slot, because the cache was opened with one value per
            // entry.
            ObjectOutputStream localObjectOutputStream = new ObjectOutputStream(localDiskCacheEditor.newOutputStream(0));
            localObjectOutputStream.writeObject(paramObject);
            localObjectOutputStream.close();
            // The entry becomes visible to get only once it is committed.
            localDiskCacheEditor.commit();
        }
    }

    public void addDeviceDescription(String paramString, DeviceDescription paramDeviceDescription) {
        // A null description writes nothing. Write failures are printed and not reported.
        if (paramDeviceDescription != null) {
            Log.d(TAG, "addDeviceDescription : " + paramString);
            try {
                writeEntry(paramString, paramDeviceDescription);
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            }
        }
    }

    public void addImage(String paramString, Bitmap paramBitmap) {
        // Empty bitmaps (width or height 0) are not stored.
        if ((paramBitmap != null) && (paramBitmap.getHeight() >= 1) && (paramBitmap.getWidth() >= 1)) {
            Log.d(TAG, "addImage : " + paramBitmap.getHeight() + " : " + paramBitmap.getWidth());
            String str = encodeBase64Image(paramBitmap);
            try {
                // The stored object is a String, which getImage casts back before Base64 decoding.
                writeEntry(paramString, str);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Returns null on a miss, on a deserialization failure, or when the key holds an image string,
     * which makes the cast throw and lands in the catch.
     */
    public DeviceDescription getDeviceDescription(String paramString) {
        String str = sanitizeKey(paramString);
        DeviceDescription localDeviceDescription = null;
        try {
            DiskLruCache.Snapshot localDiskCacheSnapshot = this.cache.get(str);
            if (localDiskCacheSnapshot != null) {
                try {
                    localDeviceDescription = (DeviceDescription) new ObjectInputStream(localDiskCacheSnapshot.getInputStream(0)).readObject();
                } finally {
                    // Closes the snapshot even if reading throws, so the entry's streams are
                    // released before the outer catch runs.
                    localDiskCacheSnapshot.close();
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            ErrorReporter.report(localException);
        }
        return localDeviceDescription;
    }

    /**
     * Reverses addImage: it reads the stored Base64 String and decodes it to a Bitmap. It returns
     * null on a miss or on any failure, and failures are only printed.
     */
    public Bitmap getImage(String paramString) {
        String str = sanitizeKey(paramString);
        Bitmap localBitmap = null;
        try {
            DiskLruCache.Snapshot localDiskCacheSnapshot = this.cache.get(str);
            if (localDiskCacheSnapshot != null) {
                try {
                    localBitmap = decodeBase64Image((String) new ObjectInputStream(localDiskCacheSnapshot.getInputStream(0)).readObject());
                } finally {
                    localDiskCacheSnapshot.close();
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return localBitmap;
    }
}
