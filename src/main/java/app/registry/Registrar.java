/*
 * Self-typed registration contract whose register returns T, so calls can chain.
 */
package app.registry;

import app.info.ConsentInfo;

import androidx.annotation.NonNull;

public interface Registrar<T extends Registrar<T>> {
    @NonNull
    <U> T register(@NonNull Class<U> cls, @NonNull ConsentInfo<? super U> consentInfo);
}
