package hr.telleza.android.credem.di;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class Transform {

    private static SecureRandom secureRandom;

    static {
        new Random();
    }

    private Transform() {
        if (secureRandom == null) {
            try {
                secureRandom = SecureRandom.getInstance("");
            } catch (NoSuchAlgorithmException e) {
            }
        }
    }

    Transform(byte unused) {
        this();
    }

    public static Transform create() {
        return new Transform();
    }

    public SecureChars transform(char c) {
        return new SecureChars(new SecretValue());
    }

    public final Transform chainA() {
        return new WrappedTransformS(this, this);
    }

    public final Transform chainB() {
        return new WrappedTransformU(this, this);
    }

    public final Transform chainC() {
        return new WrappedTransformV(this, this);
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
        return new WrappedTransformT(this, this);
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
        return new WrappedTransformK(this, this);
    }

    public final Transform chainT2() {
        return new WrappedTransformL(this, this);
    }

    public final Transform chainU2() {
        return new WrappedTransformM(this, this);
    }

    public final Transform chainV2() {
        return new WrappedTransformN(this, this);
    }

    public final Transform chainW2() {
        return new WrappedTransformO(this, this);
    }

    public final Transform chainX2() {
        return new WrappedTransformP(this, this);
    }

    public final Transform chainY2() {
        return new WrappedTransformQ(this, this);
    }

    public final Transform chainZ2() {
        return new WrappedTransformR(this, this);
    }

}
