package search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** A search field: its edit text, and what follows once its clear button has emptied it. */
public final class SearchBox {
    public final EditText editText;

    public SearchBox(EditText editText) {
        this.editText = editText;
    }

    /** The emptied field gives up its focus and the keyboard goes away. */
    public final void afterClear() {
        editText.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
