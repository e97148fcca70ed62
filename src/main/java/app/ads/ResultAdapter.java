/*
 * Chains one asynchronous step onto another: applyTransform runs the handler on the incoming value
 * to get a new future, and setResultValue makes that future this one's result.
 */
package app.ads;

import app.measurement.StringTable.StringDecoder;

public final class ResultAdapter extends TransformingFuture {
    public ResultAdapter(ExecutableFuture future, AsyncResponseHandler handler) {
        super(future, handler);
    }

    @Override
    public final Object applyTransform(Object obj, Object obj2) throws Exception {
        AsyncResponseHandler handler = (AsyncResponseHandler) obj;
        ExecutableFuture result = handler.apply(obj2);
        // A null future from the handler is checked here, with the handler attached to the
        // message, before setFuture can receive it.
        NullChecks.checkNotNullWithMessage(result, StringDecoder.decodeString("d+3ontenvZ/J7cu8vXDFuqbm6FDmxrym2OfHsW+w2baimtie59WtksqZ0bNvo4SQq+7kotmPaHXP3YLGvreEt5vb3VDo0Gijy+3Xv71izbej39OZ1dWtd9vt17+0atK/ouaYb5SGuw=="), handler);
        return result;
    }

    @Override
    public final void setResultValue(Object obj) {
        setFuture((ExecutableFuture) obj);
    }
}
