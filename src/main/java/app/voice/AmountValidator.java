/*
 * Static helpers for fixed-width text fields and byte conversion, plus one shared MediaPlayer for
 * voice prompts. The decoding helpers copy or read a byte range, decode it in a given charset and
 * trim it. The formatting helpers pad values to a width. play and release share currentPlayer, and
 * play always releases the previous player first, so currentPlayer holds at most one player.
 */
package app.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.nio.charset.Charset;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class AmountValidator {
    /**
     * Upper-case hex digits, indexed 0 to 15.
     */
    public static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };
    /**
     * Set by play and cleared by release; it is null after release or when creating a player
     * failed.
     */
    public static MediaPlayer currentPlayer = null;
    public static String terminalId = "";
    public static String businessNo = "";
    public static String serialNo = "";

    public static String slice(byte[] src, int offset, int length) {
        // Throws if offset + length exceeds src.length. The trim removes leading and trailing
        // padding spaces.
        byte[] bytes = new byte[length];
        System.arraycopy(src, offset, bytes, 0, length);
        // Decodes with ks_c_5601-1987; readField is identical except that it uses the EUC-KR
        // charset name.
        Charset charset = Charset.forName("ks_c_5601-1987");
        return StringsKt.trim((CharSequence) new String(bytes, charset)).toString();
    }

    public static String readField(byte[] src, int offset, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(src, offset, bytes, 0, length);
        Charset charset = Charset.forName("EUC-KR");
        return StringsKt.trim((CharSequence) new String(bytes, charset)).toString();
    }

    // An empty charset name falls back to the default charset
    public static final String decodeField(int offset, int length, String charsetName, byte[] src) {
        String text;
        // The fallback charset is UTF-8. Only the named-charset path logs, and an unknown name
        // throws from Charset.forName.
        if (charsetName.length() == 0) {
            Charset charset = Charsets.UTF_8;
            text = new String(src, offset, length, charset);
        } else {
            Log.d("Extension", "createStrFromOffset: " + offset + ", " + charsetName);
            Charset charset = Charset.forName(charsetName);
            text = new String(src, offset, length, charset);
        }
        return StringsKt.trim((CharSequence) text).toString();
    }

    public static final String formatNumeric(int length, String value) {
        // Left-pads with zeros and never truncates: width 5 turns "42" into "00042", while width 3
        // leaves "12345" unchanged.
        return StringsKt.padStart(value, length, '0');
    }

    public static final String formatAlpha(int length, String value) {
        // Right-pads with spaces and then cuts to the width, so for a non-negative width the
        // result is exactly length chars: width 4 turns "AB" into "AB  ", and width 3 turns
        // "ABCDE" into "ABC".
        return StringsKt.take(StringsKt.padEnd(value, length, ' '), length);
    }

    public static final boolean isValid(String value) {
        // Whitespace-only strings count as valid; only null and "" do not.
        return !(value == null || value.length() == 0);
    }

    public static byte[] pad(char padChar, int length, String str) {
        // The width counts chars, not bytes, so non-ASCII text encodes to more than length bytes.
        String padded = StringsKt.padStart(str, length, padChar);
        Charset charset = Charsets.UTF_8;
        byte[] bytes = padded.getBytes(charset);
        return bytes;
    }

    public static byte[] toBytes(String str) {
        Charset charset = Charsets.UTF_8;
        byte[] bytes = str.getBytes(charset);
        return bytes;
    }

    public static void play(Context context, VoiceConfig voiceConfig) {
        try {
            // Releasing first keeps a single player in currentPlayer, and the player being
            // replaced is freed rather than left open.
            release();
            MediaPlayer player = MediaPlayer.create(context, voiceConfig.resId);
            if (player != null) {
                player.setOnCompletionListener(new ReleaseOnCompletion(player));
                player.setOnErrorListener(new ReleaseOnError(player));
                player.start();
            } else {
                // MediaPlayer.create returns null when the resource cannot be prepared, and
                // currentPlayer is then cleared.
                player = null;
            }
            currentPlayer = player;
        } catch (Exception e) {
            // Failures are logged and swallowed, and release resets currentPlayer so that no
            // half-set player remains.
            Log.w("VoiceGuide", "play: failed", e);
            release();
        }
    }

    public static void release() {
        try {
            MediaPlayer mediaPlayer = currentPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // currentPlayer is cleared on every path, including when release() throws. Errors
            // other than Exception are rethrown after clearing.
            currentPlayer = null;
        } catch (Exception e) {
            Log.w("VoiceGuide", "release: failed", e);
            currentPlayer = null;
        } catch (Throwable th) {
            currentPlayer = null;
            throw th;
        }
    }

    // Substring with the end clamped to the string length; invalid ranges give ""
    public static final String safeSubstring(int start, int end, String str) {
        // Range checks use the original arguments, before clamping. On "hello", start 2 and end 10
        // clamp end to 5 and give "llo"; start 7 and end 9 clamp both to 5 and give "".
        if (start >= 0 && end >= start) {
            int length = str.length();
            if (start > length) {
                start = length;
            }
            int length2 = str.length();
            if (end > length2) {
                end = length2;
            }
            String substring = str.substring(start, end);
            return substring;
        }
        return "";
    }
}
