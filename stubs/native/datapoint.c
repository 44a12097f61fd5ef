/* Stand-in for the data-point SDK's native engine "datapoint" (cn.evmevex.datapoint.DataPointDrive): keeps the common params; invokeJob returns the job's bytes as hex. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <stdio.h>

struct param {
    char *key;
    char *value;
    struct param *next;
};

static struct param *params;

static struct param *find(const char *key) {
    struct param *p;
    for (p = params; p != NULL; p = p->next) {
        if (strcmp(p->key, key) == 0) {
            return p;
        }
    }
    return NULL;
}

static void put(JNIEnv *env, jstring jkey, const char *value) {
    const char *key = (*env)->GetStringUTFChars(env, jkey, NULL);
    struct param *p = find(key);
    if (p == NULL) {
        p = calloc(1, sizeof(struct param));
        p->key = strdup(key);
        p->next = params;
        params = p;
    }
    free(p->value);
    p->value = strdup(value);
    (*env)->ReleaseStringUTFChars(env, jkey, key);
}

static const char *get(JNIEnv *env, jstring jkey) {
    const char *key = (*env)->GetStringUTFChars(env, jkey, NULL);
    struct param *p = find(key);
    (*env)->ReleaseStringUTFChars(env, jkey, key);
    return p == NULL ? NULL : p->value;
}

/* The stand-in needs nothing from the context. */
JNIEXPORT void JNICALL Java_cn_evmevex_datapoint_DataPointDrive_initSdkDrive(JNIEnv *env, jobject self, jobject ctx) {
}

JNIEXPORT void JNICALL Java_cn_evmevex_datapoint_DataPointDrive_setCommParamInt(JNIEnv *env, jobject self, jstring key, jint value) {
    char buf[16];
    snprintf(buf, sizeof buf, "%d", (int) value);
    put(env, key, buf);
}

JNIEXPORT void JNICALL Java_cn_evmevex_datapoint_DataPointDrive_setCommParamStr(JNIEnv *env, jobject self, jstring key, jstring value) {
    const char *v = (*env)->GetStringUTFChars(env, value, NULL);
    put(env, key, v);
    (*env)->ReleaseStringUTFChars(env, value, v);
}

JNIEXPORT jint JNICALL Java_cn_evmevex_datapoint_DataPointDrive_getCommParamInt(JNIEnv *env, jobject self, jstring key) {
    const char *v = get(env, key);
    return v == NULL ? 0 : atoi(v);
}

JNIEXPORT jstring JNICALL Java_cn_evmevex_datapoint_DataPointDrive_getCommParamStr(JNIEnv *env, jobject self, jstring key) {
    const char *v = get(env, key);
    return v == NULL ? NULL : (*env)->NewStringUTF(env, v);
}

JNIEXPORT jstring JNICALL Java_cn_evmevex_datapoint_DataPointDrive_invokeJob(JNIEnv *env, jobject self, jstring jobKey, jstring job) {
    static const char digits[] = "0123456789abcdef";
    const char *bytes = (*env)->GetStringUTFChars(env, job, NULL);
    size_t n = strlen(bytes), i;
    char *hex = malloc(n * 2 + 1);
    jstring result;
    for (i = 0; i < n; i++) {
        hex[i * 2] = digits[(unsigned char) bytes[i] >> 4];
        hex[i * 2 + 1] = digits[(unsigned char) bytes[i] & 15];
    }
    hex[n * 2] = '\0';
    (*env)->ReleaseStringUTFChars(env, job, bytes);
    result = (*env)->NewStringUTF(env, hex);
    free(hex);
    return result;
}
