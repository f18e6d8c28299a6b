package com.qq.e.comm.plugin.ipc.business;

public final class BuildConfig {
}
