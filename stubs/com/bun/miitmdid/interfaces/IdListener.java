// Stand-in for the MSA OAID SDK's result listener.
package com.bun.miitmdid.interfaces;

public interface IdListener {
    void onResult(boolean support, IdSupplier supplier);
}
