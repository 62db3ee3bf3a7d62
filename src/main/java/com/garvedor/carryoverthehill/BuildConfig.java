package com.garvedor.carryoverthehill;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
