/*
 * Holds connection settings and hands out a new, unconnected Santa on each getConnection call;
 * constructors that omit the encoding use EUC-KR, and those that omit the timeout pass 0.
 */
package net.daum.santa;

public final class DefaultSantaDataSource implements SantaDataSource {

    private static final String DEFAULT_ENCODING = "EUC-KR";

    private String host;
    private int port;
    private int timeout;
    private String encoding;
    
    public DefaultSantaDataSource(String host, int port, int timeout, String encoding) {
        this.host = host;
        this.port = port;
        this.timeout = timeout;
        this.encoding = encoding;
    }

    public DefaultSantaDataSource(String host, int port, String encoding) {
        this(host, port, 0, encoding);
    }

    public DefaultSantaDataSource(String host, int port) {
        this(host, port, 0, DEFAULT_ENCODING);
    }

   public DefaultSantaDataSource(String host, int port, int timeout) {
        this(host, port, timeout, DEFAULT_ENCODING);
    }

    /**
     * Nothing is pooled or shared here, so the caller must call connect() on the result and later
     * close it.
     */
    public SantaConnection getConnection() {
        return new Santa(host, port, timeout, encoding);
    }
    
}
