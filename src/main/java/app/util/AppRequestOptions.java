/*
 * Gives Glide's RequestOptions the same narrowed return types as AppRequestBuilder, so options
 * chained here stay AppRequestOptions and can be stored by AppRequestManager.setRequestOptions
 * without being wrapped again. Every override delegates to RequestOptions and casts its result,
 * and the class adds no fields. The casts depend on the superclass returning this instance or a
 * clone of it.
 */
package app.util;



import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * super.apply copies the settings that options has set onto this instance and returns it, so
     * new AppRequestOptions().apply(x) is an AppRequestOptions carrying x's settings.
     */
    @Override
    public app.util.AppRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions options) {
        // AppRequestManager.setRequestOptions uses this to wrap options of another class.
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public app.util.AppRequestOptions clone() {
        // Object.clone keeps the runtime class, so the copy casts back to AppRequestOptions and
        // can be changed without touching the original.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public app.util.AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    @Override
    public app.util.AppRequestOptions circleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    @Override
    public app.util.AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    public app.util.AppRequestOptions centerInside() {
        return (AppRequestOptions) super.centerInside();
    }

    @Override
    public app.util.AppRequestOptions downsample(DownsampleStrategy value) {
        return (AppRequestOptions) super.downsample(value);
    }

    @Override
    public app.util.AppRequestOptions signature(com.bumptech.glide.load.Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public app.util.AppRequestOptions useAnimationPool(boolean value) {
        return (AppRequestOptions) super.useAnimationPool(value);
    }

    @Override
    public app.util.AppRequestOptions override(int width, int height) {
        // Sizes are in pixels and override whatever size the target would report.
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public app.util.AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.dontTransform();
    }

    @Override
    public app.util.AppRequestOptions decode(Class clazz) {
        return (AppRequestOptions) super.decode(clazz);
    }

    /**
     * placeholderId and errorId are drawable resource ids; the placeholder shows while loading and
     * the error drawable replaces it if the load fails.
     */
    @Override
    public app.util.AppRequestOptions placeholder(int placeholderId) {
        return (AppRequestOptions) super.placeholder(placeholderId);
    }

    @Override
    public app.util.AppRequestOptions theme(Resources.Theme theme) {
        return (AppRequestOptions) super.theme(theme);
    }

    @Override
    public app.util.AppRequestOptions error(int errorId) {
        return (AppRequestOptions) super.error(errorId);
    }

    @Override
    public app.util.AppRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy value) {
        return (AppRequestOptions) super.diskCacheStrategy(value);
    }

    @Override
    public app.util.AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        // The factor must lie between 0 and 1; 0.5 halves each side of the requested size.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public app.util.AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public app.util.AppRequestOptions transform(com.bumptech.glide.load.Transformation transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    public app.util.AppRequestOptions set(com.bumptech.glide.load.Option key, Object value) {
        return (AppRequestOptions) super.set(key, value);
    }

    @Override
    public app.util.AppRequestOptions skipMemoryCache(boolean value) {
        return (AppRequestOptions) super.skipMemoryCache(value);
    }
}
