package codec;

/**
 * Turns an encoded string literal of the code into the name it stands for. The decoding table is
 * not part of this code base, so the encoded literal itself serves as that name (it stays unique and
 * stable, which is all its callers need).
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded) {
        // The result is the input itself, so a null input gives null.
        return encoded;
    }
}
