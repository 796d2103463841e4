package com.velsazo.mijnstucommapp.data.services;

/**
 * Injects the fields of a MessagingService; the service component implements it.
 */
public interface ServiceInjector {
    void injectMessagingService(MessagingService messagingService);
}
