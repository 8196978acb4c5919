// Stand-in for the Hyphenate chat and call SDK: a call action with no call going on.
package com.hyphenate.exceptions;

public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(String message) {
        super(message);
    }
}
