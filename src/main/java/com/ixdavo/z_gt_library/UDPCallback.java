/*
 * Callback interface that receives one result string through its solve method.
 */
package com.ixdavo.z_gt_library;

public interface UDPCallback {
    void solve(String result);
}
