/*
 * Combines a form-load listener and a form-show listener into one object that implements both
 * callbacks. Each call is forwarded unchanged to the matching listener. MessageBridge takes it
 * from the form presenter's pending load callback and calls its load listener.
 */
package app.consent;

import consentapi.Event;
import consentapi.FormLoadCallback;
import consentapi.FormPresenter;
import consentapi.FormShowCallback;

/**
 * Implementation of form load and show callbacks that holds the actual listeners.
 */
public final class ListenerPair implements FormLoadCallback, FormShowCallback
{
  public final FormLoadCallback loadListener;
  public final FormShowCallback showListener;

  public ListenerPair(FormLoadCallback loadListener, FormShowCallback showListener)
  {
    this.loadListener = loadListener;
    this.showListener = showListener;
  }

  @Override
  public void onShow(Event event)
  {
    showListener.onShow(event);
  }

  @Override
  public void onLoad(FormPresenter form)
  {
    loadListener.onLoad(form);
  }
}
