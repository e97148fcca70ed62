/*
 * Task object built in one of two shapes, tagged by kind, that acts as a result callback and as a
 * consumer.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ANYI_2;

public final class PackageRequestTask
		implements
			ResultCallback,
			Consumer,
			ResultCallback4 {
	public final int 
			kind;
	public final Object payload;
	public final Object firstValue;

	public PackageRequestTask(ContextHolder adIdProvider, ANYI_2 data) {
		this.kind = 2;
		this.firstValue = adIdProvider;
		this.payload = data;
	}

	@Override
    public final void onResult(AdRequest2 object) throws RemoteException {
        // These casts match the kind 0 constructor's Context and String; the context is wrapped
        // for the call and its package name sent alongside the string.
        Context context = (Context) firstValue; 
        String adId = (String) payload;
        object.submit(
                new ObjectWrappers.ObjectWrapperImpl(context), adId, context.getPackageName());
           
    }

	public PackageRequestTask(Context context, String packageName) {
		this.kind = 0;
		this.firstValue = context;
		this.payload = packageName;
	}

	@Override
    public final void accept(Object object) {
        // Only casts the argument, so anything that is not an AdEvent throws ClassCastException.
        AdEvent event = (AdEvent) object;
    }
}
