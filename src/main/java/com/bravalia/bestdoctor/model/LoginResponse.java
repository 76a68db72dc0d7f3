/*
 * Both fields are public with no getters, and data stays an untyped JSON tree.
 */
package com.bravalia.bestdoctor.model;

import com.google.gson.JsonObject;

/**
 * Body and reply of LoginController/Login: raw JsonObject data plus message text.
 */
public class LoginResponse {
    public JsonObject data;
    public String message;
}
