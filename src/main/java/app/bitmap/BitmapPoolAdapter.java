package app.bitmap;

import android.graphics.Bitmap;

import N0.b_2;
import N0.d_2;

/**
 * Sends bitmap requests to the bitmap pool and array requests to the array pool; without an array
 * pool, arrays are freshly allocated and returned arrays are dropped.
 */
public final class BitmapPoolAdapter implements J0.a_2.a_3 {
    /**
     * Must be non-null; unlike arrayPool, it is used without a check.
     */
    private final d_2 bitmapPool;
    private final b_2 arrayPool;

    public BitmapPoolAdapter(d_2 bitmapPool, b_2 arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public Bitmap a(int width, int height, Bitmap.Config config) {
        return this.bitmapPool.e(width, height, config);
    }

    @Override
    public void b(byte[] bytes) {
        if (arrayPool == null) {
            return;
        }
        this.arrayPool.d(bytes);
    }

    @Override
    public byte[] c(int size) {
        if (arrayPool == null) {
            return new byte[size];
        }
        return (byte[]) this.arrayPool.e(size, byte[].class);
    }

    @Override
    public void d(int[] ints) {
        if (arrayPool == null) {
            return;
        }
        this.arrayPool.d(ints);
    }

    @Override
    public int[] e(int size) {
        if (arrayPool == null) {
            return new int[size];
        }
        return (int[]) this.arrayPool.e(size, int[].class);
    }

    @Override
    public void f(Bitmap bitmap) {
        this.bitmapPool.d(bitmap);
    }
}
