/*
 * Keeps a GUI-side copy of a remote filer's configuration and pushes edits back to it. Values are
 * loaded on demand into `cache`, one group at a time, through command modules, reads of /etc files
 * or a registry API. Edits are checked by setValue and held in `changes` until saveChanges writes
 * each touched group and then clears both maps. Registry keys have their own cache `_reg` plus
 * queues of pending sets and deletions, which commitRegistryChanges sends together. Remote calls
 * go through api(), using HTTP Basic credentials, or through execute(), which uses rsh or the API
 * depending on `_useRsh`.
 */
package com.soltevo.console;

import com.soltevo.cmd.AuthException;
import com.soltevo.cmd.CIFSCmdModule;
import com.soltevo.cmd.CmdParserException;
import com.soltevo.cmd.CommandModule;
import com.soltevo.cmd.LicenseCmdModule;
import com.soltevo.cmd.NDMPDCmdModule;
import com.soltevo.cmd.NFSCmdModule;
import com.soltevo.cmd.RWFileCmdModule;
import com.soltevo.cmd.RoutedCmdModule;
import com.soltevo.cmd.Rsh;
import com.soltevo.cmd.TimezoneCmdModule;
import com.soltevo.gui.DialogManager;
import com.soltevo.util.AppApi;
import com.soltevo.util.Base64;
import com.soltevo.util.Debug;
import com.soltevo.util.Pairs;

import java.applet.Applet;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public
class RealFilerManager extends FilerManager {
/**  prompt dialogs @see poseAlert(), poseConfirm() */
	DialogManager _dialog;
	/**
	 * Optional. When present it stores passwords passed to setPassword, and it is told to forget
	 * passwords when the API answers status 3.
	 */
	FilerConsole _console;
	String _filerName;
	String _password;	// password used for remote command execution.
	String _localUser = "root";
	String  _remoteUser = "root";
	/**
	 * execute reads this flag on every call. checkPassword switches it off for the duration of a
	 * check with an empty password.
	 */
	boolean _useRsh = true;	// if true, use rsh conn to filer. If false use server api.

	/**
	 * Told after each reload or save, and given the current unsaved-changes flag so it can update
	 * its buttons. May stay null, in which case nobody is notified.
	 */
	ConfigClient configClient;
	/**
	 * Values last read from the filer, keyed by the GUI's attribute names. The get* loaders fill
	 * whole groups at once, and the desc* methods read it as the old value.
	 */
	Hashtable cache;
	/**
	 * Pending edits keyed by attribute. An attribute is present only while its edited value
	 * differs from the loaded value. saveChanges clears it only after every group was written.
	 */
	Hashtable changes;
	/**
	 * Registry key to value map. It is filled by single gets, batched gets and full walks, and
	 * also by setRegistryValue, so staged values read back before they are committed.
	 */
	Hashtable _reg;
	/**
	 * Set once loadRegistryIfNeeded has walked the entire registry into _reg. flushRegistryCache
	 * clears it again.
	 */
	boolean _regloaded;
	/**
	 * Staged registry sets, key to value, waiting for commitRegistryChanges.
	 */
	Hashtable _regchanges;
	/**
	 * Staged registry deletions. Each key maps to an empty string, because only the keys are used.
	 */
	Hashtable _regdeletions;
	
	/**
	 * Parallel value/label arrays used by descAttr. The value at index i of a values array is
	 * shown as the label at index i of its choices array, so on prints as Yes with yesnoChoices.
	 */
	String[] onoffValues =  {"on", "off"};
	String[] offonValues =  {"off", "on"};
	String[] onezeroValues =  {"1", "0"};
	String[] yesnoChoices = {"Yes", "No"};
	String[] licenseValues = {"not licensed"};
	String[] licenseChoices = {"Not Licensed"};
	String[] cifsauthValues = {"/"};
	String[] cifsauthChoices = {"/etc/passwd"};
	String[] protoChoices = {"rfc868 (rdate)", "ntp (sntp)"};
	String[] protoValues = {"rfc868", "ntp"};
	
	/**
	 * Number of SNMP community and trap-host slots, numbered 1 through this value.
	 */
	private static final int SNMPLISTLIMIT=8;


public
RealFilerManager( String filerName, String password) {
	// Builds a manager with no console, so _dialog is null as well.
	this(filerName,password,null); 
}


public
RealFilerManager( String filerName, String password,  FilerConsole console) {
	// Starts with empty caches, no pending edits and the registry marked unloaded, so the first
	// prefix query triggers a full walk.
	_filerName = filerName;
	_password = password;
	_console = console;
	// The console also serves as the dialog manager for alerts and confirmations.
	_dialog = console;
	_regloaded = false;
	_reg = new Hashtable();
	_regchanges = new Hashtable();
	_regdeletions = new Hashtable();

	cache = new Hashtable();
	changes = new Hashtable();
}


/**
 * For an applet loaded alone: the filer is its code base's host; the password is not known
 * there, so commands go through the HTTP API.
 */
public
RealFilerManager(DialogManager dialog, Applet applet) {
	// The password is null, so api() sends no Authorization value. Clearing _useRsh routes every
	// execute(cmd) call through the API.
	this(applet.getCodeBase().getHost(), null, null);
	_dialog = dialog;
	_useRsh = false;
}


public
void setConfigClient(ConfigClient configClient) {
	this.configClient = configClient;
}


public
boolean unsavedChanges() {
	// True while at least one attribute differs from the value it had when loaded.
	if (changes.isEmpty())
		return false;
	return true;
}


public
void reloadSettingsFromFiler() {	
	// Pending edits need the user's consent first. ReloadCallback receives the answer, while with
	// no edits the reload happens at once.
	if (unsavedChanges()) {
		ReloadCallback cb = new ReloadCallback(this);
		_dialog.poseConfirm("There are unsaved changes. Discard them"+
			" and reload settings from filer?", cb);
	} else {
		doReloadSettings();
	}
}


public 
void doReloadSettings() {
	
	// Dropping edits and every cached value makes the next getValue read the filer again. The
	// registry cache is flushed as well, so options are fetched again too.
	changes.clear();
	cache.clear();
	flushRegistryCache(); 

	if (configClient != null) {
		// Since changes is now empty, updateButtons receives false.
		configClient.configWasReloaded();
		configClient.updateButtons(unsavedChanges());
	}
}


/**
	Display changes in a dialog box.
*/

public
void viewChanges() {
	// Nothing is shown without edits. Each line of the getChanges text starts with a newline,
	// which gives a one-entry-per-line list.
	if (unsavedChanges())
		_dialog.poseAlert(
			"\nConfiguration changes:"+getChanges());
}


// For GUI: save the changed configuration values to filer via api or rsh
public
void saveChanges() {
	if (Debug.isOn)
		System.out.println("RealFilerManager.saveChanges");

	// Groups are saved in a fixed order: licenses first, ahead of the NFS and CIFS enables, then
	// the services, then registry options, then the /etc files. Each service group runs only if
	// one of its keys is in changes. saveRC, saveDGateways, saveResolv and saveNSSwitch check
	// their own keys.
	try {
/* License */
		if (   changes.get("nfs.license") != null
			|| changes.get("cifs.license") != null 
			|| changes.get("http.license") != null)
			saveLicense();

/* NFS */
		if (changes.get("nfs.enable") != null 
		) 
			saveNFS();

/* CIFS */
		if (changes.get("cifs.enable") != null 
			|| changes.get("cifs.ip0") != null
			|| changes.get("cifs.ip1") != null
			|| changes.get("cifs.ip2") != null
			|| changes.get("cifs.ip3") != null
			|| changes.get("cifs.comment") != null
			|| changes.get("cifs.name") != null
			|| changes.get("cifs.workgroup") != null
			|| changes.get("cifs.workdom") != null
			|| changes.get("cifs.auth") != null  
			|| changes.get("cifs.semantics") != null
		) 
			saveCIFS();

/* SNMP */
		if (   changes.get("snmp.enable") != null
			|| changes.get("snmp.init") != null
			|| changes.get("snmp.authtrap") != null
			|| changes.get("snmp.contact") != null
			|| changes.get("snmp.location") != null
			|| changes.get("snmp.community1.perm") != null
			|| changes.get("snmp.community1.name") != null
			|| changes.get("snmp.community2.perm") != null
			|| changes.get("snmp.community2.name") != null
			|| changes.get("snmp.community3.perm") != null
			|| changes.get("snmp.community3.name") != null
			|| changes.get("snmp.community4.perm") != null
			|| changes.get("snmp.community4.name") != null
			|| changes.get("snmp.community5.perm") != null
			|| changes.get("snmp.community5.name") != null
			|| changes.get("snmp.community6.perm") != null
			|| changes.get("snmp.community6.name") != null
			|| changes.get("snmp.community7.perm") != null
			|| changes.get("snmp.community7.name") != null
			|| changes.get("snmp.community8.perm") != null
			|| changes.get("snmp.community8.name") != null
			|| changes.get("snmp.traphost1") != null
			|| changes.get("snmp.traphost2") != null
			|| changes.get("snmp.traphost3") != null
			|| changes.get("snmp.traphost4") != null
			|| changes.get("snmp.traphost5") != null
			|| changes.get("snmp.traphost6") != null
			|| changes.get("snmp.traphost7") != null
			|| changes.get("snmp.traphost8") != null
		) 
			saveSNMP();

/* Timezone */
		if (changes.get("timezone") != null) 
			saveTimezone();
		
/* Route */
		if (changes.get("route.default") != null) 
			saveRoute();

/* NDMP Daemon enable/disable */
		if (changes.get("ndmpd.enable") != null) 
			saveNDMPD();

/* Routed */
		if (changes.get("routed.enable") != null)
			saveRouted();
	
/* Options */

		boolean saveOptions = false;
		// Every options.* edit is staged into the registry. A single commit then sends them
		// together with any other staged registry changes, and asks the filer to update /etc/rc
		// from the registry.
		Enumeration e = changes.keys();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			if (key.startsWith("options.")) {
				setRegistryValue(key, (String) changes.get(key));
				saveOptions= true;
			}
		}	
		if (saveOptions) 
			commitRegistryChanges();

/* RC: commands in /etc/rc */
		saveRC();

/* DGATEWAY */
		saveDGateways();
		
/* DNS RESOLVER */
		saveResolv();

/* NSSWITCH */
		saveNSSwitch();
		
/* Present a message if some changes will require a filer reboot */
		
		if (  changes.get("route.default") != null ||
			(changes.get("cifs.license") != null
			&& ((String)cache.get("cifs.license")).equals("not licensed")
			&& !((String)changes.get("cifs.license")).equals("not licensed")) 
			) {
			// Shown when the default route changed, or when CIFS goes from not licensed to a
			// license. descAttr adds a line only for attributes that are in changes, so either
			// line or both appear. The cached cifs.license is present whenever the edit came
			// through setValue, because its getValue call loads the license group.
			_dialog.poseAlert(
				"\nThe following configuration changes will not take effect until the filer is rebooted:"
				+ descAttr("Default Gateway", "route.default")
				+ descAttr("CIFS License", "cifs.license")
			);
		}
		
		// Reached only after every group was written. An exception skips this step, so the edits
		// stay in place for another attempt. The cache is dropped so later reads see the filer's
		// new state.
		changes.clear();
		cache.clear();

		// notify the user interface.
		if (configClient != null) {
			configClient.configWasReloaded();
		}	
			
	} catch (Exception e) {
		// Any exception a group does not handle itself lands here and skips the groups after it.
		// This includes the AuthException that the save helpers rethrow.
		String m=e.getMessage();
		_dialog.poseAlert("Error saving changes"+(m!=null? (": "+m):"."));
		return;
	}
}



