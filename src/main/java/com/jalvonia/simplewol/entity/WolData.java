package com.jalvonia.simplewol.entity;

/**
 * The form data of one wake-up. A port of 0 means none was given.
 */
public class WolData {

	private String host;
	private String mac;
	private String secureOn;
	private int port;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getSecureOn() {
		return secureOn;
	}

	public void setSecureOn(String secureOn) {
		this.secureOn = secureOn;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

}
