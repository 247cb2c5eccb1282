package unnamed;

import java.util.Arrays;

public abstract class HexDecoding {
    /** Maps ASCII digits and letters (either case) to their digit values; -1 for any other character. */
    public static final byte[] DECODE_TABLE;

    static {
        // The 128 entries cover ASCII. '0'-'9' map to 0-9, while 'A'/'a' give 10 and 'Z'/'z' give
        // 35, which is enough for radix 36.
        byte[] bArr = new byte[128];
        Arrays.fill(bArr, (byte) -1);
        for (int i = 0; i < 10; i++) {
            bArr[i + 48] = (byte) i;
        }
        for (int i2 = 0; i2 < 26; i2++) {
            byte b = (byte) (i2 + 10);
            bArr[i2 + 65] = b;
            bArr[i2 + 97] = b;
        }
        DECODE_TABLE = bArr;
    }
}
