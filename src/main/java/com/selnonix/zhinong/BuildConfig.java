package com.selnonix.zhinong;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
