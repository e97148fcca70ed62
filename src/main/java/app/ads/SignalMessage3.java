/*
 * Builder seeded with SignalRecord's default instance by either constructor.
 */
package app.ads;

public  final class SignalMessage3 extends
    MessageBuilder2 implements
    MessageInfoProvider {
  public SignalMessage3() {
    super(SignalRecord.getDefaultInstance());
  }

  public SignalMessage3(SignalBuilderMarker marker) {
    super(SignalRecord.getDefaultInstance());
  }
}
