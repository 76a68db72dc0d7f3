/*
 * Pairs a Gson JsonObject payload with a message string, and both fields start null.
 */
package com.bravalia.bestdoctor.model;

import com.google.gson.JsonObject;

public class otpresponse {
    public JsonObject data;
    public String message;
}
