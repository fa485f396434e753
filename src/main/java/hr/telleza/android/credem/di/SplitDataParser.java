/*
 * Cuts data into two equal halves and keeps a leading prefix of each. For example, with 40 bytes,
 * first 16 and second 20, the results are bytes 0 to 15 and bytes 20 to 39.
 */
package hr.telleza.android.credem.di;

import java.nio.ByteBuffer;

public final class SplitDataParser {

    public final SplitResult split(byte[] data, int first, int second) {
        ByteBuffer bb = ByteBuffer.wrap(data);
        // With an odd length, the last byte is dropped.
        byte[] secret = new byte[data.length / 2];
        bb.get(secret);

        byte[] msg = new byte[data.length / 2];
        bb.get(msg);
        SplitResult splitResult = new SplitResult();
        splitResult.first = readBytes(secret, first);
        splitResult.second = readBytes(msg, second);

        return splitResult;
    }

    private static byte[] readBytes(byte[] target, int offset) {
        ByteBuffer buffer = ByteBuffer.wrap(target);
        // A count larger than the half throws BufferUnderflowException, and a negative count
        // throws NegativeArraySizeException.
        final byte[] result = new byte[offset];
        buffer.get(result);
        return result;
    }

    public final static class SplitResult {

        private byte[] first;
        private byte[] second;

        public final byte[] getFirst() {
            return first;
        }

        public final byte[] getSecond() {
            return second;
        }
    }
}
