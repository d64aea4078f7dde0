/*
 * getGoogleAdId binds the identifier service with an explicit intent and waits on the Connection
 * latch for its binder. readId then sends one transaction carrying the interface token and reads
 * the id string from the reply. A non-empty id is stored through SPUtil and returned, and once
 * bound the service is unbound in finally on every path.
 */
package com.midatix.mobile.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.midatix.mobile.base.Constants;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id straight from the Google Play services identifier service
 * (no client library) and stores it under HYPER_GOOGLE_ADVERTISING_ID. Blocking: call it off the
 * main thread.
 */
public class AdvertisingIdClient {
    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR =
            "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static final int TRANSACTION_GET_ID = 1;
    private static final long CONNECT_TIMEOUT_SECONDS = 10;

    /**
     * Binds the identifier service, reads the id, stores and returns it. Throws IOException when
     * the service is absent, does not connect in time or gives no id.
     */
    public static String getGoogleAdId(Context context) throws IOException {
        // ServiceConnection callbacks arrive on the main thread, so waiting there would block the
        // thread that must deliver the binder until the 10 s timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("getGoogleAdId must not run on the main thread");
        }
        Intent intent = new Intent(ACTION);
        // The package makes the intent explicit; bindService rejects implicit service intents from
        // API 21.
        intent.setPackage(GMS_PACKAGE);
        Connection connection = new Connection();
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            throw new IOException("advertising id service not allowed", e);
        }
        // false means no matching service could be bound, e.g. Google Play services are not
        // installed.
        if (!bound) {
            throw new IOException("Google Play services advertising id service not available");
        }
        try {
            IBinder binder = connection.await();
            String id = readId(binder);
            if (id == null || id.length() == 0) {
                throw new IOException("advertising id service gave no id");
            }
            SPUtil.share(Constants.Key.GOOGLE_ADVERTISING_ID, id);
            LogUtil.d("google advertising id stored");
            return id;
        } finally {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException ignored) {
                // not bound any more
            }
        }
    }

    private static String readId(IBinder binder) throws IOException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(TRANSACTION_GET_ID, data, reply, 0);
            // Rethrows an exception the service wrote into the reply; only RemoteException becomes
            // an IOException here.
            reply.readException();
            return reply.readString();
        } catch (RemoteException e) {
            throw new IOException("advertising id service failed", e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static final class Connection implements ServiceConnection {
        /**
         * Count of one: await returns once the first binder arrives, and volatile on binder makes
         * that write visible to the waiting thread.
         */
        private final CountDownLatch connected = new CountDownLatch(1);
        private volatile IBinder binder;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            connected.countDown();
        }

        /**
         * Ignored: the binder already read stays in use, and a transact on a dead binder throws
         * DeadObjectException, a RemoteException that readId turns into IOException.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        IBinder await() throws IOException {
            try {
                if (!connected.await(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    throw new IOException("advertising id service did not connect in time");
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException cleared, so the
                // caller can still see it.
                Thread.currentThread().interrupt();
                throw new IOException("interrupted while connecting to the advertising id service", e);
            }
            if (binder == null) {
                throw new IOException("advertising id service gave no binder");
            }
            return binder;
        }
    }
}
