/*
 * Contract for receiving either an action type or a free-text message.
 */
package app.callback;

import com.cyrito.data.enums.ActionType;

public interface AppActionListener {

    void onAction(ActionType type);

    void onMessage(String message);

}
