/*
 * Manages a binding to a remote service through a small state machine held in connectState, where
 * 1 is disconnected, 2 and 3 are connecting, 4 is connected and 5 is disconnecting. A connect
 * request moves the state to 2, and setState then binds a ClientServiceConnection through the
 * ServiceConnector. Moving to state 1 unbinds it again. State, the bound service and the
 * connection are guarded by lock, and the broker is guarded by serviceBrokerLock. Outcomes are
 * posted as messages to the handler, each carrying the current connectionGeneration, which
 * disconnect and rebinding increment. Subclasses supply the descriptor, the class name and the
 * interface factory, and may override the hooks that shape the request built by getRemoteService.
 */
package app.rpc;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.apiutil.VersionSource;
import app.apiutil.VersionSource.Feature;
import app.measurement.StringTable;
import app.playservices.internal.ClientInterface;
import app.playservices.internal.DisconnectTask;
import app.status.StatusCodeNames;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

/**
 * T is the remote interface type that getService casts to and that createServiceInterface
 * produces.
 */
public abstract class BaseConnectionClient<T extends IInterface>
{
    @NonNull
    public final Context context;
    @NonNull
    public final Looper looper;
    @NonNull
    public final ServiceConnector connectionManager;
    @NonNull
    public final VersionSource.PlayServicesAvailability availability;
    /**
     * Built in the constructor from this client and its looper; every status message this class
     * sends goes through it as a Handler.
     */
    public final SdkConfig handler;

    /**
     * Starts at 0 and is incremented by disconnect and when setState replaces a still-bound
     * connection. Its current value is copied into messages, ClientServiceConnection and
     * ResolveCallback, so anything created before an increment carries an older number than the
     * one now held.
     */
    @NonNull
    public AtomicInteger connectionGeneration;
    @NonNull
    public final Object lock;
    @NonNull
    public final Object serviceBrokerLock;

    /**
     * Set to null by disconnect; while it is null, getRemoteService sends no request.
     */
    @Nullable
    @GuardedBy("mServiceBrokerLock")
    public ServiceCallbacks serviceBroker;

    /**
     * Holds 1 to 5 as described above; isConnecting treats both 2 and 3 as connecting.
     */
    @GuardedBy("mLock")
    public int connectState;
    /**
     * Set by sendStateMessage when the state is 3; while it is true, isClientClassPresent skips
     * the class lookup.
     */
    public boolean retryPending;
    @Nullable
    public ConnectionResult connectionResult;
    /**
     * Non-null exactly when connectState is 4, because setState rejects any other pairing before
     * storing it.
     */
    @Nullable
    @GuardedBy("mLock")
    public IInterface service;

    /**
     * The binding currently registered with connectionManager; setState unbinds it before binding
     * again and when moving to state 1.
     */
    @Nullable
    @GuardedBy("mLock")
    public ClientServiceConnection serviceConnection;

    @NonNull
    public ConnectionResultCallback connectionResultCallback;
    /**
     * Guarded by its own monitor; disconnect clears each task's client reference and then empties
     * the list.
     */
    @NonNull
    public final ArrayList<BaseTask<?>> connectionListeners;

    /**
     * Epoch milliseconds; a value of zero means the event has not been recorded, and dump prints
     * each of these three only when positive.
     */
    public long lastConnectedTime;
    public long lastSuspendedTime;
    public long lastFailedTime;
    /**
     * Rebuilt on every bind; its tag, name and useDefault are reused to unbind the same component
     * later.
     */
    public ComponentKey endpoint;

    /**
     * Causes 1 to 3 get fixed labels in dump, and any other value is printed as a number.
     */
    public int lastSuspendedCause;
    public int lastFailedErrorCode;
    public final int gCoreServiceId;

    /**
     * Assigned 1 in the static block; setState, isConnecting and dump compare against the literals
     * 1 to 5, which match these constants.
     */
    public static final int CONNECT_STATE_DISCONNECTED;
    public static final int CONNECT_STATE_CONNECTED = 4;
    public static final int CONNECT_STATE_DISCONNECTING = 5;
    @Nullable
    public final ConnectionFailedListener connectionFailedListener;
    @Nullable
    public final ConnectionCallbacks connectionCallbacks;
    @Nullable
    public final String callingPackageName;
    /**
     * Volatile so a message written by disconnect(String) on one thread is visible to
     * getLastDisconnectMessage on another.
     */
    @Nullable
    public volatile String lastDisconnectMessage;
    /**
     * Null after construction; getAvailableFeatures and getTelemetryConfiguration return null
     * while it stays null.
     */
    @Nullable
    public volatile ResolveResult connectionInfo;
    @Nullable
    public volatile String attributionTag;

