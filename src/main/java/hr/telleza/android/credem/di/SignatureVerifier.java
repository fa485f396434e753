package hr.telleza.android.credem.di;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import lombok.SneakyThrows;

/**
 * Checks RSA-signed JWTs against a public key given as hex modulus and exponent.
 */
public final class SignatureVerifier {

    private final static String rsaAlgorithm = Transform.create()
            .chainB()
            .chainV2()
            .chainAp()
            .transformDefault().toString();

    private final static String signatureAlgorithm = Transform.create()
            .chainV2()
            .chainT()
            .chainAp()
            .chainAn()
            .chainR2()
            .chainZ()
            .chainG2()
            .chainAl()
            .chainS2()
            .chainI()
            .chainB()
            .chainV2()
            .chainAp()
            .transformDefault().toString();

    private final static String charsetName = Transform.create()
            .chainAk()
            .chainW2()
            .chainAt()
            .chainAs()
            .chainAm()
            .transformDefault().toString();

    private SecureChars modulus;
    private SecureChars exponent;

    public SignatureVerifier(SecureChars modulus, SecureChars exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    /**
     * Verifies if the signature originates from the holder of the private key
     *
     * @param modulus public key modulus
     * @param exponent public key exponent
     * @param claims JWT claims
     * @param signature JWT claim signature to be verified
     * @return true if signature is valid
     * @throws CryptoException
     */
    private static boolean verifySignature(SecureChars modulus, SecureChars exponent, String claims, String signature) throws CryptoException {
        try {
            KeyFactory factory = KeyFactory.getInstance(rsaAlgorithm);
            // Modulus and exponent must be hex text. Other text throws NumberFormatException,
            // which this catch does not take, so verifyToken turns it into CryptoException -1.
            BigInteger modulusBigInt = new BigInteger(modulus.toString(), 16);
            BigInteger publicExponentBigInt = new BigInteger(exponent.toString(), 16);
            RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulusBigInt, publicExponentBigInt);
            PublicKey publicKey = factory.generatePublic(publicKeySpec);
            Signature sign = Signature.getInstance(signatureAlgorithm);
            sign.initVerify(publicKey);
            sign.update(claims.getBytes(Charset.forName(charsetName)));
            // The signature is base64url. Undecodable text also ends as -1 in verifyToken.
            boolean verify = sign.verify(Base64.decode(signature, Base64.URL_SAFE));
            return verify;
        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeySpecException | InvalidKeyException ex) {
            // -34 covers both a setup failure here and a false result in verifyToken.
            throw new CryptoException(-34);
        }
    }

    /**
     * Splits JWT into header, claims and signature segments
     *
     * @param token raw jwt string
     * @return an array containing jwt segments
     * @throws CryptoException
     */
    private static String[] splitToken(String token) throws CryptoException {
        try {
            // A null token ends here as CryptoException -1.
            return token.split("[.]");
        } catch (Exception ex) {
            throw new CryptoException(-1);
        }
    }

    /**
     * Verifies jwt signature and returns a inflated jwt claim structure
     *
     * @throws CryptoException
     */
    @SneakyThrows
    public final JwtToken verifyToken(String rawToken) {
        // Fewer than three segments throws ArrayIndexOutOfBoundsException here, outside the try,
        // and extra segments are ignored. @SneakyThrows lets the checked CryptoException leave
        // without a throws clause.
        String[] jwtTokenParts = splitToken(rawToken);
        // The signed input is header and claims joined by a dot, and JwtToken is built from that
        // same string.
        String claims = jwtTokenParts[0] + "." + jwtTokenParts[1];
        String signature = jwtTokenParts[2];
        try {
            if (!verifySignature(modulus, exponent, claims, signature)) {
                throw new CryptoException(-34);
            }
            return new JwtToken(claims);
        } catch (CryptoException siex) {
            throw siex;
        } catch (Exception ex) {
            throw new CryptoException(-1);
        }
    }
}
