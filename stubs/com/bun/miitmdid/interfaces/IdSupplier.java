// Stand-in for the MSA OAID SDK's IdSupplier: whether the device gives an OAID, and the OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
