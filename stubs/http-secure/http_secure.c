/*
 * Stand-in for the native library libhttp-secure.so that
 * src/main/java/com/priberix/wms/httpsecure/HttpSecure.kt loads (System.loadLibrary("http-secure")).
 * The product's library holds the real keys; it is not in this tree and cannot be had.
 * Written from the callers of HttpSecure: DPApplication (init), RsaSigner.kt and RsaUtil.java
 * (getKey1..getKey4), SharedPrefsHelper.java (getSecretKey -> AESEncryption).
 *
 * No key is compiled in. The keys are read from a Java .properties-style file
 * (lines "name=value"; '#' or '!' starts a comment line) holding:
 *   key1, key2  base64 (no wraps) DER PKCS#8 RSA private keys   (pair 1 private, pair 2 private)
 *   key3, key4  base64 (no wraps) DER X.509 RSA public keys     (pair 1 public,  pair 2 public)
 *   secretKey   base64 (no wraps) AES key bytes
 * The file is the Java system property "httpsecure.keys.file" if it is set, otherwise the path
 * compiled in with -DKEYS_FILE=\"/abs/path/keys.properties\".
 * It is read once, by init or by the first getter called, whichever comes first. If it cannot be
 * read or lacks a key, the call throws java.lang.IllegalStateException.
 *
 * The Kotlin `object HttpSecure` declares instance methods, so each function receives the
 * object (thiz), not a class.
 *
 * Build (OUT = a folder on java.library.path at run time; the macro's value is a C string
 * literal, so in a shell quote it as -DKEYS_FILE='"/abs/keys.properties"'):
 *   this machine's arch:
 *     gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *         -DKEYS_FILE='"/abs/stubs/http-secure/keys.properties"' -o OUT/libhttp-secure.so http_secure.c
 *   x86_64 JVM on an aarch64 machine (Debian package gcc-x86-64-linux-gnu; the arm64 JDK's
 *   JNI headers serve x86_64 as well):
 *     x86_64-linux-gnu-gcc (same arguments)
 */
#define _POSIX_C_SOURCE 200809L /* getline, strdup */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define KEY_COUNT 5
static const char *const KEY_NAMES[KEY_COUNT] = {"key1", "key2", "key3", "key4", "secretKey"};
static char *key_values[KEY_COUNT];
static int keys_loaded;
static pthread_mutex_t keys_lock = PTHREAD_MUTEX_INITIALIZER;

static void throw_state(JNIEnv *env, const char *message) {
    jclass cls = (*env)->FindClass(env, "java/lang/IllegalStateException");
    if (cls != NULL) {
        (*env)->ThrowNew(env, cls, message);
    }
}

/* The value of System.getProperty(name) copied into buf, or 0 when it is unset. */
static int system_property(JNIEnv *env, const char *name, char *buf, size_t size) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;)Ljava/lang/String;");
    jstring jname = get != NULL ? (*env)->NewStringUTF(env, name) : NULL;
    jstring value = jname != NULL
                    ? (jstring) (*env)->CallStaticObjectMethod(env, system, get, jname) : NULL;
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    if (value == NULL) {
        return 0;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    if (chars == NULL) {
        return 0;
    }
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return buf[0] != '\0';
}

static char *trim(char *s) {
    while (*s == ' ' || *s == '\t') {
        s++;
    }
    char *end = s + strlen(s);
    while (end > s && (end[-1] == ' ' || end[-1] == '\t' || end[-1] == '\r' || end[-1] == '\n')) {
        *--end = '\0';
    }
    return s;
}

/* Reads the keys file; on failure writes a message to err and returns 0. */
static int read_keys(const char *path, char *err, size_t err_size) {
    for (int i = 0; i < KEY_COUNT; i++) {
        free(key_values[i]);
        key_values[i] = NULL;
    }
    FILE *file = fopen(path, "r");
    if (file == NULL) {
        snprintf(err, err_size, "http-secure: cannot open keys file %s", path);
        return 0;
    }
    char *line = NULL;
    size_t capacity = 0;
    while (getline(&line, &capacity, file) != -1) {
        char *text = trim(line);
        if (text[0] == '\0' || text[0] == '#' || text[0] == '!') {
            continue;
        }
        char *eq = strchr(text, '=');
        if (eq == NULL) {
            continue;
        }
        *eq = '\0';
        char *name = trim(text);
        char *value = trim(eq + 1);
        for (int i = 0; i < KEY_COUNT; i++) {
            if (strcmp(name, KEY_NAMES[i]) == 0 && value[0] != '\0') {
                free(key_values[i]);
                key_values[i] = strdup(value);
            }
        }
    }
    free(line);
    fclose(file);
    for (int i = 0; i < KEY_COUNT; i++) {
        if (key_values[i] == NULL) {
            snprintf(err, err_size, "http-secure: %s missing in keys file %s", KEY_NAMES[i], path);
            return 0;
        }
    }
    return 1;
}

/* Loads the keys once; returns 0 with a pending IllegalStateException on failure. */
static int ensure_keys(JNIEnv *env) {
    char path[4096] = "";
    char err[4352] = "";
    int ok;
    pthread_mutex_lock(&keys_lock);
    if (keys_loaded) {
        ok = 1;
    } else {
        if (!system_property(env, "httpsecure.keys.file", path, sizeof path)) {
#ifdef KEYS_FILE
            snprintf(path, sizeof path, "%s", KEYS_FILE);
#endif
        }
        if (path[0] == '\0') {
            snprintf(err, sizeof err,
                     "http-secure: no keys file (set -Dhttpsecure.keys.file or build with -DKEYS_FILE)");
            ok = 0;
        } else {
            ok = read_keys(path, err, sizeof err);
        }
        keys_loaded = ok;
    }
    pthread_mutex_unlock(&keys_lock);
    if (!ok) {
        throw_state(env, err);
    }
    return ok;
}

static jstring key_string(JNIEnv *env, int index) {
    if (!ensure_keys(env)) {
        return NULL;
    }
    return (*env)->NewStringUTF(env, key_values[index]);
}

JNIEXPORT jboolean JNICALL
Java_com_priberix_wms_httpsecure_HttpSecure_init(JNIEnv *env, jobject thiz, jobject context) {
    (void) thiz;
    (void) context;
    return ensure_keys(env) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jstring JNICALL
Java_com_priberix_wms_httpsecure_HttpSecure_getKey1(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return key_string(env, 0);
}

JNIEXPORT jstring JNICALL
Java_com_priberix_wms_httpsecure_HttpSecure_getKey2(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return key_string(env, 1);
}

JNIEXPORT jstring JNICALL
Java_com_priberix_wms_httpsecure_HttpSecure_getKey3(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return key_string(env, 2);
}

JNIEXPORT jstring JNICALL
Java_com_priberix_wms_httpsecure_HttpSecure_getKey4(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return key_string(env, 3);
}

JNIEXPORT jstring JNICALL
Java_com_priberix_wms_httpsecure_HttpSecure_getSecretKey(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return key_string(env, 4);
}
