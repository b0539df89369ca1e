package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

/**
 * A {@link Transcoder} that converts {@link android.graphics.Bitmap}s into
 * byte arrays using {@link android.graphics.Bitmap#compress(Bitmap.CompressFormat, int,
 * java.io.OutputStream)} with the given {@link android.graphics.Bitmap.CompressFormat} and quality.
 */
public class BitmapBytesTranscoder implements Transcoder {
  private final Bitmap.CompressFormat format;
  private final int quality;

  /**
   * The default is JPEG at the highest quality, 100.
   */
  public BitmapBytesTranscoder() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
    this.format = format;
    this.quality = quality;
  }

  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    Bitmap bitmap = (Bitmap) toTranscode.get();
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // Quality runs from 0 to 100. PNG is lossless and ignores it.
    bitmap.compress(format, quality, os);
    // The input resource is recycled once its bytes are in the stream. Callers must not use the
    // bitmap afterwards.
    toTranscode.recycle();
    return new BytesResource(os.toByteArray());
  }
}
