/*
 * Abstract binder stub implementing AccountService that passes null to the BinderStub constructor.
 */
package app.rpc;

import app.os.BinderStub;

public abstract class BaseResultCallback
extends BinderStub
implements AccountService {
    public static final int DEFAULT_VALUE = 0;

    protected BaseResultCallback() {
        super(null);
    }
}
