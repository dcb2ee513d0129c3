/*
 * Opens a TCP connection to a host and writes raw bytes or encoded text to an output stream. Large
 * byte vectors are sent in blocks of at most 1024 bytes, with a flush after each block.
 */
package com.priberix.wms.picker.socket;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

public class SocketWriter {

	public SocketWriter() {
		super();
	}

	public Socket ethernetSocket(String ip, int port) throws IOException {
		Socket socket = new Socket();
		try {
			InetAddress addr = Inet4Address.getByName(ip);
			// The connect waits at most 15000 ms; on failure the socket is closed before the
			// exception is rethrown.
			socket.connect(new InetSocketAddress(addr, port), 15000);
		} catch (IOException e) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			throw e;
		}
		return socket;
	}

	public OutputStream splitSendCommand(Vector<Byte> data, OutputStream outputStream) throws IOException {
		Vector<Byte> chunk = new Vector<Byte>();
		for (int i = 0; i < data.size(); i++) {
			// A block is written once it holds 1024 bytes, so 2500 bytes go out as 1024, 1024 and
			// 452.
			if (chunk.size() >= 1024) {
				this.writeDataImmediately(chunk, outputStream);
				chunk.clear();
			}
			chunk.add(data.get(i));
		}
		this.writeDataImmediately(chunk, outputStream);
		return outputStream;
	}
	public void writeDataImmediately(Vector<Byte> data, OutputStream outputStream) throws IOException {
		// Null or empty data writes nothing.
		if((data == null) || !(data.size() > 0)){
			return;
		}
		byte buf[] = new byte[data.size()];
		if (data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				buf[i] = (byte) data.get(i);
			}
			outputStream.write(buf);
			outputStream.flush();
		}
	}
	
	public void writeDataImmediately2(String charsetName,String message,OutputStream outputStream) throws IOException {
		// An unknown charset name throws UnsupportedEncodingException, which is an IOException.
		outputStream.write(message.getBytes(charsetName));
		outputStream.flush();
	}
}
