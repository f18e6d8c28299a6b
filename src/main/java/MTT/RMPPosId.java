/*
 * Declares a serializable type with no fields or methods of its own.
 */
package MTT;

import java.io.Serializable;

public final class RMPPosId implements Serializable {
}
