package transcode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for converting resources of one type into resources of another type.
 */
public interface Transcoder {
  /**
   * Transcodes or converts the given resource into a resource containing
   * an instance of a different type.
   *
   * @param toTranscode The {@link engine.Resource} containing the data that should be converted.
   * @param options  A set of options to apply during the transcode.
   * @return The new resource containing the transcoded data.
   */
  Resource transcode(Resource toTranscode, Options options);
}
