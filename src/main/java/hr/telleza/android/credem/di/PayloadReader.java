package hr.telleza.android.credem.di;

import java.io.ByteArrayInputStream;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Parses the stream PayloadWriter produces. Short input is padded with random bytes instead of
 * raising an error.
 */
public final class PayloadReader {
    private RandomPaddedInput input;

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }

    public PayloadReader(ByteArrayInputStream s) {
        input = new RandomPaddedInput(s);
    }

    /**
     * Reads max(4, keySize) + 1 bytes and decrypts them. The last four decrypted bytes hold the
     * length and the rest are returned as header bytes. For example, a key size of 16 reads 17
     * bytes. Output shorter than 4 bytes is topped up with random bytes to 4.
     */
    private PayloadHeader readHeader(Cipher2 c)
            throws CryptoException {
        try {
            byte[] longCbc = new byte[Math.max(4, c.getKeySize()) + 1];
            this.input.fillBytes(longCbc);
            longCbc = c.decrypt(longCbc, new byte[0]);
            byte[] retVal = new byte[4];
            if (longCbc.length < 4) {
                SecureRandom random = SecureRandom.getInstance("SHA1PRNG");

                int diff = retVal.length - longCbc.length;
                byte[] newKey = new byte[longCbc.length + diff];
                byte[] filler = random.generateSeed(diff);

                System.arraycopy(longCbc, 0, newKey, 0, longCbc.length);
                System.arraycopy(filler, 0, newKey, longCbc.length, filler.length);
                longCbc = newKey;
            }
            byte[] exchange = new byte[longCbc.length - retVal.length];

            System.arraycopy(longCbc, longCbc.length - retVal.length, retVal, 0, retVal.length);
            System.arraycopy(longCbc, 0, exchange, 0, exchange.length);

            // only the last two bytes of the trailing four carry the length
            for (int j = 0; j < retVal.length - 2; j++) {
                byte temp = retVal[j];
                retVal[j] = 0;

            }
            return new PayloadHeader(new SecretValue(retVal).toInt(), exchange);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(-1, e);
        }
    }

    /**
     * Checks AuthMode before NegativeAuthMode. An unmatched value in -9..9 throws; any other
     * unmatched value maps to skip.
     */
    public static CodeValue typeOf(byte value)
            throws CryptoException {
        for (CodeValue enumBase: AuthMode.copyValues()) {
            if (enumBase.getCode() == value) {
                return enumBase;
            }
        }

        for (CodeValue enumBase: NegativeAuthMode.copyValues()) {
            if (enumBase.getCode() == value) {
                return enumBase;
            }
        }

        if (value >= -9 && value <= 9)
            throw new CryptoException(-1);
        return AuthMode.skip;
    }

    /**
     * The header bytes become the IV for the data. A length of zero returns null, which is how
     * PayloadWriter encodes a null entry.
     */
    private SecretValue readEntry(Cipher2 dataHandler, Cipher2 headerHandler)
            throws CryptoException {
        SecretValue retVal = new SecretValue();
        PayloadHeader longCbc = readHeader(headerHandler);
        byte[] iv = longCbc.getBytes();
        int blockSize = longCbc.getLength();
        if (blockSize == 0)
            return null;
        byte[] hidden = new byte[blockSize];
        this.input.fillBytes(hidden);
        retVal.setValueWithIv(hidden, dataHandler, iv);
        return retVal;
    }

    public final byte readByte()
            throws CryptoException {
        return this.input.readByte();
    }

    /**
     * The outer header gives the size of the whole record block. A nested reader then consumes it
     * until it is empty. Each record is a name entry, one type byte, then a value entry. Names use
     * the human-readable handler, values use the handler for their type, and all length headers
     * use the length handler.
     */
    public final Template readRecords(CryptoContext handlers)
            throws CryptoException {
        Template tokens = new Template();
        PayloadHeader longCbc = readHeader(handlers.getLengthHandler());
        byte[] temp = longCbc.getBytes();

        int limit = longCbc.getLength();
        byte[] chunks = new byte[limit];
        this.input.fillRange(chunks, 0, limit);

        ByteArrayInputStream s = new ByteArrayInputStream(chunks);
        PayloadReader reader = new PayloadReader(s);
        while (s.available() > 0) {
            SecretValue name = reader.readEntry(handlers.getHumanReadableHandler(), handlers.getLengthHandler());
            CodeValue currType = typeOf(reader.input.readByte());
            SecretValue value = reader.readEntry(handlers.getHandler(currType), handlers.getLengthHandler());
            tokens.addAttribute(new TokenAttribute(name, value, currType));
        }
        return tokens;
    }
}
