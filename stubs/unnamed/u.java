// Stand-in for a renamed BouncyCastle helper (ASN1Primitive.fromByteArray); hands on to bcprov.
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Primitive;

public final class u {
    private u() {
    }

    public static Object k(byte[] der) throws IOException {
        return ASN1Primitive.fromByteArray(der);
    }
}
