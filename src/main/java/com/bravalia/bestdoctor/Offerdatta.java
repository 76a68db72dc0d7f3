/*
 * Three strings, id, image and file, set through setters; each stays null until its setter runs.
 */
package com.bravalia.bestdoctor;

/**
 * One offer card. GridofferAdapter reads image and file directly.
 */
public class Offerdatta {
    String id;
    String image;
    String file;

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
