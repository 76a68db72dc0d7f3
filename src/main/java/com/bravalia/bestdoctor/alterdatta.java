/*
 * Plain holder for one alternative medicine entry, filled through setters and read directly from
 * its package-private fields. Besides what is shown on the tile, it carries category and the
 * Department_Id and Category_Id keys, whose setters keep the fields' mixed casing.
 */
package com.bravalia.bestdoctor;

/**
 * One alternative medicine tile. AlterAdapter reads image, department and spl_Id directly.
 */
public class alterdatta {
    String spl_Id;
    String department;
    String image;
    String category;
    String Department_Id;
    String Category_Id;

    public void setSpl_Id(String spl_Id) {
        this.spl_Id = spl_Id;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDepartment_Id(String Department_Id) {
        this.Department_Id = Department_Id;
    }

    public void setCategory_Id(String Category_Id) {
        this.Category_Id = Category_Id;
    }
}
