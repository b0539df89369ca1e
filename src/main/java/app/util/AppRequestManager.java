package app.util;


import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

public class AppRequestManager extends com.bumptech.glide.RequestManager {

    public AppRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Options of any other class are wrapped first. After this, the stored options are always an
     * AppRequestOptions.
     */
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }
    @Override
    public AppRequestBuilder as(Class resourceClass) {
        // Builders are created here directly, so the casts in asBitmap, asDrawable and the load
        // methods hold when super routes through as.
        return new AppRequestBuilder(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public AppRequestBuilder asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    /**
     * The result is an AppRequestBuilder only if super.load builds through as above.
     */
    public AppRequestBuilder loadFromFile(File file) {
        return (AppRequestBuilder) super.load(file);
    }

    public AppRequestBuilder loadFromResourceId(Integer id) {
        return (AppRequestBuilder) super.load(id);
    }

    public AppRequestBuilder loadFromString(String string) {
        return (AppRequestBuilder) super.load(string);
    }
}
