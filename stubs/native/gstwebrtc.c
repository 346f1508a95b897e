/*
 * Stand-in for the native library "gstwebrtc" (GStreamer's webrtcbin player, a renderer, not
 * served) behind com.syvavel.gstplayer.WebRTC. It keeps the values it is given and calls back as
 * the real library does: start gives an offer {"sdp": {"type": "offer", "sdp": ...}} and the
 * local ICE candidates {"ice": {...}} (a host one, and a relay one on the TURN server when one is
 * set); once the remote description and a remote candidate are in, a streaming thread asks for
 * the surface, reports the video size and a rendered frame every 33 ms, and stats are there.
 * Nothing is decoded or drawn. Log lines go to onNativeLog as GStreamer's debug log would.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define VIDEO_WIDTH 1280
#define VIDEO_HEIGHT 720
/* GStreamer debug levels */
#define GST_ERROR 1
#define GST_WARNING 2
#define GST_INFO 4
#define GST_DEBUG 5

typedef struct {
    char *stun, *turn, *call_id, *log_level, *remote;
    int started, remote_candidates;
    volatile int streaming;
    volatile long frames;
    pthread_t thread;
    jobject self;
} WebRTC;

static JavaVM *java_vm;
static struct timespec start_time;
static jfieldID native_webrtc;
static jmethodID on_create_offer, on_ice_candidate, on_native_log, on_frame_render, on_frame_resize, create_surface;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    java_vm = vm;
    return JNI_VERSION_1_6;
}

static WebRTC *get(JNIEnv *env, jobject thiz)
{
    return (WebRTC *) (intptr_t) (*env)->GetLongField(env, thiz, native_webrtc);
}

static void keep(JNIEnv *env, char **field, jstring value)
{
    free(*field);
    *field = NULL;
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        *field = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
}

static void call_string(JNIEnv *env, jobject thiz, jmethodID method, const char *text)
{
    jstring string = (*env)->NewStringUTF(env, text);
    (*env)->CallVoidMethod(env, thiz, method, string);
    (*env)->DeleteLocalRef(env, string);
}

/* One GStreamer debug line: time since setup, level, file, function, line, category, message. */
#define LOG(env, thiz, level, message) gst_log(env, thiz, level, __func__, __LINE__, message)
static void gst_log(JNIEnv *env, jobject thiz, int level, const char *function, int line, const char *message)
{
    struct timespec now;
    char time_text[32];
    clock_gettime(CLOCK_MONOTONIC, &now);
    long long ns = (now.tv_sec - start_time.tv_sec) * 1000000000LL + now.tv_nsec - start_time.tv_nsec;
    snprintf(time_text, sizeof time_text, "%lld:%02lld:%02lld.%09lld", ns / 3600000000000LL,
             ns / 60000000000LL % 60, ns / 1000000000LL % 60, ns % 1000000000LL);
    jstring strings[5] = {
        (*env)->NewStringUTF(env, time_text), (*env)->NewStringUTF(env, __FILE__),
        (*env)->NewStringUTF(env, function), (*env)->NewStringUTF(env, "webrtc"),
        (*env)->NewStringUTF(env, message)
    };
    (*env)->CallVoidMethod(env, thiz, on_native_log, strings[0], level, strings[1], strings[2], line, strings[3], strings[4]);
    for (int i = 0; i < 5; i++)
        (*env)->DeleteLocalRef(env, strings[i]);
}

