/*
 * Holds the mobile and device_token strings as public fields that callers set directly.
 */
package com.bravalia.bestdoctor.model;

public class otprequest {
    public String mobile;
    public String device_token;
}
