/*
 * Decrypts a PSKC response and checks its integrity. decrypt parses the PSKC document and derives
 * an AES key from the first secret and the document's key-derivation parameters. It unwraps the
 * encryption key and each key entry with that AES key, then splits each unwrapped entry into a MAC
 * key and a key secret. Finally it checks the DSKPP MAC over the third and second secrets, then
 * each entry's MAC. A mismatch in the first check throws DskppException and in the second
 * DskppFailureException, so a returned container has passed both.
 */
package hr.telleza.android.credem.di;

import java.security.Key;
import java.util.Arrays;
import java.util.List;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class PskcDecryptor {
  /**
   * Returns false at the first entry whose value and nonce fail to verify, and true for an empty
   * list. A new verifier is built for each entry from the same algorithm and key.
   */
  private static boolean verifyMacs(List<KeyEntry> keys, HmacAlgorithm macAlgorithm, Key mac) {
    for (KeyEntry key : keys) {
      HmacSha1Verifier hmacSha1Verifier = HmacSha1Verifier.create(macAlgorithm, mac);
      if (!hmacSha1Verifier.verify(key.getValue(), key.getNonce()))
        return false;
    }
    return true;
  }

  public final KeyContainer decrypt(PskcContext ctx) {
    PskcDocument pskc = (new PskcParser()).parse(ctx.getPskcRoot());
    KeyParams params = pskc.getKeyDerivation();
    KeyConfig keyConfig = new KeyConfig(ctx.getFirstSecret().toString(), params.getSalt(), params.getIterationCount(), params.getKeyLength());
    AesKeyGenerator.create();
    SecretKey aesKey = AesKeyGenerator.deriveAesKey(keyConfig);
    KeyEncryptionData encryption = pskc.getEncryption();
    KeyUnwrapper keyUnwrapper = new KeyUnwrapper(encryption.getEncryptionAlgorithm(), aesKey);
    Key encryptionKey = keyUnwrapper.unwrapKey(encryption.getEncryptedData());
    // The unwrapped key is stored back on the encryption data because verifyMacs later reads it
    // from there.
    encryption.setKey(encryptionKey);

    KeyContainer keyContainer = pskc.getKeyContainer();
    for (KeyEntry key : keyContainer.getKeyEntries()) {
      // Entries are unwrapped with the derived AES key, not with the encryption key unwrapped just
      // above.
      KeyUnwrapper unwrapper = new KeyUnwrapper(key.getEncryptionAlgorithm(), aesKey);
      Key unwrappedKey = unwrapper.unwrapKey(key.getValue());
      key.setKey(unwrappedKey);
    }

    pskc.setKeyContainer(keyContainer);
    KeyLengths keyLengths = ctx.getKeyInfo();
    KeyContainer container = pskc.getKeyContainer();
    DskppMacData dskppMac = pskc.getDskppMac();
    for (KeyEntry key : container.getKeyEntries()) {
      byte[] key2 = key.getKey().getEncoded();
      SecureChars secureChars = SecureChars.fromString(key.getKeyId());
      // An entry whose id equals the primary service key uses the length a new KeyLengths reports.
      // Every other entry looks up its length by key type in the context's KeyLengths.
      int keyLength = secureChars.equals(Config.ServiceKeys.PRIMARY_SERVICE_KEY) ? (new KeyLengths()).getKeyLength() :
              keyLengths.keyLengthFor(key.getKeyType());
      SplitDataParser splitDataParser = new SplitDataParser();
      // Every pass sets the MAC key on the same DskppMacData, so after the loop it holds the value
      // split from the last entry, and the check below uses that.
      SplitDataParser.SplitResult splitResult = splitDataParser.split(key2, DigestAlgorithm.SHA256.getDigestLength(), keyLength);

      // first part is the MAC key, second part the key value
      dskppMac.setMac(splitResult.getFirst());
      key.setSecret(splitResult.getSecond());
    }

    dskppMac = pskc.getDskppMac();
    SecretKeySpec secretKeySpec = new SecretKeySpec(dskppMac.getMac(), "HmacSHA256");
    DigestMac digestMac = DigestMac.create(dskppMac.getAlgorithm(), secretKeySpec);
    String thirdSecret = ctx.getThirdSecret().toString();
    String secondSecret = ctx.getSecondSecret().toString();
    byte[] mac = digestMac.computeMac(thirdSecret, secondSecret);
    // The MAC over the third and second secrets, keyed by HmacSHA256 on that split-off key, must
    // equal the document's MAC data before the per-entry check runs.
    if (!Arrays.equals(dskppMac.getData(), mac)) {
      throw new DskppException();
    } else {
      boolean verified = verifyMacs(pskc.getKeyContainer().getKeyEntries(), pskc.getEncryption().getMacAlgorithm(), pskc.getEncryption().getKey());
      if (!verified)
        throw new DskppFailureException();
    }

    return pskc.getKeyContainer();
  }
}
