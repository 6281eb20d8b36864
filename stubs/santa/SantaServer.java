/*
 * A stand-in for a Santa server, for the tests and the example: no Santa server can be had here.
 * It listens on 127.0.0.1 (port: the setting santa.port, 7000 by default) and runs the named
 * commands of stubs/commands.properties on an in-memory H2 database made from stubs/schema.sql,
 * with a JDBC connection of its own for each client. Requests and answers follow the line
 * protocol that net.daum.santa.Santa speaks; text passes byte for byte, whatever the client's
 * encoding. Run it from the project's root.
 */
package santa;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Properties;

public class SantaServer implements Runnable {
	private static final String URL = "jdbc:h2:mem:santa;MODE=MySQL;DB_CLOSE_DELAY=-1";
	private static final String BYTES = "ISO-8859-1";
	private static Properties commands = new Properties();
	private static ServerSocket server;
	private Socket client;

	private SantaServer(Socket client) {
		this.client = client;
	}

	// starts the server once in this JVM
	public static synchronized void start() {
		if (server != null) return;
		try {
			InputStream in = new FileInputStream("stubs/commands.properties");
			commands.load(in);
			in.close();
			Connection db = DriverManager.getConnection(URL);
			db.createStatement().execute("RUNSCRIPT FROM 'stubs/schema.sql'");
			db.close();
			server = new ServerSocket(Integer.getInteger("santa.port", 7000), 50, InetAddress.getByName("127.0.0.1"));
		} catch (Exception e) {
			throw new IllegalStateException("the Santa stand-in cannot start", e);
		}
		daemon(new SantaServer(null));
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Santa stand-in listening on 127.0.0.1:" + server.getLocalPort());
		Thread.currentThread().join();
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	public void run() {
		try {
			while (client == null) {
				daemon(new SantaServer(server.accept()));
			}
			serve();
		} catch (Exception e) {
			// the client has gone
		}
	}

	private void serve() throws IOException, SQLException {
		Connection db = DriverManager.getConnection(URL);
		try {
			InputStream in = new BufferedInputStream(client.getInputStream());
			Writer out = new OutputStreamWriter(client.getOutputStream(), BYTES);
			for (String line = readLine(in); line != null; line = readLine(in)) {
				try {
					out.write("200 OK\n" + answer(db, line) + "\n");
				} catch (Exception e) {
					out.write("500 " + String.valueOf(e.getMessage()).replace('\n', ' ') + "\n");
				}
				out.flush();
			}
		} finally {
			db.close();
			client.close();
		}
	}

	// a line of bytes up to '\n', one char a byte
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b = in.read(); b != '\n'; b = in.read()) {
			if (b < 0) return null;
			line.write(b);
		}
		return line.toString(BYTES);
	}

	// the rows of the answer, each ended by '\n'
	private static String answer(Connection db, String line) throws SQLException {
		char kind = line.charAt(0);
		if (kind != '*' && kind != ':') {
			transaction(db, line);
			return "";
		}
		int space = line.indexOf(' ');
		String name = line.substring(1, space < 0 ? line.length() : space);
		String sql = commands.getProperty(name);
		if (sql == null) throw new SQLException("unknown command: " + name);
		PreparedStatement st = db.prepareStatement(sql);
		try {
			if (space >= 0) {
				String[] params = line.substring(space + 1).split(",", -1);
				for (int i = 0; i < params.length; i++) st.setString(i + 1, unescape(params[i]));
			}
			if (!st.execute()) return st.getUpdateCount() + "\n";
			ResultSet rs = st.getResultSet();
			ResultSetMetaData meta = rs.getMetaData();
			StringBuilder rows = new StringBuilder();
			for (int i = 1; kind == ':' && i <= meta.getColumnCount(); i++) {
				rows.append(i > 1 ? "," : "").append(escape(meta.getColumnLabel(i)));
			}
			if (kind == ':') rows.append('\n');
			while (rs.next()) {
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					rows.append(i > 1 ? "," : "").append(escape(rs.getString(i)));
				}
				rows.append('\n');
			}
			return rows.toString();
		} finally {
			st.close();
		}
	}

	private static void transaction(Connection db, String word) throws SQLException {
		if ("TS".equals(word)) db.setAutoCommit(false);
		else if ("CI".equals(word)) db.commit();
		else if ("RB".equals(word)) db.rollback();
		else if ("TE".equals(word)) db.setAutoCommit(true);
		else throw new SQLException("unknown request: " + word);
	}

	private static String escape(String s) {
		return s == null ? "#0" : s.replace("#", "##").replace(",", "#/").replace("\n", "#n");
	}

	private static String unescape(String s) {
		if ("#0".equals(s)) return null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '#' && i + 1 < s.length()) {
				c = s.charAt(++i);
				sb.append(c == '/' ? "," : c == 'n' ? "\n" : c == '#' ? "#" : "#" + c);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
