package com.bravalia.bestdoctor.model;

import com.google.gson.JsonObject;

/**
 * data is an untyped JsonObject; nothing here checks which keys it holds.
 */
public class Doctorresponse {
    public JsonObject data;
    public String message;
}
