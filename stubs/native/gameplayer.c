/*
 * Stand-in for the native "gameplayer" library behind com.syvavel.gameplayer.GameStreamDecoder:
 * the real one is a video renderer for Android devices. This plain JNI library, built with gcc
 * for the build machine, answers like it without decoding anything: init gives a context
 * handle, the pull loop reports that rendering started and the video size, sends statistics
 * every report delay while not paused, and returns once stopped.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

/* message codes of GameStreamDecoder's InternalHandler */
#define MSG_STATISTICS 1
#define MSG_RENDERING_STARTS 2
#define MSG_VIDEO_INFO 33

#define VIDEO_WIDTH 1280
#define VIDEO_HEIGHT 720
#define FRAMES_PER_SECOND 30

typedef struct {
    volatile int stopped;
    volatile int paused;
    int prefer_tcp;
    int stat_delay_ms;
} context_t;

static context_t *ctx_of(jlong handle) {
    return handle == -1 ? NULL : (context_t *) (intptr_t) handle;
}

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

/* Calls decoder.sendMessageToHandler(what, bundle). */
static void send_message(JNIEnv *env, jobject decoder, jint what, jobject bundle) {
    jclass cls = (*env)->GetObjectClass(env, decoder);
    jmethodID send = (*env)->GetMethodID(env, cls, "sendMessageToHandler", "(ILandroid/os/Bundle;)V");
    (*env)->CallVoidMethod(env, decoder, send, what, bundle);
    (*env)->DeleteLocalRef(env, bundle);
    (*env)->DeleteLocalRef(env, cls);
}

static jobject new_bundle(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, "android/os/Bundle");
    jobject bundle = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    (*env)->DeleteLocalRef(env, cls);
    return bundle;
}

static void put_int(JNIEnv *env, jobject bundle, const char *key, jint value) {
    jclass cls = (*env)->GetObjectClass(env, bundle);
    jstring k = (*env)->NewStringUTF(env, key);
    (*env)->CallVoidMethod(env, bundle, (*env)->GetMethodID(env, cls, "putInt", "(Ljava/lang/String;I)V"), k, value);
    (*env)->DeleteLocalRef(env, k);
    (*env)->DeleteLocalRef(env, cls);
}

static void put_long(JNIEnv *env, jobject bundle, const char *key, jlong value) {
    jclass cls = (*env)->GetObjectClass(env, bundle);
    jstring k = (*env)->NewStringUTF(env, key);
    (*env)->CallVoidMethod(env, bundle, (*env)->GetMethodID(env, cls, "putLong", "(Ljava/lang/String;J)V"), k, value);
    (*env)->DeleteLocalRef(env, k);
    (*env)->DeleteLocalRef(env, cls);
}

static void put_boolean(JNIEnv *env, jobject bundle, const char *key, jboolean value) {
    jclass cls = (*env)->GetObjectClass(env, bundle);
    jstring k = (*env)->NewStringUTF(env, key);
    (*env)->CallVoidMethod(env, bundle, (*env)->GetMethodID(env, cls, "putBoolean", "(Ljava/lang/String;Z)V"), k, value);
    (*env)->DeleteLocalRef(env, k);
    (*env)->DeleteLocalRef(env, cls);
}

