/*
 * Builds lazily evaluated chains of character-buffer links. create() returns a base instance, and
 * each applyOp method returns a new link object that receives the current instance as both of its
 * constructor arguments. Nothing is computed while chaining; toWrapper calls buildBuffer, which
 * calls transform on the outermost object, so the overriding link decides the content. The base
 * transform yields a new SecureChars over a new SecretValue. A CryptoException from transform
 * makes buildBuffer return null, and toWrapper then returns null as well.
 */
package hr.telleza.android.credem.di;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Base of a chain of character-array transformations. Each step method wraps this instance in a new
 * link; the result is obtained through {@link #toWrapper()}. {@link #toString()} is not supported.
 */
public class ObfuscatedCharArray {

  /**
   * Shared by all instances and set by the first constructor run; if getInstance throws
   * NoSuchAlgorithmException it stays null, and each later construction tries again.
   */
  private static SecureRandom randomSource = null;

  /**
   * Private, so outside code starts a chain with create(); link subclasses reach it through the
   * byte constructor.
   */
  private ObfuscatedCharArray()
  {
     if (randomSource == null)
     {
        try
        {
           randomSource = SecureRandom.getInstance("");
        }
        catch (NoSuchAlgorithmException e)
        {
           randomSource = null;
        }
     }
  }

  // Used by the chain links.
  ObfuscatedCharArray(byte ignored)
  {
    // The byte argument is not used; delegating keeps the lazy random-source setup in one place.
    this();
  }
  
  /**
   * Runs {@link #transform(char)} and returns its result.
   * 
   * @return The resulting SecureChars, or null if the transformation failed.
   */
  final SecureChars buildBuffer() {
    // Stays null when transform throws CryptoException, and that null is what callers receive as
    // the failure signal.
    SecureChars secured = null;
    try {
      // lets the catch clause below compile
      if (false) {
        throw (CryptoException) null;
      }
      // Dispatches to the most derived override; the base version ignores the '_' argument.
      secured = transform('_');
    } catch (CryptoException e1) {
    }
    return secured;
  }

  // The name the EmptyInputStep links use for buildBuffer().
  final SecureChars transformDefault() {
    // Same result and same null-on-failure rule as buildBuffer.
    return buildBuffer();
  }

  public static ObfuscatedCharArray create() {
    return new ObfuscatedCharArray();
  }

  /**
   * The letter in a method name does not match the letter of the class it creates; for example,
   * applyOpB builds EmptyInputStepC and applyOpLowerD builds EmptyInputStepB, so read the mapping
   * here instead of inferring it from names. None of these methods changes the receiver, so one
   * instance can start several independent chains.
   */
  public final ObfuscatedCharArray applyOpA()
  {
    return new EmptyInputStepA(this, this);
  }

  public final ObfuscatedCharArray applyOpB()
  {
    return new EmptyInputStepC(this, this);
  }

  public final ObfuscatedCharArray applyOpC()
  {
    return new EmptyInputStepD(this, this);
  }

  public final ObfuscatedCharArray applyOpD()
  {
    return new EmptyInputStepE(this, this);
  }

  public final ObfuscatedCharArray applyOpE()
  {
    return new EmptyInputStepF(this, this);
  }

  public final ObfuscatedCharArray applyOpF()
  {
    return new EmptyInputStepG(this, this);
  }

  /**
   * Link classes from several families (EmptyInputStep, DigitLink, EmptyLink,
   * DelegatingCharSource) are mixed across the lettered methods.
   */
  public final ObfuscatedCharArray applyOpG()
  {
    return new DigitLink7(this, this);
  }

  public final ObfuscatedCharArray applyOpH()
  {
    return new EmptyLink3(this, this);
  }

  public final ObfuscatedCharArray applyOpI()
  {
    return new EmptyLink4(this, this);
  }

  public final ObfuscatedCharArray applyOpJ()
  {
    return new EmptyLink5(this, this);
  }

  public final ObfuscatedCharArray applyOpK()
  {
    return new EmptyLink6(this, this);
  }

  public final ObfuscatedCharArray applyOpL()
  {
    return new EmptyLink7(this, this);
  }

  public final ObfuscatedCharArray applyOpM()
  {
    return new EmptyLink8(this, this);
  }

  public final ObfuscatedCharArray applyOpN()
  {
    return new EmptyLink9(this, this);
  }

  public final ObfuscatedCharArray applyOpO()
  {
    return new EmptyLink10(this, this);
  }

  public final ObfuscatedCharArray applyOpP()
  {
    return new EmptyLink11(this, this);
  }

  public final ObfuscatedCharArray applyOpQ()
  {
    return new EmptyLink12(this, this);
  }

  public final ObfuscatedCharArray applyOpR()
  {
    return new EmptyLink13(this, this);
  }

  public final ObfuscatedCharArray applyOpS()
  {
    return new EmptyLink14(this, this);
  }

  public final ObfuscatedCharArray applyOpT()
  {
    return new DigitLink9(this, this);
  }

  public final ObfuscatedCharArray applyOpU()
  {
    return new EmptyLink15(this, this);
  }

  public final ObfuscatedCharArray applyOpV()
  {
    return new EmptyLink16(this, this);
  }

  public final ObfuscatedCharArray applyOpW()
  {
    return new EmptyLink17(this, this);
  }

  /**
   * Base link: returns an empty buffer.
   * 
   * @param op Not used here
   * @return SecureChars object
   */
  SecureChars transform(char op)
  {
    // A new SecretValue is created on every call, so repeated buildBuffer calls on the base never
    // share a buffer.
    return new SecureChars(new SecretValue());
  }

  /**
   * Wraps the result of {@link #buildBuffer()} into a SecureCharHolder.
   * 
   * @return SecureCharHolder object
   */
  public final SecureCharHolder toWrapper()
  {
    // SecureCharHolder.of returns null for a null buffer, so a failed transform reaches the caller
    // as a null holder that must be checked before use.
    return SecureCharHolder.of(buildBuffer());
  }

  /**
   * The lower-case variants follow the same pattern: a new link wrapping this, with the receiver
   * unchanged.
   */
  public final ObfuscatedCharArray applyOpLowerC() {
    return new EmptyLink1(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerD() {
    return new EmptyInputStepB(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerE()
  {
    return new EmptyInputStepH(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerF()
  {
    return new DigitLink0(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerG()
  {
    return new EmptyLink2(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerH()
  {
    return new DelegatingCharSourceA(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerI()
  {
    return new DelegatingCharSourceB(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerJ()
  {
    return new DelegatingCharSourceC(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerK()
  {
    return new DelegatingCharSourceD(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerL()
  {
    return new DelegatingCharSourceE(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerM()
  {
    return new DelegatingCharSourceF(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerN()
  {
    return new DelegatingCharSourceG(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerO()
  {
    return new DelegatingCharSourceH(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerP()
  {
    return new DelegatingCharSourceI(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerQ()
  {
    return new DelegatingCharSourceJ(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerR()
  {
    return new DelegatingCharSourceK(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerS()
  {
    return new DigitLink4(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerT()
  {
    return new DigitLink3(this, this);
  }
  public final ObfuscatedCharArray applyOpLowerU()
  {
    return new EmptyLink18(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerV()
  {
    return new DigitLink5(this, this);
  }
  public final ObfuscatedCharArray applyOpLowerW()
  {
    return new DigitLink8(this, this);
  }
  public final ObfuscatedCharArray applyOpLowerX()
  {
    return new EmptyLink19(this, this);
  }
  public final ObfuscatedCharArray applyOpLowerY()
  {
    return new EmptyLink20(this, this);
  }

  public final ObfuscatedCharArray applyOpLowerZ()
  {
    return new DigitLink2(this, this);
  }

  @Override
  public final String toString()
  {
    // Always throws, so string concatenation, logging or String.valueOf on any instance raises
    // UnsupportedOperationException.
    throw new UnsupportedOperationException("Using toString() method is not supported. "
                                                    + "Instead use toCharArrayExt() to retrieve "
                                                    + "contents of ObfuscatedCharArrayExt.");
  }

}
