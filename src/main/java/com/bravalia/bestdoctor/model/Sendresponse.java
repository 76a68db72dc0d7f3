/*
 * Pairs a Gson JsonObject payload with a message string, and either may stay unset.
 */
package com.bravalia.bestdoctor.model;

import com.google.gson.JsonObject;

public class Sendresponse {
    public JsonObject data;
    public String message;
}