void ValidateIntegerValue(	String value,  int min, int max, String message)
throws ConfigValueException {
	
	// Accepts only text that parses as an int inside [min, max]. A parse failure, including a null
	// value, falls through to the same exception. With range 1-10, 0 and 12 both fail and 7
	// passes.
	try {
		int i = Integer.valueOf(value);
		if (i >= min && i <= max) {
			return;	// i is valid
		}
	} catch (Exception e) {}

	
	throw new ConfigValueException(message);
}

void ValidateLicense(	String att,  String message, String defaultValue) 
	throws ConfigValueException {
	
	// Passes when the pending or saved value of att is anything other than not licensed. A null
	// value or a failed read throws instead, and the exception carries defaultValue along with the
	// message.
	try {
		String value = getValue(att);
		// look for something licensed
		if (value != null && ! value.equals("not licensed"))
			return;
	} catch (Exception e) {}
	
	throw new ConfigValueException(message, defaultValue);
}


void ValidateIPAddress(	String ipaddr,  String message) throws ConfigValueException {	
	// is value a valid IP address
	try {
		// Walks four dot-separated fields; each must be non-empty, parse as an int and lie in
		// 0-255. A null ipaddr also ends in the catch and is rejected.
		int off = 0;
		for (int loop=0; loop<4; loop++) {
			// A dot at the start of a field, or running past the end, means the field is empty, as
			// in 1..2.3 or 1.2.3.
			if (off >= ipaddr.length() || ipaddr.charAt(off)=='.')
				throw new Exception();	// missing number
			int end = ipaddr.indexOf('.', off);
			if (end < 0) end = ipaddr.length();
			int n = Integer.valueOf(ipaddr.substring(off, end));
			if (n < 0 || n > 255) {
				throw new Exception();	// number out of range
			} 
			off = end + 1;	// new offset after '.'
		}
		// Catches extra fields. In 10.0.0.1.5 (length 10) the fourth field ends at index 8, so off
		// is 9, which is not past the end, and the address is rejected.
		if (off <= ipaddr.length()) 
			throw new Exception();	// trailing characters
		
		return;	// ip addr has 4 numbers 0-255
		
	} catch (Exception e) {}

	throw new ConfigValueException(message);
}


// For GUI: validate and record a changed value
public
void setValue(String att,  String value) 
throws AuthException, ConfigValueException, Exception {

	
	// Validation runs first. A failing rule throws ConfigValueException before changes is touched,
	// so the edit is not recorded. Attributes not listed here are accepted as given.
	if (att.equals("options.raid.timeout")) {
		ValidateIntegerValue(value,  2, Integer.MAX_VALUE,  
			"RAID Timeout must be an integer greater than 1");

	} else if (att.equals("options.raid.reconstruct_speed")) {
		ValidateIntegerValue(value,  1, 10,  
			"RAID Timeout must be an integer (1-10)");
		
	} else if (att.equals("options.wafl.maxdirsize")) {
		ValidateIntegerValue(value, 1, Integer.MAX_VALUE,
			"Maximum Directory File Size must be an integer greater than 0");

	} else if (att.equals("wafl.maxfiles")) {
		// The saved count is the lower bound, so the limit can only stay or grow. The name is
		// looked up as options.wafl.maxfiles. If the saved value is missing or not numeric,
		// Integer.valueOf throws out of setValue.
		String max = getSavedValue(att);
		ValidateIntegerValue(value, Integer.valueOf(max), Integer.MAX_VALUE, 
			"Maximum Number of Files must be an integer not less than the current value of "
			+max);
		
	} else if (att.equals("options.httpd.timeout")) {
		ValidateIntegerValue(value, 1, Integer.MAX_VALUE,
			"Request Timeout must be an integer greater than 0");
		
	} else if (att.equals("options.httpd.log.max_file_size")) {
		ValidateIntegerValue(value, 0, Integer.MAX_VALUE,
			"Maximum Log File Size must be an integer greater than or equal to 0");
	
	} else if (att.equals("nfs.enable")) {
		// Only switching a service on needs a license; off is accepted as is.
		if (value.equals("on"))
			ValidateLicense("nfs.license",  "NFS must be licensed before it can be enabled", "off");
	
	} else if (att.equals("cifs.enable")) {
		if (value.equals("on"))
			ValidateLicense("cifs.license", "CIFS must be licensed before it can be enabled", "off");
		
	} else if (att.equals("options.httpd.enable")) {
		if (value.equals("on"))
			ValidateLicense("http.license", "HTTP must be licensed before it can be enabled", "off");

	} else if (att.equals("options.dns.enable")) {
		// Enabling DNS needs a domain name and at least one of the three servers. Both are read
		// through getValue, so pending edits count before the filer's values.
		if (value.equals("on")) {
			String s = getValue("options.dns.domainname");
			if (s == null || s.length()==0)
				throw new ConfigValueException(
					"Must specify DNS Domain before DNS can be enabled.",
					"off");
				// look for a server
			boolean anyServer = false;
			// Errors while reading a server are ignored, and anyServer keeps whatever was found
			// before the error.
			try {
				for(int i=1;i<=3;i++) {
					s = getValue("dns.server"+i);
					if (s != null && s.length() > 0)
						anyServer = true;
				}
			} catch(Exception e) {}

			if (! anyServer) 
				throw new ConfigValueException(
					"Must specify at least one DNS Server before DNS can be enabled.",
					"off");
		}
		
	} else if (att.equals("options.nis.enable")) {
		// Enabling NIS needs a domain name, taking a pending edit first.
		if (value.equals("on")) {
			String s = getValue("options.nis.domainname");
			if (s == null || s.length()==0)
				throw new ConfigValueException(
					"Must specify NIS Domain before NIS can be enabled.",
					"off");
		}
		
	} else if ((  att.equals("dns.server1")
			   || att.equals("dns.server2") 
			   || att.equals("dns.server3") ) 
			&& value.length() > 0) {
		// An empty server value is accepted and clears that slot. A non-empty one must be a dotted
		// IPv4 address.
		ValidateIPAddress(value, 
			"Must be a valid IP Address in decimal dot notation.");
	} 
	
	try {
		// The earlier edit is dropped first, so setting a value back to what the filer holds
		// removes it from changes. The getValue call also loads the attribute's whole group into
		// cache, and descAttr later shows that as the old value.
		changes.remove(att);
		if (! value.equals(getValue(att))) {	// poll cache, then filer
			changes.put(att, value);
		}

		// The client learns whether any edits remain after this one.
		if (configClient != null)
			configClient.updateButtons(unsavedChanges());
		
	} catch (Exception e) {
		System.out.println("Exception e="+e.getMessage());
		e.printStackTrace();
	}
}


// this routine will search the internal registry structure for a given value,
// fetching it from the filer if it is not there yet

public
String getRegistryValue(String key) throws RegistryException {
	
	// Served from _reg when present. Otherwise one /registry/get call is made, and only a status-0
	// reply that has a value is cached. Other replies are logged and yield null, so the key is
	// asked for again next time.
	String s = (String) _reg.get(key);
	if (s != null) return s;
	
	Pairs m = new Pairs();
	Pairs r = new Pairs();
	m.set("api", "/registry/get");
	m.set("key", key);

	api(m,r);
	String status = r.get("status");
	s=null;
	
	if (status.equals("0")) {
		s = r.get("value");
		if (s != null) {
			_reg.put(key, s);
		}
	} else {
		System.out.println("Unable to get Registry value for key="+key+", status="+status+" message="+r.get("message"));
	}
	return s;
}

public
Hashtable getRegistryValues(Vector keys) throws RegistryException {
	// Copies the Vector into an array in enumeration order and delegates to the array form.
	int n = keys.size();
	String[] k = new String[n]; 
	Enumeration e = keys.elements();
	for (int i=0; i<n; i++) {
		k[i] = (String) e.nextElement();
	}
	return getRegistryValues(k);
}

public
Hashtable getRegistryValues(String[] keys) throws RegistryException {
	Hashtable values = new Hashtable();
	// Cached keys are answered locally. The rest go out in one /registry/getn request, numbered
	// key0, key1, and so on, in the order they appear in keys.
	boolean[] needsFetch = new boolean[keys.length];
	boolean doFetch = false;


	for (int i=0;i<keys.length;i++) {
		String value = (String) _reg.get(keys[i]);
		if (value != null) {
			values.put(keys[i],value);
			needsFetch[i]=false;
		} else {
			doFetch = true;
			needsFetch[i]=true;
		}
	}
	
	if (! doFetch) return values;
		
	Pairs m = new Pairs();
	Pairs r = new Pairs();
	m.set("api", "/registry/getn");
	// k counts the uncached keys and ends as the number of keys sent. With keys {a, b, c} and only
	// b cached, a is sent as key0, c as key1, and k is 2.
	int k=0;
	for (int i=0; i <keys.length; i++)
		if (needsFetch[i]) 
			m.set("key"+Integer.toString(k++), keys[i]);

	api(m,r);
	String status = r.get("status");
	
	// Reply valueN is paired with request keyN. A key the filer returns no value for is simply
	// absent from the result. On a non-zero status the result holds only the cached keys.
	if (status.equals("0")) {
		for (int i=0; i<k; i++) {
			String value = r.get("value"+Integer.toString(i));
			String key = m.get("key"+Integer.toString(i));
			if (value != null && key != null) {
				_reg.put(key,value);
				values.put(key,value);
			} 
		}
	} else {
		System.out.println("Unable to get Registry value(s)  status="+status+" message="+r.get("message"));
	}
	return values;
}


public
void deleteRegistryValue(String key) 
throws RegistryException {
	// A null value is how a deletion is staged.
	setRegistryValue(key, null);
}


public
void setRegistryValue(String key, String value) 
throws RegistryException {
	// Local only: _reg reflects the value at once, and the key is queued for
	// commitRegistryChanges. A key that is set and then deleted before a commit sits in both
	// queues. Sets are sent before deletions, so the deletion is applied last.
	if (value == null) // delete this value
	{
		_reg.remove(key);
		_regdeletions.put(key, "");
	} 
	else 
	{
		_reg.put(key, value);
		_regchanges.put(key,value);
	}
}


public
void abortRegistryChanges() {
	// Drops the queues but leaves the staged values in _reg until flushRegistryCache runs.
	_regchanges.clear();
	_regdeletions.clear();
}


public
boolean hasUnsavedRegistryChanges() {
	if (_regchanges.size()>0 || _regdeletions.size()>0)
		return true;
	return false;
}


public
void commitRegistryChanges()
throws RegistryException {
	
	// Sends all staged sets, then all deletions, then an /etc/rc update request. Each reply's
	// message is collected into one alert.
	String messages="";
	if (Debug.isOn) System.out.println("COMMITREGISTRYCHANGES");
	messages = messages+makeRegistryChanges(_regchanges.keys(), false);
	messages = messages+makeRegistryChanges(_regdeletions.keys(), true);
	messages = messages+updateEtcRc();
	if (! messages.equals("")) 
		_dialog.poseAlert(messages);
	
	// Both queues are cleared whatever the replies said, so a key that failed is not retried by a
	// later commit.
	_regchanges.clear();
	_regdeletions.clear();
}


