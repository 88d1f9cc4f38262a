package com.ixvenia.tamilbooklibrary;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
