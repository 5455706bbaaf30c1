package com.draleto.gzxhs.nm;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
