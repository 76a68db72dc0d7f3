/*
 * Carries four identifier strings and a free-text description as public fields, with no
 * validation.
 */
package com.bravalia.bestdoctor.model;

public class Caserequest {
    public String Issues_Id;
    public String Doctor_Id;
    public String Patient_Id;
    public String description;
}
