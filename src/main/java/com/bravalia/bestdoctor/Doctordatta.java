/*
 * Holds one doctor's display strings and ids: the doctor and department ids plus name, image,
 * education, experience and hospital details. Only Department_Id has a getter. The other fields
 * are package-private, so code outside this package can set them but not read them.
 */
package com.bravalia.bestdoctor;

/**
 * One doctor row. The doctor adapters read its fields directly.
 */
public class Doctordatta {
    String Doctor_Id;
    String image;
    String firstname;
    String department;
    String education;
    String experience;
    String hospitallocation;
    String hospitallogo;
    String hospitalname;
    /**
     * Read through getDepartment_Id when the chosen doctor's department is handed on.
     */
    String Department_Id;

    public void setDoctor_Id(String Doctor_Id) {
        this.Doctor_Id = Doctor_Id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setHospitallocation(String hospitallocation) {
        this.hospitallocation = hospitallocation;
    }

    public void setHospitallogo(String hospitallogo) {
        this.hospitallogo = hospitallogo;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    public String getDepartment_Id() {
        return Department_Id;
    }

    public void setDepartment_Id(String Department_Id) {
        this.Department_Id = Department_Id;
    }
}
