// Stand-in for the Hyphenate chat and call SDK: a message between two accounts.
package com.hyphenate.chat;

public class EMMessage {
    public enum Type {
        CMD
    }

    public enum ChatType {
        Chat
    }

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private EMMessageBody body;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /**
     * Package-private here and takes the sender and body, unlike the SDK's public
     * createReceiveMessage(Type).
     */
    static EMMessage createReceiveMessage(Type type, String from, EMMessageBody body) {
        EMMessage message = new EMMessage(type);
        message.from = from;
        message.body = body;
        return message;
    }

    public Type getType() {
        return type;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
