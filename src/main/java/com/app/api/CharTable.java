package com.app.api;

/**
 * Login reads ten consecutive entries from this shared table, wrapping past the end.
 */
public class CharTable {
// Key table for the login key derivation (placeholder; indexed modulo 500)
public static char[] chars = new char[500];
}
