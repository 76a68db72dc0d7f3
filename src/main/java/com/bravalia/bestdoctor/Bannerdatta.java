/*
 * A plain holder of three strings that are filled through setters; the package-private fields are
 * read without getters.
 */
package com.bravalia.bestdoctor;

/**
 * One home banner. GridElementAdapter reads image and file directly.
 */
public class Bannerdatta {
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
