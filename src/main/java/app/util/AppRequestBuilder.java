/*
 * Narrows the return type of Glide's RequestBuilder chain methods so that a builder obtained from
 * AppRequestManager can be configured and given a model without casts at the call site. No state
 * is added; every setting lives in the superclass, and this class only keeps the static type. Each
 * cast holds only while the superclass returns this builder or a copy of it, so a superclass call
 * that built some other RequestBuilder would show up here as a ClassCastException.
 */
package app.util;



import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

/**
 * Each override only calls super and casts, so chained calls keep AppRequestBuilder. The
 * constructor is package-private, so AppRequestManager.as is the intended creator.
 */
public class AppRequestBuilder extends RequestBuilder implements Cloneable {
    /**
     * The arguments pass straight through to RequestBuilder. Normally AppRequestManager.as passes
     * its own fields and resource class here.
     */
    AppRequestBuilder(com.bumptech.glide.Glide glideContext, com.bumptech.glide.RequestManager manager, Class transcodeClass, Context context) {
        // transcodeClass is the resource type the request produces, for example Bitmap when built
        // through asBitmap; it stays fixed for the life of the builder and of any clone.
        super(glideContext, manager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder listener(com.bumptech.glide.request.RequestListener requestListener) {
        return (AppRequestBuilder) super.listener(requestListener);
    }

    @Override
    public AppRequestBuilder apply(com.bumptech.glide.request.BaseRequestOptions requestOptions) {
        return (AppRequestBuilder) super.apply(requestOptions);
    }

    @Override
    public AppRequestBuilder dontAnimate() {
        return (AppRequestBuilder) super.dontAnimate();
    }

    @Override
    public AppRequestBuilder clone() {
        // The copy keeps the runtime class, as Object.clone does, which is what lets the cast
        // succeed; configure the clone to branch one set of options into a second request without
        // changing this one.
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder decode(Class resourceClass) {
        return (AppRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public AppRequestBuilder diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public AppRequestBuilder dontTransform() {
        return (AppRequestBuilder) super.dontTransform();
    }

    @Override
    public AppRequestBuilder downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public AppRequestBuilder placeholder(int placeholderId) {
        return (AppRequestBuilder) super.placeholder(placeholderId);
    }

    @Override
    public AppRequestBuilder error(int errorId) {
        return (AppRequestBuilder) super.error(errorId);
    }

    @Override
    public AppRequestBuilder disallowHardwareConfig() {
        return (AppRequestBuilder) super.disallowHardwareConfig();
    }

    @Override
    public AppRequestBuilder load(File model) {
        return (AppRequestBuilder) super.load(model);
    }

    @Override
    public AppRequestBuilder load(Integer model) {
        return (AppRequestBuilder) super.load(model);
    }

    /**
     * Java picks the load overload from the static type of the argument, so a String or File held
     * in an Object variable goes through this one rather than through the typed overloads around
     * it.
     */
    @Override
    public AppRequestBuilder load(Object model) {
        return (AppRequestBuilder) super.load(model);
    }

    @Override
    public AppRequestBuilder load(String string) {
        return (AppRequestBuilder) super.load(string);
    }

    @Override
    public AppRequestBuilder circleCrop() {
        return (AppRequestBuilder) super.circleCrop();
    }

    @Override
    public AppRequestBuilder centerCrop() {
        return (AppRequestBuilder) super.centerCrop();
    }

    @Override
    public AppRequestBuilder fitCenter() {
        return (AppRequestBuilder) super.fitCenter();
    }

    @Override
    public AppRequestBuilder centerInside() {
        return (AppRequestBuilder) super.centerInside();
    }

    @Override
    public AppRequestBuilder signature(com.bumptech.glide.load.Key key) {
        return (AppRequestBuilder) super.signature(key);
    }

    @Override
    public AppRequestBuilder useAnimationPool(boolean value) {
        return (AppRequestBuilder) super.useAnimationPool(value);
    }

    @Override
    public AppRequestBuilder override(int width, int height) {
        // width and height are target sizes in pixels that replace the size Glide would otherwise
        // read from the target view.
        return (AppRequestBuilder) super.override(width, height);
    }

    @Override
    public AppRequestBuilder theme(Resources.Theme theme) {
        return (AppRequestBuilder) super.theme(theme);
    }

    @Override
    public AppRequestBuilder sizeMultiplier(float sizeMultiplier) {
        // Scales the loaded size by the factor, which Glide requires to be between 0 and 1; for
        // example 0.5 on a 200 by 100 target decodes about 100 by 50.
        return (AppRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder priority(Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    @Override
    public AppRequestBuilder thumbnail(float sizeMultiplier) {
        // Starts a second, smaller load of the same model at this factor that is shown until the
        // full request finishes, e.g. 0.25 gives a quarter-size preview.
        return (AppRequestBuilder) super.thumbnail(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder transform(com.bumptech.glide.load.Transformation transformation) {
        return (AppRequestBuilder) super.transform(transformation);
    }

    @Override
    public AppRequestBuilder set(com.bumptech.glide.load.Option key, Object value) {
        return (AppRequestBuilder) super.set(key, value);
    }

    @Override
    public AppRequestBuilder skipMemoryCache(boolean value) {
        return (AppRequestBuilder) super.skipMemoryCache(value);
    }
}
