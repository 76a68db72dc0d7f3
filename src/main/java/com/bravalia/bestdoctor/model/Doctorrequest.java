/*
 * Holds two identifier strings in public fields, and either one may stay null.
 */
package com.bravalia.bestdoctor.model;

public class Doctorrequest {
    public String specialities_Id;
    public String Hospital_Id;
}
