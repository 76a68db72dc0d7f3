/*
 * Holds a single patient identifier string in a public field, with no checks on its value.
 */
package com.bravalia.bestdoctor.model;

public class Consultrequest {
    public String Patient_Id;
}
