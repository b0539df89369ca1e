package rs.fensano.devridaimfree.util;

import Y0.a_2;

/**
 * Has no body, so all behavior comes from the base class.
 */
public final class MyAppGlideModule extends a_2 {

}
