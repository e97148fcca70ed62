/*
 * Forwards its owner, index and repeat values into a new DispatchRunnable4 of kind 2. That
 * runnable goes to execute on the owner's F field, not to the calling thread.
 */
package app.ads;

public final class DispatchTask3 implements Runnable {
  public final com.google.android.gms.internal.ads.xtKLh_2 owner;
  public final int index;
  public final int repeat;

  public DispatchTask3(com.google.android.gms.internal.ads.xtKLh_2 owner, int index, int repeat) {
    this.owner = owner;
    this.index = index;
    this.repeat = repeat;
  }

  @Override
  public final void run() {
    com.google.android.gms.internal.ads.xtKLh_2 owner = this.owner;
    int index = this.index;
    int repeat = this.repeat;

    owner.F.execute(new DispatchRunnable4(owner, index, repeat, 2));
  }
}
