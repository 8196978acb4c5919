/*
 * Declares an empty public class with no members.
 */
package com.evnenex.jingruicenterpark.Utils;

public class ControlFlash {
}
