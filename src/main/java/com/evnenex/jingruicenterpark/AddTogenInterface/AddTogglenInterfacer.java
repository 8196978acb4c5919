/*
 * Single-method callback interface with no arguments and no return value.
 */
package com.evnenex.jingruicenterpark.AddTogenInterface;

public interface AddTogglenInterfacer {
    void addTogglenInterfacer();
}
