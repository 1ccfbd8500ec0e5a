package com.jalvonia.simplewol.util;

public class ValidationUtil {

	private static final String BYTE = "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";

	/**
	 * An IPv4 address or a host name. A name of digits and dots alone must be an IPv4 address.
	 */
	public static boolean isValidHost(String host) {
		if (host.matches("[0-9.]+"))
			return host.matches("(" + BYTE + "\\.){3}" + BYTE);
		return host.matches("[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*");
	}

	/**
	 * Six pairs of hex digits separated by ':' or '-'.
	 */
	public static boolean isValidMAC(String mac) {
		return mac.matches("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}");
	}

	public static boolean isValidPort(String port) {
		if (!port.matches("[0-9]{1,5}"))
			return false;
		int value = Integer.parseInt(port);
		return value >= 1 && value <= 65535;
	}

}
