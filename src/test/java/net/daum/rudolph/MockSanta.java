/*
 * Fake SantaConnection that serves a fixed two-column result, the row code,value followed by
 * testCode,3264. It ignores parameters, commands and transaction calls, and execute always reports
 * 1.
 */
package net.daum.rudolph;

import java.io.IOException;

import net.daum.santa.SantaConnection;
import net.daum.santa.SantaException;

class MockSanta implements SantaConnection {
    public void addParam(String param) throws SantaException {}

    public void addParam(int param) throws SantaException {}

    public int execute() throws SantaException, IOException {
        return 1;
    }

    private int fetchCount = 0;
    public int fetch() throws SantaException, IOException {
        // Reports a row on the first two calls and 0 afterwards, so the third call ends the
        // result.
        return ++fetchCount <= 2 ? 1 : 0; 
    }

    public void prepareCommand(String cmd) {}
    public void prepareCommand(String c, String cmd) {}

    public void transClose() throws SantaException, IOException {}

    public void transCommit()throws SantaException, IOException {}

    public void transOpen() throws SantaException, IOException {}

    public void transRollback() throws SantaException, IOException {}

    public void close() throws IOException {}

    public void connect() throws IOException {}

    private String [] firstRow = {"code","value"};
    private String [] secondRow = {"testCode", "3264"};
    private String [][] values= {firstRow,secondRow};

    public String getColumn(int idx) throws SantaException, IndexOutOfBoundsException {
        // Reads the row fetched most recently: after the first fetch, fetchCount is 1 and row 0 is
        // read. Before any fetch the index is -1, and the array access throws.
        return values[fetchCount - 1][idx];
    }

    public int getColumnCount() throws SantaException {
        return 2;
    }
}
