/*
 * A holder for one specialty record; SpecialAdapter reads its image, department and spl_Id fields
 * directly, and every getter returns null until its setter runs.
 */
package com.bravalia.bestdoctor;

public class Specialdatta {
    String category,spl_Id,department,image,Category_Id,Department_Id;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSpl_Id() {
        return spl_Id;
    }

    public void setSpl_Id(String spl_Id) {
        this.spl_Id = spl_Id;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDepartment_Id() {
        return Department_Id;
    }

    public void setDepartment_Id(String department_Id) {
        Department_Id = department_Id;
    }

    public String getCategory_Id() {
        return Category_Id;
    }

    public void setCategory_Id(String category_Id) {
        Category_Id = category_Id;
    }
}
