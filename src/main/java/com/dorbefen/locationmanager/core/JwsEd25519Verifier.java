package com.dorbefen.locationmanager.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import unnamed.ck0;
import unnamed.jf;
import unnamed.nd0;
import unnamed.od0;
import unnamed.ub3;
import unnamed.ur0;

/**
 * Verifies JWS tokens with EdDSA signatures.
 * Expects: base64url(header).base64url(payload).base64url(signature)
 */
public final class JwsEd25519Verifier {

        public static final boolean DEBUG = false;

        public static byte[] decodeBase64(String b64) {
                // base64url, no wrapping, no padding
                return android.util.Base64.decode(b64, android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
        }

        public static boolean verifySignature(byte[] spki, byte[] signingInput, byte[] signature) {
                try {
                        // Extract the raw Ed25519 public key from SPKI
                        // SPKI structure: SEQUENCE { algorithm, BIT STRING { public key } }
                        byte[] rawKey = ub3.g(unnamed.u.k(spki)).b.o();

                        // Wrap the raw key as a public key parameter
                        ck0 publicKey = new ck0(rawKey);

                        // Create verifier and test
                        ur0 verifier = new ur0();
                        nd0 verification = (nd0) od0.a.get();
                        verification.getClass();
                        verifier.reset();
                        verifier.write(signingInput, 0, signingInput.length);
                        boolean result = verifier.c(publicKey, signature);

                        return result;
                } catch (Throwable e) {
                        return false;
                }
        }

        /**
         * Extract the 32-byte Ed25519 public key from SPKI DER encoding.
         * The SPKI structure is:
         * SEQUENCE {
         *   algorithm [ OID 1.3.101.112 (Ed25519) ]
         *   subjectPublicKey BIT STRING {
         *     32-byte Ed25519 public key
         *   }
         * }
         */
        public static byte[] extractEd25519PublicKey(byte[] spki) {
                // Look for the BIT STRING tag (0x03) with its length 33 (0x21: the unused-bits
                // byte and the key), then the key
                int i = 0;
                while (i < spki.length - 1 && !(spki[i] == 0x03 && spki[i + 1] == 0x21)) {
                        i++;
                }
                
                if (i >= spki.length - 2) {
                        jf.h("SPKI missing BIT STRING");
                        return null;
                }
                
                i++; // skip BIT STRING tag
                int lengthByte = spki[i];
                
                // Handle multi-byte length encoding
                if ((lengthByte & 0x80) != 0) {
                        int lengthBytes = lengthByte & 0x7F;
                        for (int j = 0; j < lengthBytes; j++) {
                                i++;
                                byte lengthPart = spki[i];
                        }
                }
                
                // The key is taken right after the length bytes and the unused-bits byte
                int keyStart = i + 2;
                int keyEnd = keyStart + 32;
                
                if (keyEnd <= spki.length) {
                        byte[] rawKey = new byte[32];
                        System.arraycopy(spki, keyStart, rawKey, 0, 32);
                        return rawKey;
                }
                
                jf.h("SPKI too short for Ed25519 key");
                return null;
        }

        /**
         * Verify a JWS token with EdDSA signature.
         *
         * @param jws The JWS token in compact serialization (base64url(header).base64url(payload).base64url(signature))
         * @return true if signature is valid, false otherwise
         */
        public static boolean verifyJwsEd25519(String jws) {
                try {
                        // Unsigned JSON object content carries no signature, so it is refused
                        if (jws != null && !jws.isEmpty() && jws.startsWith("{")) {
                                return false;
                        }

                        // 1) Split into parts
                        String[] parts = jws.split("\\.");
                        if (parts.length != 3) return false;

                        // 2) Decode header, payload, signature
                        String headerJson = new String(decodeBase64(parts[0]), StandardCharsets.UTF_8);
                        JSONObject headerObj = new JSONObject(headerJson);
                        headerObj.optString("alg", null);
                        String kid = headerObj.optString("kid", null);

                        decodeBase64(parts[1]);
                        byte[] sig = decodeBase64(parts[2]);

                        // 3) Fetch SPKI (PEM) by kid (via LocationUploader)
                        String publicKeyPem = LocationUploader.getPublicKey(kid);
                        if (publicKeyPem == null || publicKeyPem.isEmpty()) {
                                return false;
                        }
                        // 4) Convert PEM to SPKI DER bytes
                        String pemBody = publicKeyPem
                                        .replace("-----BEGIN PUBLIC KEY-----", "")
                                        .replace("-----END PUBLIC KEY-----", "")
                                        .replaceAll("\\s+", "");
                        byte[] spki = android.util.Base64.decode(pemBody, android.util.Base64.NO_WRAP);

                        // 5) JWS signing input is base64url(header) + "." + base64url(payload)
                        byte[] headerB = parts[0].getBytes(StandardCharsets.US_ASCII);
                        byte[] payloadB64B = parts[1].getBytes(StandardCharsets.US_ASCII);
                        byte[] signingInput = new byte[headerB.length + 1 + payloadB64B.length];
                        System.arraycopy(headerB, 0, signingInput, 0, headerB.length);
                        signingInput[headerB.length] = (byte) '.';
                        System.arraycopy(payloadB64B, 0, signingInput, headerB.length + 1, payloadB64B.length);

                        // 6) Verify the EdDSA signature
                        boolean result = verifySignature(spki, signingInput, sig);
                        return result;
                } catch (Throwable e) {
                        // any parse or verification failure rejects the contents
                        return false;
                }
        }
}
