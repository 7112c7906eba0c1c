/*
 * Changes the filer password by running the passwd command with the current and new passwords as
 * its two arguments.
 */
package com.soltevo.cmd;

import com.soltevo.console.FilerManager;

import java.io.IOException;
import java.net.UnknownHostException;

// ----------------------------------------------------------------------------
//  PasswdCmdModule - class supporting passwd command
// ----------------------------------------------------------------------------

public class PasswdCmdModule extends CommandModule {

  public PasswdCmdModule(FilerManager fm) {
    super(fm);
  }

  public void changePassword(String newPassword) throws CmdParserException, AuthException, UnknownHostException, IOException {
    String s = executev("passwd",new String[] { filerManager.getPassword(), newPassword } ).trim();
    // Any non-blank output means failure: output containing Sorry becomes an AuthException, and
    // any other output becomes a CmdParserException carrying the text.
    if( s.length() > 0 ) {
      if( s.indexOf("Sorry") != -1 ) throw new AuthException();
      throw new CmdParserException(s);
    }
  }
}
