/*
 * Single-method callback interface that hands one string to its implementer.
 */
package com.evnenex.jingruicenterpark.AddTogenInterface;

public interface Account_back_MainMenuInterface {
    void accout_back(String finish);
}
