/*
 * Holds six string and two int settings that are built once, during class initialisation, by
 * running chains of character operations and turning each result into a string. Nothing in the
 * code shows the resulting values. Other code reads them through the alias names at the bottom.
 * Because these fields are computed rather than compile-time constants, they are assigned in
 * declaration order. Every alias must therefore stay below the field it copies, or it would read
 * null or zero.
 */
package hr.telleza.android.credem.di;

// Values are decoded from obfuscated character operations when the class loads.
public final class Defaults {

    /**
     * Each chain ends with toWrapper().toString(), which turns the builder's final state into the
     * stored value. The value depends on this exact sequence of calls and their order, so the
     * chain should only be edited when the new value is known.
     */
    public static final String primarySetting = ObfuscatedCharArray.create()
            .applyOpLowerF()
            .applyOpLowerM()
            .applyOpLowerF()
            .applyOpLowerF()
            .applyOpLowerF()
            .applyOpLowerM()
            .toWrapper().toString();

    /**
     * Starts with the same eleven calls as tertiarySetting and differs only after the blank line.
     */
    public static final String secondarySetting = ObfuscatedCharArray.create()
            .applyOpH()
            .applyOpI()
            .applyOpI()
            .applyOpE()
            .applyOpO()
            .applyOpLowerP()
            .applyOpLowerG()
            .applyOpLowerG()
            .applyOpF()
            .applyOpI()
            .applyOpE()

            .applyOpLowerL()
            .applyOpP()
            .applyOpLowerE()
            .applyOpLowerK()
            .applyOpLowerX()
            .applyOpLowerK()
            .applyOpK()
            .applyOpLowerL()
            .applyOpA()
            .applyOpI()
            .applyOpLowerG()
            .applyOpW()
            .applyOpLowerQ()
            .applyOpW()
            .applyOpC()
            .applyOpLowerH()
            .applyOpC()
            .applyOpLowerY()
            .applyOpLowerD()
            .applyOpP()
            .applyOpLowerD()
            .applyOpLowerX()
            .applyOpLowerK()
            .applyOpLowerG()
            .applyOpLowerX()
            .applyOpO()
            .applyOpS()
            .applyOpE()
            .applyOpE()
            .toWrapper().toString();

    /**
     * Shares its first eleven calls with secondarySetting and differs after the blank line.
     */
    public static final String tertiarySetting = ObfuscatedCharArray.create()
            .applyOpH()
            .applyOpI()
            .applyOpI()
            .applyOpE()
            .applyOpO()
            .applyOpLowerP()
            .applyOpLowerG()
            .applyOpLowerG()
            .applyOpF()
            .applyOpI()
            .applyOpE()

            .applyOpLowerL()
            .applyOpJ()
            .applyOpLowerD()
            .applyOpN()
            .applyOpP()
            .applyOpLowerD()
            .applyOpLowerK()
            .applyOpD()
            .applyOpLowerE()
            .applyOpF()
            .applyOpLowerL()
            .applyOpA()
            .applyOpI()
            .applyOpLowerG()
            .applyOpW()
            .applyOpLowerR()
            .applyOpLowerG()
            .applyOpLowerR()
            .applyOpW()
            .applyOpLowerG()
            .applyOpC()
            .applyOpLowerH()
            .applyOpC()
            .applyOpB()
            .applyOpLowerE()
            .applyOpLowerK()
            .applyOpLowerX()
            .applyOpLowerK()
            .applyOpK()
            .applyOpLowerR()
            .applyOpLowerE()
            .applyOpF()
            .applyOpLowerX()
            .applyOpLowerG()
            .toWrapper().toString();

    /**
     * The longest chain here. The blank lines only group the calls and play no part in the result.
     */
    public static final String quaternarySetting = ObfuscatedCharArray.create()
            .applyOpLowerT()
            .applyOpB()
            .applyOpB()
            .applyOpT()
            .applyOpLowerM()
            .applyOpLowerS()

            .applyOpU()
            .applyOpLowerZ()
            .applyOpLowerU()
            .applyOpLowerS()
            .applyOpLowerW()
            .applyOpLowerV()

            .applyOpB()
            .applyOpLowerY()
            .applyOpLowerO()
            .applyOpQ()
            .applyOpLowerT()
            .applyOpLowerU()
            .applyOpLowerZ()
            .applyOpQ()
            .applyOpLowerS()
            .applyOpLowerS()
            .applyOpLowerS()
            .applyOpLowerV()
            .applyOpLowerT()
            .applyOpQ()
            .applyOpLowerU()
            .applyOpLowerF()
            .applyOpLowerF()
            .applyOpLowerW()
            .applyOpT()
            .applyOpV()
            .applyOpLowerI()
            .applyOpB()
            .applyOpG()
            .applyOpLowerU()
            .applyOpLowerT()
            .applyOpLowerT()
            .applyOpLowerT()
            .applyOpG()

            .applyOpLowerF()
            .applyOpLowerW()
            .applyOpU()
            .applyOpLowerZ()
            .toWrapper().toString();

    public static final String quinarySetting = ObfuscatedCharArray.create()
            .applyOpR()
            .applyOpM()
            .applyOpLowerJ()
            .applyOpLowerN()
            .applyOpL()
            .applyOpLowerC()
            .applyOpM()
            .applyOpLowerH()
            .applyOpLowerR()
            .applyOpLowerC()
            .applyOpQ()
            .applyOpLowerR()
            .applyOpLowerR()
            .toWrapper().toString();

    public static final String senarySetting = ObfuscatedCharArray.create()
            .applyOpP()
            .applyOpLowerE()
            .applyOpLowerK()
            .applyOpLowerX()
            .applyOpLowerK()
            .applyOpK()
            .applyOpC()
            .applyOpLowerH()
            .applyOpF()
            .applyOpS()
            .applyOpLowerK()
            .applyOpN()
            .toWrapper().toString();

    /**
     * Integer.parseInt runs on the built string while the class initialises. If that string is not
     * a plain decimal int, the NumberFormatException surfaces as an ExceptionInInitializerError,
     * and every later use of Defaults fails.
     */
    public static final int primaryNumericSetting = Integer.parseInt(ObfuscatedCharArray.create()
            .applyOpLowerZ().applyOpLowerT()
            .toWrapper().toString());
    /**
     * Built and parsed the same way as primaryNumericSetting, but from a chain of three calls.
     */
    public static final int secondaryNumericSetting = Integer.parseInt(ObfuscatedCharArray.create()
            .applyOpLowerT().applyOpLowerF().applyOpLowerF()
            .toWrapper().toString());

    /*
     * The names the modules use. defaultPolicy (ClockSkewChecker's maxSkewMillis) and formatter
     * (DataRepositoryImpl's timeout) are the ints, the others strings. Which built value each name
     * stands for cannot be read from the code without running the chains; they are paired in
     * declaration order (see README).
     */
    public static final String defaultSettings = primarySetting;
    /**
     * The string aliases copy references to the values built above rather than building new ones,
     * so each alias and its source are the same object.
     */
    public static final String defaultPassword = secondarySetting;
    public static final String secondKey = tertiarySetting;
    public static final String DEFAULT_STRING = quaternarySetting;
    /**
     * The int aliases copy the parsed numbers at class initialisation; both sides are final, so
     * they cannot drift apart.
     */
    public static final int defaultPolicy = primaryNumericSetting;
    public static final int formatter = secondaryNumericSetting;

}
