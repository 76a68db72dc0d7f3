/*
 * Pairs a Gson JsonObject payload with a message string, and both fields start as null.
 */
package com.bravalia.bestdoctor.model;

import com.google.gson.JsonObject;

public class Caseresponse {
    public JsonObject data;
    public String message;
}
