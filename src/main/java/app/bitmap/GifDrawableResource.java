/*
 * Exposes a GifDrawable to Glide's resource lifecycle. Its size is the drawable's own reported
 * size, initialize prepares the first frame for drawing ahead of display, and recycle stops the
 * animation before recycling the drawable.
 */
package app.bitmap;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Wraps a GifDrawable kept in the superclass field drawable, which each method casts back.
 */
public class GifDrawableResource extends DrawableResource implements Initializable {

    public GifDrawableResource(GifDrawable gifDrawable) {
        super(gifDrawable);
    }

    @Override
    public void initialize() {
        ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
    }

    @Override
    public int getSize() {
        return ((GifDrawable) drawable).getSize();
    }

    @Override
    public Class getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public void recycle() {
        ((GifDrawable) drawable).stop();
        ((GifDrawable) drawable).recycle();
    }
}