private
String makeRegistryChanges(Enumeration e, boolean deletes) {
	// One API call per key. Values are read from _regchanges, and a deletion sends only the key.
	// Success messages are appended as they are, failures with an Error: prefix, and replies
	// without a message add nothing.
	String messages="";
	if (Debug.isOn) System.out.println( "makeRegistryChanges called"+
		", delete="+deletes);

	
	for (int i=0; e.hasMoreElements(); i++) {
		String key = (String) e.nextElement();
		String value = (String) _regchanges.get(key);

		Pairs m = new Pairs();
		Pairs r = new Pairs();
		m.set("key", key);
		if (deletes) {
			m.set("api", "/registry/delete");
		} else {
			m.set("api", "/registry/set");
			m.set("value", value);
		}
		
		api(m,r);
		String status = r.get("status");
		String message = r.get("message");	
		
		if (status.equals("0")) {
			if (message != null)
				messages = messages+message;
		} else {
			if (message != null)
				messages = messages+"Error: "+message;
		}
	}
	return messages;
}


private
String updateEtcRc() {
	String message;
	String messages="";

	
	Pairs m = new Pairs();
	Pairs r = new Pairs();
	// Returns the reply's message, prefixed with Error: on a non-zero status, or an empty string
	// when the reply carries no message.
	m.set("api", "/registry/updaterc");
	api(m,r);
	String status = r.get("status");
	message = r.get("message");	
	
	if (status.equals("0")) {
		if (message != null)
			messages = messages+message;
	} else {
		if (message != null)
			messages = messages+"Error: "+message;
	}
	
	return messages;
}	


private
void loadRegistryIfNeeded()
throws RegistryException {
	
	// The whole registry is walked once: walkinit with an empty prefix returns a cookie, and each
	// walknext call returns up to wn pairs numbered key0 to key99.
	if (_regloaded) return;
	// Clearing first means staged values not yet committed are replaced by the filer's copies.
	_reg.clear();
	Pairs m;
	Pairs r;
	String status;

	if (Debug.isOn)
		System.out.println("loadRegistrIfNeeded is loading registry");

	String p = "";
	m = new Pairs("api=/registry/walkinit&prefix="+p);
	r = new Pairs();
	api(m,r);
	status = r.get("status");
	// A non-zero status throws RegistryException and leaves _regloaded false, so the next query
	// starts the walk over.
	if (! status.equals("0"))
		throw new RegistryException(r.get("message"));
	
	String cookie = r.get("cookie");
	int wn = 100;
	int i;
	do {
		m = new Pairs("api=/registry/walknext&cookie="+cookie+"&repeat="+wn);
		r = new Pairs();
		api(m,r);
		status = r.get("status");
		if (! status.equals("0"))
			throw new RegistryException(r.get("message"));
	
		// A batch ends at the first missing keyN. The loop repeats until a call returns no keys at
		// all, so the last call of every walk comes back empty.
		for (i=0; i<wn; i++) {
			String key = r.get("key"+i);
			String val = r.get("value"+i);
			if (key == null) break;
			_reg.put(key, val);
		}
		
   } while (i!=0);	
   _regloaded = true;
}

public
void flushRegistryCache() {
	// The next prefix query walks the registry again, and single lookups fetch again. The queues
	// of staged changes are kept.
	_regloaded = false;
	_reg.clear();
}
	
	
public  
void getRegistryValues(String prefix,
	Vector keys, Vector values)
	throws RegistryException {

		// Fills keys and values at matching indices with every entry whose key starts with prefix.
		// An empty prefix returns everything. Order follows the Hashtable and is unspecified.
		loadRegistryIfNeeded();
		
		// Both Vectors are emptied first, so earlier contents never mix with the results.
		keys.removeAllElements();
		values.removeAllElements();
		Enumeration e = _reg.keys();
		
		int i=0;
		while( e.hasMoreElements()) {
			String key = (String) e.nextElement();
			if (key.startsWith(prefix)) {
				keys.addElement(key);
				values.addElement((String) _reg.get(key));
			}
			i++;
		}
	}

// make an api rpc to the filer via AppApi.invoke.
// On failure the response gets status 5 and a message; returns the numeric status.
public
int api(Pairs request, Pairs response, boolean async)  {
	try {
		String auth = null;
		// With a password, Authorization is HTTP Basic over root:password in Base64. Without one,
		// no credentials are sent.
		if (getPassword() != null) {
			String user = "root:" + getPassword();
			byte[] abuf = new byte[user.length()];
			// This String.getBytes form copies the low eight bits of each char, one byte per char.
			user.getBytes(0, user.length(), abuf, 0);
			auth = "Basic " + Base64.encode(abuf);
		}
		AppApi.invoke(getFilerName(), auth, false, request, response);
	
	} catch(Exception e) {
		// Any failure of the invocation is turned into status 5 with a message, so callers see a
		// status instead of an exception.
		response.set("status", "5");
		response.set("message", "Exception in AppApi.invoke, msg="+e.getMessage());
	}
	// A reply without a status is also given status 5, so parseInt below always has a value to
	// read.
	if (response.get("status")==null) {
		response.set("status", "5");
		response.set("message", "api did not provide a status value");
	}
	return Integer.parseInt(response.get("status"));
}

// For GUI: Get changed value, if available or from filer via api or rsh
public
String getValue(String att)
throws AuthException,Exception {
	String s=null;		
	try {
		// A pending edit wins over the filer's value, so validation and descriptions see what the
		// user entered. Load failures are logged and turned into null, so callers cannot tell an
		// error from a missing value.
		s = (String) changes.get(att);
		if (s == null)
			s = getSavedValue(att);
		
		return s;
		
	} catch (Exception e) {
		System.out.println("Unable to get value for "+att+" Exception="+e.getMessage());
		return null;
	}
}

public
void preloadValues(Vector keys) {
	// Only options.* keys are fetched, in one batched registry call. That fills _reg but not
	// cache, so a later getSavedValue finds the key in _reg without another request. Registry
	// errors are ignored.
	Enumeration e = keys.elements();
	
	Vector getkeys = new Vector();
	while (e.hasMoreElements()) {
		String key = (String) e.nextElement();
		if (key.startsWith("options."))
			getkeys.addElement(key);
	}
	
	try {	
		getRegistryValues(getkeys);
	} catch (RegistryException ex) {}
}

public  
String getSavedValue(String att)
throws AuthException,Exception {
	String s;
	// On a cache miss the attribute's family picks the loader. Most loaders fill every attribute
	// of their group and return the one asked for, so one miss loads the whole group.
	s = (String) cache.get(att);	
	if (s == null) {

	if (att.equals("nfs.enable")) {
		s = getNFS(att);

	} else if (att.equals("cifs.enable")
		|| att.equals("cifs.ip0")
		|| att.equals("cifs.ip1")
		|| att.equals("cifs.ip2")
		|| att.equals("cifs.ip3")
		|| att.equals("cifs.comment")
		|| att.equals("cifs.name")
		|| att.equals("cifs.workgroup")
		|| att.equals("cifs.auth")
		|| att.equals("cifs.semantics")
		|| att.equals("cifs.workdom")) {
		s = getCIFS(att);
		
	} else if (att.equals("snmp.enable")
		|| att.equals("snmp.init")
		|| att.equals("snmp.authtrap")
		|| att.equals("snmp.contact")
		|| att.equals("snmp.location")
		|| att.equals("snmp.community1.perm")
		|| att.equals("snmp.community1.name")
		|| att.equals("snmp.community2.perm")
		|| att.equals("snmp.community2.name")
		|| att.equals("snmp.community3.perm")
		|| att.equals("snmp.community3.name")
		|| att.equals("snmp.community4.perm")
		|| att.equals("snmp.community4.name")
		|| att.equals("snmp.community5.perm")
		|| att.equals("snmp.community5.name")
		|| att.equals("snmp.community6.perm")
		|| att.equals("snmp.community6.name")
		|| att.equals("snmp.community7.perm")
		|| att.equals("snmp.community7.name")
		|| att.equals("snmp.community8.perm")
		|| att.equals("snmp.community8.name")
		|| att.equals("snmp.traphost1")
		|| att.equals("snmp.traphost2")
		|| att.equals("snmp.traphost3")
		|| att.equals("snmp.traphost4")
		|| att.equals("snmp.traphost5")
		|| att.equals("snmp.traphost6")
		|| att.equals("snmp.traphost7")
		|| att.equals("snmp.traphost8")) {
		s = getSNMP(att);
	
	} else if (att.equals("nfs.license")
		|| att.equals("cifs.license")
		|| att.equals("http.license"))
		s = getLicense(att);

	else if (att.equals("rc.rdate")
		|| att.equals("rc.savecore")
		|| att.equals("route.default"))
		s = getRC(att);

	else if (att.equals("ndmpd.enable"))
		s = getNDMPD(att);

	else if (att.equals("routed.enable"))
		s = getRouted(att);

	else if (att.equals("dns.search")
		|| att.equals("dns.server1")
		|| att.equals("dns.server2")
		|| att.equals("dns.server3"))
		s = getResolv(att);

	else if (att.equals("nsswitch.hosts")
		|| att.equals("nsswitch.passwd")
		|| att.equals("nsswitch.shadow")
		|| att.equals("nsswitch.group")
		|| att.equals("nsswitch.netgroup"))
		s = getNSSwitch(att);

	else if (att.equals("timezone"))
		s = getTimezone(att);
	
	else {
/* Options */
		if (! att.startsWith("options.")) att = "options."+att;
		
		// Anything not matched above is treated as a registry option and gets the options. prefix
		// if it lacks one, so wafl.maxfiles is read as options.wafl.maxfiles. The prefixed name
		// becomes the cache key, while the lookup at the top used the name as given.
		s = getRegistryValue(att);
		// A null result is not cached, so the next call asks the registry again.
		if (s == null) {
			System.out.println("Unable to getRegistryValue for attribute="+att);
		} else {
			cache.put(att, s);
		}
	}

	}
		
	if (Debug.isOn)
		System.out.println("getSavedValue for att="+att+" is value="+s);

	return s;
}



// For GUI Display: describe all changes which impact function

public
String getChanges() {

	// Joins each group's description. Groups without edits contribute empty strings.
	return
		descLicense()+
		descNFS()+
		descCIFS()+
		descSNMP()+
		descOption()+
		descRouted()+
		descRC() +
		descNDMPD() +
		descResolv() +
		descNSSwitch() +
		descTimezone();
}


String getNFS(String att)
throws AuthException,Exception {
	
	// A new command module bound to this manager is built on every load. The on/off result is
	// cached under nfs.enable and then read back by att.
	NFSCmdModule nfs = new NFSCmdModule(this);

	cache.put("nfs.enable", nfs.getEnabled()?"on":"off");
	return (String) cache.get(att);
}


