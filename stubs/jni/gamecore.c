/*
 * Stand-in for the maker's native streaming core (the library behind the native methods of
 * com.galvibex.mobile.GameActivity), which cannot be had. It carries GameActivity's calls over one
 * TCP connection to the stand-in game server (stubs/java/stubs/server/GameServerStub.java) and
 * hands what the server sends back to GameActivity's callbacks from runOnce(). UDP, audio,
 * rendering and video decoding are not done here.
 *
 * Frame format (same text in GameServerStub.java):
 *   frame  = u32 big-endian body length, then body
 *   body   = u8 kind, then zero or more fields
 *   field  = u32 big-endian byte length, then the bytes
 *   Strings are UTF-8. Integers and booleans are fields holding decimal ASCII text
 *   ("0"/"1" for booleans). A body is at most 64 MiB.
 *
 *   client -> server                         server -> client
 *    1 CMD        cmd, v1, v2, v3            21 MSG        a0, a1, a2, a3 -> MsgFromCpp
 *    2 INPUT      data                       22 VIDEO      data           -> onVideoDecode
 *    3 SENSOR     data                       23 GAME       data, type     -> MsgFromGame
 *    4 STRING     str                        24 VIBRATION  a, b, c        -> Vibration
 *    5 DATA       data, type, index
 *    6 START_KEY  data
 *    7 EASE       on
 *    8 SWITCH_AVC video, audio, input
 *
 * All connection state is process-wide (one session per process, as in GameActivity). Sending
 * may come from any thread; receiving and all callbacks happen in runOnce(). Nothing is written
 * to stdout.
 */
#include <jni.h>

#include <errno.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/types.h>
#include <fcntl.h>
#include <unistd.h>

enum {
    K_CMD = 1, K_INPUT = 2, K_SENSOR = 3, K_STRING = 4, K_DATA = 5, K_START_KEY = 6,
    K_EASE = 7, K_SWITCH_AVC = 8,
    K_MSG = 21, K_VIDEO = 22, K_GAME = 23, K_VIBRATION = 24
};

#define MAX_BODY (64u * 1024u * 1024u)
#define MAX_FIELDS 8
#define CONNECT_TIMEOUT_MS 5000
#define SEND_TIMEOUT_MS 5000
#define READ_LIMIT_PER_CALL (4 * 1024 * 1024)

/* Connect outcome waiting for the next runOnce. */
enum { OUTCOME_NONE = 0, OUTCOME_OK = 1, OUTCOME_FAIL = 2 };

static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static int g_fd = -1;
static int g_outcome = OUTCOME_NONE;
static unsigned long g_generation = 0;   /* bumped whenever the connection is opened or closed */
static unsigned char *g_rx = NULL;       /* received bytes not yet dispatched */
static size_t g_rx_len = 0;
static size_t g_rx_cap = 0;

/* ---------- connection helpers (call with g_lock held) ---------- */

static void close_locked(void) {
    if (g_fd >= 0) {
        close(g_fd);
        g_fd = -1;
    }
    g_rx_len = 0;
    g_generation++;
}

static int set_nonblocking(int fd) {
    int flags = fcntl(fd, F_GETFL, 0);
    if (flags < 0) return -1;
    return fcntl(fd, F_SETFL, flags | O_NONBLOCK);
}

/* Opens a TCP connection, waiting at most CONNECT_TIMEOUT_MS. Returns the non-blocking fd or -1. */
static int open_connection(const char *host, const char *port) {
    struct addrinfo hints, *res = NULL, *ai;
    int fd = -1;
    memset(&hints, 0, sizeof(hints));
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (host == NULL || host[0] == '\0' || port == NULL || port[0] == '\0') return -1;
    if (getaddrinfo(host, port, &hints, &res) != 0) return -1;
    for (ai = res; ai != NULL; ai = ai->ai_next) {
        fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (fd < 0) continue;
        if (set_nonblocking(fd) == 0) {
            int rc = connect(fd, ai->ai_addr, ai->ai_addrlen);
            if (rc == 0) break;
            if (errno == EINPROGRESS) {
                struct pollfd p = { fd, POLLOUT, 0 };
                int err = 0;
                socklen_t len = sizeof(err);
                int n;
                do {
                    n = poll(&p, 1, CONNECT_TIMEOUT_MS);
                } while (n < 0 && errno == EINTR);
                if (n == 1 && getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &len) == 0 && err == 0) break;
            }
        }
        close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    return fd;
}

