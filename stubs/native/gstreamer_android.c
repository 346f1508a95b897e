/*
 * Stand-in for GStreamer's Android library "gstreamer_android" (a renderer, not served):
 * GStreamer.nativeInit only keeps the app's context, as the real one does before it sets up
 * GStreamer, and refuses a null context.
 */
#include <jni.h>

static jobject app_context;

JNIEXPORT void JNICALL Java_org_freedesktop_gstreamer_GStreamer_nativeInit(JNIEnv *env, jclass klass, jobject context)
{
    if (context == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/Exception"), "GStreamer initialization failed: no context");
        return;
    }
    if (app_context == NULL)
        app_context = (*env)->NewGlobalRef(env, context);
}
