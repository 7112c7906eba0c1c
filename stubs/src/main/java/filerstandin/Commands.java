/*
 * Part of the stand-in for the filer (a storage appliance device that is not rebuilt), used so
 * the console's own code can run on this machine: the command interpreter and its state in memory.
 * Replies are computed from that state, the files under the root folder, or this machine, in the
 * formats that the console's parsers (com.soltevo.cmd.*CmdModule, the admin applets) read.
 */
package filerstandin;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.text.*;
import java.util.*;

/**
 * Keeps a simulated storage appliance's volumes, disks, interfaces, CIFS shares and daemon
 * switches in memory and answers console command lines from that state. exec strips the privilege
 * prefix, splits the line into words and hands them to run, which dispatches to one handler per
 * command. Handlers report user errors by throwing from fail, and exec turns those into a one-line
 * reply, as it also does for IOException, index and parse errors. Disk sizes, CPU time, network
 * counters and uptime come from this machine's file system and /proc. getvar serves monitoring
 * variables from the same state.
 */
class Commands {
	static final Map<String, String> DEFAULTS = new LinkedHashMap<>();
	static {
		for (String o : "raidsize=14 nosnap=off nosnapdir=off minra=off no_atime_update=off".split(" ")) DEFAULTS.put(o.split("=")[0], o.split("=")[1]);
	}

	static class Vol {
		String name, style = "unix", sched = "0 2 6@8,12,16,20";
		boolean online = true, root, quota, oplocks = true;
		int reserve = 20;
		final Map<String, String> opts = new LinkedHashMap<>(DEFAULTS);
		final List<String> disks = new ArrayList<>();
		final Map<String, String[]> qtrees = new LinkedHashMap<>(); // name -> {style, oplocks}
		final Map<String, Long> snaps = new LinkedHashMap<>(); // name -> time taken
		final Set<String> quotaTargets = new HashSet<>(); // the /etc/quotas targets read by "quota on"
	}

	static class Iface {
		String name, media = "100tx-fd", mac;
		boolean up = true, trusted = true, loop;
		int mtu = 1500;
		final List<String[]> addrs = new ArrayList<>(); // {address, dotted mask, broadcast}
	}

	static class Share {
		String name, mount, comment = "", maxusers = "", forcegroup = "";
		final Map<String, String> access = new LinkedHashMap<>(); // user, or group + "{g}" -> rights
	}

	final StandinFiler f;
	final Map<String, Vol> vols = new LinkedHashMap<>();
	final List<String> disks = new ArrayList<>();
	final Map<String, Iface> ifs = new LinkedHashMap<>();
	final Map<String, Share> shares = new LinkedHashMap<>(); // upper-case name -> share
	final Map<String, Boolean> daemons = new HashMap<>(Map.of("nfs", false, "routed", false, "ndmpd", false));
	boolean cifsConfigured, cifsDomain;
	String tz = "GMT", raw = "", cifsName, cifsGroup = "WORKGROUP", cifsSecurity = "PC", cifsComment = "";
	List<String> wins = new ArrayList<>();
	int cifsState = 8; // 7 up, 8 down, 1 coming down
	long dateOffset, cifsDownAt, lastTicks;
	double upBase; // machine uptime at the last halt or reboot

	Commands(StandinFiler f) {
		this.f = f;
		cifsName = hostname().toUpperCase();
		for (int i = 16; i < 24; i++) disks.add("0a." + i);
		Vol v = new Vol();
		v.name = "vol0";
		v.root = true;
		v.disks.addAll(disks.subList(0, 3));
		v.qtrees.put("home", new String[] {"ntfs", "disabled"});
		long hour = 3600000L, now = now();
		v.snaps.put("nightly.0", now - now % (24 * hour));
		v.snaps.put("hourly.0", now - now % hour);
		vols.put(v.name, v);
		// Seeded interfaces, the same on every machine: the loopback, the Ethernet port e0 that the
		// console reaches the filer on, and the virtual host interface vh.
		for (String n : new String[] {"lo", "e0", "vh"}) {
			Iface i = new Iface();
			i.name = n;
			ifs.put(n, i);
		}
		ifs.get("lo").loop = true;
		ifs.get("lo").addrs.add(addr("127.0.0.1", "8", null));
		ifs.get("e0").mac = "00:a0:98:00:00:01";
		ifs.get("e0").addrs.add(addr("127.0.0.1", "8", null));
	}

	/** Runs /etc/rc, then the CIFS setup in /etc/.filerviewcifs.txt, as the filer does when it boots. */
	void boot() {
		for (String l : (f.readEtc("rc") + "\n" + f.readEtc(".filerviewcifs.txt")).split("\r?\n"))
			if (!l.trim().isEmpty() && !l.trim().startsWith("#")) exec(l, null);
		f.message("kern.notice", "stand-in filer started, root " + f.root);
	}

	static String hostname() {
		try {
			return InetAddress.getLocalHost().getHostName().split("\\.")[0];
		} catch (IOException e) {
			return "localhost";
		}
	}

	static String version() {
		return "Stand-in filer 1.0 (" + System.getProperty("os.name") + " " + System.getProperty("os.version") + ", Java " + System.getProperty("java.version") + ")";
	}

	/** Splits a command line as the filer's shell does: blanks separate words, quotes group them. */
	static List<String> split(String s) {
		List<String> out = new ArrayList<>();
		StringBuilder cur = null;
		char q = 0;
		for (char c : s.toCharArray()) {
			if (q != 0 && c == q) q = 0;
			else if (q == 0 && Character.isWhitespace(c)) {
				if (cur != null) out.add(cur.toString());
				cur = null;
			} else {
				if (cur == null) cur = new StringBuilder();
				if (q == 0 && (c == '"' || c == '\'')) q = c;
				else cur.append(c);
			}
		}
		if (cur != null) out.add(cur.toString());
		return out;
	}

