package com.icbcplugins.common;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Stand-in for the host app's plug-in service registry (not the vendor's): finds the implementation of a service
 * interface that the app provides (META-INF/services), or null when the app provides none.
 */
public class ServiceManager {
    public static <T> T getService(Class<T> service) {
        Iterator<T> found = ServiceLoader.load(service, service.getClassLoader()).iterator();
        return found.hasNext() ? found.next() : null;
    }
}
