/*
 * Error handler that builds a replacement future instead of passing the failure on. It asks the
 * owner's signal service for a signals response built from the stored request and kind.
 */
package app.ads;

public final class ErrorFallbackFunction implements AsyncResponseHandler
{
    public final SignalOwner owner;
    public final SignalRequest fallbackSource;
    public final int kind;

    public ErrorFallbackFunction(SignalOwner owner, SignalRequest fallbackSource, int kind)
    {
        this.owner = owner;
        this.fallbackSource = fallbackSource;
        this.kind = kind;
    }

    @Override
    public final ExecutableFuture onError(Object error)
    {
        SignalOwner signalOwner = this.owner;
        SignalRequest input = this.fallbackSource;
        int operation = this.kind;
        // The error is cast but not otherwise read; a non-Throwable argument throws
        // ClassCastException.
        Throwable throwable = (Throwable)error;
        return ((AdSignalService)signalOwner.signalService.get()).buildSignalsResponse(input, operation);
    }
}