void saveNFS() 
throws Exception {

	NFSCmdModule nfs = new NFSCmdModule(this);

	String s = (String) changes.get("nfs.enable");
	if (s != null) {
		// AuthException aborts the whole save. Parser errors and other failures are only shown in
		// an alert, and saving continues with the rest. The other save helpers follow the same
		// pattern.
		try {
			nfs.setEnabled (s.equals("on"));
		} catch (AuthException e) {
			throw e;
		} catch (CmdParserException e) {
			_dialog.poseAlert(e.getMessage());
		} catch (Exception e) {
			String m=e.getMessage();
			_dialog.poseAlert("Error saving nfs enable"+
				(m!=null? (": "+m):"."));
		}
		
		// Runs whether or not the live change above succeeded. It sends the nfs on/off line, with
		// nfs as the line to replace.
		updateRcLine("nfs "+s, "nfs", "dummy", 
			"ifconfig route routed exportfs", 
			true, true);				
	}
}


void updateRcLine(String newline, String replace,
	String atbefore, String atafter,
	boolean newlast, boolean newreplace)
{
	// Hands the edit to the filer's /util/rcline API, with newlast and newreplace sent as the
	// strings true or false in atend and addit. A failed edit is only logged, and callers are not
	// told.
	Pairs m = new Pairs();
	Pairs r = new Pairs();
	
	m.set("api", "/util/rcline");
	m.set("toadd", newline);
	m.set("replace", replace);
	m.set("before", atbefore);
	m.set("after", atafter);
	m.set("atend", newlast?"true":"false");
	m.set("addit", newreplace?"true":"false");
	
	api(m,r);
	String status = r.get("status");
	
	if (! status.equals("0")) {
		System.out.println("Unable to make change persistent in /etc/rc, status="+status+" message="+r.get("message"));
	}
}	


// Replace a named line.

void replaceRcLine(String newline, String replace)
{
	// Uses the same API as updateRcLine but with addit false and no placement fields. An empty
	// newline, which saveRC sends for a cleared value, is passed through unchanged.
	Pairs m = new Pairs();
	Pairs r = new Pairs();
	
	m.set("api", "/util/rcline");
	m.set("toadd", newline);
	m.set("replace", replace);
	m.set("addit", "false");
	
	api(m,r);
	String status = r.get("status");
	
	if (! status.equals("0")) {
		System.out.println("Unable to replace line in /etc/rc, status="+status+" message="+r.get("message"));
	}
}

		
String descNFS() {
	
	return descAttr("NFS Enabled", "nfs.enable", onoffValues, yesnoChoices);
}	


// get all cifs configuration values for cache
String getCIFS(String att)
throws AuthException,Exception {
	
	// One module call per field fills every CIFS attribute at once.
	CIFSCmdModule cifs = new CIFSCmdModule(this);

	cache.put("cifs.enable", cifs.getEnabled()?"on":"off");

	// WINS slots 0 to 3 come from the returned array. Missing entries become empty strings and
	// entries past the fourth are ignored, so two servers leave cifs.ip2 and cifs.ip3 empty.
	String[] wins = cifs.getWINS();
	for (int i=0; i<4; i++)
		cache.put("cifs.ip"+i, i<wins.length?wins[i]:"");

	cache.put("cifs.comment", cifs.getComment());
	cache.put("cifs.name", cifs.getName());
	cache.put("cifs.workgroup", cifs.getWorkgroup());
	cache.put("cifs.auth", cifs.getAuthority());
	cache.put("cifs.semantics", cifs.getSemantics());
	return (String) cache.get(att);
}


// commit all changed cifs configuration values

void saveCIFS() throws AuthException, Exception {

	// The field setters run first, then commit, and the enable switch is applied only after
	// commit.
	CIFSCmdModule cifs = new CIFSCmdModule(this);
	
	if (Debug.isOn)
		System.out.println("RealFilerManager.saveCIFS");
	
	// Each changed WINS slot is set by its index. An empty value is passed as is.
	for (int i=0; i<4; i++) {
		if (Debug.isOn)
			System.out.println("RealFilerManager.saveCIFS checking i="+i);
	
		String s = (String) changes.get("cifs.ip"+i);
		if (s != null) {
			try {
				cifs.setWINS(s, i);
			} catch (AuthException e) {
				throw e;
			} catch (CmdParserException e) {
				_dialog.poseAlert(e.getMessage());
			} catch (Exception e) {
				String m=e.getMessage();
				_dialog.poseAlert("Error saving cifs wins server"+
					(m!=null? (": "+m):"."));
			}
		}
	}

	String s;
	s = (String) changes.get("cifs.comment");
	if (s != null) {
		try {
			cifs.setComment(s);
		} catch (AuthException e) {
			throw e;
		} catch (CmdParserException e) {
			_dialog.poseAlert(e.getMessage());
		} catch (Exception e) {
			String m=e.getMessage();
			_dialog.poseAlert("Error saving cifs comment"+
				(m!=null? (": "+m):"."));
		}
	}
	
	s = (String) changes.get("cifs.name");
	if (s != null) {
		try {
			cifs.setName(s);
		} catch (AuthException e) {
			throw e;
		} catch (CmdParserException e) {
			_dialog.poseAlert(e.getMessage());
		} catch (Exception e) {
			String m=e.getMessage();
			_dialog.poseAlert("Error saving cifs name"+
				(m!=null? (": "+m):"."));
		}
	}
	
	s = (String) changes.get("cifs.workgroup");
	if (s != null) {
		try {
			cifs.setWorkgroup(s);
		} catch (AuthException e) {
			throw e;
		} catch (CmdParserException e) {
			_dialog.poseAlert(e.getMessage());
		} catch (Exception e) {
			String m=e.getMessage();
			_dialog.poseAlert("Error saving cifs workgroup"+
				(m!=null? (": "+m):"."));
		}
	}
	
	s = (String) changes.get("cifs.auth");
	if (s != null) {
		try {
			cifs.setAuthority(s);
		} catch (AuthException e) {
			throw e;
		} catch (CmdParserException e) {
			_dialog.poseAlert(e.getMessage());
		} catch (Exception e) {
			String m=e.getMessage();
			_dialog.poseAlert("Error saving cifs authority"+
				(m!=null? (": "+m):"."));
		}
	}
	
	s = (String) changes.get("cifs.semantics");
	if (s != null) {
		try {
			cifs.setSemantics(s);
		} catch (AuthException e) {
			throw e;
		} catch (CmdParserException e) {
			_dialog.poseAlert(e.getMessage());
		} catch (Exception e) {
			String m=e.getMessage();
			_dialog.poseAlert("Error saving cifs semantics"+
				(m!=null? (": "+m):"."));
		}
	}
	
	try {
		// Runs even when no field changed, for example when only cifs.enable was edited.
		cifs.commit();
	} catch (AuthException e) {
		throw e;
	} catch (CmdParserException e) {
		_dialog.poseAlert(e.getMessage());
	} catch (Exception e) {
		String m=e.getMessage();
		_dialog.poseAlert("Error saving cifs changes"+
			(m!=null? (": "+m):"."));
	}

	s = (String) changes.get("cifs.enable");
	if (s != null) {
		try {
			cifs.setEnabled(s.equals("on"));
		} catch (AuthException e) {
			throw e;
		} catch (CmdParserException e) {
			_dialog.poseAlert(e.getMessage());
		} catch (Exception e) {
			String m=e.getMessage();
			_dialog.poseAlert("Error saving cifs enable"+
				(m!=null? (": "+m):"."));
		}
	}		
}


String descCIFS() {
	
	String s = "";
	
	// The four WINS slots use list wording (added, deleted or changed), because an empty slot
	// means no server.
	s = descAttr("CIFS Enabled", "cifs.enable", onoffValues, yesnoChoices);
	for (int i=0; i<4; i++) 
		s = s+descListAttr("CIFS Wins Server", "cifs.ip"+i);

	s = s+
		descAttr("CIFS Filer Name", "cifs.name")+
		descAttr("CIFS Workgroup", "cifs.workgroup")+
		descAttr("CIFS Comment", "cifs.comment")+
		descAttr("CIFS Authentication","cifs.auth",cifsauthValues,cifsauthChoices)+
		descAttr("CIFS Access Semantics", "cifs.semantics");
	
	return s;
}

// get snmp information needed for dialog
String getSNMP(String att)
throws AuthException,Exception {
	
	// All slots are reset to empty first, so slots beyond the stored lists read as empty rather
	// than keeping older values.
	for (int i=1; i<=SNMPLISTLIMIT; i++) {
		cache.put("snmp.community"+i+".perm", "");
		cache.put("snmp.community"+i+".name", "");
		cache.put("snmp.traphost"+i, "");
	}
	
	// One batched registry call loads every SNMP option.
	Hashtable vals = getRegistryValues(new String[]{
		"options.service.snmp.enable",
		"options.snmp.init",
		"options.snmp.authtrap",
		"options.snmp.contact",
		"options.snmp.location",
		"options.snmp.communities",
		"options.snmp.traphosts"});
	
	String s = (String) vals.get("options.service.snmp.enable");
	// A missing enable option reads as off. The other single values default to empty.
	cache.put("snmp.enable", s==null? "off":s);

	s = (String) vals.get("options.snmp.init");
	cache.put("snmp.init", s==null? "":s);

	s = (String) vals.get("options.snmp.authtrap");
	cache.put("snmp.authtrap", s==null? "":s);

	s = (String) vals.get("options.snmp.contact");
	cache.put("snmp.contact", s==null? "":s);

	s = (String) vals.get("options.snmp.location");
	cache.put("snmp.location", s==null? "":s);

	String list;
	/*
	 * Each snmp.communityN.name of value "" & 
	 * each snmp.communityN.perm  value "ro" is the default
	 * The registry value does not reflect defaults.
	 */
	
	list = (String) vals.get("options.snmp.communities");
	// A comma list of name or name:perm entries. No colon, or a colon at index 0, gives perm ro.
	// public,private:rw fills slot 1 with public/ro and slot 2 with private/rw. Entries past the
	// eighth are dropped.
	if (list != null) {
		StringTokenizer st = new StringTokenizer(list,",");
		int i=0;
		while (i < SNMPLISTLIMIT && st.hasMoreTokens()) {
			String v = st.nextToken();
			int cpos;
			String perm;
			if ((cpos = v.indexOf(":")) >0) {
				perm = v.substring(cpos+1);
				v = v.substring(0,cpos);
			} else {
				perm = "ro";
			}
			cache.put("snmp.community"+(i+1)+".name", v);
			cache.put("snmp.community"+(i+1)+".perm", perm);
			i++;
		}
	}
	
	// A comma list of hosts filling slots 1 to 8 in order; extras are dropped.
	list = (String) vals.get("options.snmp.traphosts");
	if (list != null) {
		StringTokenizer st = new StringTokenizer(list,",");
		int i=0;
		while (i < SNMPLISTLIMIT && st.hasMoreTokens()) {
			cache.put("snmp.traphost"+(i+1), st.nextToken());
			i++;
		}
	}
	
	return (String) cache.get(att);
}

private
void errorSaving(Exception e, String attrname) {
	String exmsg=e.getMessage();
	_dialog.poseAlert("Error saving "+attrname+(exmsg!=null? (" : "+exmsg):" ."));		
}	

private
void saveRegValueIfChanged(String name, String regname) {
	// Stages name's pending value under registry key regname. Nothing is sent until
	// commitRegistryChanges.
	String s = (String) changes.get(name);
	if (s != null) {
		try {
			setRegistryValue(regname, s);
		} catch (Exception e) {
			errorSaving(e, regname);
		}
	}
}

