package com.dortevio.penwriterlib;

import android.util.Log;

import com.dortevio.penwriterlib.node.RootNode;
import com.dortevio.penwriterlib.undoredo.UndoRedo;
import com.dortevio.penwriterlib.utils.ZipDataInputStream;
import com.dortevio.penwriterlib.utils.ZipDataOutputStream;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * A handwriting page: its nodes and their undo history. A page is saved as a zip file with one
 * entry, "page": the edition (float), then the root node's data.
 */
public class Page {
    private static final String TAG = Page.class.getSimpleName();
    /** Edition of the page data written now; text boxes store their background from edition 2. */
    public static final float EDITION = 2f;
    /** Name ending of page files; the save and load calls add it when asked to. */
    public static final String PG_SUFFIX = ".pg";
    private static final String ENTRY_PAGE = "page";

    private final RootNode mRootNode = new RootNode();
    private final UndoRedo mUndoRedo = new UndoRedo();

    public RootNode getRootNode() {
        return mRootNode;
    }

    public UndoRedo getUndoRedo() {
        return mUndoRedo;
    }

    public boolean isModified() {
        return mRootNode.isModified();
    }

    public void clearSelected() {
        mRootNode.clearSelected();
    }

    /**
     * @param isPgSuffix whether the file's name ends with ".pg" (added when path lacks it)
     */
    public boolean save(String path, boolean isPgSuffix) {
        File file = new File(fileName(path, isPgSuffix));
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        ZipDataOutputStream out = null;
        try {
            out = new ZipDataOutputStream(new FileOutputStream(file));
            boolean result = save(out);
            out.close();
            out = null;
            return result;
        } catch (Exception e) {
            Log.e(TAG, "[save] " + file, e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Writes the page as an entry of the zip stream, which stays open.
     */
    public boolean save(ZipDataOutputStream out) {
        try {
            out.putNextEntry(ENTRY_PAGE);
            out.writeFloat(EDITION);
            boolean result = mRootNode.save(out);
            out.closeEntry();
            if (result) {
                mRootNode.setModified(false);
            }
            return result;
        } catch (Exception e) {
            Log.e(TAG, "[save]", e);
            return false;
        }
    }

    /**
     * @return false for a missing or unreadable file; the page then stays as it was
     */
    public boolean load(String path, boolean isPgSuffix) {
        File file = new File(fileName(path, isPgSuffix));
        if (!file.isFile()) {
            Log.w(TAG, "[load] no file " + file);
            return false;
        }
        ZipDataInputStream in = null;
        try {
            in = new ZipDataInputStream(new FileInputStream(file));
            return load(in);
        } catch (Exception e) {
            Log.e(TAG, "[load] " + file, e);
            return false;
        } finally {
            close(in);
        }
    }

    /**
     * Reads the page from its entry of the zip stream. A loaded page starts a new undo history.
     */
    public boolean load(ZipDataInputStream in) {
        try {
            if (!in.seekEntry(ENTRY_PAGE)) {
                return false;
            }
            float edition = in.readFloat();
            if (!mRootNode.load(edition, in)) {
                return false;
            }
            mUndoRedo.reset();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "[load]", e);
            return false;
        }
    }

    private static String fileName(String path, boolean isPgSuffix) {
        if (isPgSuffix && !path.endsWith(PG_SUFFIX)) {
            return path + PG_SUFFIX;
        }
        return path;
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Log.e(TAG, "[close]", e);
            }
        }
    }
}
