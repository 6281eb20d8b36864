package net.daum.rudolph;

import java.io.CharArrayWriter;

class UnderscoreToCamelTranslator implements NameTranslator {
    public String trans(String s) {
        if (s == null || s.length() == 0) return s;
        boolean upper = false;
        CharArrayWriter cw = new CharArrayWriter();
        for(char c : s.toCharArray()) {
            // drop the underscore and append the next character as upper case
            if(c == '_') {
                upper = true;
                continue;
            }
            // append others as lower case
            cw.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
            upper = false;
        }
        return cw.toString();
    }
}
