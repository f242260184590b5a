package com.dortevio.penwriterlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks a picture's stored data by passing it through JPEG at a given quality.
 */
public final class BitmapCompress {

    private BitmapCompress() {
    }

    /**
     * @param quality JPEG quality, 0 to 100
     * @return the re-decoded bitmap, or null when encoding or decoding fails
     */
    public static Bitmap compress(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
            return null;
        }
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
