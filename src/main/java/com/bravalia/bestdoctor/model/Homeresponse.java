/*
 * Pairs a Gson JsonObject payload with a message string in public fields.
 */
package com.bravalia.bestdoctor.model;

import com.google.gson.JsonObject;

public class Homeresponse {
    public JsonObject data;
    public String message;
}
