/*
 * Pairs a Gson JsonObject payload with a message string, and both start as null.
 */
package com.bravalia.bestdoctor.model;

import com.google.gson.JsonObject;

public class Profileupdateresponse {
    public JsonObject data;
    public String message;
}
