/*
 * Reply model with private fields and getters only. Nothing here sets them, so they hold whatever
 * the reply's deserialiser fills in, and a caller must check getData for null before reading the
 * patient's id and names.
 */
package com.bravalia.bestdoctor.model;

/**
 * patient_login reply. data is null when the login is refused, and message then says why.
 */
public class Signinresponse {
    private Data data;
    private String message;

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The signed-in patient; field names are the payload keys.
     */
    public static class Data {
        private String Patient_Id;
        private String firstname;
        private String lastname;

        public String getPatient_Id() {
            return Patient_Id;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }
    }
}
