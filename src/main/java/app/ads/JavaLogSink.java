/*
 * Forwards each written string to a java.util.logging Logger named at construction. It logs at
 * FINE level with decoded source class and method names, and passes 5 to its base builder.
 */
package app.ads;

import java.util.logging.Level;
import java.util.logging.Logger;

import app.measurement.StringDecoder;

public final class JavaLogSink extends BaseBuilder {
    public final Logger logger;

    public JavaLogSink(String str) {
        super(5);
        this.logger = Logger.getLogger(str);
    }

    @Override
    public final void write(String str) {
        this.logger.logp(Level.FINE, StringDecoder.decodeString(""), StringDecoder.decodeString(""), str);
    }
}
