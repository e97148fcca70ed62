/*
 * Receives measurement service calls over Android IPC. handleTransaction switches on the
 * transaction code, reads that code's arguments from the request parcel in a fixed order, checks
 * that nothing is left over, and then acts through the same object cast to ServiceDelegate. Some
 * codes validate the request or caller and queue a task object on the delegate. Others call a
 * delegate method directly and, where it returns something, write it into the reply. Code 7 waits
 * on a future inside the stub itself. Unrecognized codes return false; recognized ones return
 * true.
 */
package app.measurement;

import ads.DispatchTask;
import argumentchecks.Preconditions;
import app.analytics2.InterfaceStub;
import app.analytics2.ParcelUtils;
import app.playservices.internal.StartupTask;
import app.consent.CallbackRunnable;
import servicetasks.ExplicitEventTask;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Subclasses must also be ServiceDelegate: every handled code casts this to ServiceDelegate, so
 * any other subclass fails with ClassCastException on its first recognized transaction.
 */
public abstract class MeasurementServiceStub extends InterfaceStub implements IMeasurementService {

    // Unpacks each transaction code's arguments and hands them to the service delegate.
    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        boolean includeInternal;
        String packageName;
        switch (code) {
            // Code 1: an event parcel plus an Action. The event must be non-null and the Action
            // must pass validateRequest before an EventDispatchTask2 is queued, so the reply only
            // acknowledges queuing, not that the event was handled.
            case 1: {
                EventParcel eventParcel = (EventParcel) ParcelUtils.readParcelable(data, EventParcel.CREATOR);
                Action action = (Action) ParcelUtils.readParcelable(data, Action.CREATOR);
                // Reading must consume the whole parcel: enforceNoDataAvail comes after every
                // argument read. Adding an argument means reading it before this call, in the
                // order the client writes it.
                ParcelUtils.enforceNoDataAvail(data);
                ServiceDelegate serviceDelegate = (ServiceDelegate) this;
                Preconditions.checkNotNull(eventParcel);
                serviceDelegate.validateRequest(action);
                serviceDelegate.dispatch(new EventDispatchTask2(serviceDelegate, eventParcel, action));
                // writeNoException must precede any payload in the reply, since the client reads
                // the exception header first.
                reply.writeNoException();
                break;
            }
            // Code 2: same shape as code 1, but carries a ParcelableValue and queues a
            // ConditionalSyncTask.
            case 2: {
                ParcelableValue parcelableValue = (ParcelableValue) ParcelUtils.readParcelable(data, ParcelableValue.CREATOR);
                Action action2 = (Action) ParcelUtils.readParcelable(data, Action.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                ServiceDelegate serviceDelegate2 = (ServiceDelegate) this;
                Preconditions.checkNotNull(parcelableValue);
                serviceDelegate2.validateRequest(action2);
                serviceDelegate2.dispatch(new ConditionalSyncTask(serviceDelegate2, parcelableValue, action2));
                reply.writeNoException();
                break;
            }
            // Code 4: a validated Action only; StartupTask is queued with the int argument 2.
            case 4: {
                Action action3 = (Action) ParcelUtils.readParcelable(data, Action.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                ServiceDelegate serviceDelegate3 = (ServiceDelegate) this;
                serviceDelegate3.validateRequest(action3);
                serviceDelegate3.dispatch(new StartupTask(serviceDelegate3, action3, 2));
                reply.writeNoException();
                break;
            }
            // Code 5: an event for an explicitly named caller package. The package must be
            // non-empty and pass checkCallerAccess with true before ExplicitEventTask is queued;
            // no Action is read here.
            case 5: {
                EventParcel eventParcel2 = (EventParcel) ParcelUtils.readParcelable(data, EventParcel.CREATOR);
                String callerPackage = data.readString();
                data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                ServiceDelegate serviceDelegate4 = (ServiceDelegate) this;
                Preconditions.checkNotNull(eventParcel2);
                Preconditions.checkNotEmpty(callerPackage);
                serviceDelegate4.checkCallerAccess(callerPackage, true);
                serviceDelegate4.dispatch(new ExplicitEventTask(serviceDelegate4, eventParcel2, callerPackage));
                reply.writeNoException();
                break;
            }
            // Code 6: a validated Action, then TaskRunnable kind 1, which readies the handler host
            // and handles the Action's package when the queued task runs.
            case 6: {
                Action action4 = (Action) ParcelUtils.readParcelable(data, Action.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                ServiceDelegate serviceDelegate5 = (ServiceDelegate) this;
                serviceDelegate5.validateRequest(action4);
                serviceDelegate5.dispatch(new TaskRunnable(serviceDelegate5, action4, 1));
                reply.writeNoException();
                break;
            }
            // Code 7: returns the stored records for the Action's package as ParcelableValue
            // items, answered synchronously.
            case 7: {
                Action action5 = (Action) ParcelUtils.readParcelable(data, Action.CREATOR);
                // Any nonzero int means true. When false, records whose names isInternalKey flags
                // are dropped.
                includeInternal = data.readInt() != 0;
                ParcelUtils.enforceNoDataAvail(data);
                ServiceDelegate serviceDelegate6 = (ServiceDelegate) this;
                serviceDelegate6.validateRequest(action5);
                String str = action5.packageName;
                Preconditions.checkNotNull(str);
                // The lookup runs on the dispatcher, and this thread then blocks until it
                // finishes.
                Future submit = serviceDelegate6.handlerHost.getDispatcher().submit(new FetchByKeyCallable(serviceDelegate6, str));
                List linkedList = null;
                try {
                    // The cast assumes submit hands back a FutureTask. Example: three records, one
                    // of them with an internal name, and includeInternal false yield a reply list
                    // of two.
                    List<EventRecord> list = (List) ((FutureTask) submit).get();
                    List arrayList = new ArrayList(list.size());
                    for (EventRecord eventRecord : list) {
                        if (includeInternal || !BundleSanitizer.isInternalKey(eventRecord.name)) {
                            arrayList.add(new ParcelableValue(eventRecord));
                        }
                    }
                    linkedList = arrayList;
                } catch (InterruptedException | ExecutionException e) {
                    // An interrupted or failed lookup is logged with the package name, and the
                    // reply still succeeds, carrying a null list rather than an empty one.
                    serviceDelegate6.handlerHost.getLogger().errorLogger.log(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(action5.packageName), e);
                }
                reply.writeNoException();
                reply.writeTypedList(linkedList);
                break;
            }
            // Code 9: passes the event and a string to fetchConfigBytes and writes the returned
            // byte array as-is, null included.
            case 9: {
                EventParcel eventParcel3 = (EventParcel) ParcelUtils.readParcelable(data, EventParcel.CREATOR);
                String readString = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                byte[] fetchConfigBytes = ((ServiceDelegate) this).fetchConfigBytes(eventParcel3, readString);
                reply.writeNoException();
                reply.writeByteArray(fetchConfigBytes);
                break;
            }
            // Code 10: the values arrive in the order long, string, string, string and go straight
            // to logEventToService. Nothing is validated here, and nothing but the exception
            // header is returned.
            case 10: {
                long readLong = data.readLong();
                String firstValue = data.readString();
                String secondValue = data.readString();
                String thirdValue = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                ((ServiceDelegate) this).logEventToService(readLong, firstValue, secondValue, thirdValue);
                reply.writeNoException();
                break;
            }
            // Code 11: writes the delegate's app instance id for this Action.
            case 11: {
                Action actionForId = (Action) ParcelUtils.readParcelable(data, Action.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                String appInstanceId = ((ServiceDelegate) this).getAppInstanceId(actionForId);
                reply.writeNoException();
                reply.writeString(appInstanceId);
                break;
            }
            // Code 12: registerListener is called directly with the request data and Action; no
            // checks are made here.
            case 12: {
                ParcelableRequestData parcelableRequestData = (ParcelableRequestData) ParcelUtils.readParcelable(data, ParcelableRequestData.CREATOR);
                Action action6 = (Action) ParcelUtils.readParcelable(data, Action.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                ((ServiceDelegate) this).registerListener(parcelableRequestData, action6);
                reply.writeNoException();
                break;
            }
            // Code 13: request data with a non-null type and a non-empty name, where name is the
            // package passed to checkCallerAccess with true.
            case 13: {
                ParcelableRequestData parcelableRequestData2 = (ParcelableRequestData) ParcelUtils.readParcelable(data, ParcelableRequestData.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                ServiceDelegate serviceDelegate7 = (ServiceDelegate) this;
                Preconditions.checkNotNull(parcelableRequestData2);
                Preconditions.checkNotNull(parcelableRequestData2.type);
                Preconditions.checkNotEmpty(parcelableRequestData2.name);
                serviceDelegate7.checkCallerAccess(parcelableRequestData2.name, true);
                // The queued CallbackRunnable gets a new instance built from the received one, not
                // the object read from the parcel itself.
                ParcelableRequestData parcelableRequestData3 = new ParcelableRequestData(parcelableRequestData2);
                serviceDelegate7.dispatch(new CallbackRunnable(serviceDelegate7, parcelableRequestData3));
                reply.writeNoException();
                break;
            }
            // Code 14: two strings, a flag, then an Action, in that order. The flag is any nonzero
            // int and is passed through as includeAll.
            case 14: {
                String readString3 = data.readString();
                String readString4 = data.readString();
                ClassLoader classLoader = ParcelUtils.classLoader;
                boolean includeAll = data.readInt() != 0;
                Action action14 = (Action) ParcelUtils.readParcelable(data, Action.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                List queryUserPropertiesByName = ((ServiceDelegate) this).queryUserPropertiesByName(readString3, readString4, includeAll, action14);
                reply.writeNoException();
                reply.writeTypedList(queryUserPropertiesByName);
                break;
            }
            // Code 15: like code 14, but with three strings and no Action, routed to
            // queryUserProperties.
            case 15: {
                String readString5 = data.readString();
                String readString6 = data.readString();
                String readString7 = data.readString();
                ClassLoader classLoader2 = ParcelUtils.classLoader;
                boolean z = data.readInt() != 0;
                ParcelUtils.enforceNoDataAvail(data);
                List queryUserProperties = ((ServiceDelegate) this).queryUserProperties(readString5, readString6, readString7, z);
                reply.writeNoException();
                reply.writeTypedList(queryUserProperties);
                break;
            }
            // Code 16: the conditional-property counterpart of code 14, taking two strings plus an
            // Action and no flag.
            case 16: {
                String readString8 = data.readString();
                String readString9 = data.readString();
                Action action7 = (Action) ParcelUtils.readParcelable(data, Action.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                List queryConditionalProperties = ((ServiceDelegate) this).queryConditionalProperties(readString8, readString9, action7);
                reply.writeNoException();
                reply.writeTypedList(queryConditionalProperties);
                break;
            }
            // Code 17: the conditional-property counterpart of code 15, taking three strings and
            // neither flag nor Action.
            case 17: {
                String readString10 = data.readString();
                String readString11 = data.readString();
                String readString12 = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                List queryConditionalPropertiesByName = ((ServiceDelegate) this).queryConditionalPropertiesByName(readString10, readString11, readString12);
                reply.writeNoException();
                reply.writeTypedList(queryConditionalPropertiesByName);
                break;
            }
            // Code 18: the Action's package must be non-empty and pass checkCallerAccess with
            // false, rather than validateRequest, before AppMetadataTask kind 0 is queued.
            case 18: {
                Action action8 = (Action) ParcelUtils.readParcelable(data, Action.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                ServiceDelegate serviceDelegate8 = (ServiceDelegate) this;
                Preconditions.checkNotEmpty(action8.packageName);
                serviceDelegate8.checkCallerAccess(action8.packageName, false);
                serviceDelegate8.dispatch(new AppMetadataTask(serviceDelegate8, action8, 0));
                reply.writeNoException();
                break;
            }
            // Code 19: a Bundle precedes the Action in the parcel. After validation, DispatchTask
            // gets the package name and the Bundle with the int 3.
            case 19: {
                Bundle bundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                Action action9 = (Action) ParcelUtils.readParcelable(data, Action.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                ServiceDelegate serviceDelegate9 = (ServiceDelegate) this;
                serviceDelegate9.validateRequest(action9);
                packageName = action9.packageName;
                Preconditions.checkNotNull(packageName);
                serviceDelegate9.dispatch(new DispatchTask(serviceDelegate9, packageName, bundle, 3));
                reply.writeNoException();
                break;
            }
            // Code 20: startSession is called directly; nothing is written after the exception
            // header.
            case 20: {
                Action action10 = (Action) ParcelUtils.readParcelable(data, Action.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                ((ServiceDelegate) this).startSession(action10);
                reply.writeNoException();
                break;
            }
            // Unrecognized codes return false and write nothing to the reply.
            default:
                return false;
        }
        return true;
    }

    /**
     * The base stub receives a string from StringDecoder at construction.
     */
    public MeasurementServiceStub() {
        super(StringDecoder.decodeString(""));
    }
}
