/*
 * Stand-in for the native key library libdorsalin_api_keys.so that the app loads with
 * System.loadLibrary("dorsalin_api_keys"). The real library holds the marketing SDK's keys; this
 * one holds none: both functions return an empty string, so the app takes its own no-token branch.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_one_adastra_sportisimo_feature_push_service_EnabledDorsalinService_getDorsalinProjectToken(
        JNIEnv *env, jobject self, jstring countryCode) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_one_adastra_sportisimo_feature_push_service_EnabledDorsalinService_getDorsalinAuthToken(
        JNIEnv *env, jobject self, jstring countryCode) {
    return (*env)->NewStringUTF(env, "");
}
