/*
 * Pairs a Gson JsonObject payload with a message string in public, mutable fields.
 */
package com.bravalia.bestdoctor.model;

import com.google.gson.JsonObject;

public class Patientresponse {
    public JsonObject data;
    public String message;
}
