package com.dorlanex.handyNote.resourcePackageNewYear.free;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
