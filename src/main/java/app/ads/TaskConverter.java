/*
 * One AsyncResponseHandler whose kind, fixed at construction, picks how apply treats its input and
 * how target is cast. Kind 0 checks an AdWebView and hands back target as the future; kind 1
 * builds a future chain from an AdResponseInfo using the KeyPair2 target's two fields; any other
 * kind parses an InputStream. A mismatched kind and input type fails with ClassCastException.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdvi;
import com.google.android.gms.internal.ads.zzeek;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

public final class TaskConverter implements AsyncResponseHandler {
    public final int kind;
    public final Object target;

    public TaskConverter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final ExecutableFuture apply(Object obj) throws zzeek, IOException {
        switch (kind) {
            case 0 -> {
                ExecutableFuture executableFuture = (ExecutableFuture) target;
                AdWebView adWebView = (AdWebView) obj;
                // Target is returned unchanged only when both the view and its ad response are
                // non-null; otherwise zzeek is thrown with 1 and a message.
                if (adWebView != null && adWebView.getAdResponse() != null) {
                    return executableFuture;
                }
                String s = Strings.decode("");
                throw new zzeek(1, s);
            }
            case 1 -> {
                KeyPair2 keyPair = (KeyPair2) target;
                AdResponseInfo adResponseInfo = (AdResponseInfo) obj;
                // Fails fast with NullPointerException when target is null.
                Objects.requireNonNull(keyPair);
                String str = adResponseInfo.payload;
                zzt.zzp();
                ExecutableFuture future;
                // zzs.zzy on the payload picks the branch: when true the future is an Og9q_2 built
                // over a zzdvi; otherwise it is built from an AdResponseTask with publicKey, then
                // ExecutionFailureHandler is registered for ExecutionException.
                if (zzs.zzy(str)) {
                    String s2 = Strings.decode("");
                    future = new com.google.android.gms.internal.ads.Og9q_2(new zzdvi(s2));
                } else {
                    future = com.google.android.gms.internal.ads.zuehF_2.ANYI(
                            com.google.android.gms.internal.ads.zuehF_2.rdQ(new AdResponseTask(keyPair, adResponseInfo),
                                    keyPair.publicKey),
                            ExecutionException.class, ExecutionFailureHandler.INSTANCE, keyPair.privateKey);
                }
                // Both branches meet here: the future is wrapped by FutureAdapter, then given
                // ResponseErrorHandler for zzdvi and ResponseTransformer, each on privateKey.
                return com.google.android.gms.internal.ads.zuehF_2.QZu(
                        com.google.android.gms.internal.ads.zuehF_2.ANYI(FutureAdapter.wrap(future), zzdvi.class,
                                ResponseErrorHandler.INSTANCE, keyPair.privateKey),
                        ResponseTransformer.INSTANCE, keyPair.privateKey);
            }
            default -> {
                final InputStream inputStream = (InputStream) obj;
                // StreamParser.parse runs on the calling thread before ZM7k wraps its result, and
                // an IOException from it propagates out of apply.
                return com.google.android.gms.internal.ads.zuehF_2.ZM7k(StreamParser.parse(inputStream));
            }
        }
    }
}
