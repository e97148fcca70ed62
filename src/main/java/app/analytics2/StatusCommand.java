/*
 * Script-callable native function that sends a log line to sink.logger. With one argument, that
 * argument is logged as the message. Otherwise the first argument is turned into a level code, the
 * second into the message, and up to three more into extra string elements. The enabled and silent
 * flags from the constructor are passed through on every call, and the call always returns
 * UNDEFINED.
 */
package app.analytics2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatusCommand extends NativeFunction
{
    // Final/immutable field(s)
    public final BuiltInFunctions sink;
    public final boolean enabled;
    public final boolean silent;

    public StatusCommand(BuiltInFunctions builtInFunctions, boolean enabled, boolean silent)
    {
        super(Constants.StringDecoder.decodeString("ounW"));
        this.sink = builtInFunctions;
        this.enabled = enabled;
        this.silent = silent;
    }


    @Override // NativeFunction
    public final Value invoke(Environment2 environment, List args)
    {
        // Fails fast when no arguments are given.
        ValueUtils.checkArgsAtLeast(Constants.StringDecoder.decodeString("ounW"), 1, args);
        int logLevel;
        String message;
        if (args.size() == 1)
        {
            // A lone argument is logged as the message at the default level
            sink.logger.log(3, environment.evaluate((Value) args.get(0)).getString(), Collections.emptyList(), enabled, silent);
            return Value.UNDEFINED;
        }

        // The number is truncated to a 32-bit integer before the switch, so a level of 6.7 matches
        // case 6.
        logLevel = ValueUtils.toInt32(environment.evaluate((Value) args.get(0)).getNumber());
        // Remaps the caller's level: 2 becomes 4, 3 becomes 1, 5 stays 5, 6 becomes 2, and any
        // other value becomes 3.
        switch (logLevel)
        {
            case 2:
            {
                logLevel = 4;
                break;
            }

            case 3:
            {
                logLevel = 1;
                break;
            }

            case 5:
            {
                logLevel = 5;
                break;
            }

            case 6:
            {
                logLevel = 2;
                break;
            }

            default:
            {
                logLevel = 3;
                break;
            }
        }

        message = environment.evaluate((Value) args.get(1)).getString();

        if (args.size() == 2)
        {
            sink.logger.log(logLevel, message, Collections.emptyList(), enabled, silent);
            return Value.UNDEFINED;
        }
        ArrayList messageElements = new ArrayList();
        // Only arguments at indexes 2 to 4 are kept. For example (6, "x", "a", "b", "c", "d") logs
        // level 2 and message "x" with [a, b, c], and "d" is dropped.
        for (int i = 2; i < Math.min(args.size(), 2 + 3); i++)
        {
            messageElements.add(environment.evaluate((Value) args.get(i)).getString());
        }
        sink.logger.log(logLevel, message, messageElements, enabled, silent);
        return Value.UNDEFINED;
    }
}
