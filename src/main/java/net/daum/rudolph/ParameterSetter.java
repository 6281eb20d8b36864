/*
 * Singleton that turns each command parameter into a string with the default ObjectToString
 * converter and adds it to the connection in array order. A null array adds nothing, so commands
 * without parameters can pass null.
 */
package net.daum.rudolph;

import net.daum.rudolph.type.DefaultObjectToStringConverter;
import net.daum.rudolph.type.ObjectToString;
import net.daum.santa.SantaConnection;
import net.daum.santa.SantaException;

class ParameterSetter {
    private static ParameterSetter instance = new ParameterSetter();
    private ParameterSetter() {
    }
    public static ParameterSetter getInstance() {
        return instance;
    }

    private ObjectToString converter = new DefaultObjectToStringConverter();

    public void setParameters(SantaConnection connection, Object[] parameters) throws SantaException {
        if (parameters == null) return;
        for (Object p : parameters) {
            connection.addParam(converter.convert(p));
        }
    }

}
