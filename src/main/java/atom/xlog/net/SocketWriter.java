/*
 * Writes log strings over one TCP connection through a buffered stream, using the default charset.
 * Data may stay in the buffer until it fills or close flushes it, and write errors are printed
 * through XLogSys instead of thrown.
 */
package atom.xlog.net;

import atom.xlog.XLogSys;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class SocketWriter 
{
  private Socket m_socket;
  private BufferedOutputStream m_outputStream;

  public SocketWriter(InetAddress address, int port) throws IOException 
  {
    m_socket = new Socket(address, port);
    m_outputStream = new BufferedOutputStream(m_socket.getOutputStream());
  }

  public SocketWriter(String host, int port) throws IOException
  {
    m_socket = new Socket(host, port);
    m_outputStream = new BufferedOutputStream(m_socket.getOutputStream());
  }

  public void write(String event)
  {
    try
    {
      // Nothing is flushed here, so a short message may not be sent until close.
      m_outputStream.write(event.getBytes());
    } 
	catch (IOException ioex) 
	{
      XLogSys.sysout("Error writting to socket" + ioex);
    }
  }
  
  public void close()
  {
    if (m_socket == null) return; // closed before
    try 
	{
      // push out anything still held in the buffer before the socket goes away
      m_outputStream.flush();
    } 
    catch (IOException e)
    {
    }
    try 
	{
      m_socket.close();
    } 
    catch (IOException e)
    {
    }
    // With the socket cleared, any later close returns at the first check.
    m_socket = null;
  }
}
