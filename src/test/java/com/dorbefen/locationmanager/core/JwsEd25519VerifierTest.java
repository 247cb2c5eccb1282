/*
 * Checks JwsEd25519Verifier against a freshly generated Ed25519 key pair: raw signature checks
 * with a given key, extraction of the raw key from its X.509 encoding, and the full token check,
 * which must refuse tokens not signed by the key the SDK holds.
 */
package com.dorbefen.locationmanager.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JwsEd25519VerifierTest {
    static String b64(byte[] bytes) {
        // JWS segments use unpadded, unwrapped URL-safe Base64.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    @Test
    public void verifiesASignatureByTheGivenKeyAndRefusesTamperedOnes() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
        byte[] spki = keys.getPublic().getEncoded();
        // The signing input is the encoded header and payload joined by a dot, signed as ASCII
        // bytes.
        String input = b64("{\"alg\":\"EdDSA\",\"kid\":\"test\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64("{\"sub\":\"device\"}".getBytes(StandardCharsets.UTF_8));
        Signature signer = Signature.getInstance("Ed25519");
        signer.initSign(keys.getPrivate());
        signer.update(input.getBytes(StandardCharsets.US_ASCII));
        byte[] signature = signer.sign();

        assertTrue(JwsEd25519Verifier.verifySignature(spki, input.getBytes(StandardCharsets.US_ASCII), signature));
        byte[] tampered = (input + "x").getBytes(StandardCharsets.US_ASCII);
        assertFalse(JwsEd25519Verifier.verifySignature(spki, tampered, signature));
        // The X.509 SubjectPublicKeyInfo encoding of an Ed25519 key is a 12-byte prefix followed
        // by the 32-byte raw key, so bytes 12 to 44 are what extraction must return.
        assertArrayEquals(Arrays.copyOfRange(spki, 12, 44), JwsEd25519Verifier.extractEd25519PublicKey(spki));

        // The token names a key the SDK does not hold, or is signed by another key than the SDK's.
        assertFalse(JwsEd25519Verifier.verifyJwsEd25519(input + "." + b64(signature)));
        String sdkKid = b64(("{\"alg\":\"EdDSA\",\"kid\":\"" + BuildInfo.SIGNATURE_KEY_ID + "\"}").getBytes(StandardCharsets.UTF_8));
        // This header names the SDK's key id but keeps the signature made with the generated key,
        // so only the signature check can refuse it.
        assertFalse(JwsEd25519Verifier.verifyJwsEd25519(sdkKid + "." + input.split("\\.")[1] + "." + b64(signature)));
        // Unsigned content is no signed token.
        assertFalse(JwsEd25519Verifier.verifyJwsEd25519("{\"unsigned\":true}"));
    }
}
