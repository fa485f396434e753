/*
 * Builds a SecureChars value as a chain of steps. create() or builder() gives the base, whose
 * transform yields a SecureChars over a new SecretValue; each chain method wraps the current
 * Transform in a step class, and transformDefault, b() or result() evaluates the chain by calling
 * transform('_'). The shown WrappedTransform steps evaluate their target first and then
 * concatenate their own characters, so steps apply in the order the chain methods were called.
 * Every constructor path runs the private constructor, which fills one static SecureRandom field
 * shared by all instances.
 */
package hr.telleza.android.credem.di;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class Transform extends ObfuscatedCharChain {

    /**
     * Shared by every Transform and step instance; set by the first construction whose
     * SecureRandom.getInstance lookup succeeds, and not replaced afterwards.
     */
    private static SecureRandom secureRandom;

    static {
        new Random();
    }

    /**
     * If the lookup throws NoSuchAlgorithmException the exception is dropped and the field stays
     * null, so each later construction, including every wrapper step, tries again.
     */
    private Transform() {
        if (secureRandom == null) {
            try {
                secureRandom = SecureRandom.getInstance("");
            } catch (NoSuchAlgorithmException e) {
            }
        }
    }

    /**
     * Step classes in their own files cannot reach the private constructor, so they call this one;
     * the byte is ignored and the same secureRandom set-up runs.
     */
    Transform(byte unused) {
        this();
    }

    /**
     * Code in other packages can start a chain only here or through builder(), since both
     * constructors are closed to it.
     */
    public static Transform create() {
        return new Transform();
    }

    /**
     * Base case of every chain: the character is ignored and each call returns a new SecureChars
     * over a SecretValue from its no-argument constructor; step subclasses override this.
     */
    public SecureChars transform(char c) {
        return new SecureChars(new SecretValue());
    }

    /**
     * Each chain method passes this Transform as both constructor arguments of a new step and
     * returns that step; the shown WrappedTransform steps ignore the first argument and keep the
     * second as their target, which they evaluate before adding their own characters.
     */
    public final Transform chainA() {
        return new ChainTransformO(this, this);
    }

    public final Transform chainB() {
        return new ChainTransformQ(this, this);
    }

    public final Transform chainC() {
        return new ChainTransformR(this, this);
    }

    public final Transform chainD() {
        return new ZeroDigitStep(this, this);
    }

    public final Transform chainE() {
        return new EmptyCharStepA(this, this);
    }

    public final Transform chainF() {
        return new EmptyCharStepB(this, this);
    }

    public final Transform chainG() {
        return new EmptyCharStepC(this, this);
    }

    public final Transform chainH() {
        return new EmptyCharStepD(this, this);
    }

    public final Transform chainI() {
        return new EmptyCharStepF(this, this);
    }

    public final Transform chainJ() {
        return new EmptyCharStepG(this, this);
    }

    public final Transform chainK() {
        return new EmptyCharStepH(this, this);
    }

    public final Transform chainL() {
        return new EmptyCharStepI(this, this);
    }

    public final Transform chainM() {
        return new EmptyCharStepJ(this, this);
    }

    public final Transform chainN() {
        return new EmptyCharStepK(this, this);
    }

    public final Transform chainO() {
        return new EmptyCharStepL(this, this);
    }

    public final Transform chainP() {
        return new EmptyCharStepM(this, this);
    }

    public final Transform chainQ() {
        return new EmptyCharStepN(this, this);
    }

    public final Transform chainR() {
        return new EmptyCharStepP(this, this);
    }

    public final Transform chainS() {
        return new EmptyCharStepQ(this, this);
    }

    public final Transform chainT() {
        return new DelegatingCharFilterA(this, this);
    }

    public final Transform chainU() {
        return new DelegatingCharFilterB(this, this);
    }

    public final Transform chainV() {
        return new DelegatingCharFilterC(this, this);
    }

    public final Transform chainW() {
        return new DelegatingCharFilterD(this, this);
    }

    public final Transform chainX() {
        return new DelegatingCharFilterE(this, this);
    }

    public final Transform chainY() {
        return new DelegatingCharFilterF(this, this);
    }

    public final Transform chainZ() {
        return new DelegatingCharFilterG(this, this);
    }

    public final Transform chainAa() {
        return new DelegatingCharFilterH(this, this);
    }

    public final Transform chainAb() {
        return new DelegatingCharFilterI(this, this);
    }

    public final Transform chainAc() {
        return new DelegatingCharFilterJ(this, this);
    }

    public final Transform chainAd() {
        return new DelegatingCharFilterK(this, this);
    }

    public final Transform chainAe() {
        return new DelegatingCharFilterL(this, this);
    }

    public final Transform chainAf() {
        return new DelegatingCharFilterM(this, this);
    }

    public final Transform chainAg() {
        return new DelegatingCharFilterN(this, this);
    }

    public final Transform chainAh() {
        return new DelegatingCharFilterO(this, this);
    }

    public final Transform chainAi() {
        return new DelegatingCharFilterQ(this, this);
    }

    public final Transform chainAj() {
        return new DelegatingCharFilterR(this, this);
    }

    public final Transform chainAk() {
        return new DelegatingCharFilterS(this, this);
    }

    public final Transform chainAl() {
        return new EmptyChain1(this, this);
    }

    public final Transform chainAm() {
        return new DigitChain8(this, this);
    }

    public final Transform chainAn() {
        return new DigitChain2(this, this);
    }

    public final Transform chainAo() {
        return new EmptyChain2(this, this);
    }

    public final Transform chainAp() {
        return new EmptyChain3(this, this);
    }

    public final Transform chainAq() {
        return new EmptyChain4(this, this);
    }

    public final Transform chainAr() {
        return new EmptyChain5(this, this);
    }

    public final Transform chainAs() {
        return new EmptyChain6(this, this);
    }

    public final Transform chainAt() {
        return new EmptyChain7(this, this);
    }

    /**
     * Evaluates the chain ending at this step by calling transform with '_', which the base and
     * the shown steps ignore; if a CryptoException comes out of transform, null is returned
     * instead of the exception propagating.
     */
    public final SecureChars transformDefault() {
        try {
            if (false) {
                throw (CryptoException) null;
            }
            return transform('_');
        } catch (CryptoException e) {
            return null;
        }
    }

    public final Transform chainC2() {
        return new WrappedTransformJ(this, this);
    }

    public final Transform chainD2() {
        return new ChainTransformP(this, this);
    }

    public final Transform chainE2() {
        return new EmptyCharStepE(this, this);
    }

    public final Transform chainF2() {
        return new EmptyCharStepO(this, this);
    }

    public final Transform chainG2() {
        return new DelegatingCharFilterP(this, this);
    }

    public final Transform chainH2() {
        return new DigitChain1(this, this);
    }

    public final Transform chainI2() {
        return new DigitChain9(this, this);
    }

    /**
     * Example: create().chainJ2().chainO2() gives a WrappedTransformF whose target is a
     * WrappedTransformA whose target is the base; evaluating it yields the base's SecureChars,
     * then an empty concatenation, then '7'.
     */
    public final Transform chainJ2() {
        return new WrappedTransformA(this, this);
    }

    public final Transform chainK2() {
        return new WrappedTransformB(this, this);
    }

    public final Transform chainL2() {
        return new WrappedTransformC(this, this);
    }

    public final Transform chainM2() {
        return new WrappedTransformD(this, this);
    }

    public final Transform chainN2() {
        return new WrappedTransformE(this, this);
    }

    /**
     * Adds the step contributing '7'; chainR2 adds the one contributing '5', while the other shown
     * WrappedTransform steps add nothing of their own.
     */
    public final Transform chainO2() {
        return new WrappedTransformF(this, this);
    }

    public final Transform chainP2() {
        return new WrappedTransformG(this, this);
    }

    public final Transform chainQ2() {
        return new WrappedTransformH(this, this);
    }

    public final Transform chainR2() {
        return new WrappedTransformI(this, this);
    }

    public final Transform chainS2() {
        return new ChainTransformG(this, this);
    }

    public final Transform chainT2() {
        return new ChainTransformH(this, this);
    }

    public final Transform chainU2() {
        return new ChainTransformI(this, this);
    }

    public final Transform chainV2() {
        return new ChainTransformJ(this, this);
    }

    public final Transform chainW2() {
        return new ChainTransformK(this, this);
    }

    public final Transform chainX2() {
        return new ChainTransformL(this, this);
    }

    public final Transform chainY2() {
        return new ChainTransformM(this, this);
    }

    public final Transform chainZ2() {
        return new ChainTransformN(this, this);
    }

    // The shrunk names the key-material classes, BaseKeyVault and SecureFileStore call:
    // A..Z = chainA..chainZ, aa..at = chainAa..chainAt, b = transformDefault, c..z = chainC2..chainZ2.

    public final Transform A() { return chainA(); }
    /**
     * Each alias returns exactly what its chain method returns, so mixing short and long names in
     * one chain builds the same steps.
     */
    public final Transform B() { return chainB(); }
    public final Transform C() { return chainC(); }
    public final Transform D() { return chainD(); }
    public final Transform E() { return chainE(); }
    public final Transform F() { return chainF(); }
    public final Transform G() { return chainG(); }
    public final Transform H() { return chainH(); }
    public final Transform I() { return chainI(); }
    public final Transform J() { return chainJ(); }
    public final Transform K() { return chainK(); }
    public final Transform L() { return chainL(); }
    public final Transform M() { return chainM(); }
    public final Transform N() { return chainN(); }
    public final Transform O() { return chainO(); }
    public final Transform Q() { return chainQ(); }
    public final Transform R() { return chainR(); }
    public final Transform S() { return chainS(); }
    public final Transform T() { return chainT(); }
    public final Transform U() { return chainU(); }
    public final Transform V() { return chainV(); }
    public final Transform W() { return chainW(); }
    public final Transform Y() { return chainY(); }
    public final Transform Z() { return chainZ(); }
    public final Transform aa() { return chainAa(); }
    public final Transform ab() { return chainAb(); }
    public final Transform ac() { return chainAc(); }
    public final Transform ad() { return chainAd(); }
    public final Transform ae() { return chainAe(); }
    public final Transform ag() { return chainAg(); }
    public final Transform ah() { return chainAh(); }
    public final Transform ai() { return chainAi(); }
    public final Transform aj() { return chainAj(); }
    public final Transform ak() { return chainAk(); }
    public final Transform al() { return chainAl(); }
    public final Transform am() { return chainAm(); }
    public final Transform an() { return chainAn(); }
    public final Transform ao() { return chainAo(); }
    public final Transform ap() { return chainAp(); }
    public final Transform aq() { return chainAq(); }
    public final Transform at() { return chainAt(); }
    /**
     * The only one-letter alias returning SecureChars rather than a Transform; calling it ends the
     * chain and evaluates it.
     */
    public final SecureChars b() { return transformDefault(); }
    public final Transform c() { return chainC2(); }
    public final Transform d() { return chainD2(); }
    public final Transform e() { return chainE2(); }
    public final Transform f() { return chainF2(); }
    public final Transform g() { return chainG2(); }
    public final Transform h() { return chainH2(); }
    public final Transform i() { return chainI2(); }
    public final Transform j() { return chainJ2(); }
    public final Transform k() { return chainK2(); }
    public final Transform l() { return chainL2(); }
    public final Transform m() { return chainM2(); }
    public final Transform n() { return chainN2(); }
    public final Transform o() { return chainO2(); }
    public final Transform p() { return chainP2(); }
    public final Transform q() { return chainQ2(); }
    public final Transform r() { return chainR2(); }
    public final Transform s() { return chainS2(); }
    public final Transform t() { return chainT2(); }
    public final Transform u() { return chainU2(); }
    public final Transform v() { return chainV2(); }
    public final Transform w() { return chainW2(); }
    public final Transform x() { return chainX2(); }
    public final Transform y() { return chainY2(); }
    public final Transform z() { return chainZ2(); }

    // The names IntegrityChecker calls.
    public static Transform builder() { return create(); }
    /**
     * Same evaluation as b(), so a chain started with builder() can be finished with either.
     */
    public final SecureChars result() { return transformDefault(); }

    @Override
    final SecureChars toWrapper() {
        return transformDefault();
    }

}
