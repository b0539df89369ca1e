package transcode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * A Transcoder that returns the same resource it is provided.
 */
public class UnitTranscoder implements Transcoder {

  /**
   * Stateless, so one shared instance serves every caller.
   */
  private static final UnitTranscoder INSTANCE = new UnitTranscoder();

  public static Transcoder get() {
    return INSTANCE;
  }

  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    // The result is the same resource, so recycling one recycles both.
    return toTranscode;
  }
}
