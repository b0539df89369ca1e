/*
 * Subclasses Glide's AppGlideModule with no overrides, so Glide's default configuration applies
 * unchanged.
 */
package rs.fensano.devridaimfree.util;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {

}
