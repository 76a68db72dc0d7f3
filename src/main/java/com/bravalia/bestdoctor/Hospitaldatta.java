/*
 * Four strings set through setters and read as package-private fields. Nothing is checked, so any
 * unset field stays null.
 */
package com.bravalia.bestdoctor;

/**
 * One hospital, or one entry of a "more" list. The adapters read id, name, image and file directly.
 */
public class Hospitaldatta {
    String id;
    String name;
    String image;
    String file;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
