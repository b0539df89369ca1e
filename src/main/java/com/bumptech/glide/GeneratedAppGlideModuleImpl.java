/*
 * Bridges Glide to the app's MyAppGlideModule: each configuration hook forwards to a single
 * instance of it, and no modules are excluded. The request manager factory is a constructor
 * reference, so every RequestManager Glide asks for is an AppRequestManager built from the
 * arguments Glide supplies.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import app.util.AppRequestManager;
import rs.fensano.devridaimfree.util.MyAppGlideModule;

/**
 * What Glide's annotation processor would write for the app's MyAppGlideModule: Glide finds this
 * class by name, and its factory hands out the app's AppRequestManager.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    /**
     * The context goes unused; the constructor takes one because Glide instantiates this class
     * reflectively with a Context.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // Nothing is excluded from the modules Glide discovers.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return AppRequestManager::new;
    }
}
