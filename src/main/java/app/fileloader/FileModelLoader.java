package app.fileloader;

import K0.g_2;
import K0.i_2;

import M0.c_2;

import java.io.File;

/**
 * Accepts every File model and wraps it unread in a FileResource; width, height and options are
 * ignored.
 */
public class FileModelLoader implements i_2 {


    @Override
    public c_2 a(Object model, int width, int height, g_2 options) {
        return loadFile((File) model, width, height, options);
    }

    @Override
    public boolean b(Object model, g_2 options) {
        return handlesFile((File) model, options);
    }

    public c_2 loadFile(File filePath, int width, int height, g_2 options) {
        return new FileResource(filePath);
    }

    public boolean handlesFile(File model, g_2 options) {
        return true;
    }
}