/* Writes all bytes on the non-blocking socket. Returns 0, or -1 on error or timeout. */
static int send_all_locked(const unsigned char *buf, size_t len) {
    while (len > 0) {
        ssize_t n = send(g_fd, buf, len, MSG_NOSIGNAL);
        if (n > 0) {
            buf += n;
            len -= (size_t) n;
        } else if (n < 0 && errno == EINTR) {
            continue;
        } else if (n < 0 && (errno == EAGAIN || errno == EWOULDBLOCK)) {
            struct pollfd p = { g_fd, POLLOUT, 0 };
            int r = poll(&p, 1, SEND_TIMEOUT_MS);
            if (r < 0 && errno == EINTR) continue;
            if (r <= 0) return -1;
        } else {
            return -1;
        }
    }
    return 0;
}

/* ---------- outgoing frames ---------- */

typedef struct {
    const unsigned char *data;
    size_t len;
} field_t;

static void put_u32(unsigned char *p, uint32_t v) {
    p[0] = (unsigned char) (v >> 24);
    p[1] = (unsigned char) (v >> 16);
    p[2] = (unsigned char) (v >> 8);
    p[3] = (unsigned char) v;
}

/* Sends one frame. Returns 0 when sent, -1 when not connected or the send failed. */
static int send_frame(int kind, const field_t *fields, int count) {
    size_t body = 1;
    int i, rc;
    unsigned char *buf, *p;
    for (i = 0; i < count; i++) body += 4 + fields[i].len;
    if (body > MAX_BODY) return -1;
    buf = malloc(4 + body);
    if (buf == NULL) return -1;
    p = buf;
    put_u32(p, (uint32_t) body);
    p += 4;
    *p++ = (unsigned char) kind;
    for (i = 0; i < count; i++) {
        put_u32(p, (uint32_t) fields[i].len);
        p += 4;
        if (fields[i].len > 0) memcpy(p, fields[i].data, fields[i].len);
        p += fields[i].len;
    }
    pthread_mutex_lock(&g_lock);
    rc = g_fd >= 0 ? send_all_locked(buf, 4 + body) : -1;
    pthread_mutex_unlock(&g_lock);
    free(buf);
    return rc;
}

/* ---------- Java value helpers ---------- */

/* UTF-8 bytes of a Java string (NULL counts as ""). Caller frees. Returns NULL on failure. */
static char *utf8_of(JNIEnv *env, jstring s, size_t *out_len) {
    jclass cls;
    jmethodID getBytes;
    jstring charset;
    jbyteArray arr;
    jsize n;
    char *out;
    *out_len = 0;
    if (s == NULL) return calloc(1, 1);
    cls = (*env)->FindClass(env, "java/lang/String");
    if (cls == NULL) return NULL;
    getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    (*env)->DeleteLocalRef(env, cls);
    if (getBytes == NULL) return NULL;
    charset = (*env)->NewStringUTF(env, "UTF-8");
    if (charset == NULL) return NULL;
    arr = (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, charset);
    (*env)->DeleteLocalRef(env, charset);
    if ((*env)->ExceptionCheck(env) || arr == NULL) return NULL;
    n = (*env)->GetArrayLength(env, arr);
    out = malloc((size_t) n + 1);
    if (out != NULL) {
        (*env)->GetByteArrayRegion(env, arr, 0, n, (jbyte *) out);
        out[n] = '\0';
        *out_len = (size_t) n;
    }
    (*env)->DeleteLocalRef(env, arr);
    return out;
}

