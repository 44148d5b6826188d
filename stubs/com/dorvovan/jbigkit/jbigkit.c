// Stand-in for the native library "jbigkit" of com.dorvovan.jbigkit.JbigKit, over Debian's JBIG-KIT (libjbig):
// compress turns a 1-bit BMP into a JBIG BIE, decompress a BIE into a 1-bit BMP. Both work in memory, so
// customDir (the original's scratch folder) is not used. Null comes back for input that does not parse.
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <jbig.h>

struct buf {
    unsigned char *p;
    size_t len, cap;
};

static void out(unsigned char *start, size_t len, void *file) {
    struct buf *b = file;
    if (b->len + len > b->cap) {
        b->cap = (b->len + len) * 2;
        b->p = realloc(b->p, b->cap);
    }
    memcpy(b->p + b->len, start, len);
    b->len += len;
}

static unsigned long le(const unsigned char *p, int n) {
    unsigned long v = 0;
    while (n--) v = v << 8 | p[n];
    return v;
}

static jbyteArray toJava(JNIEnv *env, const unsigned char *p, size_t len) {
    jbyteArray a = (*env)->NewByteArray(env, (jsize) len);
    if (a) (*env)->SetByteArrayRegion(env, a, 0, (jsize) len, (const jbyte *) p);
    return a;
}

// BMP (1 bpp, bottom-up or top-down rows padded to 4 bytes) -> JBIG, black = 1
JNIEXPORT jbyteArray JNICALL Java_com_dorvovan_jbigkit_JbigKit_compress(JNIEnv *env, jobject self, jstring customDir, jbyteArray data) {
    if (!data) return NULL;
    jsize n = (*env)->GetArrayLength(env, data);
    jbyte *bmp = (*env)->GetByteArrayElements(env, data, NULL);
    const unsigned char *b = (const unsigned char *) bmp;
    jbyteArray result = NULL;
    if (n >= 62 && b[0] == 'B' && b[1] == 'M' && le(b + 28, 2) == 1) {
        unsigned long off = le(b + 10, 4), w = le(b + 18, 4);
        long h = (long) (int) le(b + 22, 4);
        int topDown = h < 0;
        unsigned long rows = topDown ? -h : h, stride = (w + 31) / 32 * 4, line = (w + 7) / 8;
        // palette entries are B, G, R, reserved: a dark entry is black
        int black[2];
        for (int i = 0; i < 2; i++) black[i] = b[54 + 4 * i] + b[55 + 4 * i] + b[56 + 4 * i] < 384;
        if (w > 0 && rows > 0 && off + stride * rows <= (unsigned long) n) {
            unsigned char *img = calloc(line * rows, 1);
            for (unsigned long y = 0; y < rows; y++) {
                const unsigned char *src = b + off + stride * (topDown ? y : rows - 1 - y);
                for (unsigned long x = 0; x < w; x++) {
                    if (black[src[x >> 3] >> (7 - (x & 7)) & 1]) img[y * line + (x >> 3)] |= 0x80 >> (x & 7);
                }
            }
            struct buf o = {0};
            struct jbg_enc_state s;
            unsigned char *planes[1] = {img};
            jbg_enc_init(&s, w, rows, 1, planes, out, &o);
            jbg_enc_out(&s);
            jbg_enc_free(&s);
            result = toJava(env, o.p, o.len);
            free(o.p);
            free(img);
        }
    }
    (*env)->ReleaseByteArrayElements(env, data, bmp, JNI_ABORT);
    return result;
}

// JBIG -> BMP of the same layout as JbigKit.toBmpBytes (palette black, white; bottom-up rows)
JNIEXPORT jbyteArray JNICALL Java_com_dorvovan_jbigkit_JbigKit_decompress(JNIEnv *env, jobject self, jstring customDir, jbyteArray data) {
    if (!data) return NULL;
    jsize n = (*env)->GetArrayLength(env, data);
    jbyte *bie = (*env)->GetByteArrayElements(env, data, NULL);
    struct jbg_dec_state s;
    size_t used;
    jbyteArray result = NULL;
    jbg_dec_init(&s);
    int r = jbg_dec_in(&s, (unsigned char *) bie, (size_t) n, &used);
    if ((r == JBG_EOK || r == JBG_EOK_INTR) && jbg_dec_getplanes(&s) == 1) {
        unsigned long w = jbg_dec_getwidth(&s), h = jbg_dec_getheight(&s);
        unsigned long stride = (w + 31) / 32 * 4, line = (w + 7) / 8, size = 62 + stride * h;
        const unsigned char *img = jbg_dec_getimage(&s, 0);
        unsigned char *bmp = calloc(size, 1);
        unsigned long head[] = {2, 0x4D42, 4, size, 4, 0, 4, 62, 4, 40, 4, w, 4, h, 2, 1, 2, 1, 4, 0, 4, stride * h,
                                4, 0, 4, 0, 4, 0, 4, 0, 4, 0xFF000000, 4, 0xFFFFFFFF};
        unsigned char *p = bmp;
        for (size_t i = 0; i < sizeof head / sizeof *head; i += 2) {
            for (unsigned long k = 0; k < head[i]; k++) *p++ = head[i + 1] >> (8 * k) & 0xFF;
        }
        for (unsigned long y = 0; y < h; y++) {
            unsigned char *dst = bmp + 62 + stride * (h - 1 - y);
            for (unsigned long x = 0; x < line; x++) dst[x] = ~img[y * line + x];
            // bits past the width stay 0
            if (w & 7) dst[line - 1] &= 0xFF << (8 - (w & 7));
        }
        result = toJava(env, bmp, size);
        free(bmp);
    }
    jbg_dec_free(&s);
    (*env)->ReleaseByteArrayElements(env, data, bie, JNI_ABORT);
    return result;
}
