/*
 * Holds a single doctor identifier string in a public field that callers set directly.
 */
package com.bravalia.bestdoctor.model;

public class Doctoinforequest {
    public String Doctor_Id;
}
