package app.util;

import K0.e_2;
import K0.k_2;

import a1.f_2;

import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each override only calls super and casts. This narrows the return type so chained calls keep
 * AppRequestOptions.
 */
public final class AppRequestOptions extends f_2 implements Cloneable {

    @Override
    public app.util.AppRequestOptions a(a1.a_2 options) {
        // AppRequestManager.A uses this to wrap options of another class.
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public app.util.AppRequestOptions clone() {
        // The cast holds only while super.clone() keeps the runtime class.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public app.util.AppRequestOptions Y() {
        return (AppRequestOptions) super.Y();
    }

    @Override
    public app.util.AppRequestOptions X() {
        return (AppRequestOptions) super.X();
    }

    @Override
    public app.util.AppRequestOptions U() {
        return (AppRequestOptions) super.U();
    }

    @Override
    public app.util.AppRequestOptions W() {
        return (AppRequestOptions) super.W();
    }

    @Override
    public app.util.AppRequestOptions k(DownsampleStrategy value) {
        return (AppRequestOptions) super.k(value);
    }

    @Override
    public app.util.AppRequestOptions k0(e_2 key) {
        return (AppRequestOptions) super.k0(key);
    }

    @Override
    public app.util.AppRequestOptions s0(boolean value) {
        return (AppRequestOptions) super.s0(value);
    }

    @Override
    public app.util.AppRequestOptions b0(int i, int i2) {
        return (AppRequestOptions) super.b0(i, i2);
    }

    @Override
    public app.util.AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public app.util.AppRequestOptions h(Class clazz) {
        return (AppRequestOptions) super.h(clazz);
    }

    @Override
    public app.util.AppRequestOptions l(int i) {
        return (AppRequestOptions) super.l(i);
    }

    @Override
    public app.util.AppRequestOptions n0(Resources.Theme theme) {
        return (AppRequestOptions) super.n0(theme);
    }

    @Override
    public app.util.AppRequestOptions m(int i) {
        return (AppRequestOptions) super.m(i);
    }

    @Override
    public app.util.AppRequestOptions i(M0.a_2 value) {
        return (AppRequestOptions) super.i(value);
    }

    @Override
    public app.util.AppRequestOptions l0(float v) {
        return (AppRequestOptions) super.l0(v);
    }

    @Override
    public app.util.AppRequestOptions d0(Priority priority) {
        return (AppRequestOptions) super.d0(priority);
    }

    @Override
    public app.util.AppRequestOptions o0(k_2 transformation) {
        return (AppRequestOptions) super.o0(transformation);
    }

    @Override
    public app.util.AppRequestOptions j0(K0.f_2 key, Object value) {
        return (AppRequestOptions) super.j0(key, value);
    }

    @Override
    public app.util.AppRequestOptions m0(boolean value) {
        return (AppRequestOptions) super.m0(value);
    }
}
