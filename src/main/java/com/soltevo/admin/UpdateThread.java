/*
 * Low-priority background loop that runs until stopRunning sets done. Each cycle it asks the
 * applet to send a request when polling is on or the applet is visible, waits one second, reloads
 * values, then waits two seconds.
 */
package com.soltevo.admin;

import com.soltevo.util.Stoppable;

public class UpdateThread extends Thread implements Stoppable {
  FilerCIFSOnOffUIApplet onOffApp;
  boolean poll=false; 
  boolean done;
  public void polloff() {
    poll=false;
  }
  public void pollon() {
    poll=true;
  }

  public UpdateThread(FilerCIFSOnOffUIApplet onOffApp) {
    setPriority(Thread.MIN_PRIORITY);
    this.onOffApp=onOffApp;
    done=false;
  }

  public void stopRunning() {
    done=true;
  }

  public void run() {
    while(!done) {
      if(poll) {
        onOffApp.sendS();
      }else if(onOffApp.isVisible()) {
        onOffApp.sendS();
      }

      try {
        Thread.sleep(1000);
      }catch(Exception e){}

      // Any exception from loadValues is swallowed, so one failed reload does not end the loop.
      onOffApp.setDynamic(this);
      try {
        onOffApp.loadValues(true);
      }catch(Exception e){}
      try {
        Thread.sleep(2000);
      }catch(Exception e){}
    }
  }

  public void pause(){
    try{
        Thread.sleep(100);
    }catch(Exception e){}
  }
}
