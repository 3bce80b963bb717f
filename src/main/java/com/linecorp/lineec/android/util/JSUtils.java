/*
 * Builds a javascript: URL that runs an anonymous function, which takes the callback expression
 * and calls it with one string argument. The callback text is inserted as it is, while the
 * argument is escaped so that it stays inside the single-quoted literal.
 */
package com.linecorp.lineec.android.util;

public class JSUtils {
	public static final String getJavascriptCallbackUrl(String callback, String param) {
		StringBuilder builder = new StringBuilder();
		
		builder.append("javascript:(function() { ");
		builder.append("var callback = ");
		builder.append(callback);
		builder.append(";");
		builder.append("callback('");
		// String.valueOf turns a null param into the text "null".
		appendJsStringContent(builder, String.valueOf(param));
		builder.append("');");
		builder.append("})()");
		
		return builder.toString();
	}

	private static void appendJsStringContent(StringBuilder builder, String value) {
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"') {
				builder.append('\\').append(c);
			} else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '%' || c == '+' || c == 0x2028 || c == 0x2029) {
				builder.append(String.format("\\u%04x", (int) c));
			} else {
				builder.append(c);
			}
		}
	}
}
