/*
 * Decodes a File model into a resource that simply carries the same file, ignoring the requested
 * size and options. It reports every model as handled. A model that is not a File fails with a
 * ClassCastException in both entry points.
 */
package app.fileloader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

public class FileModelLoader implements ResourceDecoder {


    @Override
    public Resource decode(Object model, int width, int height, Options options) {
        return loadFile((File) model, width, height, options);
    }

    @Override
    public boolean handles(Object model, Options options) {
        return handlesFile((File) model, options);
    }

    public Resource loadFile(File filePath, int width, int height, Options options) {
        return new FileResource(filePath);
    }

    public boolean handlesFile(File model, Options options) {
        return true;
    }
}
