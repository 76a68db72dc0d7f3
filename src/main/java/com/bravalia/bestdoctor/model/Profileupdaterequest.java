/*
 * Holds every profile field as a public String, including age, weight and height, so even numeric
 * values are kept as text.
 */
package com.bravalia.bestdoctor.model;

public class Profileupdaterequest {

    public String Patient_Id;
    public String f_name;
    public String l_name;
    public String email;
    public String mobile;
    public String gender;
    public String age;
    public String blood;
    public String weight;
    public String height;
    public String country;
    public String place;
}
