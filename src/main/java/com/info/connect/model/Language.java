package com.info.connect.model;

/**
 * One language choice of the profile form: the id sent to the server and the name shown.
 */
public class Language {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
