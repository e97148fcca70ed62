package app.ads;

public interface ActionCallback {

  /**
   * Invokes the action.
   */
  public void invoke();
}