/* A callback's exception on the streaming thread is printed and dropped, as no Java frame waits. */
static void drop_exception(JNIEnv *env)
{
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static void *stream(void *arg)
{
    WebRTC *webrtc = arg;
    JNIEnv *env;
    (*java_vm)->AttachCurrentThread(java_vm, (void **) &env, NULL);
    while (webrtc->streaming) {
        usleep(33000);
        if (webrtc->frames == 0) {
            (*env)->CallVoidMethod(env, webrtc->self, create_surface);
            drop_exception(env);
            (*env)->CallVoidMethod(env, webrtc->self, on_frame_resize, VIDEO_WIDTH, VIDEO_HEIGHT);
            drop_exception(env);
        }
        webrtc->frames++;
        (*env)->CallVoidMethod(env, webrtc->self, on_frame_render);
        drop_exception(env);
    }
    (*java_vm)->DetachCurrentThread(java_vm);
    return NULL;
}

static void start_streaming(JNIEnv *env, jobject thiz, WebRTC *webrtc)
{
    if (webrtc->started && webrtc->remote && webrtc->remote_candidates > 0 && !webrtc->streaming) {
        LOG(env, thiz, GST_INFO, "connected, streaming");
        webrtc->self = (*env)->NewGlobalRef(env, thiz);
        webrtc->streaming = 1;
        pthread_create(&webrtc->thread, NULL, stream, webrtc);
    }
}

static void stop_streaming(JNIEnv *env, WebRTC *webrtc)
{
    if (webrtc->streaming) {
        webrtc->streaming = 0;
        pthread_join(webrtc->thread, NULL);
        (*env)->DeleteGlobalRef(env, webrtc->self);
    }
}

JNIEXPORT void JNICALL Java_com_syvavel_gstplayer_WebRTC_nativeSetup(JNIEnv *env, jclass klass, jboolean foliage, jboolean dver)
{
    clock_gettime(CLOCK_MONOTONIC, &start_time);
}

JNIEXPORT void JNICALL Java_com_syvavel_gstplayer_WebRTC_nativeClassInit(JNIEnv *env, jclass klass)
{
    native_webrtc = (*env)->GetFieldID(env, klass, "native_webrtc", "J");
    on_create_offer = (*env)->GetMethodID(env, klass, "onCreateOffer", "(Ljava/lang/String;)V");
    on_ice_candidate = (*env)->GetMethodID(env, klass, "onIceCandidate", "(Ljava/lang/String;)V");
    on_native_log = (*env)->GetMethodID(env, klass, "onNativeLog",
            "(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;)V");
    on_frame_render = (*env)->GetMethodID(env, klass, "onFrameRender", "()V");
    on_frame_resize = (*env)->GetMethodID(env, klass, "onFrameResize", "(II)V");
    create_surface = (*env)->GetMethodID(env, klass, "createSurface", "()V");
}

JNIEXPORT void JNICALL Java_com_syvavel_gstplayer_WebRTC_nativeNew(JNIEnv *env, jobject thiz)
{
    (*env)->SetLongField(env, thiz, native_webrtc, (jlong) (intptr_t) calloc(1, sizeof(WebRTC)));
}

JNIEXPORT void JNICALL Java_com_syvavel_gstplayer_WebRTC_nativeFree(JNIEnv *env, jobject thiz)
{
    WebRTC *webrtc = get(env, thiz);
    stop_streaming(env, webrtc);
    free(webrtc->stun);
    free(webrtc->turn);
    free(webrtc->call_id);
    free(webrtc->log_level);
    free(webrtc->remote);
    free(webrtc);
    (*env)->SetLongField(env, thiz, native_webrtc, 0);
}

JNIEXPORT void JNICALL Java_com_syvavel_gstplayer_WebRTC_nativeSetLogLevel(JNIEnv *env, jobject thiz, jstring level)
{
    keep(env, &get(env, thiz)->log_level, level);
}

JNIEXPORT void JNICALL Java_com_syvavel_gstplayer_WebRTC_nativeSetCallID(JNIEnv *env, jobject thiz, jstring id)
{
    keep(env, &get(env, thiz)->call_id, id);
}

JNIEXPORT void JNICALL Java_com_syvavel_gstplayer_WebRTC_nativeSetStunServer(JNIEnv *env, jobject thiz, jstring url)
{
    keep(env, &get(env, thiz)->stun, url);
    LOG(env, thiz, GST_DEBUG, "stun server set");
}

JNIEXPORT void JNICALL Java_com_syvavel_gstplayer_WebRTC_nativeSetTurnServer(JNIEnv *env, jobject thiz, jstring url)
{
    keep(env, &get(env, thiz)->turn, url);
    LOG(env, thiz, GST_DEBUG, "turn server set");
}

JNIEXPORT void JNICALL Java_com_syvavel_gstplayer_WebRTC_nativeStartPlayer(JNIEnv *env, jobject thiz)
{
    WebRTC *webrtc = get(env, thiz);
    char text[1024];
    if (webrtc->started) {
        LOG(env, thiz, GST_WARNING, "player already started");
        return;
    }
    webrtc->started = 1;
    LOG(env, thiz, GST_INFO, "pipeline playing, creating offer");
    snprintf(text, sizeof text, "{\"sdp\":{\"type\":\"offer\",\"sdp\":\"v=0\\r\\n"
             "o=- %s 0 IN IP4 127.0.0.1\\r\\ns=-\\r\\nt=0 0\\r\\na=group:BUNDLE video0 audio1\\r\\n"
             "m=video 9 UDP/TLS/RTP/SAVPF 96\\r\\nc=IN IP4 0.0.0.0\\r\\na=mid:video0\\r\\na=recvonly\\r\\na=rtpmap:96 H264/90000\\r\\n"
             "m=audio 9 UDP/TLS/RTP/SAVPF 97\\r\\nc=IN IP4 0.0.0.0\\r\\na=mid:audio1\\r\\na=recvonly\\r\\na=rtpmap:97 OPUS/48000/2\\r\\n\"}}",
             webrtc->call_id ? webrtc->call_id : "0");
    call_string(env, thiz, on_create_offer, text);
    if ((*env)->ExceptionCheck(env))
        return;
    call_string(env, thiz, on_ice_candidate,
            "{\"ice\":{\"candidate\":\"candidate:1 1 UDP 2122260223 127.0.0.1 50000 typ host\",\"sdpMLineIndex\":0}}");
    if (webrtc->turn && !(*env)->ExceptionCheck(env)) {
        /* turn(s)://[user:credential@]host[:port] */
        const char *host = strchr(webrtc->turn, '@') ? strchr(webrtc->turn, '@') + 1 : strstr(webrtc->turn, "//") + 2;
        int length = strcspn(host, ":/?");
        int port = host[length] == ':' ? atoi(host + length + 1) : 3478;
        snprintf(text, sizeof text, "{\"ice\":{\"candidate\":\"candidate:2 1 UDP 16777215 %.*s %d typ relay raddr 0.0.0.0 rport 0\",\"sdpMLineIndex\":0}}",
                 length, host, port);
        call_string(env, thiz, on_ice_candidate, text);
    }
}

JNIEXPORT void JNICALL Java_com_syvavel_gstplayer_WebRTC_nativeStopPlayer(JNIEnv *env, jobject thiz)
{
    WebRTC *webrtc = get(env, thiz);
    stop_streaming(env, webrtc);
    if (webrtc->started)
        LOG(env, thiz, GST_INFO, "pipeline stopped");
    webrtc->started = 0;
}

JNIEXPORT void JNICALL Java_com_syvavel_gstplayer_WebRTC_nativeSetRemoteDescription(JNIEnv *env, jobject thiz, jstring sdp)
{
    WebRTC *webrtc = get(env, thiz);
    if (!webrtc->started) {
        LOG(env, thiz, GST_ERROR, "remote description refused: no local offer");
        return;
    }
    keep(env, &webrtc->remote, sdp);
    LOG(env, thiz, GST_INFO, "remote description set");
    start_streaming(env, thiz, webrtc);
}

JNIEXPORT void JNICALL Java_com_syvavel_gstplayer_WebRTC_nativeAddIceCandidate(JNIEnv *env, jobject thiz, jstring candidate)
{
    WebRTC *webrtc = get(env, thiz);
    webrtc->remote_candidates++;
    LOG(env, thiz, GST_DEBUG, "remote ICE candidate added");
    start_streaming(env, thiz, webrtc);
}

JNIEXPORT jstring JNICALL Java_com_syvavel_gstplayer_WebRTC_nativeGetStats(JNIEnv *env, jobject thiz)
{
    WebRTC *webrtc = get(env, thiz);
    char text[256];
    if (webrtc->remote == NULL) {
        LOG(env, thiz, GST_WARNING, "no stats: no remote description");
        return NULL;
    }
    long frames = webrtc->frames;
    snprintf(text, sizeof text, "{\"type\":\"inbound-rtp\",\"kind\":\"video\",\"remoteCandidates\":%d,"
             "\"framesDecoded\":%ld,\"frameWidth\":%d,\"frameHeight\":%d}", webrtc->remote_candidates,
             frames, frames ? VIDEO_WIDTH : 0, frames ? VIDEO_HEIGHT : 0);
    return (*env)->NewStringUTF(env, text);
}
