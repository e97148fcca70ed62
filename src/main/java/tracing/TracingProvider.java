/*
 * Calls the wrapped component's factory inside an Android trace section named after the component.
 */
package tracing;

import components.ConditionalPropertyParcel;
import components.ConfigFlags;
import components.ConsentInfo;

import android.os.Trace;

/**
 * ConfigFlags decorator which runs the wrapped component's factory inside a {@link Trace} section.
 */
public final class TracingProvider implements ConfigFlags {
  public final String sectionName;
  public final ConditionalPropertyParcel delegate;

  public TracingProvider(String sectionName, ConditionalPropertyParcel delegate) {
    this.sectionName = sectionName;
    this.delegate = delegate;
  }

  @Override
  public Object create(ConsentInfo container) {
    // endSection runs in finally, so the section closes even when the factory throws, keeping
    // begin and end calls paired on the thread.
    try {
      Trace.beginSection(sectionName);
      return delegate.factory.create(container);
    } finally {
      Trace.endSection();
    }
  }
}
