// Stand-in for the PassGuard security-keyboard SDK's PassGuardEdit: a password EditText (system keyboard here) that
// limits length and characters and hands out the typed password only as AES ciphertext under the app's cipher key.
package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PassGuardEdit extends EditText {

    /** Keys keep their fixed order (no shuffled layout). */
    public static final int KEY_NONE_CHAOS = 0;

    private static String sLicense;
    private String mCipherKey = "";
    private String mPublicKey;
    private String mEccKey;
    private int mMaxLength = 0;
    private String mInputRegex;
    private boolean mButtonPress;
    private int mReorder = KEY_NONE_CHAOS;
    private boolean mWatchOutside;
    private boolean mNeedScrollView;
    private View mScrollView;

    public PassGuardEdit(Context context) {
        this(context, null);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public static void setLicense(String license) {
        sLicense = license;
    }

    /** The key getAESCiphertext encrypts under (its MD5 is the 128-bit AES key). */
    public void setCipherKey(String cipherKey) {
        mCipherKey = cipherKey == null ? "" : cipherKey;
    }

    public void setPublicKey(String publicKey) {
        mPublicKey = publicKey;
    }

    public void setEccKey(String eccKey) {
        mEccKey = eccKey;
    }

    /** Applied by initPassGuardKeyBoard. */
    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
    }

    /** Pattern each typed character must match; applied by initPassGuardKeyBoard. */
    public void setInputRegex(String inputRegex) {
        mInputRegex = inputRegex;
    }

    public void setButtonPress(boolean buttonPress) {
        mButtonPress = buttonPress;
    }

    public void setReorder(int reorder) {
        mReorder = reorder;
    }

    public void setWatchOutside(boolean watchOutside) {
        mWatchOutside = watchOutside;
    }

    /** Recorded only: the real SDK lifts this view above its own keyboard; the system keyboard here does that itself. */
    public void needScrollView(boolean needScrollView) {
        mNeedScrollView = needScrollView;
    }

    public void setScrollView(View scrollView) {
        mScrollView = scrollView;
    }

    /** Binds the input rules set so far (maximum length, allowed characters) to the field. */
    public void initPassGuardKeyBoard() {
        InputFilter charFilter = (source, start, end, dest, dstart, dend) -> {
            if (mInputRegex == null) {
                return null;
            }
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                String c = String.valueOf(source.charAt(i));
                if (c.matches(mInputRegex)) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept;
        };
        setFilters(mMaxLength > 0 ? new InputFilter[]{charFilter, new InputFilter.LengthFilter(mMaxLength)}
                : new InputFilter[]{charFilter});
    }

    public int getLength() {
        return getText().length();
    }

    public void clear() {
        setText("");
    }

    /**
     * Base64 of AES/ECB/PKCS5 over the typed text, keyed by MD5(cipher key); "" when nothing is typed. The same text
     * and key always give the same ciphertext, so stored and typed passwords can be compared.
     */
    public String getAESCiphertext() {
        String text = getText().toString();
        if (text.isEmpty()) {
            return "";
        }
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(mCipherKey.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
