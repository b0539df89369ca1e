/*
 * Converts a bitmap resource into a drawable resource by wrapping it lazily with the Resources
 * given at construction.
 */
package transcode;

import android.content.res.Resources;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A {@link Transcoder} that converts {@link android.graphics.Bitmap}s into
 * {@link android.graphics.drawable.BitmapDrawable}s.
 */
public class BitmapDrawableTranscoder implements Transcoder {
  private final Resources resources;

  public BitmapDrawableTranscoder(Resources resources) {
    // A null Resources fails here through Preconditions instead of later during transcoding.
    this.resources = Preconditions.checkNotNull(resources);
  }

  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    return LazyBitmapDrawableResource.obtain(resources, toTranscode);
  }
}
