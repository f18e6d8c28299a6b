/*
 * Declares an empty final class that implements only Serializable.
 */
package MTT;

import java.io.Serializable;

public final class PositionMethod
    implements Serializable
{
}
