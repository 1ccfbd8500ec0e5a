package com.jalvonia.simplewol;

public final class BuildConfig {
	  public final static boolean DEBUG = true;
}