	/** Drops the "priv -level secret ; " that the console puts before each command. */
	static String stripPriv(String s) {
		s = s.trim();
		return s.startsWith("priv ") && s.indexOf(';') > 0 ? s.substring(s.indexOf(';') + 1).trim() : s;
	}

	static RuntimeException fail(String m) { return new IllegalStateException(m); }

	String exec(String line, String stdin) {
		raw = stripPriv(line);
		List<String> a = split(raw);
		if (a.isEmpty()) return "";
		try {
			return run(a.get(0), a, stdin);
		} catch (IllegalStateException e) {
			return e.getMessage() + "\n";
		} catch (IndexOutOfBoundsException | IllegalArgumentException e) {
			return a.get(0) + ": missing or bad argument in '" + raw + "'\n";
		} catch (IOException e) {
			return a.get(0) + ": " + e.getMessage() + "\n";
		}
	}

	String run(String c, List<String> a, String stdin) throws IOException {
		String a1 = a.size() > 1 ? a.get(1) : "";
		switch (c) {
		case "?":
			return "?  cf  cifs  date  df  exportfs  halt  ifconfig  license  ndmpd  netstat  nfs  options  passwd  priv  qtree\n"
				+ "quota  rdate  reboot  routed  snap  sysconfig  syslog  timezone  uptime  version  vol  wrfile\n";
		case "priv": return "";
		case "version": return version() + "\n";
		case "syslog": { // syslog [<n> <n>] <facility> <text>
			int k = 1;
			while (k < a.size() - 1 && a.get(k).matches("\\d+")) k++;
			String fac = k < a.size() - 1 ? a.get(k++) : "user";
			f.message(fac, String.join(" ", a.subList(k, a.size())));
			return "";
		}
		case "passwd":
			if (!a1.equals(f.password)) return "Sorry, the old password is not correct.\n";
			f.password = a.get(2);
			f.message("auth.notice", "root password changed");
			return "";
		case "date": return dateCmd(a1);
		case "rdate": return rdate(a.get(1));
		case "uptime": return uptime();
		case "netstat": return netstat();
		case "df": return df();
		case "sysconfig": return sysconfig();
		// Unlike the real device, halt and reboot stop nothing here: they only log the request and
		// move upBase so that uptime and ticks count again from zero, as after a boot.
		case "halt": case "reboot":
			f.message("kern.notice", raw + " requested; the stand-in filer restarts at once");
			upBase = procUptime();
			lastTicks = 0;
			return "";
		case "vol": return vol(a, a.size() > 1 ? a1 : "status");
		case "qtree": return qtree(a, a.size() > 1 ? a1 : "status");
		case "quota": return quota(a, a.size() > 1 ? a1 : "status");
		case "exportfs": return exportfs(a1);
		case "ifconfig": return ifconfig(a);
		case "cifs": return cifs(a, a.size() > 1 ? a1 : "status");
		case "cf": return cf(a1);
		case "snap": return snap(a, a1);
		case "license":
			// license add never accepts any code, and a bare license always lists every service as
			// unlicensed, where the real appliance records a valid code.
			if (a1.equals("add")) return "license add: " + a.get(2) + ": invalid license code.\n";
			if (a1.equals("delete")) return "license delete: " + a.get(2) + " is not licensed.\n";
			return a.size() == 1 ? " nfs not licensed\n cifs not licensed\n http not licensed\n" : "usage: license [add <code> | delete <service>]\n";
		case "nfs": case "routed": case "ndmpd": {
			String w = a.get(a.size() - 1);
			if (w.equals("on") || w.equals("off")) daemons.put(c, w.equals("on"));
			else if (a.size() > 1 && !w.equals("status")) return "usage: " + c + " {on|off|status}\n";
			boolean on = daemons.get(c);
			if (w.equals("off") || w.equals("on") && !c.equals("nfs")) return "";
			return c.equals("nfs") ? "NFS server is " + (on ? "running.\n" : "not running.\n") : c.equals("ndmpd") ? "ndmpd " + (on ? "ON.\n" : "OFF.\n")
				: "RIP snooping is " + (on ? "on\n" : "off\n");
		}
		case "timezone":
			if (a.size() == 1) return "Current time zone is " + tz + "\n";
			if (!Arrays.asList(TimeZone.getAvailableIDs()).contains(a1)) return "timezone: " + a1 + ": unknown time zone\n";
			tz = a1;
			return "";
		case "options": return options(a);
		case "wrfile": { // the text comes on standard input (rsh only)
			File file = f.file(a1);
			if (file == null || stdin == null) return "wrfile: " + a1 + ": cannot write (the text comes on standard input)\n";
			StandinFiler.write(file, stdin);
			return "";
		}
		default: return c + " not found.  Type '?' for a list of commands\n";
		}
	}

	// ---- clock, uptime and this machine ----

	long now() { return System.currentTimeMillis() + dateOffset; }

	String date() { return fmt("EEE MMM d HH:mm:ss zzz yyyy", now()); }

	String fmt(String pattern, long t) {
		SimpleDateFormat d = new SimpleDateFormat(pattern, Locale.US);
		d.setTimeZone(TimeZone.getTimeZone(tz));
		return d.format(new Date(t));
	}

	String dateCmd(String s) {
		SimpleDateFormat p = new SimpleDateFormat(s.length() > 12 ? "yyyyMMddHHmm.ss" : "yyyyMMddHHmm");
		p.setTimeZone(TimeZone.getTimeZone(tz));
		p.setLenient(false);
		try {
			// Giving a date moves only dateOffset, so now() and everything timed by it shift while
			// this machine's clock is left alone; the real command sets the appliance's own clock.
			if (!s.isEmpty()) dateOffset = p.parse(s.matches("\\d{12}(\\.\\d\\d)?") ? s : "-").getTime() - System.currentTimeMillis();
		} catch (ParseException e) {
			return "usage: date [ccyymmddhhmm[.ss]]\n";
		}
		return date() + "\n";
	}

