package com.info.connect.model;

/**
 * One eco score entry of a drive report.
 */
public class SmartDriveScoreModel {
    private int id;
    private int ecoScore;


    public void setId(int id) {
        this.id = id;
    }

    public int getEcoScore() {
        return ecoScore;
    }

    public void setEcoScore(int ecoScore) {
        this.ecoScore = ecoScore;
    }
}
