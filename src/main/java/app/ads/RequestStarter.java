package app.ads;

public final class RequestStarter implements LoaderInitializer {

    /**
     * Creates a request starter. When the request is ready, the request is
     * validated and a client from the shared configuration is started.
     */
    public RequestStarter(KeysetHandleIndex request) {
        if (request.isReady()) {
            RequestClient inner = ConfigHolder.INSTANCE.getClient();
            ErrorCodes.validate(request);
            Strings.decodeString("");
            Strings.decodeString("");
            inner.get();
        }
    }

}
