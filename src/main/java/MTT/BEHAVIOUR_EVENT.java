/*
 * Declares an empty serializable class with no fields or methods.
 */
package MTT;

import java.io.Serializable;

public final class BEHAVIOUR_EVENT implements Serializable {
}
