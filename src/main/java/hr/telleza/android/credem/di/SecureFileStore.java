/*
 * Stores an entry, a Token2 of Templates, as two files. The fixed file is encoded with a
 * CryptoContext built from the storage key, the caller's SecureChars and the package name. The
 * volatile file uses a context built from the storage key alone. Each file holds marker byte 1 and
 * then one record block per Template, encrypted by the vault's DefaultKeyMaterial. The WithType
 * variants add an outer AesCbcCipher layer keyed by the caller's SecretValue. Reading merges both
 * files into one set of Templates.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public final class SecureFileStore extends BaseKeyVault implements KeyVault {
    private static final SecureChars recordKeys = Transform.create().J().q().at().al().G().o().k().L().al().r().H().p().J().d().ao().h().am().A()
            .j().U().Q().g().W().W().b();

    public SecureFileStore(SecureFileStore2 paramSecureFileStore2, Context paramContext) throws CryptoException {
        super(paramSecureFileStore2, paramContext);
    }

    private Token2 loadRecords(String paramString, SecureChars paramSecureChars, boolean paramBoolean, SecretValue paramSecretValue) throws CryptoException {
        // A null SecureChars fails with CryptoException(16) before any file is read.
        if (paramSecureChars == null)
            throw new CryptoException(16);
        Template localTemplate = new Template();
        List<Template> localArrayList = new ArrayList<>();
        try {
            try (CryptoContext localCryptoContext1 = CryptoContext.create(SecureChars.fromChars(getStorage().getKey()), paramSecureChars, SecureChars.fromString(this.context.getPackageName()))) {
                String str1 = fixedKey(paramString);
                // The fixed file is read first, then the volatile file into the same Templates, so
                // their attributes combine.
                readRecords(str1, localTemplate, localArrayList, localCryptoContext1, paramBoolean, paramSecretValue);
            }
            Token2 localToken;
            try (CryptoContext localCryptoContext = CryptoContext.create(SecureChars.fromChars(getStorage().getKey()))) {
                String str2 = volatileKey(paramString);
                readRecords(str2, localTemplate, localArrayList, localCryptoContext, paramBoolean, paramSecretValue);
                // The list length is the larger block count of the two files. For example, 3
                // blocks in the fixed file and 2 in the volatile file give 2 list entries, with
                // the volatile file's second block merged into entry 0.
                Template[] arrayOfTemplate2 = localArrayList.toArray(new Template[0]);
                localToken = new Token2(localTemplate, arrayOfTemplate2);
            }
            return localToken;
        } catch (Exception localException) {
            // Every failure is wrapped, including CryptoExceptions raised while reading, so
            // callers see code -1.
            throw new CryptoException(-1, localException);
        }
    }

    private void readRecords(String keyValue, Template template, List<Template> list, CryptoContext cryptoContext, boolean z, SecretValue secretValue) throws CryptoException
    {
        Context localContext = this.context;
        byte abyte0[] = getStorage().readFile(keyValue, localContext);
        // The outer AES layer comes off first, then the DefaultKeyMaterial layer, which is the
        // reverse of writeRecords.
        byte[] abyte1 = z ? new AesCbcCipher(secretValue).decrypt(abyte0, null) : abyte0;
        Cipher2 aesCipher = getCipher();
        byte[] abyte3 = aesCipher.decrypt(abyte1, null);
        ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte3);
        PayloadReader payloadreader = new PayloadReader(bytearrayinputstream);
        // skips the leading marker byte
        payloadreader.readByte();
        // The first block fills the shared main Template.
        Template template2 = payloadreader.readRecords(cryptoContext);
        template.addAttributes(template2);
        int i = 0;
        // Later blocks go by position to the list, which grows when this file has more blocks than
        // an earlier one. The loop ends when the byte stream has no bytes left.
        while (bytearrayinputstream.available() > 0) {
            if (i >= list.size()) {
                Template template1 = new Template();
                list.add(template1);
            }
            Template template3 = payloadreader.readRecords(cryptoContext);
            list.get(i).addAttributes(template3);
            i += 1;
        }
    }

    @SneakyThrows
    private void saveRecordsTo(String paramString, Token2 paramToken, SecureChars paramSecureChars, SecretValue paramSecretValue, boolean paramBoolean) {
        // With null SecureChars the fixed file is not written and any existing one is left as it
        // was. The volatile file is written in both cases.
        if (paramSecureChars != null) {
            try (CryptoContext localCryptoContext = CryptoContext.create(SecureChars.fromChars(getStorage().getKey()), paramSecureChars, SecureChars.fromString(this.context.getPackageName()))) {
                String str1 = fixedKey(paramString);
                writeRecords(str1, paramToken, localCryptoContext, paramBoolean, paramSecretValue);
            }
        }
        try (CryptoContext localCryptoContext1 = CryptoContext.create(SecureChars.fromChars(getStorage().getKey()))) {
            String str2 = volatileKey(paramString);
            writeRecords(str2, paramToken, localCryptoContext1, paramBoolean, paramSecretValue);
        }
    }

    private void writeRecords(String keyValue, Token2 token, CryptoContext cryptoContext, boolean z, SecretValue secretValue) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        PayloadWriter payloadwriter = new PayloadWriter(localByteArrayOutputStream);
        // The marker that readRecords skips.
        payloadwriter.writeMarker((byte) 1);
        for (Template template : token) {
            payloadwriter.writeAll(template, cryptoContext);
        }
        // Flushed before toByteArray so that every written block is in the buffer.
        payloadwriter.flush();
        if (z) {
            Cipher2 aesCbcCipher = new AesCbcCipher(secretValue);
            // Inner DefaultKeyMaterial layer, then the outer AES layer, matching the order
            // readRecords undoes.
            byte[] abyte0 = getCipher().encrypt(localByteArrayOutputStream.toByteArray(), null);
            byte[] abyte1 = aesCbcCipher.encrypt(abyte0, null);
            Context localContext = this.context;
            getStorage().writeFile(abyte1, keyValue, localContext);
            // Both intermediate arrays are cleared after the write. The plain path does not clear
            // its payload.
            FingerprintHelper.clearArray(abyte0);
            FingerprintHelper.clearArray(abyte1);
            return;
        }
        byte[] payload = getCipher().encrypt(localByteArrayOutputStream.toByteArray(), null);
        Context localContext = this.context;
        getStorage().writeFile(payload, keyValue, localContext);
    }

    @Override
    public final Token2 get(String paramString, SecureChars paramSecureChars) throws CryptoException {
        // Files written by put must be read with get, and those from putWithType with getWithType,
        // because the layers differ.
        return loadRecords(paramString, paramSecureChars, false, null);
    }

    @Override
    public final Token2 getWithType(String paramString, SecureChars paramSecureChars, SecretValue paramSecretValue) throws CryptoException {
        return loadRecords(paramString, paramSecureChars, true, paramSecretValue);
    }

    @Override
    public final void put(String paramString, Token2 paramToken, SecureChars paramSecureChars) {
        saveRecordsTo(paramString, paramToken, paramSecureChars, null, false);
    }

    @Override
    public final void putWithType(String paramString, Token2 paramToken, SecureChars paramSecureChars, SecretValue paramSecretValue) {
        saveRecordsTo(paramString, paramToken, paramSecureChars, paramSecretValue, true);
    }
}
