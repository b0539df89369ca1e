package app.bitmap;

import K0.k_2;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

import M0.c_2;

import N0.d_2;

// Applies a bitmap transformation to the frames of a GIF drawable
public class BitmapTransformationWrapper implements k_2 {
    private final k_2 wrapped;

    public BitmapTransformationWrapper(k_2 wrapped) {
        // The wrapped transformation also supplies this wrapper's digest, equality and hash.
        this.wrapped = (k_2) e1.k_2.d(wrapped);
    }

    @Override
    public void a(MessageDigest messageDigest) {
        this.wrapped.a(messageDigest);
    }

    @Override
    public c_2 b(Context context, c_2 resource, int outWidth, int outHeight) {
        // The resource must hold a GifDrawable; any other content fails this cast.
        GifDrawable gifDrawable = (GifDrawable) resource.get();


        d_2 bitmapPool = Glide.c(context).f();
        Bitmap firstFrame = gifDrawable.e();
        c_2 bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        c_2 transformed = this.wrapped.b(context, bitmapResource, outWidth, outHeight);

        // Calls d only when the transformation produced a different resource, since the same one
        // still holds the bitmap read below.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.d();
        }

        Bitmap bitmap = (Bitmap) transformed.get();
        gifDrawable.m(wrapped, bitmap);

        // The original resource is returned; the transformed frame is handed to the drawable
        // instead of being wrapped in a new resource.
        return resource;
    }

    /**
     * Wrappers compare equal exactly when their wrapped transformations do.
     */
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
