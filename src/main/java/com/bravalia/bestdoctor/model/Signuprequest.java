/*
 * Holds nine signup strings as public fields, adding names, email, gender, country and place to
 * those that Signinrequest carries.
 */
package com.bravalia.bestdoctor.model;

public class Signuprequest {
    public String firstname;
    public String lastname;
    public String email;
    public String gender;
    public String mobile;
    public String password;
    public String country;
    public String place;
    public String device_token;

}
