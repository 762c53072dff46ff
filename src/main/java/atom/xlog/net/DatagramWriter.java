/*
 * Sends log strings as UDP packets to one host and port, one packet per write. A configuration
 * flag chooses between the platform's default charset and DataOutputStream's length-prefixed
 * modified UTF-8. Send errors are ignored.
 */
package atom.xlog.net;

import atom.xlog.env.XLogConfigMon;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class DatagramWriter 
{
  private DatagramSocket m_socket;
  
  public DatagramWriter(String host, int port, int buffSize) throws IOException 
  {
    m_socket = new DatagramSocket();
    // Sizes under 1024 keep the system's default send buffer.
    if (buffSize >= 1024) {
      m_socket.setSendBufferSize(buffSize);
    }
    // Connecting fixes the destination, so the packets need no address.
    m_socket.connect(InetAddress.getByName(host), port);
  }
  
  public void write(String stringData)
  {
    if (XLogConfigMon.xlog_log_out_net_utf) {
      writeUTF(stringData);
    } else {
      writeNORMAL(stringData);
    }
  }
  
  public void writeNORMAL(String stringData)
  {
    try {
      byte[] data = stringData.getBytes();
      DatagramPacket packet = new DatagramPacket(data, data.length);
      m_socket.send(packet);
    } catch (IOException e) {}
  }
  
  public void writeUTF(String stringData)
  {
    try {
      // The send buffer size only sets the initial capacity; the byte stream grows as needed.
      ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(m_socket.getSendBufferSize());
      DataOutputStream dataStream = new DataOutputStream(byteBuffer);
      // This writes two length bytes first and throws for encodings over 65535 bytes; the catch
      // drops that message.
      dataStream.writeUTF(stringData);
      dataStream.flush();
      byte[] data = byteBuffer.toByteArray();
      DatagramPacket packet = new DatagramPacket(data, data.length);
      m_socket.send(packet);
    } catch (IOException e) {}
  }
  
  public void close()
  {
    if (m_socket != null) 
    {
      m_socket.close();
    }
    m_socket = null;
  }
}
