/*
 * Runs a bitmap transformation on a GIF by transforming only its first frame, wrapped in a
 * temporary bitmap resource. It then hands the wrapped transformation and the transformed frame to
 * the drawable through setFrameTransformation. The incoming resource is returned unchanged, so the
 * GIF drawable itself carries the transformation from then on. Equality, hashing and the disk
 * cache key all delegate to the wrapped transformation, so two wrappers around equal
 * transformations are interchangeable in caches.
 */
package app.bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;



// Applies a bitmap transformation to the frames of a GIF drawable
public class BitmapTransformationWrapper implements Transformation {
    private final Transformation wrapped;

    public BitmapTransformationWrapper(Transformation wrapped) {
        this.wrapped = Preconditions.checkNotNull(wrapped);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is exactly the wrapped transformation's key, with nothing added to mark it as
        // applied to GIF frames.
        this.wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        // Assumes the resource holds a GifDrawable; any other drawable fails here with a
        // ClassCastException.
        GifDrawable gifDrawable = (GifDrawable) resource.get();


        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap firstFrame = gifDrawable.getFirstFrame();
        Resource bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Resource transformed = this.wrapped.transform(context, bitmapResource, outWidth, outHeight);

        // Recycles only when the transformation produced a different resource, since the same one
        // still holds the bitmap read below.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }

        // Reads the bitmap from the transformed resource, which is the first frame itself when the
        // transformation returned its input unchanged.
        Bitmap bitmap = (Bitmap) transformed.get();
        gifDrawable.setFrameTransformation(wrapped, bitmap);

        return resource;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BitmapTransformationWrapper) {
            BitmapTransformationWrapper other = (BitmapTransformationWrapper) o;
            return this.wrapped.equals(other.wrapped);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.wrapped.hashCode();
    }
}
