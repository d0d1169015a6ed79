/*
 * Bound service that answers every binder transaction, whatever its code or flags, in the same
 * way. It echoes back the first int from the incoming parcel, followed by the "openudid" string
 * from its private preferences, or null if none is stored.
 */
package org.RaltaLio;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class RenrafenOpenUDID_service extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                SharedPreferences pref = getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
                // The reply order is fixed: the caller's int comes first, then the string.
                reply.writeInt(data.readInt());
                reply.writeString(pref.getString("openudid", null));
                return true;
            }
        };
    }

}
