/*
 * Stand-in for libsignatureChecker, the native part of com.nx.nxapp.libLogin.net.UrlHelper (not the real library).
 * It hands out this build's own test values and decodes nothing: a test DES3 key (the stand-in server in
 * stubs/stubserver/LoginApi.java uses the same one), a test certificate pin that matches no real server, and a test
 * signature MD5. The build compiles it with gcc into target/native/libsignatureChecker.so.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_nx_nxapp_libLogin_net_UrlHelper_httpsPubKeys0FromJNI(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "sha256/U3RhbmQtaW4gdGVzdCBwaW4sIG5vIHNlcnZlcg==");
}

JNIEXPORT jstring JNICALL Java_com_nx_nxapp_libLogin_net_UrlHelper_desSecretKeyFromJNI(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "StandInTestKey-Des3-2024");
}

JNIEXPORT jstring JNICALL Java_com_nx_nxapp_libLogin_net_UrlHelper_appSignFromJNI(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "5d41402abc4b2a76b9719d911017c592");
}
