/*
 * Registers the three network services with the plugin ServiceManager. Each one gets its own
 * ServiceProvider, the fit code "0.1" and a lookup name: body_service, request_service or
 * status_service.
 */
package com.tencent.reading.replugin.services.network;

import com.tencent.news.dlplugin.ServiceManager;

public class ServiceRegistry {

    /**
     * Each block is self-contained, so the three providers share no objects; NetworkRequestService
     * reaches body conversion through the static asRequestBody, not through this registration.
     */
    public static void registerAll() {
        {
            RequestBodyService service = new RequestBodyService();

            ServiceManager.ServiceProvider serviceProvider = new ServiceManager.ServiceProvider();
            serviceProvider.setService(service);
            serviceProvider.addFitCode("0.1");
            serviceProvider.register("body_service");
        }
        {
            NetworkRequestService service = new NetworkRequestService();

            ServiceManager.ServiceProvider serviceProvider = new ServiceManager.ServiceProvider();
            serviceProvider.setService(service);
            serviceProvider.addFitCode("0.1");
            serviceProvider.register("request_service");
        }
        {
            NetworkStatusService service = new NetworkStatusService();

            ServiceManager.ServiceProvider serviceProvider = new ServiceManager.ServiceProvider();
            serviceProvider.setService(service);
            serviceProvider.addFitCode("0.1");
            serviceProvider.register("status_service");
        }
    }

}
