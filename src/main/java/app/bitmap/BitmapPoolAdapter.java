/*
 * Adapts Glide's bitmap and array pools to the GIF decoder's provider interface, so decoded frames
 * and scratch arrays are borrowed from shared pools and returned to them. The array pool may be
 * null. In that case arrays are freshly allocated on obtain and simply dropped on release. Bitmaps
 * always go through the bitmap pool.
 */
package app.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class BitmapPoolAdapter implements GifDecoder.BitmapProvider {
    private final BitmapPool bitmapPool;
    private final ArrayPool arrayPool;

    public BitmapPoolAdapter(BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        // getDirty may hand back a reused bitmap whose old pixels are not erased.
        return this.bitmapPool.getDirty(width, height, config);
    }

    @Override
    public void release(byte[] bytes) {
        if (arrayPool == null) {
            return;
        }
        this.arrayPool.put(bytes);
    }

    @Override
    public byte[] obtainByteArray(int size) {
        if (arrayPool == null) {
            return new byte[size];
        }
        return this.arrayPool.get(size, byte[].class);
    }

    @Override
    public void release(int[] ints) {
        if (arrayPool == null) {
            return;
        }
        this.arrayPool.put(ints);
    }

    @Override
    public int[] obtainIntArray(int size) {
        if (arrayPool == null) {
            return new int[size];
        }
        return this.arrayPool.get(size, int[].class);
    }

    @Override
    public void release(Bitmap bitmap) {
        this.bitmapPool.put(bitmap);
    }
}
