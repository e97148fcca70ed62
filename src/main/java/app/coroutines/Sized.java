/*
 * A Producer that can also report an int size.
 */
package app.coroutines;

import app.functions.Producer;

public interface Sized<R> extends Producer<R> {

    int size();

}
