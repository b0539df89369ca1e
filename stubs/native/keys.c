/*
 * Stand-in for the app's native library "keys" (its own build is not had here): each function
 * returns the Base64 text of a stand-in key, which the geocoding and places stand-ins accept.
 */
#include <jni.h>

#define STAND_IN_KEY "c3RhbmQtaW4ta2V5" /* Base64 of "stand-in-key" */

JNIEXPORT jstring JNICALL
Java_rs_fensano_devridaimfree_rest_controller_BaseController_getBingMapsKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, STAND_IN_KEY);
}

JNIEXPORT jstring JNICALL
Java_rs_fensano_devridaimfree_ui_activities_MapsActivity_getGoogleApiKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, STAND_IN_KEY);
}
