/*
 * Declares an empty serializable type with no fields or methods.
 */
package MTT;

import java.io.Serializable;

public final class ERedDotType implements Serializable {
}
