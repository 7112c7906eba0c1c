package com.soltevo.admin;

import com.soltevo.cmd.AuthException;

/**
 * A component whose value is loaded from a filer attribute by SettingsPanel.
 */
public interface Setting {

    /**
     * Load the config value.  This is communication intensive, and it can
     * cause the caller to block if the communication hangs.
     */
    void loadValue(boolean override) throws AuthException, Exception;

    /**
     * Attribute name used to preload values in one batch before loadValue is called.
     */
    String attributeName();

}
