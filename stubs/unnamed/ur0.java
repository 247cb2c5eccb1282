// Stand-in for a renamed BouncyCastle Ed25519 signer buffer: collects the signed bytes, then
// verifies a signature over them with bcprov's Ed25519Signer.
package unnamed;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.crypto.signers.Ed25519Signer;

public final class ur0 extends ByteArrayOutputStream {
    public boolean c(ck0 publicKey, byte[] signature) {
        Ed25519Signer signer = new Ed25519Signer();
        signer.init(false, publicKey.key);
        signer.update(buf, 0, count);
        return signer.verifySignature(signature);
    }
}
