/*
 * Converts a drawable resource according to its runtime type, delegating to one of two injected
 * transcoders.
 */
package transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class DrawableTranscoder implements Transcoder {
  private final Transcoder bitmapTranscoder;
  private final Transcoder animatedTranscoder;
  /**
   * Backs the BitmapResource created for BitmapDrawable input.
   */
  private final BitmapPool bitmapPool;

  public DrawableTranscoder(
      BitmapPool bitmapPool,
      Transcoder bitmapTranscoder,
      Transcoder animatedTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.animatedTranscoder = animatedTranscoder;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    Drawable drawable = (Drawable) toTranscode.get();
    Resource result = null;
    // A BitmapDrawable's bitmap is rewrapped as a BitmapResource tied to the pool; a GifDrawable
    // goes to the animated transcoder unchanged; any other drawable yields null.
    if (drawable instanceof BitmapDrawable) {
      result = bitmapTranscoder.transcode(
          BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
    } else if (drawable instanceof GifDrawable) {
      result = animatedTranscoder.transcode(identity(toTranscode), options);
    }
    return result;
  }

  /**
   * Returns its argument unchanged.
   */
  private static Resource identity(Resource drawableResource) {
    return drawableResource;
  }
}
