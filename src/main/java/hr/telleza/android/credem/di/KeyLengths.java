/*
 * Holds fixed key lengths and maps each key type to its length, with 20 as the fallback.
 */
package hr.telleza.android.credem.di;

public final class KeyLengths
{

    private int hotpKeyLength = 20;
    private int pinKeyLength = 4;
    private int defaultKeyLength = 20;
    private int ocraKeyLength = 20;
    private int ocra1KeyLength = 20;
    private int keyLength = 32;
    private int dfeKeyLength = 16;

    public final int getKeyLength()
    {
        return keyLength;
    }

    public final int keyLengthFor(PskcKeyType pskcKeyType)
    {

        // Types with no case, such as any added later, get defaultKeyLength. A null type throws
        // NullPointerException, because a switch on an enum cannot take null.
        switch (pskcKeyType) {
            case OCRA:
                return ocraKeyLength;
            case OCRA_1:
                return ocra1KeyLength;
            case HOTP:
                return hotpKeyLength;
            case PIN:
                return pinKeyLength;
            case DFE:
                return dfeKeyLength;
            default:
                return defaultKeyLength;
        }

    }

}
