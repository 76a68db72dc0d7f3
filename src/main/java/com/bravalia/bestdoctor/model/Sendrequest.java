/*
 * Holds a case identifier, message text and a chattype string as public fields.
 */
package com.bravalia.bestdoctor.model;

public class Sendrequest {
    public String Case_Id;
    public String message;
    public String chattype;
}
