// Stand-in for a renamed BouncyCastle SubjectPublicKeyInfo; hands on to bcprov.
package unnamed;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public final class ub3 {
    /** The subject public key bits. */
    public final Bits b;

    private ub3(SubjectPublicKeyInfo info) {
        this.b = new Bits(info.getPublicKeyData());
    }

    public static ub3 g(Object asn1) {
        return new ub3(SubjectPublicKeyInfo.getInstance(asn1));
    }

    public static final class Bits {
        private final ASN1BitString bits;

        Bits(ASN1BitString bits) {
            this.bits = bits;
        }

        public byte[] o() {
            return bits.getOctets();
        }
    }
}
