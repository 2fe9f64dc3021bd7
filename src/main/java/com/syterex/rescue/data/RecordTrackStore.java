/*
 * Keeps one rescue-track record in a static field shared by all callers, and moves it to and from
 * a private preferences file. Every method takes the same lock, so set, get, save and load never
 * interleave.
 */
package com.syterex.rescue.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.syterex.rescue.ApplicationLoader;
import com.syterex.rescue.data.entity.RecordTrackEntity;

public class RecordTrackStore {

    private static final Object lock = new Object();

    private static RecordTrackEntity cachedTrack;

    public static void setTrack(RecordTrackEntity track) {
        synchronized (lock) {
            cachedTrack = track;
        }
    }

    public static RecordTrackEntity getTrack() {
        synchronized (lock) {
            return cachedTrack;
        }
    }

    /**
     * Writes the four cached fields with a synchronous commit. With no cached track the editor
     * stays empty, so values saved earlier remain in the file.
     */
    public static void saveTrack() {
        synchronized (lock) {
            SharedPreferences preferences = ApplicationLoader.getInstance().getSharedPreferences("orderconfing", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (cachedTrack != null){
                editor.putInt("rescId", cachedTrack.getRescId());
                editor.putLong("createTime", cachedTrack.getCreateTime());
                editor.putString("coordinate", cachedTrack.getCoordinate());
                editor.putString("carLocation", cachedTrack.getCarLocation());
            }
            editor.commit();
        }
    }

    /**
     * Reads the file only when nothing is cached, so a track given to setTrack is never replaced.
     * An entity is built even if nothing was saved, with rescId -1, createTime -1 and null
     * strings, so callers check those defaults rather than null.
     */
    public static void loadTrack() {
        synchronized (lock) {
            SharedPreferences preferences = ApplicationLoader.getInstance().getSharedPreferences("orderconfing", Context.MODE_PRIVATE);
            if (cachedTrack == null) {
                cachedTrack = new RecordTrackEntity();
                cachedTrack.setRescId(preferences.getInt("rescId", -1));
                cachedTrack.setCreateTime(preferences.getLong("createTime", -1L));
                cachedTrack.setCoordinate(preferences.getString("coordinate", null));
                cachedTrack.setCarLocation(preferences.getString("carLocation", null));
            }
        }
    }

}
