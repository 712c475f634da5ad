/*
 * Stand-in for the app's missing native-lib (loaded by common/ApiKeyExtractor). The real values
 * live in native code that is not here; these getters return empty strings.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_draledor_myacuvue_consumer_common_ApiKeyExtractor_getAuthBearer(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_draledor_myacuvue_consumer_common_ApiKeyExtractor_getAuthBearerProd(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}
