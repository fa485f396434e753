/*
 * Builds a Challenge whose PIN is the seed's characters and whose salt is 16 fresh bytes from
 * generateSeed. The challenge's seed stays null.
 */
package hr.telleza.android.credem.di;

import java.security.SecureRandom;

public final class PlainChallengeProvider implements ChallengeProvider {

    private SecureRandom prng;

    public PlainChallengeProvider(SecureRandom prng) {
        this.prng = prng;
    }

    @Override
    public final Challenge generate(SecureChars seed) {
        byte[] bytes = prng.generateSeed(16);
        return new Challenge(seed.copyChars(), bytes);
    }
}
