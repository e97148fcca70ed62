/*
 * Turns a character sequence into an iterator of matches, given a callback adapter.
 */
package app.ads;

import java.util.Iterator;

public interface TokenSplitter {
    Iterator matchIterator(AdLoadCallbackAdapter3 adLoaderCallback, CharSequence html);
}
