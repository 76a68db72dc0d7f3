/*
 * Pairs a Gson JsonObject payload with a message string, and either may be left null.
 */
package com.bravalia.bestdoctor.model;

import com.google.gson.JsonObject;

public class Doctorinfoesponse {
    public JsonObject data;
    public String message;
}
