package com.os.heart.rate.blood.pressure.detector;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
