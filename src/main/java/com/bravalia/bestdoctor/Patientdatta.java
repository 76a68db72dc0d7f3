/*
 * Holds one issue row: image, the names and ids of the issue and its department, a description,
 * and a check flag. The flag is the only field that is not a string, and it stays false until
 * setCheck runs.
 */
package com.bravalia.bestdoctor;

/**
 * One issue. The adapters and PatientInfo read image, issues, Issues_Id and check directly.
 */
public class Patientdatta {
    String image;
    String department;
    String Department_Id;
    String issues;
    String Issues_Id;
    String description;
    /**
     * Because it is a primitive, an unset row reads as unchecked rather than null.
     */
    boolean check;

    public void setImage(String image) {
        this.image = image;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDepartment_Id(String Department_Id) {
        this.Department_Id = Department_Id;
    }

    public void setIssues(String issues) {
        this.issues = issues;
    }

    public void setIssues_Id(String Issues_Id) {
        this.Issues_Id = Issues_Id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
