// Stand-in for a renamed BouncyCastle Ed25519PublicKeyParameters; hands on to bcprov.
package unnamed;

import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;

public final class ck0 {
    final Ed25519PublicKeyParameters key;

    public ck0(byte[] rawKey) {
        this.key = new Ed25519PublicKeyParameters(rawKey, 0);
    }
}
