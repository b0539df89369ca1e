package app.util;

import a1.f_2;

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
    protected void A(f_2 requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.A(requestOptions);
        } else {
            super.A(new AppRequestOptions().a(requestOptions));
        }
    }
    @Override
    public AppRequestBuilder l(Class resourceClass) {
        // Builders are created here directly, so the casts in m, n and the load methods hold when
        // super routes through l.
        return new AppRequestBuilder(a, this, resourceClass, b);
    }

    @Override
    public AppRequestBuilder m() {
        return (AppRequestBuilder) super.m();
    }

    @Override
    public AppRequestBuilder n() {
        return (AppRequestBuilder) super.n();
    }

    /**
     * The result is an AppRequestBuilder only if super.t builds through l above.
     */
    public AppRequestBuilder loadFromFile(File file) {
        return (AppRequestBuilder) super.t(file);
    }

    public AppRequestBuilder loadFromResourceId(Integer id) {
        return (AppRequestBuilder) super.u(id);
    }

    public AppRequestBuilder loadFromString(String string) {
        return (AppRequestBuilder) super.v(string);
    }
}
