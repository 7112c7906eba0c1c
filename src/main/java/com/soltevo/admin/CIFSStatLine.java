/*
 * Groups CIFS command counts into seven labelled categories. The constructor builds one CIFSStat
 * per category, keeps them in display order in a vector, and maps command names to categories in a
 * hashtable, with many names sharing one stat. Callers feed per-command counts through add and
 * roll every category over together through update.
 */
package com.soltevo.admin;

import java.util.Hashtable;
import java.util.Vector;

class CIFSStatLine {

  /**
   * Lookup from command name to the shared CIFSStat it adds to; keys are compared as exact
   * strings, so "readX" and "readx" differ.
   */
  Hashtable _statHash;
  /**
   * The same stats in the fixed order GetAttr, Read, Write, Lock, Open/Cl, Direct, Other; update
   * walks this vector rather than the hashtable, so each stat is updated once even though many
   * keys share it.
   */
  Vector _statVector;

  CIFSStat _getattr;
  CIFSStat _read;
  CIFSStat _write;
  CIFSStat _lock;
  CIFSStat _openClose;
  CIFSStat _direct;
  CIFSStat _other;

  /* Maps each CIFS command name to the stat category it is counted in. */
  CIFSStatLine() {
    _statHash = new Hashtable();
    _statVector = new Vector();

    _getattr = new CIFSStat("GetAttr");
    _read = new CIFSStat("Read");
    _write = new CIFSStat("Write");
    _lock = new CIFSStat("Lock");
    _openClose = new CIFSStat("Open/Cl");
    _direct = new CIFSStat("Direct");
    _other = new CIFSStat("Other");

    _statVector.addElement(_getattr);
    _statVector.addElement(_read);
    _statVector.addElement(_write);
    _statVector.addElement(_lock);
    _statVector.addElement(_openClose);
    _statVector.addElement(_direct);
    _statVector.addElement(_other);

    _statHash.put("getatr",_getattr);
    _statHash.put("setatr",_getattr);
    _statHash.put("chkpth",_getattr);
    _statHash.put("gettattre",_getattr);
    _statHash.put("settattre",_getattr);
    _statHash.put("query_fs_info",_getattr);
    _statHash.put("query_path_info",_getattr);
    _statHash.put("set_path_info",_getattr);
    _statHash.put("query_file_info",_getattr);
    _statHash.put("set_file_info",_getattr);
    _statHash.put("dskattr",_getattr);

    _statHash.put("read",_read);
    _statHash.put("readbraw",_read);
    _statHash.put("readX",_read);

    _statHash.put("write",_write);
    _statHash.put("writebraw",_write);
    _statHash.put("writeX",_write);
    _statHash.put("NTNamedPipeMulti",_write);

    _statHash.put("lock",_lock);
    _statHash.put("unlock",_lock);
    _statHash.put("lockingX",_lock);

    _statHash.put("open",_openClose);
    _statHash.put("create",_openClose);
    _statHash.put("close",_openClose);
    _statHash.put("mknew",_openClose);
    _statHash.put("open2",_openClose);
    _statHash.put("openX",_openClose);
    _statHash.put("NTCreateX", _openClose);
    _statHash.put("NTTransCreate", _openClose);

    _statHash.put("mkdir",_direct);
    _statHash.put("rmdir",_direct);
    _statHash.put("flush",_direct);
    _statHash.put("delete",_direct);
    _statHash.put("rename",_direct);
    _statHash.put("lseek",_direct);
    _statHash.put("IPC", _direct);
    _statHash.put("find_first2",_direct);
    _statHash.put("find_next2",_direct);
    _statHash.put("create_dir2",_direct);
    _statHash.put("findclose",_direct);
    _statHash.put("search",_direct);
    _statHash.put("fclose",_direct);
    _statHash.put("NTTransNotify", _direct);

    _statHash.put("writeunlock",_other);
    _statHash.put("echo",_other);
    _statHash.put("tcon",_other);
    _statHash.put("tdis",_other);
    _statHash.put("negprot",_other);
    _statHash.put("login",_other);
    _statHash.put("logout",_other);
    _statHash.put("tconX",_other);
    _statHash.put("NTTransIoctl",_other);
    _statHash.put("NTTransSetSec", _other);
    _statHash.put("NTTransQuerySec", _other);
  }

  void add(String cmd, long num) {
    CIFSStat value;
    // Several names lead to the same object, so counts for "read" and "readX" both add to the one
    // Read stat.
    if ( (value = (CIFSStat) _statHash.get(cmd)) == null) {
      /* Unknown commands are ignored */
      return;
    }
    value.addToCurrent(num);
  }

  /**
   * Passing true starts a fresh interval: each stat saves its total as old and resets to zero.
   * Passing false only saves the totals.
   */
  void update(boolean doUpdate) {
    for (int i = 0; i < _statVector.size(); i++) {
      ( (CIFSStat) _statVector.elementAt(i)).update(doUpdate);
    }
  }
}