void saveSNMP() throws Exception {
	
	String s;
	// Stages every SNMP edit into the registry and commits everything at the end, along with any
	// other staged registry changes.
	s = (String) changes.get("snmp.enable");
	if (s != null) 
		try {
			setRegistryValue("options.service.snmp.enable", s);
		} catch (Exception e) {
			errorSaving(e, "snmp.enable");
		}
		
	
	saveRegValueIfChanged("snmp.authtrap", "options.snmp.authtrap");
	saveRegValueIfChanged("snmp.init", "options.snmp.init");
	saveRegValueIfChanged("snmp.contact", "options.snmp.contact");
	saveRegValueIfChanged("snmp.location", "options.snmp.location");

	// Rebuilds the full communities list from all eight slots, with pending edits over cached
	// values. Slots with empty names are skipped, and perm ro is left implicit. Slot 1 public/ro
	// and slot 3 private/rw give public,private:rw.
	s = "";
	String sep = "";
	for (int i=1; i<=SNMPLISTLIMIT; i++) {
		String cn = "snmp.community"+i;
		String cp = (String) changes.get(cn+".perm");
		String nm = (String) changes.get(cn+".name");
		
		if (cp == null) cp = (String)cache.get(cn+".perm");
		if (nm == null) nm = (String)cache.get(cn+".name");
		
		if (nm != null && ! nm.equals("")) {
			if (cp == null || cp.equals("ro")) {
				s = s+sep+nm;
			} else {
				s = s+sep+nm+":"+cp;
			}
			sep = ",";
		}
	}
	
	// Staged only when the rebuilt list differs from the registry value. A null registry value
	// never equals the list, so the list is then staged.
	if (! s.equals(getRegistryValue("options.snmp.communities")))
		try {
			setRegistryValue("options.snmp.communities", s);
		} catch (Exception e) {
			String exmsg=e.getMessage();
			_dialog.poseAlert(
				"Error saving snmp communities"+
				(exmsg!=null?(": "+exmsg):"."));
		}
	
	// The trap-host list is rebuilt the same way: non-empty slots in order, joined by commas.
	s = "";
	sep = "";
	for (int i=1; i<=SNMPLISTLIMIT; i++) {
		String tp = (String) changes.get("snmp.traphost"+i);
		if (tp == null) tp = (String)cache.get("snmp.traphost"+i);
		
		if (tp != null && ! tp.equals("")) {
			s = s+sep+tp;
			sep = ",";
		}
	}
	
	if (! s.equals(getRegistryValue("options.snmp.traphosts")))
		try {
			setRegistryValue("options.snmp.traphosts", s);
		} catch (Exception e) {

			String exmsg=e.getMessage();
			_dialog.poseAlert("Error saving snmp traphosts"+
				(exmsg!=null?(": "+exmsg):"."));
		}
		
	// Sends the staged SNMP values and asks for the /etc/rc update.
	commitRegistryChanges();	
}


String descSNMP() {
	String s;
	
	s = descAttr("SNMP Enabled", "snmp.enable", onoffValues, yesnoChoices)+
		descAttr("SNMP Traps Enabled", "snmp.init", onezeroValues, yesnoChoices)+
		descAttr("SNMP Auth Traps Enabled", "snmp.authtrap", onezeroValues, yesnoChoices)+
		descAttr("SNMP Contact", "snmp.contact")+
		descAttr("SNMP Location", "snmp.location");
		
	for (int i=1; i<=SNMPLISTLIMIT; i++) {
		String cn = "snmp.community"+i;
		String cnp = cn + ".perm";
		String cnn = cn + ".name";
		String cp = (String) changes.get(cnp);
		String nm = (String) changes.get(cnn);
		// A slot is described when either half changed. An empty cached perm means the slot was
		// empty before, reported as added; an empty new perm is reported as deleted. Otherwise any
		// unchanged half falls back to its cached value.
		if (cp != null || nm != null) {
			String oldcp = (String) cache.get(cnp);
			String oldnm = (String) cache.get(cnn);
			if (oldcp.length() == 0) {
				s = s+"\n  SNMP Community: "+cp+" "+nm+" added";
			} else if (cp != null && cp.length() == 0) {
				s = s+"\n  SNMP Community: "+oldcp+" "+oldnm+" deleted";
			} else {
				s = s+"\n  SNMP Community: "+oldcp+" "+oldnm+
				" -> "+(cp==null?oldcp:cp)+" "+(nm==null?oldnm:nm);
			}
		}
	}

	for (int i=1; i<=SNMPLISTLIMIT; i++) s = s+
		descListAttr("SNMP Traphost", "snmp.traphost"+i);

	return s;
}	


// get license values for cache
String getLicense(String att)
throws AuthException,Exception {
	
	LicenseCmdModule os = new LicenseCmdModule(this);

	// Each row holds a service name followed by its license state, cached as the service name plus
	// .license.
	String[][] tbl = os.getList();

	for (int i=0; i<tbl.length; i++) {
		if (tbl[i][1].equals("not licensed")) {
			cache.put(tbl[i][0]+".license", "not licensed");
		} else {
			cache.put(tbl[i][0]+".license", tbl[i][1]);
		}
	}

	return (String) cache.get(att);
}


// commit changed licenses
void saveLicense() throws Exception {

	// One module is shared for the three services. Each acts only if its license was edited.
	LicenseCmdModule os = new LicenseCmdModule(this);
	saveLicense(os, "nfs");
	saveLicense(os, "cifs");
	saveLicense(os, "http");
}

 
void saveLicense(LicenseCmdModule os, String svc)
throws Exception {

	String s = (String) changes.get(svc+".license");

	if (s != null) {
		try {
			// The value not licensed disables the service's license. Any other value is passed to
			// addLicense unchanged.
			if (s.equals("not licensed")) {
				os.disableLicense(svc);
			} else {
				os.addLicense(s);
			}
		} catch (AuthException e) {
			throw e;
		} catch (CmdParserException e) {
			_dialog.poseAlert(e.getMessage());
		} catch (Exception e) {
			String m=e.getMessage();
			_dialog.poseAlert("Error saving "+svc+" license"+
				(m!=null? (": "+m):"."));
		}
	}
}


String descLicense() {
	
	return
		descAttr("NFS License", "nfs.license",
			licenseValues, licenseChoices)+
		descAttr("CIFS License", "cifs.license",
			licenseValues, licenseChoices)+
		descAttr("HTTP License", "http.license",
			licenseValues, licenseChoices);	
}	


// get ndmpd enable for cache
String getNDMPD(String att)
throws AuthException,Exception {
	
	// Loads the on/off state through a new module, the same way getNFS does.
	NDMPDCmdModule ndmpd = new NDMPDCmdModule(this);

	cache.put("ndmpd.enable", ndmpd.getEnabled()?"on":"off");
	return (String) cache.get(att);
}


// commit changed ndmpd enable
void saveNDMPD() 
throws Exception {

	NDMPDCmdModule ndmpd = new NDMPDCmdModule(this);

	String s;
	s = (String) changes.get("ndmpd.enable");

	// Only the live state changes here. The rc line for ndmpd is written separately in saveRC.
	if (s != null) {
		try {
			ndmpd.setEnabled (s.equals("on"));
		} catch (AuthException e) {
			throw e;
		} catch (CmdParserException e) {
			_dialog.poseAlert(e.getMessage());
		} catch (Exception e) {
			String m=e.getMessage();
			_dialog.poseAlert("Error saving ndmp enable"+
				(m!=null? (": "+m):"."));
		}
	}		
}


String descNDMPD() {
	
	return descAttr("NDMP Enabled", "ndmpd.enable", onoffValues, yesnoChoices);
}


String descTimed() {
	
	return descAttr("NDMP Enabled", "ndmpd.enable", onoffValues, yesnoChoices);
}


// get routed enable from filer
String getRouted(String att)
throws AuthException,Exception {
	
	// Loads the live routed state; saveRC writes the matching rc line.
	RoutedCmdModule routed = new RoutedCmdModule(this);

	cache.put("routed.enable", routed.getEnabled()?"on":"off");
	return (String) cache.get(att);
}


// commit changed routed enable to filer
void saveRouted() 
throws Exception {

	RoutedCmdModule routed = new RoutedCmdModule(this);

	String s;
	s = (String) changes.get("routed.enable");

	if (s != null) {
		try {
			routed.setEnabled (s.equals("on"));
		} catch (AuthException e) {
			throw e;
		} catch (CmdParserException e) {
			_dialog.poseAlert(e.getMessage());
		} catch (Exception e) {
			String m=e.getMessage();
			_dialog.poseAlert("Error saving routed enable"+
				(m!=null? (": "+m):"."));
		}
	}		
}


String descRouted() {
	
	// Shown as raw on/off, without the Yes/No labels.
	return descAttr("Routed Enabled", "routed.enable");
}


// get tz from filer
String getTimezone(String att)
throws AuthException,Exception {
	
	TimezoneCmdModule timezone = new TimezoneCmdModule(this);

	// Caches the filer's current zone name as returned by the module.
	cache.put("timezone", timezone.getTimezone());
	return (String) cache.get(att);
}


// commit changed tz to filer
void saveTimezone() 
throws Exception {

	TimezoneCmdModule timezone = new TimezoneCmdModule(this);


	String s;
	s = (String) changes.get("timezone");
	// Changes the live zone. saveRC writes the matching rc line, which is empty for GMT.
	if (s != null) {
		try {
			timezone.setTimezone(s);
		} catch (AuthException e) {
			throw e;
		} catch (CmdParserException e) {
			_dialog.poseAlert(e.getMessage());
		} catch (Exception e) {
			String m=e.getMessage();
			_dialog.poseAlert("Error saving timezone"+
				(m!=null? (": "+m):"."));
		}
	}		
}


String descTimezone() {
	
	return descAttr("Timezone", "timezone");
}


// commit changed version of default route
void saveRoute() 
throws Exception {
	/* OBSOLETE: CHANGE TO BE MADE TO /etc/rc INSTEAD */
}


