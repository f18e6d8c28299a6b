/*
 * Percent-encodes a string in UTF-8 through a PercentEscaper whose isSafeChar accepts only '.',
 * '-', '_' and '~'. CommonParams uses it to encode parameter values.
 */
package com.tencent.renews.network.http.common;

import java.nio.charset.Charset;

public class PercentEncoder {
	public static final Charset UTF8 = Charset.forName("UTF-8");
	
	  static PercentEscaper unreservedEncoder = new PercentEscaper() {
		    @Override protected boolean isSafeChar(char c) {
		      return ".-_~".indexOf(c) != -1;
		    }
		  };
		  
	public static String encode(String string) {
		return unreservedEncoder.escape(string, UTF8);
	}
}
