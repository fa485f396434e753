/*
 * Builds the client hello message for key provisioning from a set of encryption settings. build
 * gets a PIN, salt and seed from the challenge provider, derives MAC material through Pbkdf2Mac
 * over the configured secrets, and gathers the results into a PskcKeyContext. It then copies that
 * context into the hello's nested parts: algorithm lists, key protection methods, key package
 * formats, authentication data and an optional client extension. The constructor's cipher and key
 * size feed the challenge provider and the final encryption of the seed. The derived PIN is kept
 * so getDerivedKey can return it after build.
 */
package hr.telleza.android.credem.di;

import javax.crypto.Cipher;
import javax.xml.namespace.QName;

public final class KeyInfoBuilder {
  /**
   * Null until build runs; each build call replaces it with the PIN of that call's challenge.
   */
  private SecureChars derivedKey;
  private Cipher cipher;
  private Integer keySize;

  /**
   * Leaves cipher and keySize null. build still passes them to FingerprintHelper.createRandomizer,
   * and the seed encryption step checks the cipher before using it.
   */
  public KeyInfoBuilder() {}

  public KeyInfoBuilder(Cipher cipher, Integer keySize) {
    this.cipher = cipher;
    this.keySize = keySize;
  }

  /**
   * Wraps any failure of doFinal, checked or runtime, in a CryptoException that carries the
   * original message, so build declares only that one exception type.
   */
  private static byte[] finalizeCipher(Cipher cipher, byte[] challenge) throws CryptoException {
    try {
      return cipher.doFinal(challenge);
    } catch (Exception e) {
      throw new CryptoException(22, e.getMessage());
    }
  }

  public final SecureChars getDerivedKey() { return derivedKey; }

  public final KeyProvClientHello build(EncryptionSettings encryptionSettings) throws CryptoException {
    Pbkdf2Mac pbkdf2Mac = Pbkdf2Mac.create(encryptionSettings.getKeyDigestAlgorithm());
    ChallengeProvider challengeProvider = FingerprintHelper.createRandomizer(this.cipher, this.keySize);
    ChallengeProvider.Challenge challenge = challengeProvider.generate(encryptionSettings.getTertiarySecret());
    derivedKey = SecureChars.fromChars(challenge.getPin());
    // Arguments go in this order: secondary secret, derived PIN, primary secret, challenge salt.
    // The resulting MAC, iteration count and salt later become the hello's MAC value, iteration
    // count and nonce.
    Pbkdf2Mac.KeyMaterial keyMaterial = pbkdf2Mac.derive(encryptionSettings.getSecondarySecret(), derivedKey, encryptionSettings.getPrimarySecret(), challenge.getSalt());
    PskcKeyContext ctx = new PskcKeyContext();
    ctx.setKeyData(keyMaterial.getMac());
    ctx.setKeyIndex(keyMaterial.getIterations());
    ctx.setEncryptedKey(keyMaterial.getSalt());
    ctx.setMacAlgorithm(encryptionSettings.getKeyDigestAlgorithm());
    // The secondary secret is reused as the key identifier, which becomes the client id in the
    // authentication data further down.
    ctx.setKeyIdentifier(encryptionSettings.getSecondarySecret());
    ctx.setEncryptionAlgorithm(encryptionSettings.getEncryptionAlgorithm());
    ctx.setHashAlgorithm(encryptionSettings.getMacAlgorithm());
    ctx.setPassphraseWrapType(PskcPassphraseType.PASS_PHRASE_WRAP);
    ctx.setContainerType(PskcContainerType.PSKC);

    // The secret is set only when both the seed and the cipher are present. Otherwise it stays
    // unset and the ClientInfo block at the end is skipped.
    if (FingerprintHelper.isNotNull((Object) challenge.getSeed()) && FingerprintHelper.isNotNull(this.cipher))
      ctx.setSecret(finalizeCipher(this.cipher, challenge.getSeed()));
    PskcUtil pskcUtil = new PskcUtil();
    KeyProvClientHello hello = new KeyProvClientHello();
    hello.setVersion("1.0");
    AlgorithmList algorithmList = new AlgorithmList();
    // Key types, encryption algorithms and MAC algorithms each get a fresh list holding exactly
    // one entry taken from the context.
    algorithmList.getAlgorithms().add(ctx.getAlgorithmProfile());
    hello.setKeyTypes(algorithmList);
    hello.setEncryptionAlgorithms(new AlgorithmList());
    hello.getEncryptionAlgorithms().getAlgorithms().add(ctx.getEncryptionAlgorithm().getUri());
    hello.setMacAlgorithms(new AlgorithmList());
    hello.getMacAlgorithms().getAlgorithms().add(ctx.getHashAlgorithm().getUri());
    KeyProtectionList keyProtectionList = new KeyProtectionList();
    // The protection list gets two entries: the passphrase-wrap URI, and a KeyInfo wrapping a
    // ds:KeyName that holds the context's key name.
    keyProtectionList.getProtectionMethods().add(ctx.getPassphraseWrapType().getUri());
    KeyInfo keyInfo = new KeyInfo();
    XmlValue<String> keyName = new XmlValue(new QName(XmlNamespaces.xmlDsigNs, "KeyName"), String.class, ctx.getKeyName());
    KeyInfo2 keyInfo2 = new KeyInfo2();
    keyInfo2.getItems().add(keyName);
    keyInfo.setKeyInfo(new XmlValue(new QName(XmlNamespaces.xmlDsigNs, "KeyInfo"), KeyInfo2.class, keyInfo2));
    keyProtectionList.getProtectionMethods().add(keyInfo);
    // The protection methods are offered only under the two-pass protocol variant.
    TwoPassElement twoPassElement = new TwoPassElement();
    twoPassElement.setTwoPass(keyProtectionList);
    hello.setProtocolVariants(twoPassElement);
    KeyPackageFormatList keyPackageFormatList = new KeyPackageFormatList();
    keyPackageFormatList.getKeyPackageFormats().add(ctx.getContainerType().getUri());
    hello.setKeyPackages(keyPackageFormatList);
    AuthenticationCodeElement authenticationCodeElement = new AuthenticationCodeElement();
    authenticationCodeElement.setClientId(ctx.getKeyIdentifier().toString());
    KeyDerivationParams keyDerivationParams = new KeyDerivationParams();
    // The iteration count comes from the context's key index, which was set from the derivation's
    // iteration count above.
    keyDerivationParams.setIterationCount(Integer.valueOf(ctx.getKeyIndex()));
    keyDerivationParams.setNonce(ctx.getEncryptedKey());
    MacElement macElement = new MacElement();
    macElement.setMacAlgorithm(ctx.getMacAlgorithm().getUri());
    macElement.setMacValue(ctx.getKeyData());
    keyDerivationParams.setMac(macElement);
    authenticationCodeElement.setMac(keyDerivationParams);
    hello.setAuthenticationData(authenticationCodeElement);
    byte[] _secret = ctx.getSecret();
    // Null and zero-length secrets both count as empty, so ClientInfo is added only when the
    // encrypted seed has at least one byte.
    boolean isEmpty = !(_secret != null && _secret.length != 0);
    if (!isEmpty) {
      ClientInfo clientInfo = new ClientInfo();
      clientInfo.setData(ctx.getSecret());
      hello.setExtensions(new ExtensionList());
      hello.getExtensions().getExtensions().add(clientInfo);
    }
    return hello;
  }
}