String descOption() {
	
	// Lists the option keys covered by the change summary. An options.* edit not listed here is
	// still saved but not shown.
	return
		descAttr("Autosupport Enabled", "options.autosupport.enable",
			onoffValues, yesnoChoices)+
		descAttr("Autosupport Mailhosts", "options.autosupport.mailhost")+
		descAttr("WebNFS Enable", "options.nfs.webnfs.enable")+
		descAttr("WebNFS Root Directory Enable", "options.nfs.webnfs.rootdir.set")+	
		descAttr("WebNFS Root Directory", "options.nfs.webnfs.rootdir")+	
		descAttr("PCNFS umask", "options.pcnfsd.umask")+
		descAttr("Autosupport Note To", "options.autosupport.noteto")+
		descAttr("Autosupport To", "options.autosupport.to")+
		descAttr("Autosupport From", "options.autosupport.from")+
		descAttr("CIFS Guest Account", "options.cifs.guest_account")+
		descAttr("CIFS Scope ID", "options.cifs.scopeid")+
		descAttr("CIFS Oplock Enable", "options.cifs.oplocks.enable")+
		descAttr("CIFS Show Snapshot ", "options.cifs.show_snapshot")+
		descAttr("CIFS Home Directory", "options.cifs.home_dir")+
		descAttr("CIFS Enable Symlinks", "options.cifs.symlinks.enable")+
		descAttr("CIFS Symlink cycle guard", "options.cifs.symlinks.cycleguard")+
		descAttr("CIFS Access Auditing", "options.cifs.access_logging.enable")+
		descAttr("CIFS Idle Timeout", "options.cifs.idle_timeout")+
		descAttr("CIFS Perm Check use gid", "options.cifs.perm_check_use_gid")+
		descAttr("CIFS Netbios aliases", "options.cifs.netbios_aliases")+
		descAttr("CIFS Wildcard Domain Search", "options.cifs.search_domains")+
		descAttr("CIFS Access Logging File", "options.cifs.access_logging.file_name")+
		descAttr("Timed Enabled", "options.timed.enable")+
		descAttr("Timed Log Enabled","options.timed.log")+
		descAttr("Timed Max Skew", "options.timed.max_skew")+
		descAttr("Timed Protocol", "options.timed.proto", protoValues, protoChoices)+
		descAttr("Timed Schedule", "options.timed.sched")+
		descAttr("Timed Servers", "options.timed.servers")+
		descAttr("NIS Enabled", "options.nis.enable", onoffValues, yesnoChoices)+
		descAttr("NIS Domain Name", "options.nis.domainname")+
		descAttr("HTTP Enabled", "options.httpd.enable", onoffValues, yesnoChoices)+
		descAttr("HTTP Administration Enabled","options.httpd.admin.enable",onoffValues, yesnoChoices)+
		descAttr("Secure HTTP Administration Enabled","options.https.admin.enable",onoffValues, yesnoChoices)+
		descAttr("FTPD Enabled","options.ftpd.enable",onoffValues, yesnoChoices)+
		descAttr("RSH Enabled","options.rsh.enable",onoffValues, yesnoChoices)+
		descAttr("Telnet Enabled","options.telnet.enable",onoffValues, yesnoChoices)+
		descAttr("SSH Enabled","options.ssh.enable",onoffValues, yesnoChoices)+
		descAttr("STELNET Enabled","options.stelnet.enable",onoffValues, yesnoChoices)+
		descAttr("HTTP Root Directory", "options.httpd.rootdir")+
		descAttr("HTTP Request Timeout","options.httpd.timeout")+
		descAttr("HTTP Timewait Enabled","options.httpd.timewait.enable",onoffValues, yesnoChoices)+
		descAttr("MTU Discovery", "options.ip.path_mtu_discovery.enable", onoffValues, yesnoChoices)+
		descAttr("IP Match Any Addr", "options.ip.match_any_ifaddr", onoffValues, yesnoChoices)+
		descAttr("NFS Per-Client Statistics", "options.nfs.per_client_stats.enable",onoffValues, yesnoChoices)+
		descAttr("NFS over TCP", "options.nfs.tcp.enable", onoffValues, yesnoChoices)+
		descAttr("NFS Version 3", "options.nfs.v3.enable", onoffValues, yesnoChoices)+
		descAttr("PCNFS Enabled","options.pcnfsd.enable", onoffValues, yesnoChoices)+
		descAttr("Report Maximum of 2GB","options.nfs.v2.df_2gb_lim" , onoffValues, yesnoChoices)+
		descAttr("Raid Timeout", "options.raid.timeout" )+
		descAttr("Raid Reconstruct Speed", "options.raid.reconstruct_speed" )+
		descAttr("Raid Scrub Enabled", "options.raid.scrub.enable", onoffValues, yesnoChoices)+
		descAttr("Maximum Directory File Size", "options.wafl.maxdirsize")+
		descAttr("Create New Directories in Unicode ", "options.wafl.create_ucode") +
		descAttr("Default NT user for unmapped UNIX users ", "options.wafl.default_nt_user") +
		descAttr("Default UNIX user for unmapped NT users ", "options.wafl.default_unix_user") +
		descAttr("NT Administrator maps to root", "options.wafl.nt_admin_priv_map_to_root", onoffValues, yesnoChoices)+
		descAttr("Maximum Directory File Size", "options.wafl.maxdirsize")+
		descAttr("Maximum number of cred cache entries in memory", "options.wafl.wcc_max_entries") +
		descAttr("Number of minutes a cred cache entry is valid", "options.wafl.wcc_minutes_valid") +
		descAttr("Only root allowed to mount","options.nfs.mount_rootonly", onoffValues, yesnoChoices)+
		descAttr("Only root allowed to chown","options.wafl.root_only_chown", onoffValues, yesnoChoices)+
		descAttr("Hosts allowed to telnet", "options.telnet.hosts" );	
}	


// get values of various rc commands rdate, savecore, default route

String getRC(String att)
throws AuthException,Exception {
	
	String s;

	// default to off if they are not in file.
	
	cache.put("rc.rdate", "");
	// Defaults that hold when /etc/rc lacks the line or cannot be read: rdate and route empty,
	// savecore off.
	cache.put("rc.savecore", "off");
	cache.put("route.default", "");

	
	RWFileCmdModule f = new RWFileCmdModule(this);
	
	// Scans line by line and the first word picks the case. A later rdate or route line overwrites
	// an earlier one. A read failure leaves the defaults.
	try {
		String str = f.readFile("/etc/rc");
		try {
			StringTokenizer sln = new StringTokenizer(str,"\n");
			while (sln.hasMoreTokens()) {
				StringTokenizer st = 
					new StringTokenizer(sln.nextToken()," \t");
				try {
					s = st.nextToken();
					if (s.equals("rdate")) 
					{
						// The word after rdate is cached. An rdate line with no argument throws,
						// and the inner catch skips that line.
						cache.put("rc.rdate", st.nextToken());
						continue;
					}
					
					if (s.equals("savecore")) 
					{
						cache.put("rc.savecore", "on");
						continue;
					}
					
					if (s.equals("route") && st.nextToken().equals("add")) 
					{
						s = st.nextToken();
						if (s.equals("host") || s.equals("net"))
							s=st.nextToken();
						
						if (s.equals("default"))
							cache.put("route.default", st.nextToken());
					}				
				} catch(Exception e) {}
			}
		} catch(Exception e) {}
	} catch(Exception e) {}
	
		
	return (String) cache.get(att);
}


// commit changed version of various rc commands rdate, savecore
// into lines in /etc/rc.

void saveRC() 
throws Exception {

	String s;

/*	RC: Synchronize with Time Service */

	s = (String) changes.get("rc.rdate");
	// An empty value sends an empty replacement for the rdate line; otherwise a built rdate
	// command is sent.
	if (s != null) {
		String ns;
		if (s.equals("")) ns=""; else ns = CommandModule.buildCmd("rdate", new String[] {s});
		updateRcLine(ns, "rdate", "", "", true, true);
	}

/*	RC: Save Core Files */

	s = (String) changes.get("rc.savecore");
	if (s != null) {
		String ns;
		// off sends an empty replacement for the savecore line; on sends savecore.
		if (s.equals("off")) ns=""; else ns="savecore";
		updateRcLine(ns, "savecore", "", "", false, true);
	}

/*	RC: Time Zone */

	s = (String) changes.get("timezone");
	if (s != null) {
		String ns;
		// GMT sends an empty line; any other zone sends a timezone command.
		if (s.equals("GMT")) ns=""; else ns = CommandModule.buildCmd("timezone",
			new String[]{s});
		updateRcLine(ns, "timezone", "", "", true, true);
	}


/*	RC: DNS DOMAIN NAME */

	s = (String) changes.get("options.dns.domainname");
	if (s != null) {
		String ns;
		if (s.equals("")) ns=""; else ns = CommandModule.buildCmd("options",
			new String[]{"dns.domainname",s});
		// The domain line goes through replaceRcLine, unlike the enable lines below, which use
		// updateRcLine with addit true and exportfs nfs as the before value.
		replaceRcLine(ns, "options dns.domainname");
	}

/*	RC: DNS ENABLE */

	s = (String) changes.get("options.dns.enable");
	if (s != null) {
		updateRcLine("options dns.enable "+s, "options dns.enable",
			"exportfs nfs", "", true, true);
	}

/*	RC: NIS DOMAIN NAME */

	s = (String) changes.get("options.nis.domainname");
	if (s != null) {
		String ns;
		if (s.equals("")) ns=""; else ns = CommandModule.buildCmd("options",
			new String[]{"nis.domainname", s});
		replaceRcLine(ns, "options nis.domainname");
	}

/*	RC: NIS ENABLE */

	s = (String) changes.get("options.nis.enable");
	if (s != null) {
		updateRcLine("options nis.enable "+s, "options nis.enable",
			"exportfs nfs", "", true, true);
	}

/*	RC: NDMPD ENABLE */

	s = (String) changes.get("ndmpd.enable");
	if (s != null) {
		String ns;
		// off sends an empty replacement; any other value writes ndmpd followed by that value.
		if (s.equals("off")) ns=""; else ns="ndmpd "+s;
		updateRcLine(ns, "ndmpd", "", "", true, true);
	}

/*	RC: QUOTA ENABLE */

	s = (String) changes.get("quota.enable");
	if (s != null) {
		String ns;
		if (s.equals("off")) ns=""; else ns="quota "+s;
		updateRcLine(ns, "quota", "", "", true, true);
	}

/*	RC: ROUTES */

	if (changes.get("route.default") == null
		&& changes.get("routed.enable") == null)
		return;

	// From here /etc/rc is rewritten as a whole, but only when the default route or routed
	// changed. The file is read into a Vector, edited in place and written back.
	RWFileCmdModule f = new RWFileCmdModule(this);
	
	Vector contents;			// vector containing contents of /etc/rc file.
	try {
		if (Debug.isOn)
			System.out.println("RealFilerManager reading /etc/rc");
		contents = f.readFileVector("/etc/rc");
	} catch (Exception e) {
		// An /etc/rc that cannot be read is not rewritten, or all but the routing lines would be lost.
		String m=e.getMessage();
		_dialog.poseAlert("Error saving /etc/rc"+(m!=null? (": "+m):"."));
		return;
	}

/* first handle routed enable setting. */

	String routed = getValue("routed.enable");
	// Index of the routed line in contents, or -1 while there is none. The default route is kept
	// before it.
	int saveRoutedAt = -1;
	
	String newRoutedLine=null;
	
	// Any value other than off asks for a routed line.
	if (routed == null || ! routed.equals("off")) {
		newRoutedLine="routed "+routed;
	}
	
	// The first routed on/off line is rewritten in place and later ones are removed. With routed
	// off, each such line is removed. Lines such as routed -q are left alone.
	for (int i=0; i<contents.size(); i++) {

		String lin = (String) contents.elementAt(i);
		StringTokenizer st = new StringTokenizer(lin," \t");
		String tok;
		
		try {
			tok=st.nextToken();
			if (tok.equals("routed")) {
				tok=st.nextToken();
				if (tok.equals("on") || tok.equals("off")) {
					if (newRoutedLine != null) {
						saveRoutedAt=i;
						contents.setElementAt(newRoutedLine,i);
						newRoutedLine = null;
					} else {
						contents.removeElementAt(i);
					}
				}
			} 
		} catch(Exception e) {}
	}

	// No existing line was reused, so the routed line is appended and becomes the anchor.
	if (newRoutedLine != null) {
		saveRoutedAt=contents.size();
		contents.addElement("routed "+routed);
	}
	
/* next handle default gateway.
     The first default route line is replaced by the new route and any
     other default route lines are removed. If there was none, the new
     route is added before the routed line, or at the end.
	*/

	s = (String) changes.get("route.default");
	if (s != null) {
		String dnewroute;
		// An empty gateway means no route line is wanted, and default route lines are removed.
		if (s.equals("")) dnewroute=null; 
		else dnewroute = "route add default "+s+" 1";

		// The first default route line takes the new route. If it sits at or after the routed line
		// it moves to just before it, otherwise it is replaced in place. Later ones are removed,
		// and saveRoutedAt moves down when they were above it. With routed at 4 and the route at
		// 7, the route moves to 4 and routed to 5.
		for (int i=0; i<contents.size(); i++) {

			String lin = (String) contents.elementAt(i);
			StringTokenizer st = new StringTokenizer(lin," \t");
			String tok;
			
			try {
				if (st.nextToken().equals("route")
					&& st.nextToken().equals("add"))
				{
					tok = st.nextToken();
					if (tok.equals("host") || tok.equals("net"))
						tok=st.nextToken();
					
					if (tok.equals("default")) {
						if (dnewroute != null) {
							if (i>=saveRoutedAt && saveRoutedAt>=0) {
								contents.removeElementAt(i);
								contents.insertElementAt(dnewroute,saveRoutedAt);
								saveRoutedAt=saveRoutedAt+1;	
							} else contents.setElementAt(dnewroute,i);
							dnewroute = null;
						} else {
							contents.removeElementAt(i);
							if (i<saveRoutedAt) saveRoutedAt=saveRoutedAt-1;
						}					
					}
				}				
			} catch(Exception e) {}
		}
		
		// No default route line was found, so the route goes just before routed, or at the end
		// when there is no routed line.
		if (dnewroute != null) {
			if (saveRoutedAt <0)
				contents.addElement(dnewroute);
			else {
				contents.insertElementAt(dnewroute,saveRoutedAt);
				saveRoutedAt=saveRoutedAt+1;	
			}
		}
	}

/* Replace file  */

	try {
		if (Debug.isOn)
			System.out.println("RealFilerManager writing /etc/rc");
		f.writeFileVector("/etc/rc", contents);
		
	} catch (AuthException e) {
		throw e;
	} catch (CmdParserException e) {
		_dialog.poseAlert(e.getMessage());
	} catch (Exception e) {
		String m=e.getMessage();
		e.printStackTrace();
		_dialog.poseAlert("Error saving /etc/rc"+
			(m!=null? (": "+m):"."));
		// After the alert, rethrows so saveChanges skips the remaining files and keeps its edits.
		throw new Exception(m);		
	}
}