/* Java String from UTF-8 bytes, or NULL (with an exception pending) on failure. */
static jstring string_of(JNIEnv *env, const unsigned char *data, size_t len) {
    jclass cls;
    jmethodID ctor;
    jbyteArray arr;
    jstring charset, s;
    cls = (*env)->FindClass(env, "java/lang/String");
    if (cls == NULL) return NULL;
    ctor = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    if (ctor == NULL) {
        (*env)->DeleteLocalRef(env, cls);
        return NULL;
    }
    arr = (*env)->NewByteArray(env, (jsize) len);
    charset = (*env)->NewStringUTF(env, "UTF-8");
    if (arr == NULL || charset == NULL) {
        (*env)->DeleteLocalRef(env, cls);
        return NULL;
    }
    (*env)->SetByteArrayRegion(env, arr, 0, (jsize) len, (const jbyte *) data);
    s = (jstring) (*env)->NewObject(env, cls, ctor, arr, charset);
    (*env)->DeleteLocalRef(env, arr);
    (*env)->DeleteLocalRef(env, charset);
    (*env)->DeleteLocalRef(env, cls);
    return s;
}

/* Copies the first len bytes of a Java byte array (len clamped to 0..length). Caller frees. */
static unsigned char *bytes_of(JNIEnv *env, jbyteArray a, jint len, size_t *out_len) {
    jsize n = 0;
    unsigned char *out;
    if (a != NULL) n = (*env)->GetArrayLength(env, a);
    if (len >= 0 && len < n) n = len;
    if (len < 0) n = 0;
    out = malloc((size_t) n + 1);
    if (out == NULL) return NULL;
    if (n > 0) (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) out);
    *out_len = (size_t) n;
    return out;
}

static jint parse_int(const unsigned char *data, size_t len) {
    char tmp[32];
    if (len >= sizeof(tmp)) len = sizeof(tmp) - 1;
    memcpy(tmp, data, len);
    tmp[len] = '\0';
    return (jint) strtol(tmp, NULL, 10);
}

/* Sends a frame whose single field is a byte-array region. */
static void send_bytes_frame(JNIEnv *env, int kind, jbyteArray data, jint len) {
    size_t n;
    unsigned char *b = bytes_of(env, data, len, &n);
    field_t f;
    if (b == NULL) return;
    f.data = b;
    f.len = n;
    send_frame(kind, &f, 1);
    free(b);
}

/* ---------- natives: client -> server ---------- */

JNIEXPORT jint JNICALL Java_com_galvibex_mobile_GameActivity_AndroidCmd(
        JNIEnv *env, jobject thiz, jstring cmd, jstring v1, jstring v2, jstring v3) {
    size_t len[4];
    char *s[4];
    int i, rc = 0;
    (void) thiz;
    s[0] = utf8_of(env, cmd, &len[0]);
    s[1] = utf8_of(env, v1, &len[1]);
    s[2] = utf8_of(env, v2, &len[2]);
    s[3] = utf8_of(env, v3, &len[3]);
    if (s[0] == NULL || s[1] == NULL || s[2] == NULL || s[3] == NULL) {
        rc = -1;
    } else if (strcmp(s[0], "initClient") == 0) {
        /* v1 = ip, v2 = port, v3 = udp flag (ignored: TCP only). */
        int fd;
        pthread_mutex_lock(&g_lock);
        close_locked();
        g_outcome = OUTCOME_NONE;
        pthread_mutex_unlock(&g_lock);
        fd = open_connection(s[1], s[2]);
        pthread_mutex_lock(&g_lock);
        close_locked();
        g_fd = fd;
        g_outcome = fd >= 0 ? OUTCOME_OK : OUTCOME_FAIL;
        pthread_mutex_unlock(&g_lock);
    } else if (strcmp(s[0], "release") == 0 || strcmp(s[0], "stopGame") == 0) {
        pthread_mutex_lock(&g_lock);
        close_locked();
        g_outcome = OUTCOME_NONE;
        pthread_mutex_unlock(&g_lock);
    } else {
        field_t f[4];
        for (i = 0; i < 4; i++) {
            f[i].data = (const unsigned char *) s[i];
            f[i].len = len[i];
        }
        rc = send_frame(K_CMD, f, 4);
    }
    for (i = 0; i < 4; i++) free(s[i]);
    return rc;
}

