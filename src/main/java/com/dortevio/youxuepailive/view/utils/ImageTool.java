/*
 * Converts an image file to a JPEG file.
 */
package com.dortevio.youxuepailive.view.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files.
 */
public class ImageTool {

    /** Saves the picture in source as a JPEG at targetPath; false when it can't be read or written. */
    public static boolean imgToJPG(File source, String targetPath) {
        // Null after decoding when the file is not an image Android can read.
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Covers a missing or unreadable source; the input stream is closed either way.
            return false;
        }
        if (bitmap == null) {
            return false;
        }
        File target = new File(targetPath);
        // A bare file name such as "a.jpg" has no parent, so there is nothing to create.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            // Quality 90 on a 0–100 scale; compress returns false when encoding fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs after the output stream is closed, freeing the bitmap's pixels on success and
            // on failure alike.
            bitmap.recycle();
        }
    }
}
