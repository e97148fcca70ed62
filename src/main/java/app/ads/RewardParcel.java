/*
 * Holds a reward type and amount and serves them over binder: transaction 1 replies with the type
 * and 2 with the amount. getIdentifier and getVersion return the same two values.
 */
package app.ads;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardParcel extends InterfaceBinder implements VersionedService {
    public final int rewardAmount;
    public final String rewardType;

    public RewardParcel(@Nullable RewardItem rewardItem) {
        // A null RewardItem yields an empty type and an amount of 1.
        this(rewardItem != null ? rewardItem.getType() : "", rewardItem != null ? rewardItem.getAmount() : 1);
    }

    @Override
    public final boolean dispatchTransaction(int transactionCode, Parcel data, Parcel reply) {
        if (transactionCode == 1) {
            String type = this.rewardType;
            // writeNoException precedes the value, as the reading side's readException expects.
            reply.writeNoException();
            reply.writeString(type);
        } else if (transactionCode == 2) {
            int amount = this.rewardAmount;
            reply.writeNoException();
            reply.writeInt(amount);
        } else {
            // Any other code writes nothing to reply and returns false.
            return false;
        }
        return true;
    }

    public RewardParcel(String rewardType, int rewardAmount) {
        super(Strings.decodeString(""));
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public final int getVersion() throws RemoteException {
        return this.rewardAmount;
    }

    @Override
    public final String getIdentifier() throws RemoteException {
        return this.rewardType;
    }
}
