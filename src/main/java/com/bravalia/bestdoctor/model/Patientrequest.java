/*
 * Holds a single department identifier string in a public field that callers assign.
 */
package com.bravalia.bestdoctor.model;

public class Patientrequest {
    public String Department_Id;
}
