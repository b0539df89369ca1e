/*
 * Decodes image files and resources scaled down close to a target size to save memory. Each decode
 * runs twice. A bounds-only pass fills outWidth and outHeight, calculateInSampleSize turns them
 * into a power-of-two sample size, and a second pass decodes the pixels in RGB_565. The
 * measured-load helpers wait for the ImageView's first pre-draw so its measured size can serve as
 * the target.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public abstract class BitmapUtils {
    private static final String TAG;

    static {
        TAG = BitmapUtils.class.getSimpleName();
    }

    /**
     * Returns 1 when the image already fits. Example: 1000x800 with a 200x200 target gives halves
     * 500 and 400. The loop passes at 1 and 2, fails at 4 since 125 < 200, and ends at 4, so each
     * side is quartered to 250x200. A zero target never fails the division test, so sampleSize
     * doubles until it overflows negative and the result is 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        int sampleSize;
        if (height <= reqHeight && width <= reqWidth) {
            sampleSize = 1;
        } else {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // largest power of two that keeps both halves at least the requested size; stops on overflow
            for (sampleSize = 1; sampleSize > 0 && halfHeight / sampleSize >= reqHeight && halfWidth / sampleSize >= reqWidth; sampleSize *= 2) {
            }
        }
        if (sampleSize > 1) {
            inSampleSize = sampleSize;
        }
        Logger.logInfo(TAG, "calculateInSampleSize() -  inSampleSize=" + inSampleSize);
        return inSampleSize;
    }

    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills the size fields
        // read below.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be cleared before the second decode, or that decode would again return no pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    public static void loadFileWhenMeasured(ImageView imageView, String path) {
        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){

                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes the decode run on the first pre-draw only;
                    // returning true lets that frame draw.
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int measuredHeight = imageView.getMeasuredHeight();
                    int measuredWidth = imageView.getMeasuredWidth();
                    imageView.setImageBitmap(BitmapUtils.decodeSampledFile(path, measuredWidth, measuredHeight));
                    return true;
                }
            });
        }
    }

    public static void loadResourceWhenMeasured(ImageView imageView, Resources resources, int resId) {
        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){

                @Override
                public boolean onPreDraw() {
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int measuredHeight = imageView.getMeasuredHeight();
                    int measuredWidth = imageView.getMeasuredWidth();
                    imageView.setImageBitmap(BitmapUtils.decodeSampledResource(resources, resId, measuredWidth, measuredHeight));
                    return true;
                }
            });
        }
    }

}
