/*
 * Wraps a binder handle to a device or advertising identifier service and sends raw Parcel
 * transactions to it. Callers must assign the public remote field before calling any method. Each
 * call writes an interface token, transacts a fixed code, checks for a remote exception and then
 * reads the reply. The advertising ID methods let RemoteException propagate, while the ZUI and
 * open device identifier methods swallow every failure and return nothing or null. Both parcels
 * are recycled on every path.
 */
package com.dravavo.dns;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy implements IInterface {
    /**
     * A null value makes each transact call throw NullPointerException, which only the three
     * failure-swallowing methods hide.
     */
    public IBinder remote;
    /**
     * Affects only asBinder: 0 and 1 return remote, and any other value returns null.
     */
    public final int kind;

    public AdvertisingIdProxy(int i) {
        this.kind = i;
    }

    public boolean isAdTrackingLimited() throws RemoteException {
        boolean z;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // Sends one int argument of 1 with transaction code 2; a nonzero reply int yields
            // true.
            obtain.writeInt(1);
            this.remote.transact(2, obtain, obtain2, 0);
            // readException rethrows any exception reported by the remote side before the reply
            // payload is read.
            obtain2.readException();
            z = obtain2.readInt() != 0;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
        return z;
    }

    @Override
    public final IBinder asBinder() {
        switch (this.kind) {
            case 0:
                return this.remote;
            case 1:
                return this.remote;
            default:
                return null;
        }
    }

    public String getId() throws RemoteException {
        String readString;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            this.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            readString = obtain2.readString();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
        return readString;
    }

    public void resetZuiDeviceId() {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            try {
                obtain.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                this.remote.transact(5, obtain, obtain2, 0);
                obtain2.readException();
                // The reply string is read and discarded, and any failure, including a null
                // remote, is caught and ignored.
                obtain2.readString();
            } catch (Exception e) {
            }
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    public void pingOpenDeviceId() {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            this.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            obtain2.readInt();
        } catch (Throwable th) {
            obtain.recycle();
            obtain2.recycle();
            return;
        }
        obtain.recycle();
        obtain2.recycle();
    }

    public String getOpenDeviceId() {
        String str;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            this.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            str = obtain2.readString();
        } catch (Throwable th) {
            obtain.recycle();
            obtain2.recycle();
            // Any failure yields null instead of an exception, so callers must handle a null
            // identifier.
            return null;
        }
        obtain.recycle();
        obtain2.recycle();
        return str;
    }
}
