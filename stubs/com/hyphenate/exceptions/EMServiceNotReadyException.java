package com.hyphenate.exceptions;

// Stand-in for the Hyphenate chat and call SDK: a call placed while not signed in.
public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(String message) {
        super(1, message);
    }
}
