/*
 * Plain data holder for one specialty entry: image source, specialty id, department name, category
 * and two further ids, each a String with a getter and setter.
 */
package com.bravalia.bestdoctor;

public class Superspecialdatta {

    /**
     * Package-private, so SuperAdapter reads image, department and spl_Id directly instead of
     * through the getters.
     */
    String image, spl_Id, department,category,Department_Id,Category_Id;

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
        // The parameter name differs from the field only in case, so the assignment needs no this.
        Department_Id = department_Id;
    }

    public String getCategory_Id() {
        return Category_Id;
    }

    public void setCategory_Id(String category_Id) {
        Category_Id = category_Id;
    }
}
