/*
 * Holds only an issues identifier string, unlike Doctorrequest, which carries two ids.
 */
package com.bravalia.bestdoctor.model;

public class Doctorrequest1 {
    public String Issues_Id;
}
