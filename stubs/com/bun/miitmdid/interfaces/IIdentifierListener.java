// Stand-in for the MSA OAID SDK's IIdentifierListener (device identifier service, not part of
// this SDK): told once the identifiers are known.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
