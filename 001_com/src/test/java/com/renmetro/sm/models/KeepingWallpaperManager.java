package com.renmetro.sm.models;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's WallpaperManager, keeping the system and lock screen images. Robolectric's own
 * shadow of it needs android.app.wallpaper classes that android-all 15 lacks.
 */
@Implements(WallpaperManager.class)
public class KeepingWallpaperManager {
    private final SparseArray<Bitmap> images = new SparseArray<>();

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        for (int flag : new int[] {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
            if ((which & flag) != 0) {
                images.put(flag, bitmap);
            }
        }
        return images.size();
    }

    @Implementation
    protected void clear(int which) {
        for (int flag : new int[] {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
            if ((which & flag) != 0) {
                images.remove(flag);
            }
        }
    }

    /** The image shown on the system (FLAG_SYSTEM) or lock (FLAG_LOCK) screen, or null for the default. */
    public Bitmap image(int which) {
        return images.get(which);
    }
}
