/*
 * Mutable holder pairing an event label and a time string with a Drawable image; the constructor
 * sets all three and each has its own getter and setter.
 */
package com.bravalia.bestdoctor;

import android.graphics.drawable.Drawable;

/**
 * Package-private, so usable only inside com.bravalia.bestdoctor.
 */
class TimeLineModel {
    private String event;
    private String time;
    private Drawable image;

    public TimeLineModel(String event, String time, Drawable image){
        this.event = event;
        this.time = time;
        this.image = image;
    }

    public String getEvent() {
        return event;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