static void put_string(JNIEnv *env, jobject bundle, const char *key, const char *value) {
    jclass cls = (*env)->GetObjectClass(env, bundle);
    jstring k = (*env)->NewStringUTF(env, key);
    jstring v = (*env)->NewStringUTF(env, value);
    (*env)->CallVoidMethod(env, bundle, (*env)->GetMethodID(env, cls, "putString", "(Ljava/lang/String;Ljava/lang/String;)V"), k, v);
    (*env)->DeleteLocalRef(env, v);
    (*env)->DeleteLocalRef(env, k);
    (*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT jlong JNICALL Java_com_syvavel_gameplayer_GameStreamDecoder_jniInitDecoderContext(
        JNIEnv *env, jobject thiz, jstring url, jobject surface, jintArray rtspCodeReturn, jboolean preferTcp,
        jint rtpDelay, jstring udpOption, jint statReportDelay, jstring audioProtocol, jint audioPort,
        jstring tmpLogFile, jstring debugLogs) {
    if (url == NULL || surface == NULL) {
        return -1;
    }
    const char *u = (*env)->GetStringUTFChars(env, url, NULL);
    int is_rtsp = strncmp(u, "rtsp://", 7) == 0;
    (*env)->ReleaseStringUTFChars(env, url, u);
    if (!is_rtsp) {
        return -1;
    }
    context_t *ctx = calloc(1, sizeof(context_t));
    ctx->prefer_tcp = preferTcp;
    ctx->stat_delay_ms = statReportDelay > 0 ? statReportDelay : 3000;
    return (jlong) (intptr_t) ctx;
}

JNIEXPORT jint JNICALL Java_com_syvavel_gameplayer_GameStreamDecoder_jniRunPullLoop(JNIEnv *env, jobject thiz, jlong handle) {
    context_t *ctx = ctx_of(handle);
    if (ctx == NULL) {
        return -1;
    }
    jobject b = new_bundle(env);
    put_boolean(env, b, "protocolIsTcp", (jboolean) ctx->prefer_tcp);
    send_message(env, thiz, MSG_RENDERING_STARTS, b);

    b = new_bundle(env);
    put_int(env, b, "width", VIDEO_WIDTH);
    put_int(env, b, "height", VIDEO_HEIGHT);
    send_message(env, thiz, MSG_VIDEO_INFO, b);

    long long next_report = now_ms() + ctx->stat_delay_ms;
    long long frames = 0;
    while (!ctx->stopped) {
        usleep(1000000 / FRAMES_PER_SECOND);
        if (ctx->paused) {
            continue;
        }
        frames++;
        if (now_ms() >= next_report) {
            char json[256];
            snprintf(json, sizeof json,
                     "{\"video\":{\"rate\":%d,\"feltFps\":%d,\"pktTotal\":%lld,\"pktLost\":0},\"audio\":{\"pktLost\":0}}",
                     FRAMES_PER_SECOND, FRAMES_PER_SECOND, frames);
            b = new_bundle(env);
            put_long(env, b, "timestamp", (jlong) now_ms());
            put_string(env, b, "json", json);
            send_message(env, thiz, MSG_STATISTICS, b);
            next_report += ctx->stat_delay_ms;
        }
    }
    return 0;
}

/* The context stays allocated: a pull thread that is just starting may still read it. */
JNIEXPORT jint JNICALL Java_com_syvavel_gameplayer_GameStreamDecoder_jniStopAndReleaseDecoder(JNIEnv *env, jobject thiz, jlong handle) {
    context_t *ctx = ctx_of(handle);
    if (ctx == NULL) {
        return -1;
    }
    ctx->stopped = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syvavel_gameplayer_GameStreamDecoder_jniStopPullLoop(JNIEnv *env, jobject thiz, jlong handle) {
    return Java_com_syvavel_gameplayer_GameStreamDecoder_jniStopAndReleaseDecoder(env, thiz, handle);
}

JNIEXPORT jint JNICALL Java_com_syvavel_gameplayer_GameStreamDecoder_jniPauseDecoder(JNIEnv *env, jobject thiz, jlong handle) {
    context_t *ctx = ctx_of(handle);
    if (ctx == NULL) {
        return -1;
    }
    ctx->paused = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syvavel_gameplayer_GameStreamDecoder_jniResumeDecoder(JNIEnv *env, jobject thiz, jlong handle, jobject surface) {
    context_t *ctx = ctx_of(handle);
    if (ctx == NULL || surface == NULL) {
        return -1;
    }
    ctx->paused = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syvavel_gameplayer_GameStreamDecoder_jniSendNumberPlayerSocketActive(JNIEnv *env, jobject thiz, jlong handle, jint player, jint socket) {
    return ctx_of(handle) == NULL ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_syvavel_gameplayer_GameStreamDecoder_jniSendLogLevel(JNIEnv *env, jobject thiz, jstring level) {
    return 0;
}
