package com.ElvoVia;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;

import tv.TvUpnp;
import unnamed.CompanionPreferences;

/**
 * Glue of the DLNA and TV-notification tests: the stand-in TV's UPnP part in-process (once per
 * JVM, on loopback), the phone on Wi-Fi with that TV as its last, and the content providers
 * Robolectric does not supply.
 */
final class UpnpTestSupport {

    static void startTv() throws Exception {
        TvUpnp.start(new File("stubs/tv/media"));
    }

    /** The phone is on Wi-Fi and its last TV is the stand-in TV on this machine. */
    static void onWifiWithLastTv(Application app) {
        LaunchCheck.onWifi(app);
        CompanionPreferences.getInstance(app).setLastConnectedIp("127.0.0.1");
    }

    /** MediaStore: one file per kind (video, audio, images) from {@link #dir}, named "kind.bin". */
    public static class MediaProvider extends TestProvider {
        static File dir;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String kind = uri.getPathSegments().get(1);
            File file = new File(dir, kind + ".bin");
            String mime = kind.equals("images") ? "image/jpeg" : kind + "/mpeg";
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7, kind + " sample", file.getPath(), mime, file.length()});
            return cursor;
        }
    }

    /** Contacts: Alice has the number 5551234, Bob +31641600986. */
    public static class ContactsProvider extends TestProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1"});
            for (String[] contact : new String[][]{{"Alice", "5551234"}, {"Bob", "+31641600986"}}) {
                if (contact[1].endsWith(args[0].substring(1))) cursor.addRow(contact);
            }
            return cursor;
        }
    }

    abstract static class TestProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
