/*
 * The contract for objects that handle web view messages by action name, returning whether the
 * action was handled, and that expose an executor.
 */
package app.consent;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public interface MessageHandler
{

  boolean handleMessage(String action, JSONObject message);

  Executor getExecutor();

}
