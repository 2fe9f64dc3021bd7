package com.syterex.rescue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The system's media provider as the picture tests need it (register with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY)): the gallery
 * item content://media/external/images/media/N is the file cache/N.jpg; a file scan, which
 * Intent makes for the camera output file of an app targeting below R, makes the file an item
 * (numbered from 1000) that the camera then writes through.
 */
public class MediaStoreProvider extends ContentProvider {

    private final Map<String, File> scanned = new HashMap<>();

    public static Uri item(int n) {
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(n));
    }

    /** Writes a square picture of the given size, as a camera, gallery or crop app would. */
    public static void jpeg(OutputStream out, int size) throws IOException {
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri item = item(1000 + scanned.size());
        scanned.put(item.getLastPathSegment(), new File(arg));
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, item);
        return out;
    }

    private File file(Uri uri) {
        File file = scanned.get(uri.getLastPathSegment());
        return file != null ? file : new File(getContext().getCacheDir(), uri.getLastPathSegment() + ".jpg");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        cursor.addRow(new Object[]{file(uri).getPath()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
