/*
 * Public fields with no getters; callers read data and message directly.
 */
package com.bravalia.bestdoctor.model;

/**
 * patient_signup reply: the new patient in data, null when the sign-up is refused.
 */
public class Signupresponse {
    public Data1 data;
    public String message;
}
