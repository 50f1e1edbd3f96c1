// Stand-in for the cloud-game host SDK's service registry, which no registry serves: the host
// registers its services by type, and plug-ins look them up.
package com.alibaba.cloudgame.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudGameService {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /**
     * Registers the host's implementation of a service type, replacing any earlier one.
     */
    public static void registerService(Class<?> type, Object service) {
        services.put(type, service);
    }

    /**
     * The registered implementation of the type, or null when the host registered none.
     */
    public static Object getService(Class<?> type) {
        return services.get(type);
    }
}
