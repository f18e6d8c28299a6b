/*
 * Immutable pair with value-based equality, used to return a signing block together with the
 * central directory offset.
 */
package apk.signature;

import android.util.Pair;

public class TwoValues<F, S> {

    public final F first;
    public final S second;

    /**
     * Constructor for a Pair
     */
    public TwoValues(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> TwoValues<A, B> of(A a, B b) {
        return new TwoValues<>(a, b);
    }

    /**
     * Checks the two object are equal
     */
    @Override
    public boolean equals(Object o) {
        // Matches any TwoValues whatever its type arguments, comparing both components with
        // null-safe equality.
        if (!(o instanceof TwoValues)) {
            return false;
        }
        TwoValues<?, ?> p = (TwoValues<?, ?>) o;
        return ApkUtils.objectsEqual(p.first, first) && ApkUtils.objectsEqual(p.second, second);
    }

    @Override
    public int hashCode() {
        // XOR of the component hashes, null counting as 0, so equal pairs hash alike and swapped
        // components collide.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }

}
