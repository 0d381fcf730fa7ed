/*
 * Stand-in for the native face detector lib-vface (liblib-vface.so), which can't be had: it loads no
 * model and finds no face. FaceDetect answers Vface's result layout with a face count of 0.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_elriren_vface_Vface_FaceDetectionModelInit(JNIEnv *env, jobject self, jstring dir) {
    return JNI_TRUE;
}

JNIEXPORT jintArray JNICALL Java_com_elriren_vface_Vface_FaceDetect(JNIEnv *env, jobject self, jbyteArray data,
        jint width, jint height, jint mode) {
    jintArray ret = (*env)->NewIntArray(env, 1);
    jint none = 0;
    (*env)->SetIntArrayRegion(env, ret, 0, 1, &none);
    return ret;
}

JNIEXPORT jboolean JNICALL Java_com_elriren_vface_Vface_FaceDetectionModelUnInit(JNIEnv *env, jobject self) {
    return JNI_TRUE;
}
