/*
 * Client for a line-based text protocol over one socket. A command plus its escaped,
 * comma-separated parameters is sent as one newline-ended line. The reply is a status line
 * starting with "200 " followed by row lines closed by an empty line. Calls run in the order
 * connect, prepareCommand, addParam, execute, then getColumn and fetch for each row, then close.
 * Rows left unread are drained before the next request is sent.
 */
package net.daum.santa;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import net.daum.santa.monitor.SantaMonitor;

public final class Santa implements SantaConnection {
	private Socket _sock;
	private Writer _writer;
	private SantaInputStream _reader;
	
	protected String _host;
	protected int _port;

	/**
	 * Request under construction; null until prepareCommand and again after execute sends it.
	 */
	private StringBuffer _sbRequest;
	protected int _paramcnt;
	/**
	 * Last line read from the server; _curlines caches its unescaped columns and is reset whenever
	 * this line changes.
	 */
	private String _curline;
	private String[] _curlines;
	/**
	 * True while a result's closing empty line is still unread.
	 */
	private	boolean _stmtopened;
	
	private String encoding;
    private int timeout;
    
    private static final String DEFAULT_ENCODING = "EUC-KR";

	public Santa(String host, int port) {
		this(host, port, 0, DEFAULT_ENCODING);
	}

    public Santa(String host, int port, int timeout) {
        this(host, port, timeout, DEFAULT_ENCODING);
    }

	public Santa(String host, int port, int timeout, String encoding) {
		_host = host;
		_port = port;
		_paramcnt = 0;
		this.timeout = timeout;
		this.encoding = encoding;
	}

    public Santa(String host, int port, String encoding) {
        this(host, port, 0, encoding);
    }

	public void finalize() throws Throwable {
		close();
	}
	
