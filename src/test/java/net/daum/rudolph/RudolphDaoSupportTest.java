/*
 * Exercises RudolphDaoSupport against a SantaServer started in setUp, through a UserDao that loads
 * users, inserts within a transaction and reads the maximum id. The tests rely on the server's
 * GET_USER, INS_USER, LAST_ID and MAX_USER_ID commands. They use MAX_USER_ID to check whether
 * inserts survived.
 */
package net.daum.rudolph;

import junit.framework.TestCase;

import net.daum.santa.DefaultSantaDataSource;
import santa.SantaServer;

public class RudolphDaoSupportTest extends TestCase {

    private class UserDao extends RudolphDaoSupport {
        public RudolphTemplateTest.User loadUser(int peopleId) {
            return (RudolphTemplateTest.User) getRudolph().queryForObject("GET_USER", new Object[]{peopleId}, RudolphTemplateTest.User.class);
        }

        /**
         * Inserts the user and reads LAST_ID inside the same transaction, then stores the id on
         * the bean; the transaction's return value is left unused.
         */
        public void createAndSetId(final RudolphTemplateTest.User u) {
            transaction(new RudolphTransaction() {
                public void doInTransaction(Rudolph r) {
                    Object[] params = { u.getName(), u.getCellphone() };
                    r.update("INS_USER",params);
                    u.setId(r.queryForInt("LAST_ID",null));
                }
            });
        }

        public int getMaxUserId() {
            return getRudolph().queryForInt("MAX_USER_ID", null);
        }
    }

    private UserDao dao;
    public void setUp() {
        SantaServer.start();
        dao = new UserDao();
        // The host comes from the santa.host system property, with a fixed default, on port 7000.
        dao.setDataSource(new DefaultSantaDataSource(System.getProperty("santa.host", "203.0.113.10"),7000));
    }
    public void tearDown() {
        dao = null;
    }

    public void testTemplate() {
        RudolphTemplateTest.User obj = dao.loadUser(1);
        assertEquals("alice", obj.getName());
        System.out.println(obj);
    }

    public void testCreateAndSetId() {
    	RudolphTemplateTest.User u = new RudolphTemplateTest.User();
        u.setName("alicebrown");
        u.setCellphone("010-0000-0000");
        dao.createAndSetId(u);
        assertEquals(u.getId(), dao.getMaxUserId());
        System.out.println(u.getId());
    }

    /**
     * In the first call, a rollback request must leave the maximum id unchanged and must raise
     * nothing. In the second call, an unknown command must surface as a
     * RudolphTransactionException, with the earlier insert undone.
     */
    public void testRollbackAndFailure() {
        int max = dao.getMaxUserId();
        dao.transaction(new RudolphTransaction() {
            public void doInTransaction(Rudolph r) {
                r.update("INS_USER", new Object[]{"carol", null});
                setRollback(true);
            }
        });
        assertEquals(max, dao.getMaxUserId());
        try {
            dao.transaction(new RudolphTransaction() {
                public void doInTransaction(Rudolph r) {
                    r.update("INS_USER", new Object[]{"carol", null});
                    r.update("NO_SUCH_COMMAND");
                }
            });
            fail();
        } catch (RudolphTransactionException e) {
            assertEquals(max, dao.getMaxUserId());
        }
    }

    /**
     * The returned id must equal the maximum id. The second call rolls back, so the maximum id
     * must still equal the first id.
     */
    public void testTransactionAndLastId() {
        long id = dao.transactionAndLastId(new RudolphTransaction() {
            public void doInTransaction(Rudolph r) {
                r.update("INS_USER", new Object[]{"dave", "010-3333-4444"});
            }
        });
        assertEquals(id, dao.getMaxUserId());
        dao.transactionAndLastId(new RudolphTransaction() {
            public void doInTransaction(Rudolph r) {
                r.update("INS_USER", new Object[]{"erin", null});
                setRollback(true);
            }
        });
        assertEquals(id, dao.getMaxUserId());
    }

    /**
     * No data source is set, so getDataSource throws with its fixed message before any connection
     * is made.
     */
    public void testNoDataSource() {
        try {
            new UserDao().getMaxUserId();
            fail();
        } catch (RudolphException e) {
            assertEquals("datasource has not been set", e.getMessage());
        }
    }

}
