package org.brisavex.nalarm;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
