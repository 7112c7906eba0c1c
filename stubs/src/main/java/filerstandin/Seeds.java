/*
 * Part of the stand-in for the filer (a storage appliance device that is not rebuilt), used so
 * the console's own code can run on this machine: what the stand-in writes under its root folder
 * on first start. Each etc/ file, and the registry (root/etc/registry), is written only when missing.
 */
package filerstandin;

import java.util.*;

/**
 * Builds the first-start contents: registry() turns each space-separated key=value into an
 * "options."-prefixed line and adds status.cf.configuration=false, while files(host) pairs each
 * etc/ file name with its text. The host name goes into the cifs setup line upper-cased and cut to
 * its first 15 characters.
 */
class Seeds {
	/** The registry as first written: a value for every key that a settings page reads. */
	static List<String> registry() {
		List<String> r = new ArrayList<>();
		for (String kv : ("autosupport.enable=on autosupport.from=root@localhost autosupport.mailhost=localhost "
			+ "autosupport.noteto= autosupport.to=root@localhost cifs.access_logging.enable=off "
			+ "cifs.access_logging.file_name=/etc/log/cifs_access cifs.guest_account= cifs.home_dir= "
			+ "cifs.idle_timeout=1800 cifs.netbios_aliases= cifs.oplocks.enable=on cifs.perm_check_use_gid=on "
			+ "cifs.scopeid= cifs.search_domains= cifs.show_snapshot=off cifs.symlinks.cycleguard=on "
			+ "cifs.symlinks.enable=on console.modem=off dns.domainname= dns.enable=off ftpd.enable=off "
			+ "httpd.admin.enable=on httpd.enable=off httpd.log.max_file_size=2147483647 "
			+ "httpd.rootdir=/vol/vol0/home/http httpd.timeout=300 httpd.timewait.enable=off https.admin.enable=off "
			+ "ip.match_any_ifaddr=on ip.path_mtu_discovery.enable=on nfs.mount_rootonly=on "
			+ "nfs.per_client_stats.enable=off nfs.tcp.enable=off nfs.v2.df_2gb_lim=off nfs.v3.enable=on "
			+ "nfs.webnfs.enable=off nfs.webnfs.rootdir= nfs.webnfs.rootdir.set=off nis.domainname= nis.enable=off "
			+ "nis.group_update.enable=off nis.group_update_schedule=24 nis.servers=* pcnfsd.enable=off "
			+ "pcnfsd.umask=022 raid.reconstruct.perf_impact=medium raid.reconstruct_speed=4 raid.scrub.enable=on "
			+ "raid.timeout=24 rsh.enable=on service.snmp.enable=on snmp.enable=on snmp.authtrap=0 "
			+ "snmp.communities=public snmp.contact= snmp.init=0 snmp.location= snmp.traphosts= ssh.enable=off "
			+ "stelnet.enable=off telnet.enable=on telnet.hosts=* timed.enable=off timed.log=off timed.max_skew=30m "
			+ "timed.proto=rfc868 timed.sched=hourly timed.servers= trusted.hosts=* wafl.create_ucode=off "
			+ "wafl.default_nt_user= wafl.default_unix_user=pcuser wafl.maxdirsize=10240 "
			+ "wafl.nt_admin_priv_map_to_root=on wafl.root_only_chown=on wafl.wcc_max_entries=5000 "
			+ "wafl.wcc_minutes_valid=20").split(" ")) r.add("options." + kv);
		r.add("status.cf.configuration=false");
		return r;
	}

	static String[][] files(String host) {
		String name = host.toUpperCase();
		if (name.length() > 15) name = name.substring(0, 15);
		return new String[][] {
			{"hosts", "127.0.0.1\tlocalhost\tloghost\n"},
			{"hosts.equiv", "localhost\troot\n"},
			{"exports", "/vol/vol0\t-rw=localhost,root=localhost\n/vol/vol0/home\t-rw=localhost\n"},
			{"netgroup", "admins\t(localhost,root,)\n"},
			{"quotas", "# Quota Target\ttype\tdisk\tfiles\n# -------------\t----\t----\t-----\n/vol/vol0/home\ttree\t500M\t-\n"},
			{"syslog.conf", "*.err;kern.*;auth.notice\t/dev/console\n*.info\t/etc/messages\n"},
			{"httpd.mimetypes", "# suffix\ttype\n.html\ttext/html\n.txt\ttext/plain\n.gif\timage/gif\n.jpg\timage/jpeg\n"},
			{"httpd.hostprefixes", "# prefix\thost names\n/local\tlocalhost\n"},
			{"httpd.translations", "map /docs/* /vol/vol0/home/http/docs/*\n"},
			{"rc", "#Written by the stand-in filer on first start\nrouted on\noptions dns.enable off\noptions nis.enable off\n"
				+ "exportfs -a\nsavecore\n"},
			{"resolv.conf", "nameserver 127.0.0.1\n"},
			{"nsswitch.conf", "hosts: files nis dns\npasswd: files nis\nshadow: files nis\ngroup: files nis\nnetgroup: files nis\n"},
			{"dgateways", "# gateway metric\n"},
			{"messages", ""},
			{".filerviewcifs.txt", "cifs setup -name " + name + " -workgroup WORKGROUP -security PC\ncifs comment \"Stand-in filer\"\n"
				+ "cifs shares -add HOME /vol/vol0/home -comment \"Default Share\"\ncifs access HOME everyone \"Full Control\"\n"},
		};
	}
}
