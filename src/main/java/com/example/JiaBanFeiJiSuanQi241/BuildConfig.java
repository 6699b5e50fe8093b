package com.example.JiaBanFeiJiSuanQi241;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