    @NonNull
    public static final String KEY_PENDING_INTENT;
    @NonNull
    public static final String DEFAULT_ACCOUNT;
    /**
     * Shared zero-length array, returned by getApiFeatures and always written to request.features.
     */
    public static final Feature[] EMPTY_FEATURES;
    @NonNull
    public static final String[] GOOGLE_PLUS_REQUIRED_FEATURES;

    /**
     * The default is the known library version. checkAvailabilityAndConnect,
     * isAtLeastNewApkVersion and the version check in setState all read this value, so overriding
     * it changes all three.
     */
    public int getMinApkVersion()
    {
        return VersionSource.PlayServicesAvailability.knownVersion;
    }

    static
    {
        CONNECT_STATE_DISCONNECTED = 1;

        KEY_PENDING_INTENT = StringTable.StringDecoder.decodeString("");
        DEFAULT_ACCOUNT = StringTable.StringDecoder.decodeString("");

        EMPTY_FEATURES = new Feature[0];
        GOOGLE_PLUS_REQUIRED_FEATURES = new String[]{StringTable.StringDecoder.decodeString(""),  StringTable.StringDecoder.decodeString("")};
    }

    /**
     * Starts disconnected with generation 0 and no result. Null values for any of the four
     * required arguments are rejected by Preconditions before they are stored.
     */
    public BaseConnectionClient(@NonNull Context context, @NonNull Looper looper, @NonNull ServiceConnector gmsClientSupervisor, @NonNull VersionSource.PlayServicesAvailability availability, int gCoreServiceId, @Nullable ConnectionCallbacks connectionCallbacks, @Nullable ConnectionFailedListener connectionFailedListener, @Nullable String callingPackageName)
    {
        lastDisconnectMessage = null;
        lock = new Object();
        serviceBrokerLock = new Object();

        connectionListeners = new ArrayList<>();
        connectState = BaseConnectionClient.CONNECT_STATE_DISCONNECTED;

        connectionResult = null;
        connectionInfo = null;
        retryPending = false;
        connectionGeneration = new AtomicInteger(0);

        Preconditions.checkNotNull(context, StringTable.StringDecoder.decodeString(""));
        this.context = context;

        Preconditions.checkNotNull(looper, StringTable.StringDecoder.decodeString(""));
        this.looper = looper;

        Preconditions.checkNotNull(gmsClientSupervisor, StringTable.StringDecoder.decodeString(""));
        this.connectionManager = gmsClientSupervisor;

        Preconditions.checkNotNull(availability, StringTable.StringDecoder.decodeString(""));
        this.availability = availability;

       this.handler = new SdkConfig(this, looper);
        this.gCoreServiceId = gCoreServiceId;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.callingPackageName = callingPackageName;
    }

    /**
     * Uses the shared ServiceConnector for the context and the default availability checker, and
     * requires both callbacks to be non-null. The calling package stays null, so getCallingPackage
     * falls back to the context's class name.
     */
    public BaseConnectionClient(@NonNull Context context, @NonNull Looper looper, int gCoreServiceId, @Nullable ConnectionCallbacks connectionCallbacks, @Nullable ConnectionFailedListener connectionFailedListener)
    {
        this(context, looper,  ServiceConnector.getInstance(context), VersionSource.PlayServicesAvailability.INSTANCE, gCoreServiceId, Preconditions.checkNotNull(connectionCallbacks), Preconditions.checkNotNull(connectionFailedListener), null);
    }

    /**
     * Records only the error code and time for dump; the connection state is left unchanged.
     */
    public final void onConnectionFailed(@NonNull ConnectionResult result)
    {
        this.lastFailedErrorCode = result.F;
        this.lastFailedTime = System.currentTimeMillis();
    }

