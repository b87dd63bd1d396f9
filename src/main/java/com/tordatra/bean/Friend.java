/*
 * Chat entry identified by username: equals and hashCode read only username, so hash sets and maps
 * merge same-named entries whatever their typeChat or isChose.
 */
package com.tordatra.bean;

public class Friend {
    public String id;
    public String username;
    public String mood;
    public String userHead;
    public int typeChat = 0;//好友为0 群为1;
    public boolean isChose;

    public Friend(String username) {
        this.username = username;
    }

    public Friend(String username, int typeChat) {
        this.username = username;
        this.typeChat = typeChat;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret;
        if (obj instanceof Friend) {
            Friend t = (Friend) obj;
            // Throws NullPointerException when this username is null; a null username on the other
            // side gives false.
            ret = this.username.equals(t.username);
        } else {
            ret = super.equals(obj);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        return username == null ? 0 : username.hashCode();
    }
}
