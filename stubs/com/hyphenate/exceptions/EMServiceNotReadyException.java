// Stand-in for the Hyphenate chat and call SDK: a call placed while not signed in.
package com.hyphenate.exceptions;

public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(String message) {
        super(message);
    }
}
