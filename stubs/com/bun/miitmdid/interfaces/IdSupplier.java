// Stand-in for the MSA OAID SDK's IdSupplier (device identifier service, not part of this SDK):
// the device's advertising ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
