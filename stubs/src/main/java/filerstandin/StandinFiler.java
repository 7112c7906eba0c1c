/*
 * Stand-in for the filer, the storage appliance that the console administers. The appliance is a
 * device and is not rebuilt; this program takes its place on 127.0.0.1 so that the console's own
 * code can run on this machine. It answers rsh (TCP 514) and HTTP (TCP 80: the API and TelnetTunnel
 * servlets) from plain state: a root folder with the filer's /etc files and registry, and Commands.
 * Run: java -cp <classes> filerstandin.StandinFiler [-p password] [rootFolder]
 */
package filerstandin;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.*;
import java.nio.file.Files;
import java.util.*;

public class StandinFiler {
	static final Charset L1 = StandardCharsets.ISO_8859_1, U8 = StandardCharsets.UTF_8;
	static final String SERVLETS = "/servlets/netapp.servlets.";

	/** The folder that holds the filer's /etc (root/etc). */
	public final File root;
	/** The registry; saved to root/etc/registry on each change. Lock the filer to use it. */
	public final Map<String, String> registry = new TreeMap<>();
	String password;
	final Commands cmds;
	/** Requests served: rsh commands (reported as NFS ops), HTTP requests, and API calls by kind
	 * (reported as CIFS ops: getattr, read, write, lock, open/close, dir, other). */
	long rshOps, httpOps;
	final long[] cifsOps = new long[7];
	/** Hosts that have used the API; as their requests are the CIFS ops, they are the CIFS sessions. */
	final Set<String> clients = new TreeSet<>();
	private final Map<String, Deque<String>> walks = new HashMap<>();
	private final Map<String, Session> sessions = new HashMap<>();
	private int walkId, sessionId = 1024;
	private ServerSocket rshServer, httpServer;
	private final List<Thread> listeners = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		String pw = System.getProperty("standin.password", "filer1"), dir = "filer-root";
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-p") && i + 1 < args.length) pw = args[++i];
			else dir = args[i];
		}
		System.out.println("stand-in filer: rsh 127.0.0.1:514, http 127.0.0.1:80, root " + start(new File(dir), pw).root);
	}

	public static StandinFiler start(File root, String password) throws IOException {
		StandinFiler f = new StandinFiler(root, password);
		try {
			f.rshServer = f.listen(514);
			f.httpServer = f.listen(80);
		} catch (IOException e) {
			f.stop();
			throw e;
		}
		return f;
	}

	/** Closes both server sockets and the open TelnetTunnel streams; the listening threads end. */
	public void stop() {
		close(rshServer);
		close(httpServer);
		synchronized (sessions) {
			for (Session s : sessions.values()) close(s.sock);
			sessions.clear();
		}
		for (Thread t : listeners) {
			try {
				t.join(2000);
			} catch (InterruptedException e) {
			}
		}
	}

	public synchronized String getRootPassword() { return password; }

	/** Runs one filer command as rsh would and returns its output (lets tests read the state). */
	public synchronized String run(String command) { return cmds.exec(command, null); }

	StandinFiler(File root, String password) throws IOException {
		this.root = root.getAbsoluteFile();
		this.password = password;
		File etc = new File(this.root, "etc"), reg = new File(etc, "registry");
		etc.mkdirs();
		for (String l : reg.exists() ? Files.readAllLines(reg.toPath(), U8) : Seeds.registry()) {
			int e = l.indexOf('=');
			StringBuilder v = new StringBuilder();
			for (int i = e + 1; i < l.length(); i++) v.append(l.charAt(i) == '\\' && i + 1 < l.length() ? l.charAt(++i) == 'n' ? '\n' : l.charAt(i) : l.charAt(i));
			if (e > 0) registry.put(l.substring(0, e), v.toString());
		}
		saveRegistry();
		for (String[] fc : Seeds.files(Commands.hostname()))
			if (!new File(etc, fc[0]).exists()) write(new File(etc, fc[0]), fc[1]);
		cmds = new Commands(this);
		cmds.boot();
	}

	private ServerSocket listen(int port) throws IOException {
		ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
		Thread l = new Thread(() -> {
			while (!ss.isClosed()) {
				try {
					Socket s = ss.accept();
					if (ss.isClosed()) close(s);
					Thread t = new Thread(() -> {
						try {
							s.setSoTimeout(60000);
							if (port == 514 ? serveRsh(s) : serveHttp(s)) return; // a TelnetTunnel session keeps its socket
						} catch (Exception e) {
						}
						close(s);
					});
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
				}
			}
		}, "standin-" + port);
		listeners.add(l);
		l.start();
		return ss;
	}

	static void close(Closeable c) {
		try {
			if (c != null) c.close();
		} catch (IOException e) {
		}
	}

	// ---- rsh: \0 <local user> \0 <remote user>:<password, 8 chars> \0 <command> \0; reply \0 and the output ----

	private boolean serveRsh(Socket s) throws IOException {
		InputStream in = new BufferedInputStream(s.getInputStream());
		OutputStream out = s.getOutputStream();
		field(in); // stderr port: none is used
		field(in); // local user
		String user = field(in), cmd = field(in);
		synchronized (this) {
			if (!user.equals("root:" + (password.length() > 8 ? password.substring(0, 8) : password))) {
				out.write("\1Permission denied.\n".getBytes(L1));
				return false;
			}
			rshOps++;
		}
		out.write(0);
		out.flush();
		// wrfile is the one command that reads standard input; the client sends it, then closes.
		String stdin = Commands.split(Commands.stripPriv(cmd)).indexOf("wrfile") == 0 ? new String(in.readAllBytes(), L1) : null;
		out.write(run(cmd, stdin).getBytes(L1));
		return false;
	}

	private synchronized String run(String cmd, String stdin) { return cmds.exec(cmd, stdin); }

	static String field(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		for (int ch; (ch = in.read()) > 0; ) b.append((char) ch);
		return b.toString();
	}

	// ---- HTTP ----

	private boolean serveHttp(Socket s) throws IOException {
		InputStream in = new BufferedInputStream(s.getInputStream());
		OutputStream out = s.getOutputStream();
		String[] rl = line(in).split(" ");
		Map<String, String> h = new HashMap<>();
		for (String l; !(l = line(in)).isEmpty(); ) if (l.indexOf(':') > 0) h.put(l.substring(0, l.indexOf(':')).trim().toLowerCase(), l.substring(l.indexOf(':') + 1).trim());
		if ("100-continue".equalsIgnoreCase(h.get("expect"))) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(L1));
		// Only Content-Length bounds the body, and with no such header the body is empty. A
		// chunked request body is not read here, though an HTTP/1.1 server must accept chunked
		// transfer coding.
		String body = new String(in.readNBytes(Integer.parseInt(h.getOrDefault("content-length", "0"))), L1);
		String path = rl.length > 1 ? rl[1] : "/", query = path.contains("?") ? path.substring(path.indexOf('?') + 1) : "";
		path = path.replaceAll("\\?.*", "");
		boolean auth = authorized(h.get("authorization"));
		synchronized (this) {
			httpOps++;
		}
		if (path.equals(SERVLETS + "admin.Api") || path.equals(SERVLETS + "anon.Api")) {
			Map<String, String> r = new LinkedHashMap<>();
			if (auth) synchronized (this) {
				clients.add(s.getInetAddress().getHostAddress());
				api(form(body), r);
			}
			else fail(r, 3, "Authentication error");
			StringBuilder b = new StringBuilder();
			for (Map.Entry<String, String> e : r.entrySet()) b.append(enc(e.getKey())).append('=').append(enc(e.getValue())).append('\n');
			respond(out, "200 OK", b.toString());
		} else if (path.equals(SERVLETS + "admin.TelnetTunnel")) {
			// The console's FilerCommandApplet sends no Authorization when it has no token; a wrong one is refused.
			Map<String, String> q = form(query);
			Session se;
			synchronized (sessions) {
				se = sessions.get(q.get("port"));
			}
			if (!auth && h.containsKey("authorization")) respond(out, "401 Unauthorized", "Authentication error\n");
			else if ("connect".equals(q.get("action"))) return connect(s, out);
			else {
				if (se != null) se.keys(q.getOrDefault("key", "")); // before the reply: the next key waits for it
				respond(out, se == null ? "404 Not Found" : "200 OK", "");
			}
		} else respond(out, "404 Not Found", "Not found: " + path + "\n");
		return false;
	}

	synchronized boolean authorized(String header) {
		try {
			// A missing header throws and is refused. "Basic " is matched case-sensitively here,
			// although HTTP treats auth scheme names as case-insensitive, so a header starting
			// "basic " is refused.
			return new String(Base64.getDecoder().decode(header.substring(6).trim()), L1).equals("root:" + password) && header.startsWith("Basic ");
		} catch (RuntimeException e) {
			return false;
		}
	}

	static String line(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		for (int ch; (ch = in.read()) >= 0 && ch != '\n'; ) if (ch != '\r') b.append((char) ch);
		return b.toString();
	}

	static void respond(OutputStream out, String status, String body) throws IOException {
		byte[] b = body.getBytes(L1);
		out.write(("HTTP/1.0 " + status + "\r\nContent-Type: text/plain\r\nContent-Length: " + b.length + "\r\nConnection: close\r\n\r\n").getBytes(L1));
		out.write(b);
		out.flush();
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String p : s.split("&")) if (!p.isEmpty()) m.put(dec(p.replaceAll("=.*", "")), p.contains("=") ? dec(p.substring(p.indexOf('=') + 1)) : "");
		return m;
	}

	/** URL-decodes; the bytes are read as UTF-8 (the console's URLEncoder), else as Latin-1. */
	static String dec(String s) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && s.substring(i + 1, i + 3).matches("\\p{XDigit}+")) {
				b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else b.write(c == '+' ? ' ' : c);
		}
		try {
			return U8.newDecoder().decode(ByteBuffer.wrap(b.toByteArray())).toString();
		} catch (CharacterCodingException e) {
			return new String(b.toByteArray(), L1);
		}
	}

	/** URL-encodes as the console's Pairs decodes: '+' for a space, %hh for one char (Latin-1). */
	static String enc(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray())
			if (c < 128 && Character.isLetterOrDigit(c) || ".-*_".indexOf(c) >= 0) b.append(c);
			else b.append(c == ' ' ? "+" : String.format("%%%02X", c < 256 ? (int) c : (int) '?'));
		return b.toString();
	}

	// ---- the management API ----

	synchronized void api(Map<String, String> q, Map<String, String> r) {
		String op = "util".equals(q.get("obj")) ? q.getOrDefault("action", "") : q.getOrDefault("api", ""), key = q.get("key"), cookie = q.get("cookie");
		File f = file(q.get("file"));
		r.put("status", "0");
		cifsOps[op.matches("rdfile") ? 1 : op.matches("wrfile") ? 2 : op.matches(".*/(get|getn|getvar)") ? 0 : op.contains("walk") ? 5 : 6]++;
		try {
			switch (op) {
			case "rdfile":
				if (f == null || !f.isFile()) fail(r, 2, "Unable to open " + q.get("file") + ": No such file or directory");
				else r.put("content", new String(Files.readAllBytes(f.toPath()), U8));
				break;
			case "wrfile":
				if (f == null || f.isDirectory()) fail(r, 2, "Unable to write " + q.get("file"));
				else write(f, q.getOrDefault("content", ""));
				break;
			case "ONTAP": r.put("output", cmds.exec(q.getOrDefault("cmd", ""), null)); break;
			case "/registry/get":
				if (registry.containsKey(key)) r.put("value", registry.get(key));
				else fail(r, 2, "No such key: " + key);
				break;
			case "/registry/getn":
				for (int i = 0; q.containsKey("key" + i); i++) if (registry.containsKey(q.get("key" + i))) r.put("value" + i, registry.get(q.get("key" + i)));
				break;
			case "/registry/set": setKey(key, q.get("value"), r); break;
			case "/registry/delete":
				if (registry.remove(key) == null) fail(r, 2, "No such key: " + key);
				break;
			case "/registry/updaterc": break;
			case "/registry/walkinit":
				walks.put(cookie = "" + ++walkId, new ArrayDeque<>());
				for (String k : registry.keySet()) if (k.startsWith(q.getOrDefault("prefix", ""))) walks.get(cookie).add(k);
				r.put("cookie", cookie);
				break;
			case "/registry/walknext": { // key<i>, value<i> for up to repeat keys; the last reply has none
				Deque<String> d = walks.get(cookie);
				if (d == null) fail(r, 2, "No such walk: " + cookie);
				for (int i = 0; d != null && i < Integer.parseInt(q.getOrDefault("repeat", "1")) && !d.isEmpty(); i++) {
					r.put("key" + i, d.peek());
					r.put("value" + i, registry.getOrDefault(d.poll(), ""));
				}
				if (d != null && d.isEmpty() && !r.containsKey("key0")) walks.remove(cookie);
				break;
			}
			case "/util/rcline": rcline(q); break;
			case "/monitor/getvar": cmds.getvar(q.getOrDefault("vals", ""), r); break;
			default: fail(r, 1, "Unknown api or action: " + op);
			}
			if (op.matches(".*/(set|delete|updaterc)")) saveRegistry();
		} catch (IOException | RuntimeException e) {
			fail(r, 5, e.toString());
		}
	}

	static void fail(Map<String, String> r, int status, String message) {
		r.put("status", "" + status);
		r.put("message", message);
	}

	void setKey(String k, String v, Map<String, String> r) {
		if (k == null || v == null) fail(r, 1, "key and value are required");
		else if (!k.startsWith("action.")) registry.put(k, v);
		else if (!k.equals("action.autosupport.doit")) fail(r, 1, "Unknown action " + k);
		else if (!"on".equals(registry.get("options.autosupport.enable"))) fail(r, 1, "autosupport is disabled");
		else message("daemon.notice", "autosupport: message '" + v + "' queued for " + registry.get("options.autosupport.to") + " via " + registry.get("options.autosupport.mailhost"));
	}

	/** /util/rcline edits /etc/rc: the line starting with the words of replace becomes toadd (removed
	 * when toadd is empty); with no such line and addit=true, toadd goes before the first line starting
	 * with a word of before, else after the last one starting with a word of after, else at the end
	 * (atend=true) or the start. */
	void rcline(Map<String, String> q) throws IOException {
		String add = q.getOrDefault("toadd", "");
		List<String> rep = Commands.split(q.getOrDefault("replace", "")), bef = Commands.split(q.getOrDefault("before", "")), aft = Commands.split(q.getOrDefault("after", ""));
		List<String> lines = new ArrayList<>(Arrays.asList(readEtc("rc").split("\n")));
		lines.removeIf(String::isEmpty);
		boolean found = false;
		for (int i = 0; i < lines.size(); i++) {
			List<String> w = Commands.split(lines.get(i));
			if (rep.isEmpty() || w.size() < rep.size() || !w.subList(0, rep.size()).equals(rep)) continue;
			if (!found && !add.isEmpty()) lines.set(i, add);
			else lines.remove(i--);
			found = true;
		}
		if (!found && !add.isEmpty() && "true".equals(q.get("addit"))) {
			int at = -1;
			for (int i = 0; i < lines.size() && at < 0; i++) if (bef.contains(Commands.split(lines.get(i) + " x").get(0))) at = i;
			for (int i = lines.size() - 1; i >= 0 && at < 0; i--) if (aft.contains(Commands.split(lines.get(i) + " x").get(0))) at = i + 1;
			lines.add(at >= 0 ? at : "true".equals(q.get("atend")) ? lines.size() : 0, add);
		}
		write(new File(root, "etc/rc"), String.join("\n", lines) + "\n");
	}

	// ---- files and registry ----

	/** The file for a filer path such as /etc/hosts, or null for a path outside the root. */
	File file(String path) {
		return path == null || !path.startsWith("/") || path.contains("..") ? null : new File(root, path.substring(1));
	}

	String readEtc(String name) {
		try {
			return new String(Files.readAllBytes(new File(root, "etc/" + name).toPath()), U8);
		} catch (IOException e) {
			return "";
		}
	}

	static void write(File f, String text) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(U8));
	}

	void message(String facility, String text) {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(root, "etc/messages"), true), U8)) {
			w.write(cmds.date() + " [" + facility + "]: " + text + "\n");
		} catch (IOException e) {
		}
	}

	void saveRegistry() throws IOException {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, String> e : registry.entrySet()) b.append(e.getKey() + "=" + e.getValue().replace("\\", "\\\\").replace("\n", "\\n") + "\n");
		write(new File(root, "etc/registry"), b.toString());
	}

	// ---- TelnetTunnel: one streamed reply per session, one request per typed character ----

	private boolean connect(Socket s, OutputStream out) throws IOException {
		out.write("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\nConnection: close\r\n\r\n".getBytes(L1));
		s.setSoTimeout(0);
		Session se = new Session(s, out);
		synchronized (sessions) {
			sessions.put(se.id = "" + ++sessionId, se);
		}
		se.write("Connected to " + Commands.hostname() + ", telnet port\r\n" + se.id + "\r\n" + Commands.version() + "\r\n\r\n" + prompt());
		return true;
	}

	static String prompt() { return Commands.hostname() + "> "; }

	class Session {
		final Socket sock;
		final OutputStream out;
		final StringBuilder line = new StringBuilder();
		String id;
		boolean cr;

		Session(Socket sock, OutputStream out) {
			this.sock = sock;
			this.out = out;
		}

		synchronized void write(String s) {
			try {
				out.write(s.getBytes(L1));
				out.flush();
			} catch (IOException e) {
				end();
			}
		}

		void end() {
			close(sock);
			synchronized (sessions) {
				sessions.remove(id);
			}
		}

		/** Typed characters, echoed: an empty key keeps the session alive, 0x04 ends it, a line end runs the line. */
		synchronized void keys(String k) {
			for (char c : k.toCharArray()) {
				if (c == 4) {
					write("\r\n");
					end();
				} else if (c == '\n' && cr) {
					cr = false;
				} else if (c == '\r' || c == '\n') {
					cr = c == '\r';
					write("\r\n" + run(line.toString(), null).replace("\n", "\r\n") + prompt());
					line.setLength(0);
				} else if (c == 8 || c == 127) {
					if (line.length() > 0) write("\b \b");
					line.setLength(Math.max(0, line.length() - 1));
				} else {
					cr = false;
					line.append(c);
					write("" + c);
				}
			}
		}
	}
}
