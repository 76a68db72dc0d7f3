/*
 * Holds the mobile, password and device_token strings as public fields, with no validation.
 */
package com.bravalia.bestdoctor.model;

public class Signinrequest {
    public String mobile;
    public String password;
    public String device_token;
}
