/*
 * Hosts an expression interpreter, and the constructor registers two callables in the evaluator's
 * function registry. executeCalls evaluates a config's top-level calls, then passes each grouped
 * call's map result to that group's named native function. runWithState applies the registered
 * functions to a cloned state in a child of the context that the last executeCalls left, and
 * reports whether anything changed. Every failure in both methods is rethrown wrapped in zzd.
 */
package app.analytics2;

import app.common.StringDecoder;
import com.google.android.gms.internal.measurement.zzd;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class ScriptRunner {
  public final ExpressionEvaluator runtime = new ExpressionEvaluator();
  public final CacheHolder cacheHolder = new CacheHolder();
  public final FunctionTable registry;
  /**
   * Starts as a child of the evaluator's childScope; executeCalls replaces it with a fresh child
   * on each run.
   */
  public Environment2 context = runtime.childScope.child();

  public ScriptRunner() {
    ExpressionEvaluator evaluator = this.runtime;
    this.registry = new FunctionTable();
    SnapshotCallable snapshotCallable = new SnapshotCallable(this);
    evaluator.functionRegistry.put(StringDecoder.decodeString(""), snapshotCallable);
    ContextCallable contextCallable = new ContextCallable(this);
    evaluator.functionRegistry.put(StringDecoder.decodeString(""), contextCallable);
  }

  public final boolean runWithState(TimedValue state) throws zzd {
    try {
      // initial keeps the given state and current gets a clone, so edits made by the functions
      // show up as a difference between the two.
      cacheHolder.initial = state;
      cacheHolder.current = state.clone();
      cacheHolder.changes.clear();
      runtime.globals.assign(StringDecoder.decodeString(""), new NumberValue(0.0));
      registry.applyFunctions(context.child(), cacheHolder);
      // True when the clone differs from the original or any change was recorded; an unchanged
      // state with one recorded change still gives true.
      return !cacheHolder.current.equals(cacheHolder.initial) || !cacheHolder.changes.isEmpty();
    } catch (Throwable x) {
      throw new zzd(x);
    }
  }

  public final void executeCalls(EmptyConfigSource config) throws zzd {
    try {
      context = runtime.childScope.child();
      ExpressionEvaluator evaluator = runtime;
      List calls = config.getCallsList();
      Value result = evaluator.evaluate(context, (ConfigMessage2[]) calls.toArray(new ConfigMessage2[0]));
      if (result instanceof NamedValue) {
        // A NamedValue result from the top-level calls is rejected with IllegalStateException.
        throw new IllegalStateException(StringDecoder.decodeString(""));
      } else {
        Iterator groups = config.getRoot().getGroupsList().iterator();

        while (groups.hasNext()) {
          CallGroup group = (CallGroup) groups.next();
          List<ConfigMessage2> groupCalls = group.getCalls();
          String functionName = group.getFunctionName();
          Iterator<ConfigMessage2> callIterator = groupCalls.iterator();

          while (callIterator.hasNext()) {
            ConfigMessage2 call = callIterator.next();
            Value value = evaluator.evaluate(context, call);
            // Each grouped call must evaluate to a MapValue, which becomes the single argument
            // passed to the group's function.
            if (!(value instanceof MapValue)) {
              throw new IllegalArgumentException(StringDecoder.decodeString(""));
            }

            Environment2 scope = context;
            NativeFunction function;
            // The name must resolve in the current scope to a NativeFunction; a missing name or
            // another value type throws IllegalStateException naming it.
            if (!scope.has(functionName)) {
              function = null;
            } else {
              Value reference = scope.getReference(functionName);
              if (!(reference instanceof NativeFunction)) {
                throw new IllegalStateException(StringDecoder.decodeString("")
                    .concat(String.valueOf(functionName)));
              }
              function = (NativeFunction) reference;
            }

            if (function == null) {
              throw new IllegalStateException(StringDecoder.decodeString("")
                  .concat(String.valueOf(functionName)));
            }

            function.invoke(context, Collections.singletonList(value));
          }
        }

      }
    } catch (Throwable x) {
      throw new zzd(x);
    }
  }

  public final void registerCallable(String name, Callable callable) {
    runtime.functionRegistry.put(name, callable);
  }
}
