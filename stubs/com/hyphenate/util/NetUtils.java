// Stand-in for the Hyphenate SDK's network helper; only subclassed in the tree.
package com.hyphenate.util;

public class NetUtils {
}
