/*
 * Keeps three private strings behind plain getters and setters that neither check nor transform
 * values. toString prints them under a fixed "ClassPojo" label. Java string concatenation renders
 * null as "null", so an unset Mobile appears as "Mobile = null".
 */
package com.bravalia.bestdoctor.model;

public class Data1
{
    private String Patient_ID;

    private String Mobile;

    private String Name;

    public String getPatient_ID ()
    {
        return Patient_ID;
    }

    public void setPatient_ID (String Patient_ID)
    {
        this.Patient_ID = Patient_ID;
    }

    public String getMobile ()
    {
        return Mobile;
    }

    public void setMobile (String Mobile)
    {
        this.Mobile = Mobile;
    }

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Patient_ID = "+Patient_ID+", Mobile = "+Mobile+", Name = "+Name+"]";
    }
}
