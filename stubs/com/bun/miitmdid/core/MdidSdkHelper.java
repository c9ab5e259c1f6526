// Stand-in for the MSA OAID SDK's MdidSdkHelper (device identifier service, not part of this SDK):
// it works the identifiers out from the device's Android id (OAID per device, VAID and AAID per
// device and app) and hands them to the listener at once. Without an Android id the device is
// "not supported" and the ids are empty.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    /** The identifiers handed out by the last InitSdk; null before the first. */
    public static volatile IdSupplier lastSupplier;

    public static int InitSdk(Context context, boolean isLog, IIdentifierListener listener) {
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String app = context.getPackageName();
        IdSupplier supplier = new IdSupplier() {
            @Override
            public String getOAID() {
                return id("oaid", androidId);
            }

            @Override
            public String getVAID() {
                return id("vaid:" + app, androidId);
            }

            @Override
            public String getAAID() {
                return id("aaid:" + app, androidId);
            }
        };
        if (isLog) {
            System.out.println("[MdidSdkHelper] oaid " + supplier.getOAID());
        }
        lastSupplier = supplier;
        listener.OnSupport(androidId != null, supplier);
        return 0;
    }

    private static String id(String kind, String androidId) {
        if (androidId == null) {
            return "";
        }
        return UUID.nameUUIDFromBytes((kind + ":" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
