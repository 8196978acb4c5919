/*
 * Single-method callback that receives one string value through process.
 */
package com.evnenex.jingruicenterpark.Utils;

public interface ICallback {
    public void process(String value);
}
