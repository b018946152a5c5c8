/*
 * Holds one contact's display name and phone number, set once in the constructor and then only
 * read.
 */
package com.obdelia.forphone.model;

/**
 * One phone contact: display name and number.
 */
public class ContactItem {
    private String name;
    private String number;

    public ContactItem(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
