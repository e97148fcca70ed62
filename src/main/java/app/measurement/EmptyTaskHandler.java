/*
 * StatefulTask whose start step does nothing.
 */
package app.measurement;

public final class EmptyTaskHandler extends StatefulTask {

  public EmptyTaskHandler(AppMeasurement host) {
    super(host);
  }

  @Override
  public final void onStart() {}
}