	/**
	 * Null becomes #0, and comma, # and newline become #/, ## and #n, so "a,b#c" gives "a#/b##c".
	 */
	private static String santaEscape(String src) {
		if (src == null) return "#0";
		
		int len = src.length();
		StringBuffer sb = new StringBuffer(len*2);
		for (int i=0; i<len; i++) {
			char cc = src.charAt(i);
			switch (cc) {
				case ',': sb.append("#/"); break;
				case '#': sb.append("##"); break;
				case '\n': sb.append("#n"); break;
				default: sb.append(cc); break;
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * An exact "#0" gives null; unknown pairs and a final # stay as written, so "x#qy#" comes back
	 * unchanged.
	 */
	private static String santaUnescape(String src) {
		if ("#0".equals(src)) return null;
		
		int len = src.length();
		StringBuffer sb = new StringBuffer(len);
		
		for (int i=0; i<len; i++) {
			char cc = src.charAt(i);
			if ('#' == cc && i < len-1) {
				cc = src.charAt(++i);
				switch (cc) {
					case '/': sb.append(','); break;
					case '#': sb.append('#'); break;
					case 'n': sb.append('\n'); break;
					default: sb.append('#').append(cc); break;
				}
			} else {
				sb.append(cc);
			}
		}
		
		return sb.toString();
	}

//	Connect/Close operations

	public void connect() throws IOException {
		// A timeout of 0 means no limit, both for the connect and for every later read.
		_sock = new Socket();
	    _sock.connect(new InetSocketAddress(_host, _port), timeout);
		_sock.setSoTimeout(timeout);
		_reader = new SantaInputStream(_sock.getInputStream(), encoding);
		_writer = new OutputStreamWriter(_sock.getOutputStream(), encoding);
	}

	/**
	 * Each close is tried separately so one failure can't skip the rest; SantaMonitor.release(1)
	 * runs on every call, even when no socket was open.
	 */
	public void close() throws IOException {
		if (_reader != null)
			try { _reader.close(); } catch(Exception ex) {}
		
		if (_writer != null)
			try { _writer.close(); } catch(Exception ex) {}
		
		if (_sock != null)
			try { _sock.close(); } catch(Exception ex) {}
		
		_reader = null;
		_writer = null;
		_sock = null;
	
		_sbRequest = null;
		_stmtopened = false;
		_paramcnt = 0;
		
		SantaMonitor.getInstance().release(1);
	}

//	Execution Command API
	//  "c", if not null, is prepended to the command
	public void prepareCommand(String cmd) {
	    prepareCommand("*", cmd);
	}
	
	/**
	 * Discards any unsent request; "*" is the usual prefix, while the transaction commands pass
	 * null.
	 */
	public void prepareCommand(String c, String cmd) {
		if (c != null) {
			_sbRequest = new StringBuffer(c);
		} else {
			_sbRequest = new StringBuffer();
		}
		_sbRequest.append(cmd);
		_paramcnt = 0;
	}
	
	public void addParam(String param) throws SantaException {
		if (_sbRequest == null)
			throw new SantaException("Invalid API call : Statement is not prepared");
			
		// Params "a,b" and "x" on command "*ViewAdmin" yield "*ViewAdmin a#/b,x".
		if (_paramcnt == 0) {
			_sbRequest.append(" ");
		} else {
			_sbRequest.append(",");
		}
		
		_sbRequest.append(santaEscape(param));
		_paramcnt++;
	}

    public void addParam(final int param) throws SantaException {
        addParam(String.valueOf(param));
    }
    
	/**
	 * Returns 1 with the first row already current, or 0 for an empty result; a status line not
	 * starting with "200 " is thrown with that line as its message.
	 */
	public int execute() throws SantaException, IOException {
		if (_sock == null)
			throw new SantaException("Invalid API call : Not Connected");
		if (_sbRequest == null)
			throw new SantaException("Invalid API call : Request is not prepared");
		
		_sbRequest.append("\n");
		
		// Leftover rows must be read off first, or the header read below would get a stale row.
		while (_stmtopened) {
			fetch();
		}
		
		_writer.write(_sbRequest.toString());
		_writer.flush();
		
		// Cleared so that a repeat execute without prepareCommand fails.
		_sbRequest = null;
		
		String line = _reader.readLine();	//	Read Response Header
		
		if (line == null)
			throw new SantaException("Unexpected Response Header");
		
		if (!line.startsWith("200 "))
			throw new SantaException(line);
		
		line = _reader.readLine();
		if (line == null)
			throw new SantaException("Short Response");
		
		_curline = line;
		_curlines = null;
		
		if ("".equals(line))
			return 0;
		
		_stmtopened = true;
			
		return 1;
	}
	
	/**
	 * Returns 0 at the closing empty line, and on every later call without reading.
	 */
	public int fetch() throws SantaException, IOException {
		String line;
		
		if (_reader == null) 
			throw new SantaException("Invalid API call : not connected");
		
		if (_stmtopened == false)
			return 0;

		line = _reader.readLine();
		_curlines = null;
		_curline = line;
		
		if (line == null)
			throw new SantaException("Connection Closed");
		
		if ("".equals(line)) {
			_stmtopened = false;
			return 0;
		}
		
		return 1;
	}

	//	private method for parsing strings
	private ArrayList<String> parseString(String s, char c) {
		// Keeps empty fields, trailing ones too: "a,,b," gives a, "", b, "", and "" gives one
		// empty field.
		ArrayList<String> al = new ArrayList<String>();
		char buf[] = s.toCharArray();
		
		int idx = 0;
		int i = 0;
		for(; i<buf.length; i++) {
			if (c == buf[i]) {
				al.add(new String(buf, idx, i-idx));
				idx = i+1; 
			}
		}
		
		al.add(new String(buf, idx, i-idx));
	
		return al;
	}

	/**
	 * Splits _curline only on the first column access after each read; throws while no line is
	 * held.
	 */
	private void prepareRow() throws SantaException {
		if (_curline == null)
			throw new SantaException("Invalid API call : not fetched");
		
		if (_curlines == null) {
			final ArrayList<String> al = parseString(_curline, ',');
			_curlines = new String[al.size()];
	
			for (int i=0; i<_curlines.length; i++)
				_curlines[i] = santaUnescape(al.get(i));
			
			return;
		}
	}

	/**
	 * A #0 column returns null; an index past the row throws ArrayIndexOutOfBoundsException.
	 */
	public String getColumn(int idx) throws SantaException, IndexOutOfBoundsException{
		prepareRow();
		return _curlines[idx];
	}

	public int getColumnCount() throws SantaException{
		prepareRow();
		return _curlines.length;
	}

//	Transaction related commands
	public void transOpen() throws SantaException, IOException{
		// Transaction commands must answer with no rows.
		prepareCommand(null, "TS");
		if (execute() != 0)
			throw new SantaException("Invalid Server Response : transOpen");
	}
	
	public void transClose() throws SantaException, IOException{
		prepareCommand(null, "TE");
		if (execute() != 0)
			throw new SantaException("invalid server response : transclose");
	}
	
	public void transCommit() throws SantaException, IOException{
		prepareCommand(null, "CI");
		if (execute() != 0)
			throw new SantaException("invalid server response : transclose");
	}
	
	public void transRollback() throws SantaException, IOException{
		prepareCommand(null, "RB");
		if (execute() != 0)
			throw new SantaException("invalid server response : transclose");
	}
	/**
	 * Demo that inserts a record, reads it back and prints the first row's five columns.
	 */
	public static void main(String args[]) throws IOException{
		Santa st = new Santa(System.getProperty("santa.host", "203.0.113.19"), 7000, "UTF-8");

		try {
			st.connect();
	
			st.prepareCommand("InsertAdmin");
			st.addParam("testingacc1");
			st.addParam("메롱메롱");
			st.addParam("리마크!");
			st.addParam("어딘가의 부서");
			st.addParam("N");
			
			st.execute();
			
			st.prepareCommand("ViewAdmin");
			st.addParam("testingacc1");
			if (st.execute() == 0) {
				System.out.println("No Result");
			} else {
				System.out.println("id :" + st.getColumn(0));
				System.out.println("name :" + st.getColumn(1));
				System.out.println("remark :" + st.getColumn(2));
				System.out.println("dept :" + st.getColumn(3));
				System.out.println("delperm :" + st.getColumn(4));
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		} finally {
			st.close();
		}
	}

}
