package services;

import app.measurement.StringDecoder;

import connector.ServiceConnector;

import connector.ConditionalPropertyParcel;

import lookup.GetServiceRequest;

/**
 * Resolves a {@link ConditionalPropertyParcel} for {@link ServiceConnector}.
 */
public final class ServiceResolver {

    static {
        StringDecoder.decode("");
    }

    public static final ConditionalPropertyParcel resolveService() {
        StringDecoder.decode("");
        // The field is read, its value is not used.
        int code = ConditionalPropertyParcel.code;
        ConditionalPropertyParcel result = GetServiceRequest.getInstance().forType(ServiceConnector.class).resolve();
        return result;
    }
}
