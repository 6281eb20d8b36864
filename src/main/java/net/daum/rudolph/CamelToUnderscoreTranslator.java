package net.daum.rudolph;

import java.io.CharArrayWriter;

/**
 * Example: "setRootPermission" becomes "set_root_permission" and "getID" becomes "get_i_d". A
 * leading capital gets no underscore, and null or empty input comes back unchanged.
 */
class CamelToUnderscoreTranslator implements NameTranslator {
    public String trans(String s) {
        if (s == null || s.length() == 0) return s;
        boolean first = true;
        CharArrayWriter cw = new CharArrayWriter();
        for(char c : s.toCharArray()) {
            // append with underscore if this character is not at the first places
            if(!first && Character.isUpperCase(c)) cw.append('_');
            // append as lower case
            cw.append(Character.toLowerCase(c));
            first = false;
        }
        return cw.toString();
    }
}
