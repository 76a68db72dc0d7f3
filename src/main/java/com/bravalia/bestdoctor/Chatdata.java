/*
 * Two-string holder for a chat row; ChatInfo fills it from each item's chattype and message.
 */
package com.bravalia.bestdoctor;

/**
 * One chat message. id "1" marks the patient's own message; CustomRecyclerAdapter reads id and message directly.
 */
public class Chatdata {
    String id;
    String message;

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
