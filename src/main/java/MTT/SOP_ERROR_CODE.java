/*
 * An empty Serializable class with only a no-argument constructor.
 */
package MTT;

import java.io.Serializable;

public final class SOP_ERROR_CODE
    implements Serializable
{

    public SOP_ERROR_CODE()
    {
    }
}
