package com.jalvonia.simplewol.util;

import android.util.Log;

import com.jalvonia.simplewol.Constants;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class WolUtil {

	/**
	 * Sends the magic packet (6 bytes 0xFF, the MAC 16 times, then SecureOn when given) packets
	 * times to host:port. Returns how many went out: an unknown host or a failed send ends it.
	 */
	public static int wakeUp(String host, String mac, String secureOn,
			int port, int packets) {
		byte[] password = secureOn.length() > 0 ? toBytes(secureOn) : new byte[0];
		byte[] data = new byte[17 * 6 + password.length];
		Arrays.fill(data, 0, 6, (byte) 0xff);
		byte[] macBytes = toBytes(mac);
		for (int i = 1; i <= 16; i++)
			System.arraycopy(macBytes, 0, data, i * 6, 6);
		System.arraycopy(password, 0, data, 17 * 6, password.length);

		int sent = 0;
		DatagramSocket socket = null;
		try {
			DatagramPacket packet = new DatagramPacket(data, data.length,
					InetAddress.getByName(host), port);
			socket = new DatagramSocket();
			socket.setBroadcast(true);
			for (; sent < packets; sent++)
				socket.send(packet);
		} catch (IOException ex) {
			Log.e(Constants.TAG, "Wake up failed", ex);
		} finally {
			if (socket != null)
				socket.close();
		}
		return sent;
	}

	private static byte[] toBytes(String mac) {
		String[] parts = mac.split("[:-]");
		byte[] bytes = new byte[6];
		for (int i = 0; i < 6; i++)
			bytes[i] = (byte) Integer.parseInt(parts[i], 16);
		return bytes;
	}

}
