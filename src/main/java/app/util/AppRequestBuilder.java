package app.util;

import K0.f_2;

import a1.e_2;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

/**
 * Each override only calls super and casts, so chained calls keep AppRequestBuilder. The
 * constructor is package-private, so AppRequestManager.l is the intended creator.
 */
public class AppRequestBuilder extends RequestBuilder implements Cloneable {
    /**
     * The arguments pass straight through to RequestBuilder. Normally AppRequestManager.l passes
     * its own fields and resource class here.
     */
    AppRequestBuilder(com.bumptech.glide.Glide glideContext, com.bumptech.glide.RequestManager manager, Class transcodeClass, Context context) {
        super(glideContext, manager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder t0(e_2 requestListener) {
        return (AppRequestBuilder) super.t0(requestListener);
    }

    @Override
    public AppRequestBuilder a(a1.a_2 requestOptions) {
        return (AppRequestBuilder) super.a(requestOptions);
    }

    /**
     * This is not an override. It returns super.d() cast, like the methods around it.
     */
    public AppRequestBuilder cloneWithTransition() {
        return (AppRequestBuilder) super.d();
    }

    @Override
    public AppRequestBuilder clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder h(Class resourceClass) {
        return (AppRequestBuilder) super.h(resourceClass);
    }

    @Override
    public AppRequestBuilder i(M0.a_2 diskCacheStrategy) {
        return (AppRequestBuilder) super.i(diskCacheStrategy);
    }

    /**
     * It returns super.j() cast. The cast holds only if j yields a builder of this class.
     */
    public AppRequestBuilder cloneWithPlaceholder() {
        return (AppRequestBuilder) super.j();
    }

    @Override
    public AppRequestBuilder k(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder) super.k(downsampleStrategy);
    }

    @Override
    public AppRequestBuilder l(int placeholderId) {
        return (AppRequestBuilder) super.l(placeholderId);
    }

    @Override
    public AppRequestBuilder m(int errorId) {
        return (AppRequestBuilder) super.m(errorId);
    }

    /**
     * It returns super.n() cast, under the same runtime-class condition as the other casts.
     */
    public AppRequestBuilder cloneWithError() {
        return (AppRequestBuilder) super.n();
    }

    /**
     * These four overloads differ only by model type: File, Integer, Object and String.
     */
    @Override
    public AppRequestBuilder H0(File model) {
        return (AppRequestBuilder) super.H0(model);
    }

    @Override
    public AppRequestBuilder I0(Integer model) {
        return (AppRequestBuilder) super.I0(model);
    }

    @Override
    public AppRequestBuilder J0(Object model) {
        return (AppRequestBuilder) super.J0(model);
    }

    @Override
    public AppRequestBuilder K0(String string) {
        return (AppRequestBuilder) super.K0(string);
    }

    @Override
    public AppRequestBuilder X() {
        return (AppRequestBuilder) super.X();
    }

    @Override
    public AppRequestBuilder U() {
        return (AppRequestBuilder) super.U();
    }

    @Override
    public AppRequestBuilder Y() {
        return (AppRequestBuilder) super.Y();
    }

    @Override
    public AppRequestBuilder W() {
        return (AppRequestBuilder) super.W();
    }

    @Override
    public AppRequestBuilder k0(K0.e_2 key) {
        return (AppRequestBuilder) super.k0(key);
    }

    @Override
    public AppRequestBuilder s0(boolean value) {
        return (AppRequestBuilder) super.s0(value);
    }

    @Override
    public AppRequestBuilder b0(int i, int i2) {
        return (AppRequestBuilder) super.b0(i, i2);
    }

    @Override
    public AppRequestBuilder n0(Resources.Theme theme) {
        return (AppRequestBuilder) super.n0(theme);
    }

    @Override
    public AppRequestBuilder l0(float v) {
        return (AppRequestBuilder) super.l0(v);
    }

    @Override
    public AppRequestBuilder d0(Priority priority) {
        return (AppRequestBuilder) super.d0(priority);
    }

    @Override
    public AppRequestBuilder N0(float v) {
        return (AppRequestBuilder) super.N0(v);
    }

    @Override
    public AppRequestBuilder o0(K0.k_2 transformation) {
        return (AppRequestBuilder) super.o0(transformation);
    }

    @Override
    public AppRequestBuilder j0(f_2 key, Object value) {
        return (AppRequestBuilder) super.j0(key, value);
    }

    @Override
    public AppRequestBuilder m0(boolean value) {
        return (AppRequestBuilder) super.m0(value);
    }
}
