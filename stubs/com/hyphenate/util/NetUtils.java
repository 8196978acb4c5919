package com.hyphenate.util;

// Stand-in for the Hyphenate SDK's network helper; only subclassed in the tree.
public class NetUtils {
}