String descRC() {
	
	return
		descAttr("Synchronize Time With", "rc.rdate")+
		descAttr("Save Core Files", "rc.savecore")+
		descAttr("Default Gateway", "route.default");
}


// modify the /etc/dgateways file to reflect the revised default gateway

void saveDGateways() 
throws Exception {
	
	String s;

/* add the new gateway before the first entry of the list,
   or replace the old default gateway entry
*/

	s = (String) changes.get("route.default");
	// Runs only for a non-empty new gateway. Clearing the gateway leaves /etc/dgateways as it is.
	if (s != null && s.length() !=0  ) {
		String oldGateway = (String) cache.get("route.default");
		RWFileCmdModule f = new RWFileCmdModule(this);
	
		// read all in vector
		Vector contents;			
		// A missing or unreadable file is treated as empty.
		try {
			contents = f.readFileVector("/etc/dgateways");
		} catch (Exception e) {
			contents = new Vector();
		}

		// A new entry goes before the first line that is neither empty nor a comment, or at the
		// end when there is no such line.
		int insertat = contents.size();
		for (int i=0; i<contents.size(); i++) {
			String lin = (String) contents.elementAt(i);
			if (lin.length() > 0 && ! lin.startsWith("#")) {
				insertat = i;
				break;			
			}
		}

		int oldat = -1;		// index of old default gateway
		// If the new gateway is already the first word of any line, nothing is written. Otherwise
		// the last line whose first word is the old cached gateway is replaced.
		for (int i=0; i<contents.size(); i++) {
			String lin = (String) contents.elementAt(i);
			
			StringTokenizer st = new StringTokenizer(lin," \t");
			try {
				String gw = st.nextToken();
				if (gw.equals(s)) {
					return;		// already on list
				}
				
				if (gw.equals(oldGateway)) 
					oldat = i;
			} catch(Exception e) {}
		}
		
		String newGateway = s+" 1";
		if (oldat < 0)			// insert
			contents.insertElementAt(newGateway, insertat);
		else					// replace
			contents.setElementAt(newGateway, oldat);


		try {
			f.writeFileVector("/etc/dgateways", contents);
		} catch (AuthException e) {
			throw e;
		} catch (CmdParserException e) {
			_dialog.poseAlert(e.getMessage());
		} catch (Exception e) {
			String m=e.getMessage();
			_dialog.poseAlert("Error saving /etc/dgateways"+
				(m!=null? (": "+m):"."));
		}
	}	
}


String getResolv(String att)
throws AuthException,Exception {
	
	String s;

	// Slots stay empty when the file lacks them or cannot be read.
	cache.put("dns.search", "");
	cache.put("dns.server1", "");
	cache.put("dns.server2", "");
	cache.put("dns.server3", "");

	
	RWFileCmdModule f = new RWFileCmdModule(this);
	
	try {
		String str = f.readFile("/etc/resolv.conf");
		try {
			// Up to three nameserver lines fill dns.server1 to dns.server3 in file order; extra
			// ones are ignored.
			int server = 0;
			StringTokenizer sln = new StringTokenizer(str,"\n");
			while (sln.hasMoreTokens()) {
				StringTokenizer st = 
					new StringTokenizer(sln.nextToken()," \t");
				try {
					s = st.nextToken();
					if (s.equals("nameserver")) 
					{
						if (server>=3) continue;
						if (! st.hasMoreTokens()) continue;
						// An empty delimiter set makes nextToken return the rest of the line,
						// which is then trimmed, so search a.com b.com keeps both domains.
						s = st.nextToken("").trim();
						++server;
						cache.put("dns.server"+Integer.toString(server),s);
					} 
					else if (s.equals("search")) 
					{
						if (! st.hasMoreTokens()) continue;
						s = st.nextToken("").trim();
						cache.put("dns.search",s);
					}				
				} catch(Exception e) {}
			}
		} catch(Exception e) {}
	} catch(Exception e) {}
	
		
	return (String) cache.get(att);
}


void saveResolv() 
throws Exception {
	
	String s;

	// Returns early without reading or writing when no DNS file value was edited.
	if (changes.get("dns.search") == null
		&& changes.get("dns.server1") == null	
		&& changes.get("dns.server2") == null
		&& changes.get("dns.server3") == null)
		return;
		
	RWFileCmdModule f = new RWFileCmdModule(this);

	// read all in vector
	Vector contents;			
	
	// A missing or unreadable file is treated as empty.
	try {
		contents = f.readFileVector("/etc/resolv.conf");
	} catch (Exception e) {
		contents = new Vector();
	}

/*	nameserver(s): Removing all current nameserver lines and 
	adding new from current configuration */


	if (changes.get("dns.server1") != null
		|| changes.get("dns.server2") != null
		|| changes.get("dns.server3") != null) {
		
		// All nameserver lines are removed; i-- keeps the index on the line that slid down. The
		// three current values, edits before saved values, are then appended in order, and empty
		// slots are dropped.
		for (int i=0; i<contents.size(); i++) {

			String lin = (String) contents.elementAt(i);
			StringTokenizer st = new StringTokenizer(lin," \t");
			String tok;
			
			try {
				tok = st.nextToken();
				if (tok.equals("nameserver")) 
				{
					contents.removeElementAt(i);
					i--;
				} 
			} catch(Exception e) {}
		}
		
		for (int i=1; i<=3; i++) {
			s = getValue("dns.server"+i);
			if (s != null && s.length()>0)
				contents.addElement("nameserver "+s);
		}
	}

/*	search option, if any */

	s = (String) changes.get("dns.search");
	// An empty search value removes the search lines. Otherwise the first search line is replaced,
	// later ones removed, and a new line appended if none existed.
	if (s != null)  {
		String news=null;
		if (s.length()>0) news="search "+s;
		for (int i=0; i<contents.size(); i++) {
			String lin = (String) contents.elementAt(i);
			StringTokenizer st = new StringTokenizer(lin," \t");
			try {
				if (st.nextToken().equals("search")) {
					if (news != null) {
						contents.setElementAt(news, i);
						news = null;
					} else {
						contents.removeElementAt(i);
					}
				}
			}
			catch(Exception e) {}
		}
		if (news != null) contents.addElement(news);		
	}

	try {
		f.writeFileVector("/etc/resolv.conf", contents);
	} catch (AuthException e) {
		throw e;
	} catch (CmdParserException e) {
		_dialog.poseAlert(e.getMessage());
	} catch (Exception e) {
		String m=e.getMessage();
		_dialog.poseAlert("Error saving /etc/resolv.conf"+
			(m!=null? (": "+m):"."));
	}
}


String descResolv() {
	String s;
	
	s =
		descAttr("DNS Enabled", "options.dns.enable", onoffValues, yesnoChoices)+	
		descAttr("DNS Domain Name",  "options.dns.domainname")+
		descAttr("DNS Search", "dns.search");
		
	for (int i=1; i<=3; i++) {
		s = s+descListAttr("DNS Server", "dns.server"+i);
	}
	return s;
}	

String getNSSwitch(String att)
throws AuthException,Exception {
	
	if (Debug.isOn)
		Debug.println("RealFilerManager getNSSwitch start, attribute="+att);

	// Defaults that hold when the file lacks a service or cannot be read.
	cache.put("nsswitch.hosts", "files nis dns");
	cache.put("nsswitch.passwd", "files nis");
	cache.put("nsswitch.shadow", "files nis");
	cache.put("nsswitch.group", "files nis");
	cache.put("nsswitch.netgroup", "files nis");

	RWFileCmdModule f = new RWFileCmdModule(this);

	try {
		String str = f.readFile("/etc/nsswitch.conf");
		// Tabs become spaces and each line is split at colons. The trimmed text before the first
		// colon names the service, and the trimmed text up to the next colon is its sources, so
		// hosts: files dns caches files dns under nsswitch.hosts. Any service name found is
		// cached, not only these five.
		str = str.replace('\t',' ');
		try {
			StringTokenizer sln = new StringTokenizer(str,"\n");
			while (sln.hasMoreTokens()) {
				StringTokenizer st = 
					new StringTokenizer(sln.nextToken(),":");
				try {
					String s = st.nextToken().trim();
					if (st.hasMoreTokens()) {
						String v = st.nextToken().trim();
						cache.put("nsswitch."+s, v);
					}
				} catch(Exception e) {}
			}
		} catch(Exception e) {}
	} catch(Exception e) {}
	
		
	return (String) cache.get(att);
}


