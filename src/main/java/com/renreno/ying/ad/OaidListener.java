/*
 * Receives the device-identifier result requested in AdvertPlugin.onInitialize and keeps the OAID
 * in LocalStorage under "oaid" for later reads. The VAID and AAID are only logged.
 */
package com.renreno.ying.ad;

import android.util.Log;

import com.renreno.ying.base.util.LocalStorage;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

final class OaidListener implements IIdentifierListener {
    final AdvertPlugin plugin;

    OaidListener(AdvertPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void OnSupport(boolean isSupport, IdSupplier supplier) {
        Log.d("Ying-AdvertPlugin", "OnSupport: ");

        // With no supplier there are no ids to read, so nothing is stored.
        if (supplier == null) {
            return;
        }
        // The instance is fetched and discarded; the put goes through the static method.
        LocalStorage.getInstance();
        LocalStorage.putString("oaid",supplier.getOAID());
        Log.d("Ying-AdvertPlugin", "OnSupport oaid : " + supplier.getOAID());
        Log.d("Ying-AdvertPlugin", "OnSupport vaid : " + supplier.getVAID());
        Log.d("Ying-AdvertPlugin", "OnSupport aaid : " + supplier.getAAID());
    }
}
