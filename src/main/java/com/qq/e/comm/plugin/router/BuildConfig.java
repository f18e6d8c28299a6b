package com.qq.e.comm.plugin.router;

public final class BuildConfig {
}
