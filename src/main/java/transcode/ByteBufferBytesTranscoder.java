package transcode;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.util.ByteBufferUtil;

/**
 * A {@link Transcoder} for transcoding an {@link AnimatedDrawable} to bytes
 * by extracting its buffer.
 */
public class ByteBufferBytesTranscoder implements Transcoder {
  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    // The cast throws ClassCastException for anything but an AnimatedDrawable. The input resource
    // is not recycled here.
    ByteBuffer byteBuffer = ((GifDrawable) toTranscode.get()).getBuffer();
    byte[] data = ByteBufferUtil.toBytes(byteBuffer);
    return new BytesResource(data);
  }
}