void saveNSSwitch() 
throws Exception {

	// Returns early when no service was edited.
	if (changes.get("nsswitch.hosts") == null
		&& changes.get("nsswitch.passwd") == null	
		&& changes.get("nsswitch.shadow") == null
		&& changes.get("nsswitch.group") == null
		&& changes.get("nsswitch.netgroup") == null)
		return;

	RWFileCmdModule f = new RWFileCmdModule(this);
	
	// read all in vector
	Vector contents;			
	
	try {
		contents = f.readFileVector("/etc/nsswitch.conf");
	} catch (Exception e) {
		contents = new Vector();
	}

	// All five services are rewritten, unchanged ones from cache, so the whole group is written
	// back whenever any one changed.
	saveNSSwitchService(contents, "nsswitch.hosts", "hosts");
	saveNSSwitchService(contents, "nsswitch.passwd", "passwd");
	saveNSSwitchService(contents, "nsswitch.shadow", "shadow");
	saveNSSwitchService(contents, "nsswitch.group", "group");
	saveNSSwitchService(contents, "nsswitch.netgroup", "netgroup");

	try {
		f.writeFileVector("/etc/nsswitch.conf", contents);
	} catch (AuthException e) {
		throw e;
	} catch (CmdParserException e) {
		_dialog.poseAlert(e.getMessage());
	} catch (Exception e) {
		String m=e.getMessage();
		_dialog.poseAlert("Error saving /etc/nsswitch.conf"+
			(m!=null? (": "+m):"."));
	}
}


String descNSSwitch() {
	
	return
		descAttr("Hosts Service", "nsswitch.hosts")+
		descAttr("Passwd Service", "nsswitch.passwd")+
		descAttr("Shadow Service", "nsswitch.shadow")+
		descAttr("Group Service", "nsswitch.group")+
		descAttr("Netgroup Service", "nsswitch.netgroup");
	
}


	void saveNSSwitchService(Vector contents, String attr, String nsswname) {
		// news is always set at first. The first line whose text before the first colon equals
		// nsswname exactly is replaced, and later ones are removed. A name with a space before the
		// colon does not match, and a new line is appended instead.
		try {
			String news;
			
			String s = (String) changes.get(attr);
			if (s != null) {
				news = nsswname+": "+s;
			} else  {
				s = (String)cache.get(attr);
				news = nsswname+": "+s;
			}
			
			for (int i=0; i<contents.size(); i++) {
				String lin = (String) contents.elementAt(i);
				// Null entries are dropped, with --i so the next entry is not skipped.
				if (lin == null) {
					contents.removeElementAt(i);
					--i;
					continue;
				}
				
				StringTokenizer st = new StringTokenizer(lin,":");
				
				try {
					if ( st.nextToken().equals(nsswname) ) {
						if (news != null) {
							contents.setElementAt(news, i);
							news = null;
						} else {
							contents.removeElementAt(i);
							--i;
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			if (news != null) contents.addElement(news);		
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


String descAttr(String label, String attr) {
	
	// Empty when attr has no edit. Otherwise gives label: old -> new, with the old value from
	// cache; a value that was never loaded prints as null.
	String s = (String) changes.get(attr);
	if (s == null) 
		return "";
	String v = (String) cache.get(attr);
	return "\n  "+label+": "+v+" -> "+s;
}

// descr change to attr value

String descAttr(String label, String attr, 
String[] attrval, String[] attrdescr) {
	
	// Both the new and old values are mapped through the parallel arrays to their labels, so on
	// prints as Yes with onoffValues and yesnoChoices. Values missing from attrval print unmapped.
	String s = (String) changes.get(attr);
	if (s == null) 
		return "";
	String newval=s;

	for (int i=0; i<attrval.length; i++) 
		if (s.equals(attrval[i])) {
			newval = attrdescr[i];
			break;
		}

	s = (String) cache.get(attr);
	// An old value that was never loaded is shown as NULL?.
	if (s == null) s="NULL?";

	for (int i=0; i<attrval.length; i++) 
		if (s.equals(attrval[i])) {
			s = attrdescr[i];
			break;
		}
	
	return "\n  "+label+": "+s+" -> "+newval;
}


// descr change of a list entry: an empty old value means the new value
// was added, an empty new value means the old one was deleted.
String descListAttr(String label, String attr) {
	// The cached old value decides the wording: empty before means added, empty now means deleted,
	// anything else is shown as old -> new.
	String s = (String) changes.get(attr);
	if (s == null) 
		return "";
	String v = (String) cache.get(attr);
	String descr = "\n  "+label+": ";	
	if (v.length()==0) {
		descr = descr+s+" added";
	} else {
		if (s.length()==0) 
			descr = descr+v+" deleted";
		else 
			descr = descr+v+" -> "+s;
	}
	return descr;
}


/**
 * Returns filer name
 */
public String getFilerName() { return _filerName; }

/**
 * Turns a page's "token" parameter, the Base64 of user:password, into an Authorization value.
 */
public String tokenToAuth(String token) { return "Basic " + token; }

/**
 * Returns password to authenticate on filer
 */
public String getPassword() { return _password; }


/**
 * Sets password in db table if FilerManager is associated with FilerConsole.
 * @param pass new password
 */
 
public void setPassword(String pass) {
    // The console, when present, also stores the password under this filer's name.
    _password= pass;
    if (_console != null) {
        _console.setPassword(_filerName, pass);
    }
}
/**
 * Checks validity of password by attempting to run 'version' on filer. 
 * Any exception thrown is interpreted as incorrect password. 
 */
public synchronized
void checkPassword(String password) throws  AuthException, IOException {
	// The password is stored before the check, so a failed check leaves it in place.
	this._password= password;
	boolean saveUseRsh;

	// An empty password is tried over the API instead of rsh, and any failure is reported as
	// AuthException. _useRsh is restored on both the success and failure paths.
	if (password != null && password.equals("")) {
		saveUseRsh = _useRsh;
		_useRsh = false;
		try {
			execute("version");
		} catch (Exception e) {
			_useRsh = saveUseRsh;	
			throw new AuthException( e.getMessage()); 
		}
		_useRsh = saveUseRsh;	
	} else {
		// Other passwords use the current transport, and its exceptions propagate unchanged.
		execute("version");
	}
	// Reached only after a successful check; it logs a line on the filer.
	recordFilerViewUsage();
}

/**
 * executes cmd on a filer. Returns any data returned by command to standard out.
 * @param cmd filer command to execute.
 **/	
public String execute(String cmd) throws AuthException, UnknownHostException, IOException {
	// Both wrappers pass the same fixed privilege level to the private execute. executeNoRead
	// returns an empty string without waiting when rsh is used. On the API path the flag has no
	// effect.
	return execute(cmd,false,"secret");
}

/**
 * executes cmd on filer and returns immediately without waiting for any output.
 */
public String executeNoRead(String cmd) throws AuthException, UnknownHostException, IOException {
	return execute(cmd,true,"secret");
}

public String execute(String cmd, boolean ignoreFailure) throws AuthException, UnknownHostException, IOException {
	// ignoreFailure does not change the behaviour; the call is delegated as is.
	return execute(cmd);
}

public String executeNoRead(String cmd, boolean ignoreFailure) throws AuthException, UnknownHostException, IOException {
	return executeNoRead(cmd);
}

/**
 * executes command on filer. Returns any data returned by command to standard out.
 * @param cmd filer command to execute.
 **/
private String execute(String cmd, boolean noread, String priv) throws AuthException, UnknownHostException, IOException {  
    String res = null;
    
	// rsh path: the command is prefixed with a priv -level command joined by a semicolon, so both
	// run in one remote session. Credentials go as remoteUser:password. The command version at
	// level L becomes priv -level L ; version.
	if (_useRsh) {
		Rsh rsh= new Rsh(_filerName);
		String usr= _remoteUser, pass8 = _password;
		// passwords longer than 8 characters are truncated.
		if (pass8.length() > 8) {
			pass8 = pass8.substring(0,8);
		}
		cmd = "priv -level "+priv+" ; "+cmd;
		usr = usr + ":" + pass8;
		if (noread) {
			// Sends the command without reading its output; the result is always an empty string.
			rsh.cmdSend(_localUser,usr, cmd);
		    res = "";
		} else  {
		    res = rsh.cmd(_localUser,usr, cmd,null);
		}
	} else { 
		// API path: no privilege prefix is added, and the command travels as a util action.
		Pairs m = new Pairs();
		Pairs r = new Pairs();
		m.set("obj", "util");
		m.set("action", "ONTAP");
		m.set("cmd", cmd);
		
		api(m,r);
		String status = r.get("status");
		// Status 0 returns the output, or an empty string if there is none. Status 3 makes the
		// console forget passwords and throws.
		if (status.equals("0")) {
			res = r.get("output");
			if (res==null) 
				res="";
		} else if (status.equals("3")){ 
		    if (_console != null)
		        _console.forgetPasswords();
		    throw new AuthException("Bad login/password");
		} else {
			// Other statuses come back as a status/message string rather than an exception, so
			// callers must inspect the text.
			String message = r.get("message");
			if (message==null) 
				message="No message";			
			res = "API status="+status+" message="+message;
	
		}
	}
	if (Debug.isOn)
		Debug.println("RealFilerManager execute, result=<<"+res+">>");
	return res;
}

/**
 * executes command on a filer via rsh. 
 * @param cmd filer command to execute.
 * @param stdinp Data to feed filer via stdin
 * @return The data returned by command to standard out.
 **/

public String execute(String cmd, String stdinp) throws AuthException, UnknownHostException, IOException {  
	return execute(cmd, stdinp, "secret");
}
public String execute(String cmd, String stdinp, boolean ignoreFailure) throws AuthException, UnknownHostException, IOException {  
	return execute(cmd, stdinp);
}
public String execute(String cmd, String stdinp, String priv, boolean ignoreFailure) throws AuthException, UnknownHostException, IOException {  
	return execute(cmd, stdinp, priv);
}
public String execute(String cmd, String stdinp, String priv) throws AuthException, UnknownHostException, IOException {  
    // Always uses rsh whatever _useRsh says, feeding stdinp to the command. A null password throws
    // AuthException before any connection is made.
    String res = new String();
    String password= getPassword();
    
    if (password == null) {
        throw new AuthException("No password!");
    }
	// passwords longer than 8 characters are truncated.
	if (password.length() > 8) {
		password = password.substring(0,8);
	}
	// Same privilege prefix as the rsh branch of the private execute.
	cmd = "priv -level "+priv+" ; "+cmd;
	if (Debug.isOn)
		Debug.println("RealFilerManager execute with stdin, cmd="+cmd+" stdin="+stdinp);
    res = new Rsh(_filerName).cmd(_localUser, _remoteUser+":"+password, cmd,stdinp);
	return res;
}

private	
void recordFilerViewUsage() throws AuthException, IOException {
	// log message on filer
	String p;
	try {
		// The Java version and OS name are appended when they can be read. Any exception leaves
		// them out.
		Properties props = System.getProperties();
		p = "(info="+props.getProperty("java.version")+","+props.getProperty("os.name")+")";
	} catch(Exception e) {
		System.out.println("Exception trying to get System.getProperties, e="+e.getMessage());
		p = "";
	}
	String s = "FilerView checkpassword ok"+p;
	// Sent as a syslog command through execute, so it uses the same transport and privilege
	// prefix. The command's output is discarded.
	s = "syslog 1 0 local0 "+s;
	s = execute(s);	
}
}
