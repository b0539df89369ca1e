package transcode;

import java.nio.ByteBuffer;

import animated.AnimatedDrawable;

import load.Options;
import engine.Resource;
import bytes.BytesResource;
import common.ByteBufferUtil;

/**
 * A {@link Transcoder} for transcoding an {@link AnimatedDrawable} to bytes
 * by extracting its buffer.
 */
public class ByteBufferBytesTranscoder implements Transcoder {
  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    // The cast throws ClassCastException for anything but an AnimatedDrawable. The input resource
    // is not recycled here.
    ByteBuffer byteBuffer = ((AnimatedDrawable) toTranscode.get()).getBuffer();
    byte[] data = ByteBufferUtil.toBytes(byteBuffer);
    return new BytesResource(data);
  }
}