	/** rdate: the time protocol (RFC 868, TCP port 37) asked of the given host. */
	String rdate(String host) {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(host, 37), 3000);
			s.setSoTimeout(3000);
			long secs = new DataInputStream(s.getInputStream()).readInt() & 0xffffffffL;
			dateOffset = (secs - 2208988800L) * 1000 - System.currentTimeMillis();
			return date() + "\n";
		} catch (IOException | IllegalArgumentException e) {
			return "rdate: " + host + ": " + (e instanceof UnknownHostException ? "unknown host" : e.getMessage()) + "\n";
		}
	}

	static String proc(String name) {
		try {
			return new String(Files.readAllBytes(new File("/proc/" + name).toPath()));
		} catch (IOException e) {
			return "";
		}
	}

	static double procUptime() {
		try {
			return Double.parseDouble(proc("uptime").split(" ")[0]);
		} catch (RuntimeException e) {
			return System.nanoTime() / 1e9;
		}
	}

	/** sysUpTime in 1/100 s, rising on every call. */
	long ticks() {
		long t = (long) ((procUptime() - upBase) * 100);
		return lastTicks = t > lastTicks ? t : lastTicks + 1;
	}

	String uptime() {
		long s = (long) (procUptime() - upBase), m = s % 3600 / 60, n = 0;
		String up = s < 60 ? s + " secs" : s < 3600 ? m + " mins" : (s >= 86400 ? s / 86400 + " days, " : "") + s / 3600 % 24 + (m < 10 ? ":0" : ":") + m;
		for (long x : f.cifsOps) n += x;
		return String.format("%8s up %s, %d NFS ops, %d CIFS ops, %d HTTP ops%n", fmt("h:mma", now()).toLowerCase(), up, f.rshOps, n, f.httpOps);
	}

	/** busy and idle CPU time in 1/100 s, from /proc/stat. */
	static long[] cpu() {
		String[] w = proc("stat").split("\n")[0].trim().split("\\s+");
		long[] r = new long[2];
		for (int i = 1; i < w.length && i < 9; i++) r[i == 4 || i == 5 ? 1 : 0] += Long.parseLong(w[i]);
		return r;
	}

	/** interface name -> /proc/net/dev counters (received at 0-7, sent at 8-15). */
	static Map<String, long[]> netdev() {
		Map<String, long[]> m = new LinkedHashMap<>();
		for (String l : proc("net/dev").split("\n")) {
			if (l.indexOf(':') < 0) continue;
			String[] w = l.substring(l.indexOf(':') + 1).trim().split("\\s+");
			long[] v = new long[16];
			for (int i = 0; i < 16 && i < w.length; i++) v[i] = Long.parseLong(w[i]);
			m.put(l.substring(0, l.indexOf(':')).trim(), v);
		}
		return m;
	}

	String netstat() {
		String f = "%-6s %-5s %-15s %-15s %10s %6s %10s %6s %6s%n";
		StringBuilder b = new StringBuilder(String.format(f, "Name", "Mtu", "Network", "Address", "Ipkts", "Ierrs", "Opkts", "Oerrs", "Collis"));
		Map<String, long[]> nd = netdev();
		for (Iface i : ifs.values()) {
			long[] v = nd.getOrDefault(i.name, new long[16]);
			String[] a = i.addrs.isEmpty() ? new String[] {"none", "0.0.0.0"} : i.addrs.get(0);
			b.append(String.format(f, i.name, i.mtu, a[0].equals("none") ? "none" : ip(num(a[0]) & num(a[1])), a[0], v[1], v[2], v[9], v[10], v[13]));
		}
		return b.toString();
	}

	long diskKB() { return Math.max(f.root.getTotalSpace() / 1024 / 2, 1 << 20); }

	/** {kbytes, used} of a volume: the root volume is the file system that holds the root folder. */
	long[] volKB(Vol v) {
		// Volume sizes are not tracked per disk. The root volume reports the host file system that
		// holds the root folder. Any other volume reports (disks - 1) × diskKB with nothing used,
		// so a volume of 3 disks of 1 GB shows 2 GB free and 0 used.
		long t = f.root.getTotalSpace() / 1024;
		return v.root ? new long[] {t, t - f.root.getFreeSpace() / 1024} : new long[] {(v.disks.size() - 1) * diskKB(), 0};
	}

	String df() {
		StringBuilder b = new StringBuilder("Filesystem              kbytes       used      avail capacity  Mounted on\n");
		for (Vol v : vols.values()) {
			if (!v.online) continue;
			long[] k = volKB(v);
			long snap = k[0] * v.reserve / 100;
			dfLine(b, "/vol/" + v.name + "/", k[0] - snap, Math.min(k[1], k[0] - snap));
			dfLine(b, "/vol/" + v.name + "/.snapshot", snap, 0);
		}
		return b.toString();
	}

	static void dfLine(StringBuilder b, String name, long kb, long used) {
		b.append(String.format("%-20s %10d %10d %10d %7d%%  %s%n", name, kb, used, kb - used, kb == 0 ? 0 : (used * 100 + kb - 1) / kb, name));
	}

	String sysconfig() {
		StringBuilder b = new StringBuilder("\t" + version() + "\n\tSystem ID: " + hostname() + "\n\tProcessors: " + Runtime.getRuntime().availableProcessors() + "\n");
		for (String l : proc("meminfo").split("\n")) if (l.startsWith("MemTotal:")) b.append("\tMemory Size: " + Long.parseLong(l.replaceAll("\\D", "")) / 1024 + " MB\n");
		b.append("\tNetwork interfaces: " + String.join(", ", ifs.keySet()) + "\n");
		return b.append("\tDisks: " + disks.size() + " x " + diskKB() / 1024 + " MB: " + String.join(", ", disks) + "\n").toString();
	}

	// ---- /monitor/getvar ----

	void getvar(String vals, Map<String, String> r) {
		long[] cpu = cpu(), net = new long[2];
		for (long[] v : netdev().values()) {
			net[0] += v[0];
			net[1] += v[8];
		}
		for (String oid : vals.split(",")) {
			String v = var(oid.trim(), cpu, net);
			if (v != null) r.put(oid.trim(), v);
		}
		r.put(".1.3.6.1.2.1.1.3.0", Long.toString(ticks()));
	}

	String var(String oid, long[] cpu, long[] net) {
		String p = ".1.3.6.1.4.1.789.1.", o = oid.startsWith(p) ? oid.substring(p.length()) : "";
		if (o.matches("1000\\.1\\.2\\.[2-8]\\.0")) return "" + f.cifsOps[o.charAt(9) - '2'];
		switch (o) {
		case "2.1.2.0": return "" + cpu[0];
		case "2.1.4.0": return "" + cpu[1];
		case "2.2.2.0": return "" + net[0] / 1024;
		case "2.2.3.0": return "" + net[1] / 1024;
		case "2.2.4.0": return health()[0];
		case "2.2.25.0": return health()[1];
		case "2.3.1.0": return "1"; // cf not configured: this filer has no partner
		case "2.3.2.0": return "3"; // cannot take over
		case "3.2.2.1.0": return "" + f.rshOps;
		case "17.12.0": case "17.14.0": return "0"; // no iSCSI or FCP requests are served
		case "1000.1.3.2.0": return "" + f.httpOps;
		case "1000.1.2.9.0": return "" + cifsState();
		case "1000.1.2.10.0": return "" + (cifsState() == 1 ? (cifsDownAt - now()) / 1000 : 0);
		case "1000.1.2.11.0": return cifsDomain ? "1" : "0"; // 0: in a workgroup, 1: names fixed by a domain
		case "1000.1.2.12.0": return cifsGroup;
		case "1000.1.2.13.0": return cifsName;
		case "1000.1.2.14.0": return f.password.isEmpty() ? "1" : "0";
		}
		return null;
	}

	/** Global status (3 ok, 4 non-critical, 5 critical) and its message, from the volumes. */
	String[] health() {
		for (Vol v : vols.values()) {
			long[] k = volKB(v);
			long pct = k[1] * 100 / Math.max(1, k[0] - k[0] * v.reserve / 100);
			if (!v.online || pct >= 90) return new String[] {pct >= 98 ? "5" : "4", "/vol/" + v.name + (v.online ? " is " + pct + "% full." : " is offline.")};
		}
		return new String[] {"3", "The system's global status is normal."};
	}

	// ---- volumes, disks, qtrees, quotas, snapshots ----

	Vol vol(String name, String cmd) {
		Vol v = vols.get(name);
		if (v == null) throw fail(cmd + ": No volume named '" + name + "'.");
		return v;
	}

	List<String> spares() {
		List<String> s = new ArrayList<>(disks);
		for (Vol v : vols.values()) s.removeAll(v.disks);
		return s;
	}

	/** The disks named after -d, or count[@size] spare disks. */
	List<String> pick(List<String> a, int k, String cmd) {
		List<String> sp = spares(), d = a.get(k).equals("-d") ? a.subList(k + 1, a.size()) : sp.subList(0, Math.min(sp.size(), Integer.parseInt(a.get(k).split("@")[0])));
		if (d.isEmpty() || !sp.containsAll(d) || !a.get(k).equals("-d") && d.size() < Integer.parseInt(a.get(k).split("@")[0]))
			throw fail(cmd + ": not enough spare disks, or a disk given is not a spare (spares: " + String.join(" ", sp) + ").");
		return new ArrayList<>(d);
	}

	String optsText(Vol v, boolean all) {
		StringBuilder b = new StringBuilder(v.root ? "root" : "");
		for (Map.Entry<String, String> e : v.opts.entrySet())
			if (all || !e.getValue().equals(DEFAULTS.get(e.getKey()))) b.append(b.length() > 0 ? ", " : "").append(e.getKey() + "=" + e.getValue());
		return b.toString();
	}

	String vol(List<String> a, String sub) {
		if (sub.equals("status")) return volStatus(a);
		String n = a.get(2), cmd = "vol " + sub;
		if (sub.equals("create")) {
			if (vols.containsKey(n) || !n.matches("[A-Za-z_]\\w*")) throw fail(cmd + ": Volume " + n + " exists or is not a valid name.");
			boolean r = a.get(3).equals("-r");
			List<String> d = pick(a, r ? 5 : 3, cmd);
			if (d.size() < 2) throw fail(cmd + ": A volume needs at least 2 disks (parity and data).");
			Vol v = new Vol();
			v.name = n;
			v.opts.put("raidsize", "" + Integer.parseInt(r ? a.get(4) : "14"));
			v.disks.addAll(d);
			vols.put(n, v);
			return "";
		}
		Vol v = vol(n, cmd);
		switch (sub) {
		case "add":
			v.disks.addAll(pick(a, 3, cmd));
			return "";
		case "destroy":
			if (v.root || v.online) throw fail(cmd + ": Volume " + n + " is the root volume or is online; take it offline first.");
			vols.remove(n);
			return "";
		case "rename":
			if (vols.containsKey(a.get(3)) || !a.get(3).matches("[A-Za-z_]\\w*")) throw fail(cmd + ": Cannot rename " + n + " to " + a.get(3) + ".");
			vols.put(v.name = a.get(3), vols.remove(n));
			return "";
		case "online": case "offline":
			if (v.root && sub.equals("offline")) throw fail(cmd + ": Cannot take the root volume offline.");
			v.online = sub.equals("online");
			return "";
		case "options":
			if (a.size() == 3) return optsText(v, true) + "\n";
			for (int k = 3; k < a.size(); k++) {
				String o = a.get(k);
				if (o.equals("root")) for (Vol x : vols.values()) x.root = x == v;
				else if (o.equals("raidsize")) v.opts.put(o, "" + Integer.parseInt(a.get(++k)));
				else if (DEFAULTS.containsKey(o) && a.get(++k).matches("on|off|true|false")) v.opts.put(o, a.get(k).matches("on|true") ? "on" : "off");
				else throw fail(cmd + ": bad option or value at " + o + ".");
			}
			return "";
		}
		return "usage: vol {status|create|add|destroy|rename|online|offline|options} ...\n";
	}

	String volStatus(List<String> a) {
		String flag = "";
		List<Vol> list = new ArrayList<>();
		for (String w : a.subList(Math.min(2, a.size()), a.size())) {
			if (w.startsWith("-")) flag = w;
			else list.add(vol(w, "vol status"));
		}
		if (list.isEmpty()) list.addAll(vols.values());
		StringBuilder b = new StringBuilder();
		if (flag.matches("-r|-d")) { // RAID and disk views: one row per disk
			b.append(flag.equals("-r") ? "RAID Disk Device  Volume   Size (MB)\n" : " HA.Disk_ID  Volume   Size (MB)  Vital Product Information\n ----------  -------  ---------  -------------------------\n");
			for (String d : disks) {
				String owner = "(spare)", role = "spare";
				for (Vol v : vols.values()) if (v.disks.contains(d)) { owner = v.name; role = v.disks.indexOf(d) == 0 ? "parity" : "data"; }
				if (flag.equals("-r")) b.append(String.format("%-9s %-7s %-8s %9d%n", role, d, owner, diskKB() / 1024));
				else b.append(String.format(" %-11s %-8s %9d  stand-in disk %s, %s%n", d, owner, diskKB() / 1024, d, role));
			}
		} else {
			b.append("         Volume State      Status            Options\n");
			for (Vol v : list)
				b.append(String.format("%15s %-10s %-17s %s", v.name, v.online ? "online" : "offline", "normal", optsText(v, flag.equals("-v"))).stripTrailing() + "\n");
		}
		return b.toString();
	}

	/** {volume, rest} of a path /vol/<volume>[/<rest>]; the volume must exist. */
	String[] volPath(String path, String cmd) {
		if (!path.startsWith("/vol/")) throw fail(cmd + ": " + path + ": not a path under /vol.");
		String[] p = path.substring(5).replaceAll("/+$", "").split("/", 2);
		vol(p[0], cmd);
		return new String[] {p[0], p.length > 1 ? p[1] : ""};
	}

	/** A path exists: an online volume, a qtree of it, or a file under the root folder for the root volume. */
	boolean exists(String path) {
		try {
			String[] p = volPath(path, "");
			Vol v = vols.get(p[0]);
			return v.online && (p[1].isEmpty() || v.qtrees.containsKey(p[1].split("/")[0]) || v.root && new File(f.root, p[1]).exists());
		} catch (IllegalStateException e) {
			return false;
		}
	}

	String qtree(List<String> a, String sub) {
		if (sub.equals("status")) {
			String f = "%-8s %-8s %-5s %-8s %s%n";
			StringBuilder b = new StringBuilder("Volume   Tree     Style Oplocks  Status\n-------- -------- ----- -------- ---------\n");
			for (Vol v : vols.values()) {
				if (!v.online) continue;
				b.append(String.format(f, v.name, "", v.style, v.oplocks ? "enabled" : "disabled", "normal"));
				for (Map.Entry<String, String[]> e : v.qtrees.entrySet()) b.append(String.format(f, v.name, e.getKey(), e.getValue()[0], e.getValue()[1], "normal"));
			}
			return b.toString();
		}
		String cmd = "qtree " + sub, path = a.get(2);
		String[] p = volPath(path, cmd);
		Vol v = vols.get(p[0]);
		if (!v.online) throw fail(cmd + ": volume " + v.name + " is offline.");
		String[] q = p[1].isEmpty() ? null : v.qtrees.get(p[1]);
		if (sub.equals("create")) {
			if (q != null) throw fail(cmd + ": " + path + ": qtree exists.");
			if (p[1].isEmpty() || p[1].contains("/")) throw fail(cmd + ": " + path + ": not a valid qtree name.");
			v.qtrees.put(p[1], new String[] {v.style, v.oplocks ? "enabled" : "disabled"});
			return "";
		}
		if (q == null && !p[1].isEmpty()) throw fail(cmd + ": " + path + ": no such qtree.");
		String val = a.get(3);
		if (sub.equals("security") && val.matches("unix|ntfs|mixed")) {
			if (q == null) v.style = val;
			else q[0] = val;
		} else if (sub.equals("oplocks") && val.matches("enable|disable")) {
			if (q == null) v.oplocks = val.equals("enable");
			else q[1] = val + "d";
		} else return "usage: qtree [create <path> | security <path> {unix|ntfs|mixed} | oplocks <path> {enable|disable}]\n";
		return "";
	}

	String quota(List<String> a, String sub) {
		StringBuilder b = new StringBuilder();
		if (sub.equals("status")) {
			for (Vol v : vols.values()) if (v.online) b.append(v.name + ": quotas are " + (v.quota ? "on" : "off") + ".\n");
			return b.toString();
		}
		List<String[]> entries = new ArrayList<>(); // {target, type, disk, files} from /etc/quotas
		for (String l : f.readEtc("quotas").split("\n")) {
			List<String> w = split(l.replaceAll("#.*", ""));
			if (w.size() >= 3) entries.add(new String[] {w.get(0), w.get(1).equals("t") ? "tree" : w.get(1), w.get(2), w.size() > 3 ? w.get(3) : "-"});
		}
		if (sub.equals("report")) {
			for (String[] e : entries) {
				Vol v = null;
				for (Vol x : vols.values()) if (e[0].startsWith("/vol/" + x.name + "/") || e[1].endsWith("@/vol/" + x.name) || x.root && !e[0].startsWith("/vol/") && !e[1].contains("@")) v = x;
				// quota report always shows 0 K-bytes and 0 files used for each target; only the
				// limits read from /etc/quotas carry real values.
				if (v != null && v.quota && v.online) b.append(String.format("%-6s %-24s %-8s %9d %9s %7d %7s%n", e[1].split("@")[0], e[0], v.name, 0, kb(e[2]), 0, e[3]));
			}
			for (Vol v : vols.values()) if (v.quota && v.online) return "Type   ID                       Volume    K-Bytes     Limit   Files   Limit\n"
				+ "------ ------------------------ -------- --------- --------- ------- -------\n" + b;
			return "quota: quotas are off.\n";
		}
		Vol v = vol(a.get(2), "quota " + sub);
		if (sub.equals("on")) {
			if (!new File(f.root, "etc/quotas").isFile()) return "quota: Can't open /etc/quotas: No such file or directory\n";
			for (String[] e : entries) if (e[1].equals("tree") && !exists(e[0])) return "quota: /etc/quotas: qtree " + e[0] + " does not exist.\n";
			v.quota = true;
			v.quotaTargets.clear();
			for (String[] e : entries) v.quotaTargets.add(e[0] + " " + e[1]);
			return "Starting quota initialization.\n";
		}
		if (sub.equals("off")) v.quota = false;
		else if (!sub.equals("resize")) return "usage: quota [on|off|resize <volume> | report]\n";
		else if (!v.quota) return "quota: quotas are off on volume " + v.name + ".\n";
		else for (String[] e : entries) // resize takes new limits, not new targets
			if (!v.quotaTargets.contains(e[0] + " " + e[1])) return "quota resize: " + e[0] + " is a new quota target; turn quotas off and on to add it.\n";
		return "";
	}

	static String kb(String limit) {
		if (!limit.matches("\\d+[KkMmGgTt]?")) return "-";
		int shift = "KMGT".indexOf(Character.toUpperCase(limit.charAt(limit.length() - 1)));
		return "" + (Long.parseLong(limit.replaceAll("\\D", "")) << 10 * Math.max(shift, 0));
	}

	/** exportfs -a: checks that each path of /etc/exports exists. */
	String exportfs(String a1) {
		StringBuilder err = new StringBuilder();
		for (String l : f.readEtc("exports").split("\n")) {
			List<String> w = split(l.replaceAll("#.*", ""));
			if (!w.isEmpty() && !exists(w.get(0))) err.append("exportfs: " + w.get(0) + ": No such file or directory\n");
		}
		return a1.equals("-a") ? err.toString() : "usage: exportfs -a\n";
	}

	String snap(List<String> a, String sub) {
		String cmd = "snap " + sub, n = a.size() > 3 ? a.get(3) : "";
		Vol v = vol(a.get(2), cmd);
		String to = sub.matches("create|rename") ? a.get(sub.equals("rename") ? 4 : 3) : "";
		if (sub.matches("create|rename") && (!to.matches("[\\w.-]+") || v.snaps.containsKey(to))) throw fail(cmd + ": Snapshot " + to + " exists or is not a valid name.");
		if (sub.matches("delete|rename") && !v.snaps.containsKey(n)) throw fail(cmd + ": No such snapshot " + n + ".");
		switch (sub) {
		case "list": {
			if (!v.online) throw fail(cmd + ": volume " + v.name + " is offline.");
			StringBuilder b = new StringBuilder("Volume " + v.name + "\n  %/used       %/total  date          name\n----------  ----------  ------------  --------\n");
			List<Map.Entry<String, Long>> l = new ArrayList<>(v.snaps.entrySet());
			l.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
			// Every snapshot is listed at 0% of used and 0% of total space. The real list reports
			// each snapshot's actual share, and only the names and times here come from state.
			for (Map.Entry<String, Long> e : l) b.append(String.format("%3d%% (%2d%%)  %3d%% (%2d%%)  %s  %s%n", 0, 0, 0, 0, fmt("MMM dd HH:mm", e.getValue()), e.getKey()));
			return b.toString();
		}
		case "create":
			v.snaps.put(n, now());
			return "creating snapshot " + n + " of volume " + v.name + "\n";
		case "delete":
			v.snaps.remove(n);
			return "deleting snapshot " + n + " of volume " + v.name + "\n";
		case "rename":
			v.snaps.put(to, v.snaps.remove(n));
			return "";
		case "reserve":
			if (n.isEmpty()) return "Volume " + v.name + ": current snapshot reserve is " + v.reserve + "% or " + volKB(v)[0] * v.reserve / 100 + " k-bytes.\n";
			int r = Integer.parseInt(n.replace("%", ""));
			if (r < 0 || r > 100) throw fail(cmd + ": reserve must be 0 to 100 percent.");
			v.reserve = r;
			return "";
		case "sched":
			if (n.isEmpty()) return "Volume " + v.name + ": " + v.sched + "\n";
			String s = n + " " + a.get(4) + " " + a.get(5);
			if (!s.matches("\\d+ \\d+ \\d+(@(1?\\d,|2[0-3],)*(1?\\d|2[0-3]))?")) throw fail(cmd + ": bad schedule " + s + ".");
			v.sched = s;
			return "";
		}
		return "usage: snap {list|create|delete|rename|reserve|sched} <volume> ...\n";
	}

	// ---- interfaces ----

	static long num(String ip) {
		long n = 0;
		if (ip.matches("(\\d{1,3}\\.){3}\\d{1,3}")) for (String p : ip.split("\\.")) n = Integer.parseInt(p) > 255 ? -1L << 40 : n << 8 | Integer.parseInt(p);
		if (n < 0 || !ip.matches("(\\d{1,3}\\.){3}\\d{1,3}")) throw fail("ifconfig: " + ip + ": bad address");
		return n;
	}

	static String ip(long n) { return (n >> 24 & 255) + "." + (n >> 16 & 255) + "." + (n >> 8 & 255) + "." + (n & 255); }

	/** {address, dotted mask, broadcast}; the mask may be dotted, 0x-hex or a prefix length. */
	static String[] addr(String ip, String mask, String bcast) {
		long m = mask.startsWith("0x") ? Long.parseLong(mask.substring(2), 16) : mask.matches("\\d+") ? 0xffffffffL << 32 - Integer.parseInt(mask) & 0xffffffffL : num(mask);
		return new String[] {ip, ip(m), ip(bcast != null ? num(bcast) : num(ip) | ~m & 0xffffffffL)};
	}

	/** An address, or a host name looked up in /etc/hosts. */
	String resolve(String host) {
		if (host.matches("[\\d.]+")) return ip(num(host));
		for (String l : f.readEtc("hosts").split("\n")) {
			List<String> w = split(l.replaceAll("#.*", ""));
			if (w.size() > 1 && w.subList(1, w.size()).contains(host)) return ip(num(w.get(0)));
		}
		throw fail("ifconfig: " + host + ": bad address");
	}

	static String show(Iface i) {
		String fl = (i.up ? "UP," : "") + (i.loop ? "LOOPBACK," : "BROADCAST,") + (i.up ? "RUNNING," : "") + "MULTICAST" + (i.trusted ? "" : ",UNTRUSTED");
		int bits = (i.up ? 0x41 : 0) | (i.loop ? 0x8 : 0x2) | 0x8000 | (i.trusted ? 0 : 0x100000);
		StringBuilder b = new StringBuilder(i.name + ": flags=" + Integer.toHexString(bits) + "<" + fl + "> mtu " + i.mtu + "\n");
		for (String[] a : i.addrs) b.append("\tinet " + a[0] + " netmask 0x" + String.format("%08x", num(a[1])) + " broadcast " + a[2] + "\n");
		if (i.mac != null) b.append("\tether " + i.mac + " (" + i.media + (i.up ? "-up" : "-down") + ")\n");
		return b.toString();
	}

	String ifconfig(List<String> a) {
		StringBuilder b = new StringBuilder();
		if (a.size() < 2 || a.get(1).equals("-a")) {
			for (Iface i : ifs.values()) b.append(show(i));
			return b.toString();
		}
		Iface i = ifs.get(a.get(1));
		if (i == null) throw fail("ifconfig: " + a.get(1) + ": no such interface");
		if (a.size() == 2) return show(i);
		String ad = null, mask = null, bc = null, alias = null, unalias = null;
		for (int k = 2; k < a.size(); k++) {
			String w = a.get(k);
			switch (w) {
			case "up": case "down": i.up = w.equals("up"); break;
			case "trusted": case "untrusted": i.trusted = w.equals("trusted"); break;
			case "wins": case "-wins": break;
			case "netmask": mask = a.get(++k); break;
			case "broadcast": bc = a.get(++k); break;
			case "mtusize": i.mtu = Integer.parseInt(a.get(++k)); break;
			case "mediatype": i.media = a.get(++k); break;
			case "alias": alias = resolve(a.get(++k)); break;
			case "-alias": unalias = a.get(++k); break;
			default:
				if (ad != null) throw fail("ifconfig: " + w + ": bad value");
				ad = resolve(w);
			}
		}
		String[] first = i.addrs.isEmpty() ? null : i.addrs.get(0);
		if (mask == null) mask = first != null ? first[1] : "255.255.255.0";
		String un = unalias;
		if (un != null && !i.addrs.removeIf(x -> x[0].equals(un))) throw fail("ifconfig: " + un + ": no such alias on " + i.name);
		if (alias != null) i.addrs.add(addr(alias, mask, bc));
		else if (ad != null && first == null) i.addrs.add(addr(ad, mask, bc));
		else if (ad != null || first != null && bc != null) i.addrs.set(0, addr(ad != null ? ad : first[0], mask, bc));
		return "";
	}

	// ---- CIFS ----

	int cifsState() {
		if (cifsState == 1 && now() >= cifsDownAt) cifsState = 8;
		return cifsState;
	}

	Share share(String name, String cmd) {
		Share s = shares.get(name.toUpperCase());
		if (s == null) throw fail(cmd + ": share " + name + " does not exist.");
		return s;
	}

	String cifs(List<String> a, String sub) {
		int st = cifsState();
		String down = !cifsConfigured ? "CIFS not configured.  Use \"cifs setup\" first.\n" : st == 8 ? "CIFS not running.\n" : null;
		if (down != null && sub.matches("status|terminate|sessions|shares|access")) return down;
		switch (sub) {
		case "status":
			return st == 1 ? "CIFS server is running; it shuts down in " + (cifsDownAt - now()) / 1000 + " seconds.\n" : "CIFS server is running.\n";
		case "setup": {
			if (st != 8) throw fail("cifs setup: CIFS is running; terminate it first.");
			List<String> w = new ArrayList<>();
			String name = cifsName, group = cifsGroup, sec = cifsSecurity;
			boolean dom = cifsDomain;
			for (int k = 2; k < a.size(); k++) {
				String o = a.get(k), v = a.get(++k);
				switch (o) {
				case "-w": w.add(ip(num(v))); break;
				case "-name": name = v; break;
				case "-workgroup": case "-domain": group = v; dom = o.equals("-domain"); break;
				case "-security": sec = v.toUpperCase(); break;
				case "-cp": Integer.parseInt(v); break;
				case "-root": f.password = v; break;
				default: throw fail("cifs setup: unknown option " + o);
				}
			}
			if (name.isEmpty() || name.length() > 15 || group.isEmpty() || !sec.matches("PC|UNIX|NTFS"))
				throw fail("cifs setup: bad name (1 to 15 characters), workgroup or security style (PC, UNIX, NTFS).");
			wins = w;
			cifsName = name;
			cifsGroup = group;
			cifsDomain = dom;
			cifsSecurity = sec;
			cifsConfigured = true;
			cifsState = 7;
			f.message("cifs.notice", "CIFS local server " + name + " is running in " + (dom ? "domain " : "workgroup ") + group + ".");
			return "";
		}
		case "restart":
			if (!cifsConfigured) return down;
			cifsState = 7;
			return "CIFS server is running.\n";
		case "terminate":
			if (a.size() > 3 && a.get(2).equals("-t") && a.get(3).equals("abort")) {
				if (st != 1) return "cifs terminate: no shutdown is in progress.\n";
				cifsState = 7;
			} else if (a.size() > 3 && a.get(2).equals("-t") && Integer.parseInt(a.get(3)) > 0) {
				cifsState = 1;
				cifsDownAt = now() + Integer.parseInt(a.get(3)) * 60000L;
			} else {
				cifsState = 8;
				f.message("cifs.notice", "CIFS local server is shut down.");
			}
			return "";
		case "sessions":
			return "Server registers as '" + cifsName + "' in " + (cifsDomain ? "domain" : "workgroup") + " '" + cifsGroup + "'\nSecurity style " + cifsSecurity
				+ (wins.isEmpty() ? "" : ", WINS servers " + String.join(", ", wins)) + "\n==================================================\nPC (user)                      #shares  #files\n"
				+ f.clients.stream().map(h -> String.format("%-30s %7d %7d%n", h + " (root)", 0, 0)).collect(java.util.stream.Collectors.joining());
		case "stat": {
			String[] n = {"getatr", "readX", "writeX", "lockingX", "NTCreateX", "find_first2", "echo"};
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < n.length; i++) b.append(String.format("%-12s %d%n", n[i], f.cifsOps[i]));
			return b.toString();
		}
		case "comment":
			cifsComment = a.get(2);
			return "";
		case "shares": return cifsShares(a);
		case "access": {
			int k = 2;
			boolean del = a.get(k).equals("-delete");
			Share s = share(a.get(del ? ++k : k), "cifs access");
			boolean g = a.get(++k).equals("-g");
			String who = a.get(g ? ++k : k) + (g ? "{g}" : "");
			if (!del) s.access.put(who, rights(a.get(k + 1)));
			else if (s.access.remove(who) == null) throw fail("cifs access: " + who + " has no access to " + s.name + ".");
			return "";
		}
		}
		return "usage: cifs {setup|restart|terminate|sessions|stat|shares|access|comment} ...\n";
	}

	static String rights(String r) {
		switch (r) {
		case "Full": case "Full Control": return "Full Control";
		case "rwx": case "Change": return "Change";
		case "r-x": case "Read": return "Read";
		case "---": case "No Access": return "No Access";
		}
		if (!r.matches("[r-][w-][x-]")) throw fail("cifs access: " + r + ": invalid access rights.");
		return r;
	}

	String cifsShares(List<String> a) {
		if (a.size() == 2 || !a.get(2).startsWith("-")) {
			StringBuilder b = new StringBuilder(String.format("%-12s %-33s %s%n%-12s %-33s %s%n", "Name", "Mount Point", "Description", "----", "-----------", "-----------"));
			for (Share s : a.size() == 2 ? shares.values() : List.of(share(a.get(2), "cifs shares"))) {
				b.append(String.format("%-12s %-33s %s", s.name, s.mount, s.comment).trim() + "\n");
				if (!s.maxusers.isEmpty()) b.append("                          ... user limit=" + s.maxusers + "\n");
				if (!s.forcegroup.isEmpty()) b.append("                          ... forcegroup=" + s.forcegroup + "\n");
				if (s.access.isEmpty()) b.append("\t\t\t** no access **\n");
				for (Map.Entry<String, String> e : s.access.entrySet()) b.append("\t\t\t" + e.getKey() + " / " + e.getValue() + "\n");
			}
			return b.toString();
		}
		String op = a.get(2), n = a.get(3), cmd = "cifs shares";
		if (op.equals("-delete")) shares.remove(share(n, cmd).name.toUpperCase());
		else if (op.equals("-change")) shareOpts(share(n, cmd), a, 4);
		else if (op.equals("-add")) {
			if (shares.containsKey(n.toUpperCase()) || !exists(a.get(4))) throw fail(cmd + ": share " + n + " exists, or there is no path " + a.get(4) + ".");
			Share s = new Share();
			s.name = n;
			s.mount = a.get(4);
			s.access.put("everyone", "Full Control");
			shareOpts(s, a, 5);
			shares.put(n.toUpperCase(), s);
		} else return "usage: cifs shares [<name> | -add <name> <path> [options] | -change <name> [options] | -delete <name>]\n";
		return "";
	}

	static void shareOpts(Share s, List<String> a, int k) {
		for (; k < a.size(); k++) {
			switch (a.get(k)) {
			case "-comment": s.comment = a.get(++k); break;
			case "-nocomment": s.comment = ""; break;
			case "-maxusers": s.maxusers = "" + Integer.parseInt(a.get(++k)); break;
			case "-nomaxusers": s.maxusers = ""; break;
			case "-forcegroup": s.forcegroup = a.get(++k); break;
			case "-noforcegroup": s.forcegroup = ""; break;
			default: throw fail("cifs shares: unknown option " + a.get(k));
			}
		}
	}

	/** This filer has no cluster partner. */
	static String cf(String sub) {
		// Clustering never exists in this stub. Status and partner queries always say it is not
		// configured, and every enable, takeover or giveback is refused.
		return sub.matches("partner|status") ? "Cluster not configured: this filer has no partner.\n" : sub.matches("enable|disable|takeover|forcetakeover|giveback|forcegiveback")
			? "cf " + sub + ": this filer has no partner.\n" : "usage: cf {partner|status|enable|disable|takeover|giveback [-f]}\n";
	}

	/** options [name [value]]: the registry's options.* keys. */
	String options(List<String> a) throws IOException {
		String p = "options." + (a.size() > 1 ? a.get(1) : "");
		if (a.size() > 2 && f.registry.containsKey(p)) {
			f.registry.put(p, String.join(" ", a.subList(2, a.size())));
			f.saveRegistry();
			return "";
		}
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, String> e : f.registry.entrySet())
			if (a.size() < 3 && e.getKey().startsWith(p)) b.append(String.format("%-40s %s%n", e.getKey().substring(8), e.getValue()));
		return b.length() > 0 ? b.toString() : "No such option: " + a.get(1) + "\n";
	}
}
