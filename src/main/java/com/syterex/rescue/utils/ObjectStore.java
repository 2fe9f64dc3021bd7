/*
 * Saves and loads one Java-serialized object per file in the app's private internal storage.
 * writeObject replaces the file's content, because MODE_PRIVATE does not append. readObject
 * returns whatever was last written under that name, so callers must use the same file name for
 * both calls and cast the result back to the stored type.
 */
package com.syterex.rescue.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectStore {

    public static Object readObject(Context ctx, String fileName) {
        // Stays null when the file is missing, unreadable or holds an object that no longer
        // deserializes; the exception is only printed.
        Object ret = null;
        FileInputStream freader = null;
        ObjectInputStream in = null;
        try {
            freader = ctx.openFileInput(fileName);
            in = new ObjectInputStream(freader);
            ret = in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (freader != null) {
                try {
                    freader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Failures are printed, not thrown, so the caller cannot tell whether the write succeeded; the
     * object and everything it references must be Serializable.
     */
    public static void writeObject(Context ctx, Object obj, String fileName) {
        FileOutputStream fwriter = null;
        ObjectOutputStream out = null;
        try {
            fwriter = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
            out = new ObjectOutputStream(fwriter);
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fwriter != null) {
                try {
                    fwriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
