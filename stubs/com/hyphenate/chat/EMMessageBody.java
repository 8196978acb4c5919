package com.hyphenate.chat;

// Stand-in for the Hyphenate chat and call SDK: the body of a message.
public abstract class EMMessageBody {
}
