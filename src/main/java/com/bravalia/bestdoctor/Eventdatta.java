/*
 * Five strings set one by one through setters. The fields are package-private and unchecked, so
 * any of them stays null until it is set.
 */
package com.bravalia.bestdoctor;

/**
 * One event card. EventAdapter reads image, title, category and file directly.
 */
public class Eventdatta {
    String id;
    String image;
    String category;
    String title;
    String file;

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
