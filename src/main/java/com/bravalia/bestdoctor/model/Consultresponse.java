/*
 * Pairs a Gson JsonArray payload with a message string, and both default to null.
 */
package com.bravalia.bestdoctor.model;

import com.google.gson.JsonArray;

public class Consultresponse {
    public JsonArray data;
    public String message;
}
