/*
 * Holds a single case identifier string in a public, directly assignable field.
 */
package com.bravalia.bestdoctor.model;

public class Chatrequest {
    public String Case_Id;
}
