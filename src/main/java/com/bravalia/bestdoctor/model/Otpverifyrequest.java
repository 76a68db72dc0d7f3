/*
 * Holds the otp and mobile strings as public fields, with no format checks.
 */
package com.bravalia.bestdoctor.model;

public class Otpverifyrequest {
    public String otp;
    public String mobile;
}
