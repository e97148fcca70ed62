/*
 * A WebView that builds a script statement from an action name and a message and posts it to a
 * handler for evaluation. It also checks whether a URL carries the bridge prefix.
 */
package app.consent;

import app.ads.ActionRunnable2;
import app.measurement.StringTable;
import strings.StringConcat;
import textutil.TextBuilder;

import android.os.Handler;
import android.webkit.WebView;

public final class BridgeWebView extends WebView
{

  public final Handler handler;
  public final MessageBridge host;

  public boolean ready = false;

  public BridgeWebView(ActivityContextWrapper context, Handler handler, MessageBridge host)
  {
    super(context);
    this.handler = handler;
    this.host = host;
  }

  public void evaluate(final String action, final String message)
  {
	String pattern = "";
    final String statement = StringConcat.concat("", TextBuilder.wrap(action), message, pattern);

    // Posting moves the evaluation onto the handler's thread. This matters because AppInfoSender
    // calls evaluate from an executor, and WebView calls belong on the view's own thread.
    handler.post(new ActionRunnable2(this, statement, 6));
  }

  public static boolean hasBridgePrefix(String url)
  {
    // A null URL counts as not having the prefix.
    return url != null && url.startsWith(StringTable.decode(""));
  }
}