    /**
     * A non-zero availability code sets the state to 1, stores a ResolveOnConnectResult and sends
     * message 3 with the generation in arg1 and the code in arg2. A zero code connects directly
     * with a fresh ResolveOnConnectResult.
     */
    public void checkAvailabilityAndConnect()
    {
        int ret = availability.checkAvailability(context, getMinApkVersion());
        if (ret != 0)
        {
            setState(BaseConnectionClient.CONNECT_STATE_DISCONNECTED, null);

            ConnectionResultCallback resultCallback = new ResolveOnConnectResult();

            StringTable.StringDecoder.decodeString("");
            // The callback is stored before the message is sent, so it is already in place when
            // the message is queued.
            connectionResultCallback = resultCallback;
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(3, connectionGeneration.get(), ret, null));

        }
        else connect(new ResolveOnConnectResult());
    }


    /**
     * Moving to state 2 makes setState bind the service; the callback is kept for the later
     * completion.
     */
    public void connect(@NonNull ConnectionResultCallback callback)
    {
        Preconditions.checkNotNull(callback, StringTable.StringDecoder.decodeString(""));

        connectionResultCallback = callback;
        setState(2, null);
    }

    public void disconnect()
    {
        // Incremented first, so callbacks and messages created for the old connection carry a
        // generation that no longer matches.
        connectionGeneration.incrementAndGet();
        synchronized (connectionListeners)
        {
            int count = connectionListeners.size();
            for(int index = 0; index < count; ++index)
            {
                BaseTask<?> client = connectionListeners.get(index);
                // Each task's own monitor is taken while its client is cleared, nested inside the
                // list's monitor.
                synchronized (client)
                {
                    client.client = null;
                }
            }
            connectionListeners.clear();
        }
        synchronized (serviceBrokerLock)
        {
            serviceBroker = null;
        }
        // State 1 makes setState unbind the current connection.
        setState(BaseConnectionClient.CONNECT_STATE_DISCONNECTED, null);
    }

    public void disconnect(@NonNull String message)
    {
        lastDisconnectMessage = message;
        disconnect();
    }

    /**
     * Hook that setState calls just before bindService; the default does nothing.
     */
    public void prepareConnection() { }

    @NonNull
    public abstract String getServiceDescriptor();

    /**
     * Sends message 6 with the generation in arg1 and the cause in arg2; getRemoteService calls it
     * with cause 3 when the broker's process has died.
     */
    public void triggerConnectionSuspended(int cause)
    {
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(6, connectionGeneration.get(), cause));
    }

    public void onUserSignOut(@NonNull TelemetryConfiguration signOutCallbacks) {
        ClientInterface clientInterface = (ClientInterface) signOutCallbacks;
        clientInterface.client.lock.serviceBrokerLock.post(new DisconnectTask(clientInterface));
    }

    /**
     * Compares the minimum version against a fixed threshold. The result becomes the endpoint's
     * third field and triggers the minimum-version check in setState.
     */
    public boolean isAtLeastNewApkVersion()
    {
        return this.getMinApkVersion() >= 211700000;
    }

    @NonNull
    public Bundle createServiceRequestArgs()
    {
        return new Bundle();
    }

    public static boolean isClientClassPresent(BaseConnectionClient<?> client)
    {
        boolean isRetrying = client.retryPending;
        boolean isPresent = false;

        if (!isRetrying && !TextUtils.isEmpty(client.getServiceClassName()) && !TextUtils.isEmpty(null)) {
            // ClassNotFoundException is caught, so a class that cannot be loaded gives false
            // instead of throwing.
            try {
                Class.forName(client.getServiceClassName());
                isPresent = true;
            } catch (ClassNotFoundException e) {
            }
        }
        return isPresent;
    }

    /**
     * Reads the state under lock, then sends outside it. State 3 sets retryPending and sends
     * message 5; any other state sends message 4. Both messages carry the generation in arg1 and
     * 16 in arg2.
     */
    public static void sendStateMessage(BaseConnectionClient<?> client)
    {
        int stateInt;
        synchronized (client.lock)
        {
            stateInt = client.connectState;
        }

        int what;
        if (stateInt == 3)
        {
            client.retryPending = true;
            what = 5;
        }
        else
        {
            what = 4;
        }

        Handler handler = client.handler;
        handler.sendMessage(handler.obtainMessage(what, client.connectionGeneration.get(), 16));
    }

    @NonNull
    public final String getCallingPackage()
    {
        // Falls back to the context's class name when no calling package was supplied.
        return this.callingPackageName == null ? this.context.getClass().getName() : this.callingPackageName;
    }

    /**
     * Takes the state and service under lock and the broker under serviceBrokerLock as separate
     * snapshots, so the printing below runs without holding either lock. It prints the state
     * label, the identity hashes of the service and broker binders, and then each recorded event
     * time.
     */
    public void dump(@NonNull String prefix, @NonNull FileDescriptor fileDescriptor, @NonNull PrintWriter printWriter, @NonNull String[] strings)
    {
        IInterface iInterface;
        int state;

        synchronized (lock)
        {
            state = connectState;
            iInterface = service;
        }
        IInterface serviceBroker;
        synchronized (serviceBrokerLock)
        {
            serviceBroker = this.serviceBroker;
        }
        printWriter.append(prefix).append(StringTable.StringDecoder.decodeString(""));

        switch (state) {
            case 1:
                printWriter.print(StringTable.StringDecoder.decodeString(""));
                break;

            case 2:
                printWriter.print(StringTable.StringDecoder.decodeString(""));
                break;

            case 3:
                printWriter.print(StringTable.StringDecoder.decodeString(""));
                break;

            case CONNECT_STATE_CONNECTED:
                printWriter.print(StringTable.StringDecoder.decodeString(""));
                break;

            case CONNECT_STATE_DISCONNECTING:
                printWriter.print(StringTable.StringDecoder.decodeString(""));
                break;

            default:
                printWriter.print(StringTable.StringDecoder.decodeString(""));
                break;
        }

        printWriter.append(StringTable.StringDecoder.decodeString(""));
        if (iInterface == null)
        {
            printWriter.append(StringTable.StringDecoder.decodeString(""));
        }
        else
        {
            printWriter.append(this.getServiceClassName()).append(StringTable.StringDecoder.decodeString(""))
                    .append(Integer.toHexString(System.identityHashCode(iInterface.asBinder())));
        }
        printWriter.append(StringTable.StringDecoder.decodeString(""));
        if (serviceBroker == null)
        {
            printWriter.println(StringTable.StringDecoder.decodeString(""));
        }
        else
        {
            printWriter.append(StringTable.StringDecoder.decodeString(""))
                    .println(Integer.toHexString(System.identityHashCode(serviceBroker.asBinder())));
        }

        // A new formatter is created on each call, so no formatter instance is shared between
        // calls.
        DateFormat loop = new SimpleDateFormat(StringTable.StringDecoder.decodeString(""), Locale.US);
        if (lastConnectedTime > 0L)
        {
            printWriter.append(prefix).append(StringTable.StringDecoder.decodeString(""))
                    .println(lastConnectedTime + " " + loop.format(new Date(lastConnectedTime)));
        }

        if (lastSuspendedTime > 0L)
        {
            printWriter.append(prefix).append(StringTable.StringDecoder.decodeString(""));

            switch (lastSuspendedCause)
            {
                case 1:
                    printWriter.append(StringTable.StringDecoder.decodeString(""));
                    break;

                case 2:
                    printWriter.append(StringTable.StringDecoder.decodeString(""));
                    break;

                case 3:
                    printWriter.append(StringTable.StringDecoder.decodeString(""));
                    break;

                default:
                    printWriter.append(String.valueOf(lastSuspendedCause));
                    break;
            }

            printWriter.append(StringTable.StringDecoder.decodeString(""))
                    .println(this.lastSuspendedTime + " " + loop.format(new Date(this.lastSuspendedTime)));
        }

        // The error code is shown by name through StatusCodeNames, followed by the raw time and
        // its formatted date.
        if (this.lastFailedTime > 0L)
        {
            printWriter.append(prefix).append(StringTable.StringDecoder.decodeString(""))
                    .append(StatusCodeNames.getStatusName(this.lastFailedErrorCode));
            printWriter.append(StringTable.StringDecoder.decodeString(""))
                    .println(this.lastFailedTime + " " + loop.format(new Date(this.lastFailedTime)));
        }
    }

    @Nullable
    public String getLastDisconnectMessage()
    {
        return this.lastDisconnectMessage;
    }

    @NonNull
    public abstract String getServiceClassName();

    /**
     * Returns a value only when connected and an endpoint exists; otherwise it throws
     * RuntimeException.
     */
    @NonNull
    public String getEndpointPackageName()
    {
        if (this.isConnected())
        {
            ComponentKey endpoint = this.endpoint;
            if (endpoint != null)
            {
                return endpoint.name;
            }
        }
        throw new RuntimeException(StringTable.StringDecoder.decodeString(""));
    }

    @Nullable
    public Account getAccount()
    {
        return null;
    }

    @NonNull
    public Feature[] getApiFeatures()
    {
        return EMPTY_FEATURES;
    }

    @Nullable
    public final Feature[] getAvailableFeatures()
    {
        ResolveResult info = this.connectionInfo;
        return info == null ? null : info.items;
    }

    @Nullable
    public Bundle getConnectionHint()
    {
        return null;
    }

    @NonNull
    public final Context getContext()
    {
        return this.context;
    }

    public int getGCoreServiceId()
    {
        return this.gCoreServiceId;
    }

    @NonNull
    public final Looper getLooper()
    {
        return this.looper;
    }

    /**
     * Builds a ResultData request from the service id, the known version and the attribution tag,
     * then fills in the package, the arguments, the scopes and the account according to the
     * requirement hooks. The request is sent through the broker with a ResolveCallback stamped
     * with the current generation.
     */
    public void getRemoteService(@Nullable AccountAccessor accountAccessor, @NonNull Set<Scope> scopes)
    {
        Bundle serviceRequestArgs = this.createServiceRequestArgs();
        ResultData request = new ResultData(6
                , this.gCoreServiceId, VersionSource.PlayServicesAvailability.knownVersion
                , null, null, ResultData.EMPTY_SCOPES
                , new Bundle(), null
                , ResultData.EMPTY_FEATURES
                , ResultData.EMPTY_FEATURES
                , true, 0, false, this.attributionTag);

        request.packageName = this.context.getPackageName();
        request.extraArgs = serviceRequestArgs;
        // A null set leaves the request's EMPTY_SCOPES in place.
        if (scopes != null)
        {
            request.scopes = scopes.toArray(new Scope[0]);
        }

        // Sign-in takes precedence over requiresAccount. A missing account is replaced by one
        // built from DEFAULT_ACCOUNT, and the accessor's binder is attached only in this case.
        if (this.requiresSignIn())
        {
            Account account = this.getAccount();
            if (account == null)
            {
                String accountADefault = DEFAULT_ACCOUNT;
                account = new Account(accountADefault, StringTable.StringDecoder.decodeString(""));
            }
            request.account = account;
            if (accountAccessor != null)
            {
                request.callbackBinder = accountAccessor.asBinder();
            }
        }
        else if (this.requiresAccount())
        {
            request.account = this.getAccount();
        }

        // The available features are always reset to empty, while the required features come from
        // getApiFeatures.
        request.features = EMPTY_FEATURES;
        request.featuresRequired = this.getApiFeatures();
        if (this.usesClientTelemetry())
        {
            request.useNewProtocol = true;
        }

        try {
            // The broker is read and called under its lock, so disconnect cannot clear it partway
            // through the call. A null broker sends nothing and posts no message.
            synchronized (this.serviceBrokerLock) {
                if (this.serviceBroker != null) {
                    this.serviceBroker.sendResult(new ResolveCallback(this, this.connectionGeneration.get()), request);
                }
                else{
                    StringTable.StringDecoder.decodeString("");
                    StringTable.StringDecoder.decodeString("");
                }
            }
        } catch (DeadObjectException deadObject) {
            StringTable.StringDecoder.decodeString("");
            StringTable.StringDecoder.decodeString("");
            this.triggerConnectionSuspended(3);
        } catch (SecurityException securityException) {
            throw securityException;
        } catch (RemoteException | RuntimeException failure) {
            StringTable.StringDecoder.decodeString("");
            StringTable.StringDecoder.decodeString("");
            int generation = this.connectionGeneration.get();
            Handler handler = this.handler;
            // Any other remote or runtime failure posts message 1, whose Advertisement carries
            // code 8.
            handler.sendMessage(handler.obtainMessage(1, generation, -1, new Advertisement(this, 8, null, null)));
        }
    }

    /**
     * State 5 throws DeadObjectException, and any other state except 4 throws
     * IllegalStateException. The cast to T is unchecked and holds only if the stored IInterface is
     * a T.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public final T getService() throws DeadObjectException
    {
        IInterface currentService;
        synchronized (this.lock) {
            if (this.connectState == 5) {
                throw new DeadObjectException();
            } else if (!this.isConnected()) {
                throw new IllegalStateException(StringTable.StringDecoder.decodeString(""));
            }

            currentService = this.service;
            Preconditions.checkNotNull(currentService, StringTable.StringDecoder.decodeString(""));
        }
        return (T) currentService;
    }

    @Nullable
    public IBinder getServiceBrokerBinder() {
        synchronized (serviceBrokerLock)
        {
            return this.serviceBroker == null
                    ? null
                    : this.serviceBroker.asBinder();
        }
    }

    @Nullable
    public abstract T createServiceInterface(@NonNull IBinder binder);

    @Nullable
    public ResolveRequest getTelemetryConfiguration()
    {
        ResolveResult result = connectionInfo;
        return result == null ? null : result.request;
    }

    public boolean hasConnectionInfo()
    {
        return this.connectionInfo != null;
    }

    /**
     * Subclasses that provide sign-in must override this method; the default always throws.
     */
    @NonNull
    public Intent getSignInIntent() {
        throw new UnsupportedOperationException(StringTable.StringDecoder.decodeString(""));
    }

    @NonNull
    public Set<Scope> getScopes()
    {
        return Collections.emptySet();
    }

    /**
     * When true, getRemoteService sets useNewProtocol on the request.
     */
    public boolean usesClientTelemetry()
    {
        return false;
    }

    /**
     * Consulted by getRemoteService only when requiresSignIn is false; when true, getAccount is
     * attached as returned, even if it is null.
     */
    public boolean requiresAccount()
    {
        return false;
    }

    public boolean requiresSignIn()
    {
        return false;
    }

    public boolean requiresGooglePlayServices()
    {
        return true;
    }

    public boolean providesSignIn()
    {
        return false;
    }

    /**
     * Included in the next request built by getRemoteService; requests already sent are not
     * affected.
     */
    public void setAttributionTag(@NonNull String tag)
    {
        this.attributionTag = tag;
    }

    public boolean isConnected()
    {
        synchronized (lock)
        {
            return connectState == CONNECT_STATE_CONNECTED;
        }
    }

    public boolean isConnecting()
    {
        boolean connecting;
        synchronized (lock) {

            int state = connectState;
            connecting = state == 2 || state == 3;
        }
        return connecting;
    }

    /**
     * Compare-and-set under lock: for example, expecting 2 while the state is 5 returns false and
     * changes nothing. setState takes the same lock again, which Java monitors allow.
     */
    public static boolean setStateIfCurrent(BaseConnectionClient<?> client, int expectedState, int newState, IInterface newService)
    {
        synchronized (client.lock) {
            boolean updated;
            if (client.connectState != expectedState)
            {
                updated = false;
            } else
            {
                client.setState(newState, newService);
                updated = true;
            }
            return updated;
        }
    }

    /**
     * The service must be non-null exactly when the state is 4, so setState(4, null) and
     * setState(1, service) both fail the argument check before the lock is taken.
     */
    public final void setState(int state, @Nullable IInterface newService)
    {
        boolean connected = state == 4;
        Preconditions.checkArgument(connected == (newService != null));

        synchronized (lock) {
            connectState = state;
            service = newService;
            // State 1 unbinds, states 2 and 3 bind, and state 4 only records the connection time;
            // state 5 just stores the values.
            if (state != 1) {
                if (state != 2 && state != 3)
                {
                    if (state == 4)
                    {
                        Preconditions.checkNotNull(newService);
                        lastConnectedTime = System.currentTimeMillis();
                    }
                } else {
                    // Release a connection that is still bound before binding again
                    ClientServiceConnection oldConnection = this.serviceConnection;
                    if (oldConnection != null && endpoint != null) {
                        StringTable.StringDecoder.decodeString("");
                        StringTable.StringDecoder.decodeString("");
                        StringTable.StringDecoder.decodeString("");
                        ServiceConnector oldConnector = this.connectionManager;
                        String oldTag = endpoint.tag;
                        Preconditions.checkNotNull(oldTag);
                        String oldName = endpoint.name;
                        this.getCallingPackage();
                        oldConnector.unbindService(oldTag, oldName, 4225, oldConnection, endpoint.useDefault);
                        // The old connection keeps the previous generation, so its callbacks no
                        // longer match the new one.
                        connectionGeneration.incrementAndGet();
                    }

                    // For example, with generation 3 and a binding still present, the old binding
                    // is unbound, the counter becomes 4 and the new connection is stamped 4.
                    int generation = connectionGeneration.get();
                    ClientServiceConnection newConnection = new ClientServiceConnection(this, generation);
                    serviceConnection = newConnection;
                    String tag = StringTable.StringDecoder.decodeString("");
                    String descriptor = this.getServiceDescriptor();
                    boolean newApkVersion = isAtLeastNewApkVersion();
                    endpoint = new ComponentKey(tag, descriptor, newApkVersion);
                    // This throws while the lock is held, after the state has already been set to
                    // 2 or 3 and serviceConnection has been replaced.
                    if (newApkVersion && getMinApkVersion() < 17895000) {
                        StringBuilder message = (new StringBuilder()).append(StringTable.StringDecoder.decodeString(""));
                        String failedTag = endpoint.tag;
                        throw new IllegalStateException(message.append(failedTag).toString());
                    }

                    ServiceConnector connector = this.connectionManager;
                    String endpointTag = endpoint.tag;
                    Preconditions.checkNotNull(endpointTag);
                    String endpointName = endpoint.name;
                    String callingPackage = this.getCallingPackage();
                    boolean useDefault = endpoint.useDefault;
                    prepareConnection();
                    ConnectionRequest request = new ConnectionRequest(endpointTag, endpointName, 4225, useDefault);
                    // A failed bind posts message 7 with an ErrorCallback carrying code 16, and
                    // the state stays at 2 or 3.
                    if (!connector.bindService(request, newConnection, callingPackage, null)) {
                        StringTable.StringDecoder.decodeString("");
                        StringTable.StringDecoder.decodeString("");
                        StringTable.StringDecoder.decodeString("");
                        int failedGeneration = this.connectionGeneration.get();
                        Handler messageHandler = this.handler;
                        messageHandler.sendMessage(messageHandler.obtainMessage(7, failedGeneration, -1, new ErrorCallback(this, 16)));
                    }
                }
            } else {
                // The endpoint is kept after unbinding, so getEndpointPackageName can still read
                // it, but only while connected.
                ClientServiceConnection connection = this.serviceConnection;
                if (connection != null) {
                    ServiceConnector connector = this.connectionManager;
                    String endpointTag = this.endpoint.tag;
                    Preconditions.checkNotNull(endpointTag);
                    String endpointName = this.endpoint.name;
                    this.getCallingPackage();
                    connector.unbindService(endpointTag, endpointName, 4225, connection, this.endpoint.useDefault);
                    serviceConnection = null;
                }
            }
        }
    }


    /**
     * On success, it requests the remote service with no account accessor and the subclass's
     * scopes. On failure, it forwards the result to the failure listener if one was given.
     */
    public final class ResolveOnConnectResult implements ConnectionResultCallback
    {
        @Override
        public final void onComplete(@NonNull ConnectionResult result) {
            if (result.uFI()) {
                getRemoteService(null, getScopes());
            } else if (connectionFailedListener != null) {
                connectionFailedListener.onConnectionFailed(result);
            }
        }
    }

    /**
     * Supplied to the convenience constructor, which requires it to be non-null.
     */
    public interface ConnectionCallbacks
    {
        void onConnected(@Nullable Bundle data);
        void onConnectionSuspended(int cause);
    }

    public interface ConnectionFailedListener
    {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    public interface ConnectionResultCallback
    {
        void onComplete(@NonNull ConnectionResult result);
    }

    /**
     * Cast to ClientInterface by onUserSignOut, so other implementations fail there with
     * ClassCastException.
     */
    public interface TelemetryConfiguration { }
}
