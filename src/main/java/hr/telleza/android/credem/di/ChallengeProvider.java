/*
 * Defines how a seed is turned into a Challenge, which holds a PIN, a salt and an optional seed.
 * The arrays are stored as given, not copied.
 */
package hr.telleza.android.credem.di;

public interface ChallengeProvider {

    Challenge generate(SecureChars seed);

    public final static class Challenge {

        private byte[] seed;
        private char[] pin;
        private byte[] salt;

        public Challenge(char[] pin, byte[] salt, byte[] seed) {
            this.pin = pin;
            this.salt = salt;
            this.seed = seed;
        }

        /**
         * Leaves seed null, so getSeed returns null for challenges built this way.
         */
        public Challenge(char[] pin, byte[] salt) {
            this.pin = pin;
            this.salt = salt;
        }

        public final byte[] getSeed() {
            return seed;
        }

        public final char[] getPin() {
            return pin;
        }

        public final byte[] getSalt() {
            return salt;
        }

    }
}
