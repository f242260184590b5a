/*
 * Static bitmap helpers: grabbing a video frame, rendering a view or surface into a bitmap, saving
 * a bitmap as PNG, reading image sizes without decoding pixels, and decoding a file scaled down to
 * a maximum side. The methods share no state. Most failures are printed, or turned into null or
 * zero sizes, instead of being thrown.
 */
package com.dortevio.teachingvideo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
	
	@SuppressLint("NewApi")
	public static Bitmap getVideoFrame(String videoPath,MediaPlayer mediaPlayer,final long position){
        //获取第position毫秒的帧
        Bitmap bmp = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long timeUs = 0;
        try {
            retriever.setDataSource(videoPath);
            String p  = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The retriever reports duration in milliseconds, so multiplying by 1000 gives
            // microseconds, the unit getFrameAtTime expects.
            long timeU = Long.parseLong(p)*1000;

            try {
                // The caller's MediaPlayer is given this source and left prepared. If it is not in
                // a state that allows setDataSource, the IllegalStateException is caught below as
                // a RuntimeException.
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepare();
                int duration = mediaPlayer.getDuration();
                // Scales position by the ratio of the two durations. With both at 10000 ms, timeU
                // is 10000000, and position 2500 gives 2500000 microseconds. A duration of 0
                // throws ArithmeticException, which is caught below.
                timeUs = (timeU*position)/duration;
            } catch (IOException e) {
                e.printStackTrace();
            }

            // timeUs stays 0 when preparing fails, and position 0 also gives 0; in both cases no
            // frame is extracted and null is returned.
            if(timeUs>0){
                bmp = retriever.getFrameAtTime(timeUs,MediaMetadataRetriever.OPTION_CLOSEST);
            }
        }
        catch(IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        catch(RuntimeException ex) {
            ex.printStackTrace();
        }
        finally {
            // Released in finally so the native retriever is freed on every path; errors from
            // release (an IOException from API 29 on) are ignored.
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        return bmp;
    }

    public static Bitmap getBitmapFromSurface(SurfaceView surfaceView){
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        Canvas cvs=surfaceHolder.lockCanvas();
        Bitmap bitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.RGB_565);

        // lockCanvas returns null when the surface cannot be locked; the surface is then left
        // untouched and the bitmap created above is still returned.
        if (cvs != null) {
            cvs.drawBitmap(bitmap, 0, 0, null);
            surfaceHolder.unlockCanvasAndPost(cvs);
        }

        return bitmap;
    }

    public static Bitmap getBitmapFromView(View v){
        Bitmap b= Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);

        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());

        // RGB_565 has no alpha, so the background, or white when there is none, is painted first
        // to give transparent parts of the view a defined color.
        Drawable bgDrawable =v.getBackground();
        if (bgDrawable!=null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.WHITE);

        v.draw(c);

        return b;
    }

    public static void saveBitmap(Bitmap bitmap,String path){
        File file = new File(path);
        // Any existing file is deleted first, so a failed write leaves no file or an empty one,
        // not the old image.
        if(file.exists()){
            file.delete();
        }

        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            // PNG is lossless and ignores the quality value 90. flush runs only when compress
            // reports success, and the stream is closed in finally either way.
            if(bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)){
                out.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** width,height */
    public static int[] getShowWH(Context context, int resId){
        Resources r = context.getResources();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(r,resId,options);

        int width;
        int height;
        if(options.inDensity == 0) {
            LogUtils.w("~ bitmap option density is 0");
            return new int[2];
        }
        // Scales the stored size from the resource's density to the screen's: a 100x50 image from
        // a 160 dpi folder on a 480 dpi screen gives 300x150.
        width = (options.outWidth *r.getDisplayMetrics().densityDpi)/options.inDensity;
        height = (options.outHeight *r.getDisplayMetrics().densityDpi)/options.inDensity;

        return new int[]{width, height};
    }

    public static int[] getFileBitmapWh(String originPath){
        if(originPath == null){
            return new int[]{0, 0};
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // If the file cannot be decoded, BitmapFactory sets outWidth and outHeight to -1, so the
        // caller receives {-1, -1}.
        BitmapFactory.decodeFile(originPath, options);
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        return new int[]{imgWidth, imgHeight};
    }

    public static Bitmap compress(String originPath,int maxWH) {
        if (EmptyUtil.isEmpty(originPath)) {
            return null;
        }
        LogUtils.e(originPath);
        File file = new File(originPath);
        if (!file.exists()) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(originPath, options);
            int w = options.outWidth, h = options.outHeight;
            int destWidth, destHeight;
            if(w <= maxWH && h<=maxWH)
                return BitmapFactory.decodeFile(originPath);
            
            double ratio;
            // The longer side sets the ratio, and a square image takes the else branch. For
            // 4000x3000 with maxWH 1000, ratio is 4.0, destWidth is 1000 and destHeight is 750.
            if(w > h){
                ratio = (double)w / (double)maxWH;
                destWidth = maxWH;
                destHeight = (int) (h/ratio);
            }
            else{
                ratio = (double)h / (double)maxWH;
                destHeight = maxWH;
                destWidth = (int) (w/ratio);
            }
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // inSampleSize is the ratio truncated plus one, so ratios 4.0 and 4.5 both give 5. The
            // decoder may use a nearby power of two instead.
            newOpts.inSampleSize = (int) ratio + 1;
            newOpts.inJustDecodeBounds = false;
            newOpts.outHeight = destHeight;
            newOpts.outWidth = destWidth;
            Bitmap bitmap = BitmapFactory.decodeFile(originPath, newOpts);
            return bitmap;
        } catch (Exception e){
            return null;
        }
    }
}
