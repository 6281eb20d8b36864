/*
 * Checks camel-case to underscore name translation.
 */
package net.daum.rudolph;

import junit.framework.TestCase;

public class CamelToUnderscoreTranslatorTest extends TestCase {

    /*
     * Test method for 'net.daum.rudolph.CamelToUnderscoreTranslator.trans(String)'
     */
    public void testTrans() {
        NameTranslator t = new CamelToUnderscoreTranslator();
        // Each uppercase letter after the first character gains a leading underscore and is
        // lowered, so setRootPermission gives set_root_permission.
        assertEquals("get_value", t.trans("getValue"));
        assertEquals("set_root_permission", t.trans("setRootPermission"));
    }

}
