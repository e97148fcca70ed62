package app.ads;

import java.lang.reflect.InvocationTargetException;

/**
 * Task that invokes a reflected static method with the holder's context and
 * records the outcome: 2 when it returns {@code true}, 1 when it returns
 * {@code false}, 3 when the invoked method throws.
 */
public final class ConsentCheckTask extends AsyncTask2 {

    public ConsentCheckTask(
            final CallbackHost holder,
            final RequestBuilder adResponse,
            final int listenerResult) {
        super(holder, Strings.decode(""),
                Strings.decode(""),
                adResponse, listenerResult, 73);
    }

    @Override
    public void execute() throws IllegalAccessException, InvocationTargetException {
        try {
            final boolean optIn = (Boolean) this.method.invoke(null, this.holder.context);
            final MessageBuilder2 messageBuilder = this.builder;
            final int outcome = optIn ? 2 : 1;
            messageBuilder.copyOnWrite();
            SignalMessage.setStatus((SignalMessage) messageBuilder.instance, outcome);
        } catch (InvocationTargetException e) {
            final MessageBuilder2 messageBuilder = this.builder;
            messageBuilder.copyOnWrite();
            SignalMessage.setStatus((SignalMessage) messageBuilder.instance, 3);
        }
    }

}
