/*
 * Contract for values identified by a single byte code and compared through matches.
 */
package hr.telleza.android.credem.di;

public interface CodeValue {

    byte getCode();

    boolean matches(CodeValue codeValue);
}
