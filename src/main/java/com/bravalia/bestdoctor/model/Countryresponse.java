/*
 * Pairs a Gson JsonObject payload with a message string, and both are public and mutable.
 */
package com.bravalia.bestdoctor.model;

import com.google.gson.JsonObject;

public class Countryresponse {
    public JsonObject data;
    public String message;

}
