/*
 * Declares one factory method that returns a Producer of any type.
 */
package app.coroutines;

import app.functions.Producer;

public interface Provider2 {

    Producer<?> create();

}
