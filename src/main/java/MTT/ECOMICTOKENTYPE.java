/*
 * Defines a fixed set of five named token-type constants and looks them up by numeric value or by
 * name. Each constant's value is one below its slot index, so values run from -1 to 3.
 */
package MTT;

import java.io.Serializable;

public final class ECOMICTOKENTYPE implements Serializable {
  /**
   * This array must stay declared before the constants. Static fields initialize in textual order,
   * and each constructor stores itself into this array.
   */
  private static ECOMICTOKENTYPE[] __values = new ECOMICTOKENTYPE[5];
  
  public static final ECOMICTOKENTYPE E_COMIC_TOKEN_UNKNOWN = new ECOMICTOKENTYPE(0, -1, "E_COMIC_TOKEN_UNKNOWN");
  
  public static final ECOMICTOKENTYPE E_COMIC_TOKEN_SKEY = new ECOMICTOKENTYPE(1, 0, "E_COMIC_TOKEN_SKEY");
  
  public static final ECOMICTOKENTYPE E_COMIC_TOKEN_A2 = new ECOMICTOKENTYPE(2, 1, "E_COMIC_TOKEN_A2");
  
  public static final ECOMICTOKENTYPE E_COMIC_TOKEN_ACCESS = new ECOMICTOKENTYPE(3, 2, "E_COMIC_TOKEN_ACCESS");
  
  public static final ECOMICTOKENTYPE E_COMIC_TOKEN_LSKEY = new ECOMICTOKENTYPE(4, 3, "E_COMIC_TOKEN_LSKEY");
  
  private String __T = new String();
  
  private int __value;
  
  public String toString() { return this.__T; }
  
  private ECOMICTOKENTYPE(int index, int value, String str) {
    this.__T = str;
    this.__value = value;
    __values[index] = this;
  }
  
  /**
   * Does a linear scan by value and returns null when nothing matches. For example, convert(2)
   * yields E_COMIC_TOKEN_ACCESS and convert(4) yields null.
   */
  public static ECOMICTOKENTYPE convert(int value) {
    for (int i = 0; i < __values.length; i++) {
      if (__values[i].value() == value)
        return __values[i]; 
    } 
    return null;
  }
  
  /**
   * Matches a constant's name exactly, so a null or unknown name gives null.
   */
  public static ECOMICTOKENTYPE convert(String str) {
    for (int i = 0; i < __values.length; i++) {
      if (__values[i].toString().equals(str))
        return __values[i]; 
    } 
    return null;
  }
  
  public int value() { return this.__value; }
}
