/*
 * Orders byte arrays by length first, then by the first differing byte as a signed value, so {1,2}
 * sorts before {0,0,0} and -1 before 0.
 */
package unnamed;

import java.util.Comparator;

public final class ByteArrayComparator implements Comparator<byte[]> {

    @Override
    public int compare(byte[] left, byte[] right) {
        if (left.length != right.length) {
            return left.length - right.length;
        } else {
            for (int i = 0; i < left.length; i++) {
                if (left[i] != right[i]) {
                    return left[i] - right[i];
                }
            }
        }
        return 0;
    }
}
