/* Stand-in for the app's prebuilt native library "compression". Crypt is a plain symmetric transform
   (each byte XOR the key, repeated); the API stand-in encodes stream links the same way. TokenURL hands
   back the token it is given. */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL Java_ustv_newsbooks_home_ui_ExoMediaPlayerHTTPActivity_Crypt(JNIEnv *env, jobject self,
        jbyteArray data, jbyteArray key, jint mode, jstring in, jstring lo, jint size) {
    jsize n = (*env)->GetArrayLength(env, data), k = (*env)->GetArrayLength(env, key);
    jbyte *d = (*env)->GetByteArrayElements(env, data, NULL), *s = (*env)->GetByteArrayElements(env, key, NULL);
    jbyteArray out = (*env)->NewByteArray(env, n);
    for (jsize i = 0; i < n; i++) d[i] ^= s[i % k];
    (*env)->SetByteArrayRegion(env, out, 0, n, d);
    (*env)->ReleaseByteArrayElements(env, data, d, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, key, s, JNI_ABORT);
    return out;
}

JNIEXPORT jstring JNICALL Java_ustv_newsbooks_home_ui_ExoMediaPlayerHTTPActivity_TokenURL(JNIEnv *env, jobject self, jstring token) {
    return token;
}
