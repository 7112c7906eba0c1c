/*
 * Bridges a terminal to the filer's telnet tunnel: each byte becomes its own HTTP request carrying
 * the byte and port as encoded query parameters, and the response is opened and closed unread. An
 * optional CommandKeepAlive is told after each successful request, so it can skip its own empty
 * sends. close writes Control-D and then refuses further writes.
 */
package com.soltevo.admin;

import com.soltevo.util.Pairs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/* Output stream that sends each written byte to the telnet tunnel servlet. */
class CommandOutputStream extends OutputStream {
  boolean _isClosed = false;
  FilerCommandApplet _fca;
  String _port;
  CommandKeepAlive _cka; /* Set externally if desired */
  CommandOutputStream(FilerCommandApplet fca, String port) {
    _fca = fca;
    _port = port;
  }
  public void write(int ch) throws IOException {
    telnetTunnelSend((byte) ch);
  }
  public void write(byte[] b) throws IOException {
    for (int i = 0; i < b.length; i++) {
      telnetTunnelSend(b[i]);
    }
  }
  /**
   * Sends b[offset] through b[offset+len-1] one request at a time; a failure midway leaves the
   * earlier bytes already sent.
   */
  public void write(byte[] b, int offset, int len) throws IOException {
    for (int i = offset; i < offset + len; i++) {
      telnetTunnelSend(b[i]);
    }
  }
  /**
   * Nothing is buffered, so there is nothing to flush.
   */
  public void flush() throws IOException {
  }

  public void close() throws IOException {

    /* Send Ctrl-D (disconnect) before closing. */
    try {write(FilerCommandApplet.CONTROL_D);}catch(Throwable tt){}
    // Set only after the Control-D attempt so that byte can still go out; any later send throws.
    _isClosed = true;
  }

  void setKeepAlive(CommandKeepAlive cka) {
    _cka = cka;
  }

  /* Sends an empty key, used as a keep-alive. */
  void telnetTunnelSend() throws IOException {
    telnetTunnelSend((byte) 0, false);
  }

  void telnetTunnelSend(byte theData) throws IOException {
    telnetTunnelSend(theData, true);
  }

  /**
   * Synchronized so a keep-alive send from its own thread and a user byte never build requests at
   * the same time.
   */
  protected synchronized void telnetTunnelSend(byte theData,
      boolean validData) throws IOException {
    if (_isClosed) {throw new IOException("closed");}
    String data = "";
    if (validData) {
      data += (char) theData;
    }

    Pairs p = new Pairs();
    p.set("key", data);
    p.set("port", _port);
    String urlpath = "/servlets/netapp.servlets.admin.TelnetTunnel?" + p.toEncodedString();
    URL url;
    URLConnection uc;
    try {
      url = new URL(_fca._proto, _fca._host, urlpath);
      uc = url.openConnection();
      if (_fca._basicauth != null) {
        uc.setRequestProperty("Authorization", _fca._basicauth);
      }
      uc.setUseCaches(false);
      InputStream is = uc.getInputStream();
      is.close();
      if (_cka == null) {
          return;
      }
      _cka.setHasSentRecently(true);
    } catch (Exception e) {
      e.printStackTrace();
      throw new IOException();
    }

  }


}