JNIEXPORT void JNICALL Java_com_galvibex_mobile_GameActivity_Input(
        JNIEnv *env, jobject thiz, jbyteArray data, jint len) {
    (void) thiz;
    send_bytes_frame(env, K_INPUT, data, len);
}

JNIEXPORT void JNICALL Java_com_galvibex_mobile_GameActivity_InputSensor(
        JNIEnv *env, jobject thiz, jbyteArray data, jint len) {
    (void) thiz;
    send_bytes_frame(env, K_SENSOR, data, len);
}

JNIEXPORT void JNICALL Java_com_galvibex_mobile_GameActivity_InputString(
        JNIEnv *env, jobject thiz, jstring str) {
    size_t n;
    char *s = utf8_of(env, str, &n);
    field_t f;
    (void) thiz;
    if (s == NULL) return;
    f.data = (const unsigned char *) s;
    f.len = n;
    send_frame(K_STRING, &f, 1);
    free(s);
}

JNIEXPORT void JNICALL Java_com_galvibex_mobile_GameActivity_SendDataToGame(
        JNIEnv *env, jobject thiz, jbyteArray data, jint type, jint index) {
    size_t n;
    unsigned char *b;
    char t[16], ix[16];
    field_t f[3];
    (void) thiz;
    b = bytes_of(env, data, data != NULL ? (*env)->GetArrayLength(env, data) : 0, &n);
    if (b == NULL) return;
    snprintf(t, sizeof(t), "%d", (int) type);
    snprintf(ix, sizeof(ix), "%d", (int) index);
    f[0].data = b;
    f[0].len = n;
    f[1].data = (const unsigned char *) t;
    f[1].len = strlen(t);
    f[2].data = (const unsigned char *) ix;
    f[2].len = strlen(ix);
    send_frame(K_DATA, f, 3);
    free(b);
}

JNIEXPORT void JNICALL Java_com_galvibex_mobile_GameActivity_SendStartGameKey(
        JNIEnv *env, jobject thiz, jbyteArray data, jint len) {
    (void) thiz;
    send_bytes_frame(env, K_START_KEY, data, len);
}

JNIEXPORT void JNICALL Java_com_galvibex_mobile_GameActivity_SetEase(
        JNIEnv *env, jobject thiz, jboolean on) {
    field_t f;
    (void) env;
    (void) thiz;
    f.data = (const unsigned char *) (on ? "1" : "0");
    f.len = 1;
    send_frame(K_EASE, &f, 1);
}

JNIEXPORT void JNICALL Java_com_galvibex_mobile_GameActivity_switchAVC(
        JNIEnv *env, jobject thiz, jboolean video, jboolean audio, jboolean input) {
    field_t f[3];
    (void) env;
    (void) thiz;
    f[0].data = (const unsigned char *) (video ? "1" : "0");
    f[1].data = (const unsigned char *) (audio ? "1" : "0");
    f[2].data = (const unsigned char *) (input ? "1" : "0");
    f[0].len = f[1].len = f[2].len = 1;
    send_frame(K_SWITCH_AVC, f, 3);
}

JNIEXPORT void JNICALL Java_com_galvibex_mobile_GameActivity_initRender(
        JNIEnv *env, jobject thiz, jobject surface, jint width, jint height) {
    /* No renderer in the stand-in. */
    (void) env;
    (void) thiz;
    (void) surface;
    (void) width;
    (void) height;
}

/* ---------- natives: server -> client ---------- */

/* A pending Java exception from a callback is printed (to System.err) and cleared, so the
 * remaining messages are still delivered and runOnce returns normally. */
