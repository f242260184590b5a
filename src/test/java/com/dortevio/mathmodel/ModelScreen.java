package com.dortevio.mathmodel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.File;

/** Opens a model file in a MathModelView on an activity's screen, as the video players do. */
final class ModelScreen {
    private ModelScreen() {
    }

    static MathModelView open(File file) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MathModelView view = new MathModelView(activity);
        view.setFilePath(file.getPath());
        activity.setContentView(view);
        idle();
        frame(view);
        return view;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws one frame of the view, as the screen does after each layout. */
    static void frame(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }
}
