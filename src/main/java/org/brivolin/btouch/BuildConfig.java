package org.brivolin.btouch;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
