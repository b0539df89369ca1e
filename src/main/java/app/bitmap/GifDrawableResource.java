package app.bitmap;

import U0.j_2;

import M0.b_2;

/**
 * Wraps a GifDrawable kept in the superclass field c, which each method casts back.
 */
public class GifDrawableResource extends j_2 implements b_2 {

    public GifDrawableResource(GifDrawable gifDrawable) {
        super(gifDrawable);
    }

    @Override
    public void a() {
        ((GifDrawable) c).e().prepareToDraw();
    }

    @Override
    public int b() {
        return ((GifDrawable) c).i();
    }

    @Override
    public Class c() {
        return GifDrawable.class;
    }

    @Override
    public void d() {
        ((GifDrawable) c).stop();
        ((GifDrawable) c).k();
    }
}
