package com.tencent.ams.fusion.service;

/**
 * The common type of the services that {@link ServiceManager2} keeps by class, such as the event
 * service and the request handler.
 */
public interface ActivityHelper {
}
