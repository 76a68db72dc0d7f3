/*
 * Pairs a Gson JsonObject payload with a message string, and both start unset.
 */
package com.bravalia.bestdoctor.model;

import com.google.gson.JsonObject;

public class Moreresponse {
    public JsonObject data;
    public String message;
}
