/*
 * Serializable marker type declaring no fields or methods of its own.
 */
package MTT;

import java.io.Serializable;

public final class PS_SOURCE_TYPE implements Serializable
{
}
