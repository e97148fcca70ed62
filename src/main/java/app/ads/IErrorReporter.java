/*
 * Reports a throwable with a message, either directly or at a sampling rate.
 */
package app.ads;

public interface IErrorReporter {
  void logError(Throwable throwable, String message);
  
  void logErrorSampled(Throwable throwable, String message, float sampleRate);
}
