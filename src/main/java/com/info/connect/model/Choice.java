package com.info.connect.model;

/**
 * One choice of a profile form pick list (City, Gender, Language, State): the id sent to the
 * server and the name shown.
 */
public class Choice {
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
