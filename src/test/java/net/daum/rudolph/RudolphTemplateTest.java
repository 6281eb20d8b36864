/*
 * Runs RudolphTemplate against a SantaServer started in setUp. It covers single-object and list
 * queries into the User bean, typed value queries, and updates whose changes are read back. The
 * setter parameter types of User decide how the text of each column is converted. A transaction
 * scenario runs template calls and a template subclass against MockSanta through
 * TxSantaDataSource.
 */
package net.daum.rudolph;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import net.daum.santa.DefaultSantaDataSource;
import net.daum.santa.SantaConnection;
import net.daum.santa.SantaDataSource;
import net.daum.santa.SantaException;
import net.daum.santa.tx.SantaTransaction;
import net.daum.santa.tx.TxSantaDataSource;

import org.jmock.MockObjectTestCase;

import santa.SantaServer;

public class RudolphTemplateTest extends MockObjectTestCase {

    private Rudolph rudolph;

    public void setUp() {
        SantaServer.start();
        // The host comes from the santa.host system property, on port 7000; testUsage builds its
        // own template with a different default host.
        rudolph = new RudolphTemplate(new DefaultSantaDataSource(System.getProperty("santa.host", "localhost"),7000));
    }
    
    public void tearDown() {}

    /**
     * Bean target for GET_USER rows. Only the setters matter for mapping; their parameter types
     * int, String, Date, double and boolean pick the conversion for each column.
     */
    public static class User {
        private int id;
        private String name;
        private String cellphone;
        private Date birthday;
        private Date registeredOn;
        private double height;
        private boolean enabled;
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        public String getCellphone() {
            return cellphone;
        }
        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public Date getBirthday() {
            return birthday;
        }
        public void setBirthday(Date birthday) {
            this.birthday = birthday;
        }
        public boolean isEnabled() {
            return enabled;
        }
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
        public double getHeight() {
            return height;
        }
        public void setHeight(double height) {
            this.height = height;
        }
        public Date getRegisteredOn() {
            return registeredOn;
        }
        public void setRegisteredOn(Date registeredOn) {
            this.registeredOn = registeredOn;
        }
        /**
         * Lists every field except id, one per line.
         */
        @Override
        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("name: ").append(name).append("\n");
            buf.append("cellphone: ").append(cellphone).append("\n");
            buf.append("birthday: ").append(birthday).append("\n");
            buf.append("reg_on: ").append(registeredOn).append("\n");
            buf.append("height: ").append(height).append("\n");
            buf.append("enabled: ").append(enabled).append("\n");
            return buf.toString();
        }
    }
    
	public void testUsage() {
        SantaDataSource ds = new DefaultSantaDataSource(System.getProperty("santa.host", "203.0.113.10"),7000);
        Rudolph rudolph = new RudolphTemplate(ds);
        User obj = (User) rudolph.queryForObject("GET_USER",new Object[]{1}, User.class);
        assertEquals("alice", obj.getName());
        System.out.println(obj);
	}

	/**
	 * Id 999 has no row, so queryForObject returns null and queryForList returns an empty list. Id
	 * 1 yields exactly one bean.
	 */
	public void testNoRowsAndList() {
        assertNull(rudolph.queryForObject("GET_USER",new Object[]{999}, User.class));
        assertTrue(rudolph.queryForList("GET_USER",new Object[]{999}, User.class).isEmpty());
        List users = rudolph.queryForList("GET_USER",new Object[]{1}, User.class);
        assertEquals(1, users.size());
        assertEquals("alice", ((User) users.get(0)).getName());
	}

	/**
	 * ECHO is expected to return its single parameter, so each typed accessor round-trips a value
	 * through its string form. For example, 12 is turned into text by ParameterSetter and parsed
	 * back by parseInt, and the booleans go through StringToBoolean.
	 */
	public void testQueryForValues() {
        assertEquals("a,b", rudolph.queryForValue("ECHO",new Object[]{"a,b"}));
        assertEquals(12, rudolph.queryForInt("ECHO",new Object[]{12}));
        assertEquals(12345678901L, rudolph.queryForLong("ECHO",new Object[]{12345678901L}));
        assertEquals(1.5f, rudolph.queryForFloat("ECHO",new Object[]{1.5f}), 0);
        assertEquals(2.25, rudolph.queryForDouble("ECHO",new Object[]{2.25}), 0);
        assertTrue(rudolph.queryForBoolean("ECHO",new Object[]{true}));
        assertFalse(rudolph.queryForBoolean("ECHO",new Object[]{false}));
	}

	/**
	 * INS_USER must report one affected row, and the new user's id is then read from MAX_USER_ID.
	 * UPD_USER receives, in order, a null cellphone, a birthday parsed with the yyyy-MM-dd format,
	 * the height, the enabled flag and the id. GET_USER must then return those same values,
	 * including the null cellphone.
	 */
	public void testUpdate() throws Exception {
        assertEquals(1, rudolph.update("INS_USER",new Object[]{"bob", "010-1111-2222"}));
        int id = rudolph.queryForInt("MAX_USER_ID", null);
        Date birthday = RudolphOptions.getInstance().getDateFormat().parse("1999-12-31");
        assertEquals(1, rudolph.update("UPD_USER",new Object[]{null, birthday, 180.5, true, id}));
        User u = (User) rudolph.queryForObject("GET_USER",new Object[]{id}, User.class);
        assertNull(u.getCellphone());
        assertEquals(birthday, u.getBirthday());
        assertEquals(180.5, u.getHeight(), 0);
        assertTrue(u.isEnabled());
	}

	/**
	 * Shows a DAO built by extending RudolphTemplate and calling its final update method directly.
	 */
	private static class UserDao extends RudolphTemplate {
	    public UserDao(SantaDataSource ds) {
	        super(ds);
	    }
        public void doSomethingAndUpdate() {
            update("update_something", null);
        }
	}
	
	public void atestTransaction() throws SantaException, IOException {
	    // Each getConnection call returns a new MockSanta, so every connection replays the same
	    // two-row result.
	    SantaDataSource ds = new SantaDataSource() {

            public SantaConnection getConnection() {
                return new MockSanta();
            }
	        
	    };
	    // Runs two updates, a row query with a null result class, and an update through the
	    // subclass, all over the transactional data source handed to doInTransaction.
	    new TxSantaDataSource(ds).execute(
	            new SantaTransaction() {
                    public void doInTransaction(SantaDataSource ds) throws SantaException {
	                    Rudolph r = new RudolphTemplate(ds);
	                    r.update("update1",new Object[]{"value1",3,false});
	                    r.update("update2");
	                    Object o = r.queryForObject("select1", new Object[]{"test_key",3}, null);
	                    new UserDao(ds).doSomethingAndUpdate();
	                    System.out.println(o);
	                }
	        }
	    );
	}
}
