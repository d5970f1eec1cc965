/*
 * Plain holder for one baby's identifier, name and date of birth, all kept as strings.
 */
package com.jaltevik.model;

public class Baby {

    public String ID;
    public String Name;
    public String DOB;

    public Baby(String _ID, String _Name, String _DOB) {
        this.ID = _ID;
        this.Name = _Name;
        this.DOB = _DOB;
    }
}
