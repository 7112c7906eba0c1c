/*
 * Declares the operations a console part uses on one filer: registry reads and writes with
 * pending-change control, configuration values with preloading and saving, the filer name and
 * password, API requests, and command strings. The non-abstract overloads only fill in a default,
 * passing async or ignoreFailure as false to the abstract form, so a subclass implements each
 * operation once. Methods that reach the filer declare AuthException and I/O or host-lookup
 * exceptions, and setValue may also throw ConfigValueException carrying a replacement value.
 */
package com.soltevo.console;

import com.soltevo.cmd.AuthException;
import com.soltevo.util.Pairs;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Vector;

public abstract class FilerManager {
  public abstract String getRegistryValue(String path) throws RegistryException;
  public abstract void getRegistryValues(String path, Vector keys, Vector values) throws RegistryException;
  public abstract void setRegistryValue(String key, String value) throws RegistryException;
  public abstract void deleteRegistryValue(String key) throws RegistryException;
  public abstract boolean hasUnsavedRegistryChanges();
  public abstract void abortRegistryChanges();
  public abstract void commitRegistryChanges() throws RegistryException;
  public abstract void flushRegistryCache();

  public abstract void setValue(String key, String value)
    throws AuthException, ConfigValueException, Exception;
  public abstract String getValue(String key)
    throws AuthException, Exception;
  public abstract void preloadValues(Vector keys)
    throws AuthException, Exception;
  public abstract String getSavedValue(String key)
    throws AuthException, Exception;
  public abstract void saveChanges();
  public abstract boolean unsavedChanges();
  public abstract void reloadSettingsFromFiler();
  public abstract void setConfigClient(ConfigClient cc);
  public abstract String getFilerName();
  public abstract String getPassword();
  public abstract void setPassword(String pass);
  public abstract void checkPassword(String password) throws AuthException, IOException;

  /**
   * Synchronous form with async false; the meaning of the int result and how the result Pairs are
   * filled are up to the implementation.
   */
  public int api(Pairs args, Pairs result) { 
    return api(args, result, false);
  }
  public abstract int api(Pairs args, Pairs result, boolean async);

  public String execute(String cmdString)
    throws AuthException, UnknownHostException, IOException {   
      // Like the other execute and executeNoRead wrappers, this runs the command with
      // ignoreFailure false and leaves failure handling to the subclass.
      return execute(cmdString, false);
  }

  public abstract String execute(String cmdString, boolean ignoreFailure)
    throws AuthException, UnknownHostException, IOException;   

  public String execute(String fmt, String arg)
    throws AuthException, UnknownHostException, IOException {
      return execute(fmt,arg,false);
  }

  public abstract String execute(String fmt, String arg, boolean ignoreFailure)
    throws AuthException, UnknownHostException, IOException;

  public String execute(String fmt, String arg1, String arg2)
    throws AuthException, UnknownHostException, IOException {
      return execute(fmt, arg1, arg2, false);
  }
  public abstract String execute(String fmt, String arg1, String arg2, boolean ignoreFailure)
    throws AuthException, UnknownHostException, IOException;
  public String executeNoRead(String cmd) 
    throws AuthException, UnknownHostException, IOException {
      return executeNoRead(cmd, false);
  }
  public abstract String executeNoRead(String cmd, boolean ignoreFailure)
    throws AuthException, UnknownHostException, IOException;
}
