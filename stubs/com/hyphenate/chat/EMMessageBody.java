// Stand-in for the Hyphenate chat and call SDK: the body of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
