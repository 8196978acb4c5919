// Stand-in for the Hyphenate chat and call SDK: a failed SDK call.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
