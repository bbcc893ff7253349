/*
 * Decodes standard Base64 text into bytes, using lookup tables built once in the static block.
 * decode strips spaces, tabs, CR and LF, requires the rest to form whole 4-character groups,
 * decodes all but the last group directly, then handles the last group as full, one-padded or
 * two-padded. An invalid character, a bad length or nonzero leftover bits gives null rather than
 * an exception.
 */
package app.util2;

public final class Base64 {
    /**
     * Indexed by char code below 128; entries are 0 to 63 for alphabet characters and -1 for
     * everything else, including '='.
     */
    public static final byte[] decodeTable = new byte[128];
    public static final char[] encodeTable = new char[64];
    static {
        for (char ch = 0; ch < decodeTable.length; ch++) {
            decodeTable[ch] = -1;
        }
        for (char ch = 'Z'; ch >= 'A'; ch--) {
            decodeTable[ch] = (byte) (ch - 'A');
        }
        for (char ch = 'z'; ch >= 'a'; ch--) {
            decodeTable[ch] = (byte) (ch - 'a' + 26);
        }
        for (char ch = '9'; ch >= '0'; ch--) {
            decodeTable[ch] = (byte) (ch - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (char ch = 0; ch <= 25; ch++) {
            encodeTable[ch] = (char) ('A' + ch);
        }
        for (char ch = 26; ch <= 51; ch++) {
            encodeTable[ch] = (char) ('a' + ch - 26);
        }
        for (char ch = 52; ch <= 61; ch++) {
            encodeTable[ch] = (char) ('0' + ch - 52);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    public static boolean isPadding(char ch) {
        return ch == '=';
    }

    /**
     * Moves the non-whitespace characters to the front of the array in place and returns how many
     * there are; characters past that count are left as they were.
     */
    public static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int p = 0, len = chars.length;
        for (int q = 0; q < len; ++q) {
            if (!isWhitespace(chars[q])) {
                chars[p++] = chars[q];
            }
        }
        return p;
    }

    public static boolean isValidBase64Char(char ch) {
        // The bounds check comes first, so chars at or above 128 never index past the table.
        return ch < decodeTable.length && (decodeTable[ch] != -1);
    }

    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }
        char[] base64Data = str.toCharArray();
        int len = removeWhitespace(base64Data);
        if (len % 4 != 0) {
            return null;
        }
        int n = len / 4;
        if (n == 0) {
            return new byte[0];
        }
        // Sized for the no-padding case; a padded final group copies into a shorter array instead.
        byte[] decodedData = new byte[n * 3];
        int i = 0;
        int j = 0;
        int output = 0;
        for (i = 0; i < n - 1; i++) {
            char ch0 = base64Data[j++];
            char ch1 = base64Data[j++];
            char ch2 = base64Data[j++];
            char ch3 = base64Data[j++];

            if (!isValidBase64Char(ch0) || !isValidBase64Char(ch1)
                    || !isValidBase64Char(ch2) || !isValidBase64Char(ch3)) {
                return null;
            }
            byte b0 = decodeTable[ch0];
            byte b1 = decodeTable[ch1];
            byte b2 = decodeTable[ch2];
            byte b3 = decodeTable[ch3];
            // Four six-bit values pack into three bytes: all of b0 plus the top 2 bits of b1, then
            // the low 4 of b1 plus the top 4 of b2, then the low 2 of b2 plus b3.
            decodedData[output++] = (byte) ((b0 << 2) | (b1 >> 4));
            decodedData[output++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            decodedData[output++] = (byte) ((b2 << 6) | b3);
        }
        char ch0 = base64Data[j++];
        char ch1 = base64Data[j++];
        if (!isValidBase64Char(ch0) || !isValidBase64Char(ch1)) {
            return null;
        }
        byte b0 = decodeTable[ch0];
        byte b1 = decodeTable[ch1];

        char ch2 = base64Data[j++];
        char ch3 = base64Data[j++];
        if (isValidBase64Char(ch2) && isValidBase64Char(ch3)) {
            byte b2 = decodeTable[ch2];
            byte b3 = decodeTable[ch3];
            decodedData[output++] = (byte) ((b0 << 2) | (b1 >> 4));
            decodedData[output++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            decodedData[output++] = (byte) ((b2 << 6) | b3);
            return decodedData;
        }
        // Two '=' signs give one output byte, and the low 4 bits of b1 must be zero because they
        // would fall past it.
        if (isPadding(ch2) && isPadding(ch3)) {
            if ((b1 & 0xf) != 0) {
                return null;
            }
            byte[] tmp = new byte[i * 3 + 1];
            System.arraycopy(decodedData, 0, tmp, 0, i * 3);
            tmp[output] = (byte) ((b0 << 2) | (b1 >> 4));
            return tmp;
        }
        // One '=' gives two bytes: "TWE=" maps to 19, 22, 4, so 76|1=77 and 96|1=97, which is
        // "Ma", and 4 & 3 = 0 passes the check.
        if (isValidBase64Char(ch2) && isPadding(ch3)) {
            byte b2 = decodeTable[ch2];
            if ((b2 & 0x3) != 0) {
                return null;
            }
            byte[] tmp = new byte[i * 3 + 2];
            System.arraycopy(decodedData, 0, tmp, 0, i * 3);
            tmp[output++] = (byte) ((b0 << 2) | (b1 >> 4));
            tmp[output] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            return tmp;
        }
        return null;
    }
}
