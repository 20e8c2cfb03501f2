/*
 * Socket connection whose flush2 turns on TCP keep-alive for the underlying socket and throws an
 * IOException instead once that socket is closed; both constructors only forward to
 * SocketConnection.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class KeepAliveSocket extends SocketConnection implements Flushable
{

  public KeepAliveSocket(final String host, final int port) throws IOException {
    super(host, port);
  }

  public KeepAliveSocket(final String host, final int port, String localHost, int localPort) throws IOException {
    super(host, port, localHost, localPort, (byte) 0);
  }

  @Override
  public final void flush2() throws IOException {
    if (super.socket.isClosed())
    {
      throw new IOException();
    } else {
      try {
        super.socket.setKeepAlive(true);
      } catch (IOException e) {
        throw e;
      }
    }
  }
}
