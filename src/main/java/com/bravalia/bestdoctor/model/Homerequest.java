/*
 * Holds a single patient identifier string in a public, unvalidated field.
 */
package com.bravalia.bestdoctor.model;

public class Homerequest {
    public String Patient_Id;
}
