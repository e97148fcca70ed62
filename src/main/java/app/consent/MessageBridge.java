/*
 * Dispatches messages from the consent web view by action name. One action runs AppInfoSender on
 * the executor, and one opens a URL through the activity context. One hands the loaded form to the
 * pending load listener, and one either completes the pending result callback or fails the form.
 * handleDeepLink turns a URL's query into an action and a message and runs a TaskRunnable on the
 * worker executor, with this bridge and the preference updater as handlers. getExecutor runs code
 * on the handler's thread.
 */
package app.consent;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.internal.consent_sdk.zzi;

import java.util.concurrent.Executor;

import org.json.JSONObject;

import app.measurement.StringTable;
import consentapi.FormPresenter;

/**
 * Implementation of interface to WebView
 */
public final class MessageBridge implements MessageHandler
{

  public final Application application;
  public final ActivityContextWrapper activityContext;
  public final Handler handler;
  public final ConsentFormPresenter formManager;
  public final com.google.android.gms.internal.consent_sdk.e0nA consentInfo;

  public final Executor executor;
  public final ExecutorWrapper workers;
  public final PreferenceUpdater bridgeStore;

  public MessageBridge(Application application, ActivityContextWrapper activityContext, Handler handler,
                       Executor executor, ExecutorWrapper workers, PreferenceUpdater bridgeStore,
                       ConsentFormPresenter formManager, com.google.android.gms.internal.consent_sdk.e0nA consentInfo)
  {
    this.application = application;
    this.activityContext = activityContext;
    this.handler = handler;
    this.executor = executor;
    this.workers = workers;
    this.bridgeStore = bridgeStore;
    this.formManager = formManager;
    this.consentInfo = consentInfo;
  }

  /**
   * Handle messages from the {@link BridgeWebView}; returns false for an action it does not know.
   */
  @Override
  public boolean handleMessage(String action, JSONObject message)
  {
    if (action.equals(StringTable.decode(""))) {
      executor.execute(new AppInfoSender(this));
      return true;
    }

    if (action.equals(StringTable.decode(""))) {
      // optString returns an empty string, not null, when the key is absent.
      String address = message.optString(StringTable.decode(""));
      // the messages below are built but never used
      if (TextUtils.isEmpty(address)) {
        StringTable.decode("");
        StringTable.decode("");
      }

      // An empty or scheme-less address is not rejected. It still reaches the intent below, where
      // ActivityNotFoundException is caught.
      Uri uri = Uri.parse(address);
      String scheme = uri.getScheme();
      if (scheme == null) {
        String text = String.valueOf(address);
        StringTable.decode("");
        StringTable.decode("").concat(text);
      }

      try {
        Intent intent = new Intent(StringTable.decode(""), uri);
        // Going through the activity context starts the activity from the current activity when
        // one is set, otherwise from the application as a new task.
        activityContext.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        String text = String.valueOf(address);
        StringTable.decode("");
        StringTable.decode("").concat(text);
      }
      return true;
    }

    if (action.equals(StringTable.decode(""))) {
      final ConsentFormPresenter formManager = this.formManager;
      // getAndSet(null) claims the pending listeners only once, so a repeated load message finds
      // null and does nothing.
      ListenerPair listeners = (ListenerPair) formManager.pendingLoadCallback.getAndSet(null);
      if (listeners != null) {
        listeners.loadListener.onLoad(formManager);
      }
      return true;
    }

    if (action.equals(StringTable.decode(""))) {
      String type = message.optString(StringTable.decode(""));

      if (type.equals(StringTable.decode("")) || type.equals(StringTable.decode(""))
          || type.equals(StringTable.decode("")) || type.equals(StringTable.decode(""))
          || type.equals(StringTable.decode(""))) {
        final ConsentFormPresenter formManager = this.formManager;
        formManager.ensureReady();
        // The result callback is also claimed only once. Only the message that claims it stores 3
        // in preferences and reports a null result.
        FormPresenter.Callback2 callback = (FormPresenter.Callback2) formManager.pendingErrorCallback.getAndSet(null);

        if (callback != null) {
          formManager.preferenceUpdater.store.edit().putInt(StringTable.decode(""), 3).apply();
          callback.onResult(null);
        }
      } else {
        // Any other type value, including the empty string from a missing key, fails the form with
        // error code 1.
        String msg = StringTable.decode("");
        formManager.fail(new zzi(1, msg));
      }
      return true;
    }

    // Returning false signals that this bridge did not handle the action.
    return false;
  }

  public void handleDeepLink(String url)
  {
    StringTable.decode("");
    StringTable.decode("").concat(String.valueOf(url));
    Uri uri = Uri.parse(url);
    // getQueryParameter returns null for an absent parameter, so the action and the message may
    // reach TaskRunnable as null.
    String action = uri.getQueryParameter(StringTable.decode(""));
    String message = uri.getQueryParameter(StringTable.decode(""));
    ExecutorWrapper workers = this.workers;
    // Handlers are listed in order: this bridge first, then the preference updater.
    MessageHandler[] handlers = {this, bridgeStore};
    workers.executor.execute(new TaskRunnable(action, message, handlers));
  }

  @Override
  public Executor getExecutor()
  {
    final Handler handler = this.handler;
    // Each call returns a new executor that posts commands to the handler. Commands are never run
    // inline, even when the caller is already on the handler's thread.
    return new Executor()
    {
      @Override
      public void execute(Runnable command)
      {
        handler.post(command);
      }
    };
  }
}
