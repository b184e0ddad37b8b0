package ai.fenvevan.data.source;

import android.util.Base64;

/**
 * Turns a stored image text (Base64, optionally with a "data:image/...;base64," prefix) back into
 * bytes, and bytes into that text.
 */
public class ImageCodec {

    public ImageCodec() {
    }

    /** The image bytes, or null when the text is null, empty or not Base64. */
    public byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        // trim drops surrounding whitespace, such as a trailing newline.
        String text = encoded.trim();
        int comma = text.indexOf(',');
        // Only text that starts with "data:" loses its prefix, so "data:image/png;base64,AAAA"
        // becomes "AAAA".
        if (text.startsWith("data:") && comma >= 0) {
            text = text.substring(comma + 1);
        }
        // A bare "data:...," prefix leaves nothing to decode.
        if (text.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            // An empty result counts as no image, the same as null input.
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The Base64 text of the bytes ("" for null). */
    public String encode(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        // NO_WRAP keeps the text on one line, with no line breaks inside it.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