static void clear_exception(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static void call_msg(JNIEnv *env, jobject thiz, const char *a0, const char *a1) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID m = (*env)->GetMethodID(env, cls,
            "MsgFromCpp", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
    jstring s0, s1, empty;
    (*env)->DeleteLocalRef(env, cls);
    if (m == NULL) {
        clear_exception(env);
        return;
    }
    s0 = (*env)->NewStringUTF(env, a0);
    s1 = (*env)->NewStringUTF(env, a1);
    empty = (*env)->NewStringUTF(env, "");
    if (s0 != NULL && s1 != NULL && empty != NULL) {
        (*env)->CallVoidMethod(env, thiz, m, s0, s1, empty, empty);
    }
    clear_exception(env);
    if (s0 != NULL) (*env)->DeleteLocalRef(env, s0);
    if (s1 != NULL) (*env)->DeleteLocalRef(env, s1);
    if (empty != NULL) (*env)->DeleteLocalRef(env, empty);
}

/* Splits a frame body into fields. Returns the field count, or -1 when malformed. */
static int split_fields(const unsigned char *body, size_t len, field_t *fields) {
    size_t pos = 1;
    int count = 0;
    while (pos < len) {
        uint32_t flen;
        if (count == MAX_FIELDS || len - pos < 4) return -1;
        flen = ((uint32_t) body[pos] << 24) | ((uint32_t) body[pos + 1] << 16)
             | ((uint32_t) body[pos + 2] << 8) | (uint32_t) body[pos + 3];
        pos += 4;
        if (flen > len - pos) return -1;
        fields[count].data = body + pos;
        fields[count].len = flen;
        count++;
        pos += flen;
    }
    return count;
}

static jbyteArray byte_array_of(JNIEnv *env, const field_t *f) {
    jbyteArray a = (*env)->NewByteArray(env, (jsize) f->len);
    if (a != NULL && f->len > 0) (*env)->SetByteArrayRegion(env, a, 0, (jsize) f->len, (const jbyte *) f->data);
    return a;
}

/* Calls the GameActivity method a server message is for. Unknown kinds and short messages are
 * skipped. */
static void dispatch(JNIEnv *env, jobject thiz, const unsigned char *body, size_t len) {
    field_t f[MAX_FIELDS];
    int count = split_fields(body, len, f);
    jclass cls;
    if (count < 0) return;
    cls = (*env)->GetObjectClass(env, thiz);
    switch (body[0]) {
        case K_MSG: {
            jmethodID m = (*env)->GetMethodID(env, cls, "MsgFromCpp",
                    "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
            jstring s[4] = { NULL, NULL, NULL, NULL };
            int i, ok = m != NULL && count >= 4;
            for (i = 0; ok && i < 4; i++) {
                s[i] = string_of(env, f[i].data, f[i].len);
                if (s[i] == NULL) ok = 0;
            }
            if (ok) (*env)->CallVoidMethod(env, thiz, m, s[0], s[1], s[2], s[3]);
            clear_exception(env);
            for (i = 0; i < 4; i++) if (s[i] != NULL) (*env)->DeleteLocalRef(env, s[i]);
            break;
        }
        case K_VIDEO: {
            jmethodID m = (*env)->GetMethodID(env, cls, "onVideoDecode", "([B)V");
            if (m != NULL && count >= 1) {
                jbyteArray a = byte_array_of(env, &f[0]);
                if (a != NULL) {
                    (*env)->CallVoidMethod(env, thiz, m, a);
                    (*env)->DeleteLocalRef(env, a);
                }
            }
            clear_exception(env);
            break;
        }
        case K_GAME: {
            jmethodID m = (*env)->GetMethodID(env, cls, "MsgFromGame", "([BI)V");
            if (m != NULL && count >= 2) {
                jbyteArray a = byte_array_of(env, &f[0]);
                if (a != NULL) {
                    (*env)->CallVoidMethod(env, thiz, m, a, parse_int(f[1].data, f[1].len));
                    (*env)->DeleteLocalRef(env, a);
                }
            }
            clear_exception(env);
            break;
        }
        case K_VIBRATION: {
            jmethodID m = (*env)->GetMethodID(env, cls, "Vibration", "(III)V");
            if (m != NULL && count >= 3) {
                (*env)->CallVoidMethod(env, thiz, m, parse_int(f[0].data, f[0].len),
                        parse_int(f[1].data, f[1].len), parse_int(f[2].data, f[2].len));
            }
            clear_exception(env);
            break;
        }
        default:
            break;
    }
    (*env)->DeleteLocalRef(env, cls);
}

/* Reads what the socket has without blocking. Returns 0 while open, 1 on EOF, -1 on error. */
static int read_available_locked(void) {
    size_t total = 0;
    while (total < READ_LIMIT_PER_CALL) {
        ssize_t n;
        if (g_rx_cap - g_rx_len < 65536) {
            size_t cap = g_rx_cap ? g_rx_cap * 2 : 131072;
            unsigned char *p = realloc(g_rx, cap);
            if (p == NULL) return -1;
            g_rx = p;
            g_rx_cap = cap;
        }
        n = recv(g_fd, g_rx + g_rx_len, g_rx_cap - g_rx_len, 0);
        if (n > 0) {
            g_rx_len += (size_t) n;
            total += (size_t) n;
        } else if (n == 0) {
            return 1;
        } else if (errno == EINTR) {
            continue;
        } else if (errno == EAGAIN || errno == EWOULDBLOCK) {
            return 0;
        } else {
            return -1;
        }
    }
    return 0;
}

/* Takes the next complete frame body out of the receive buffer. Returns 1 with a malloc'd body,
 * 0 when no complete frame is buffered, -1 when the stream is malformed. */
static int take_frame_locked(unsigned char **body, size_t *len) {
    uint32_t n;
    if (g_rx_len < 4) return 0;
    n = ((uint32_t) g_rx[0] << 24) | ((uint32_t) g_rx[1] << 16) | ((uint32_t) g_rx[2] << 8) | (uint32_t) g_rx[3];
    if (n == 0 || n > MAX_BODY) return -1;
    if (g_rx_len - 4 < n) return 0;
    *body = malloc(n);
    if (*body == NULL) return -1;
    memcpy(*body, g_rx + 4, n);
    *len = n;
    memmove(g_rx, g_rx + 4 + n, g_rx_len - 4 - n);
    g_rx_len -= 4 + n;
    return 1;
}

/* GameActivity ignores what runOnce returns. */
JNIEXPORT jboolean JNICALL Java_com_galvibex_mobile_GameActivity_runOnce(JNIEnv *env, jobject thiz) {
    int outcome, status = 0;
    unsigned long gen;

    pthread_mutex_lock(&g_lock);
    outcome = g_outcome;
    g_outcome = OUTCOME_NONE;
    pthread_mutex_unlock(&g_lock);
    if (outcome == OUTCOME_OK) {
        call_msg(env, thiz, "protoVersion", "2.2");
        call_msg(env, thiz, "onConnected", "1");
    } else if (outcome == OUTCOME_FAIL) {
        call_msg(env, thiz, "onConnected", "0");
    }

    pthread_mutex_lock(&g_lock);
    if (g_fd < 0 || g_outcome != OUTCOME_NONE) {
        /* Not connected, or a callback started a new connection whose outcome comes next time. */
        pthread_mutex_unlock(&g_lock);
        return JNI_FALSE;
    }
    status = read_available_locked();
    gen = g_generation;
    pthread_mutex_unlock(&g_lock);

    /* Complete frames are delivered before a disconnect is reported. The lock is not held during
     * callbacks, since they may call back into the natives. */
    for (;;) {
        unsigned char *body = NULL;
        size_t len = 0;
        int r;
        pthread_mutex_lock(&g_lock);
        if (g_generation != gen) {
            /* A callback closed or replaced the connection: nothing more is due from the old one. */
            pthread_mutex_unlock(&g_lock);
            return JNI_FALSE;
        }
        r = take_frame_locked(&body, &len);
        if (r < 0) status = -1;
        pthread_mutex_unlock(&g_lock);
        if (r <= 0) break;
        dispatch(env, thiz, body, len);
        free(body);
    }

    if (status != 0) {
        int report;
        pthread_mutex_lock(&g_lock);
        report = g_generation == gen;
        if (report) close_locked();
        pthread_mutex_unlock(&g_lock);
        if (report) call_msg(env, thiz, "onDisconnect", "");
    }
    return JNI_FALSE;
}
