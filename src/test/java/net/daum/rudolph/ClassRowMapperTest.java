package net.daum.rudolph;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class ClassRowMapperTest extends TestCase {
	
	/**
	 * A bean with a setter for each field type, so the tests can check that text is converted to
	 * String, int, long, float and boolean.
	 */
	public static class TestClass {
	    private String str;
	    private int intValue;
	    private long longValue;
	    private float floatValue;
	    private boolean booleanValue;
        public float getFloatValue() {
            return floatValue;
        }
        public void setFloatValue(float floatValue) {
            this.floatValue = floatValue;
        }
        public int getIntValue() {
            return intValue;
        }
        public void setIntValue(int intValue) {
            this.intValue = intValue;
        }
        public long getLongValue() {
            return longValue;
        }
        public void setLongValue(long l) {
            this.longValue = l;
        }
        public String getStr() {
            return str;
        }
        public void setStr(String str) {
            this.str = str;
        }
        public boolean isBooleanValue() {
            return booleanValue;
        }
        public void setBooleanValue(boolean b) {
            this.booleanValue = b;
        }
	}

	public void testCreateRow() {
	    RowMapper rowMapper = ClassRowMapper.getInstance(TestClass.class);

        // PREPARE BEFORE RUNNING TEST
        String[] header = {"INT_VALUE", "long_value", "str","boolean_value"};
        String[] data = {"12", "12341231", "TEST","True"};
        
        TestClass tc = (TestClass)rowMapper.mapRow(header, data);
        assertEquals(12, tc.getIntValue());
        // The literal is the long 12341231; the trailing letter is a lowercase L, not a one.
        assertEquals(12341231l, tc.getLongValue());
        assertEquals("TEST", tc.getStr());
        assertTrue(tc.isBooleanValue());
	}

	public void testNoSetterAndConversionErrors() {
	    RowMapper rowMapper = ClassRowMapper.getInstance(TestClass.class);
	    // A column with no matching setter is skipped, and the other columns are still set.
	    TestClass tc = (TestClass)rowMapper.mapRow(new String[]{"str", "NO_SUCH_COLUMN"}, new String[]{"TEST", "x"});
	    assertEquals("TEST", tc.getStr());
	    try {
	        // Text that does not convert must raise ConversionException rather than leave the
	        // field at 0.
	        rowMapper.mapRow(new String[]{"INT_VALUE"}, new String[]{"twelve"});
	        fail();
	    } catch (ConversionException e) {
	    }
	    try {
	        // "maybe" is neither true nor false, so it must be rejected, not read as false.
	        rowMapper.mapRow(new String[]{"boolean_value"}, new String[]{"maybe"});
	        fail();
	    } catch (ConversionException e) {
	    }
	}

	public void testDatesOnSeveralThreads() throws Exception {
	    final RowMapper rowMapper = ClassRowMapper.getInstance(RudolphTemplateTest.User.class);
	    // Synchronized because four threads add to it at once.
	    final List wrong = Collections.synchronizedList(new ArrayList());
	    Thread[] threads = new Thread[4];
	    for (int t = 0; t < threads.length; t++) {
	        // Each thread gets a different day: t=0 gives "2000-01-10", t=3 gives "2003-04-13".
	        // The month stays two digits only while there are at most 9 threads.
	        final String day = (2000 + t) + "-0" + (t + 1) + "-1" + t;
	        final Date expected = new SimpleDateFormat("yyyy-MM-dd").parse(day);
	        threads[t] = new Thread() {
	            public void run() {
	                for (int i = 0; i < 500; i++) {
	                    try {
	                        RudolphTemplateTest.User u = (RudolphTemplateTest.User)rowMapper.mapRow(new String[]{"BIRTHDAY"}, new String[]{day});
	                        if (!expected.equals(u.getBirthday())) wrong.add(u.getBirthday());
	                    } catch (RuntimeException e) {
	                        wrong.add(e);
	                    }
	                }
	            }
	        };
	        threads[t].start();
	    }
	    // Join every thread before the assert, or the list could still be filling.
	    for (int t = 0; t < threads.length; t++) threads[t].join();
	    assertEquals(Collections.EMPTY_LIST, wrong);
	}
}
