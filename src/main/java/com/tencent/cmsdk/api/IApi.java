package com.tencent.cmsdk.api;

/**
 * The common type of the SDK's host APIs, such as {@link IDevice}.
 */
public interface IApi {
}
