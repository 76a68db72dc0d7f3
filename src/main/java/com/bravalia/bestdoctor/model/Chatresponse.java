/*
 * Pairs a Gson JsonArray payload, which is a list rather than one object, with a message string.
 */
package com.bravalia.bestdoctor.model;

import com.google.gson.JsonArray;

public class Chatresponse {
    public JsonArray data;
    public String message;
}
