/*
 * Describes one of the user's vehicles. The constructor fixes every field, and currentlySelected
 * is the only one a setter can change later. Toggling the selection therefore leaves the ids, name
 * and number untouched.
 */
package com.info.connect.model;

/**
 * One vehicle of the user. Gson writes it to the session, so the field names are the JSON keys.
 */
public class VehicleDetails {
    private int vehicleProfileId;
    private int vehicleId;
    private String vehicleName;
    private String vehicleNumber;
    /**
     * Nothing here ensures that only one vehicle in a list is selected. Keeping the flag unique is
     * up to whoever sets it.
     */
    private boolean currentlySelected;

    public VehicleDetails(int vehicleProfileId, int vehicleId, String vehicleName, String vehicleNumber, boolean currentlySelected) {
        this.vehicleProfileId = vehicleProfileId;
        this.vehicleId = vehicleId;
        this.vehicleName = vehicleName;
        this.vehicleNumber = vehicleNumber;
        this.currentlySelected = currentlySelected;
    }

    public int getVehicleProfileId() {
        return vehicleProfileId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public boolean isCurrentlySelected() {
        return currentlySelected;
    }

    public void setCurrentlySelected(boolean currentlySelected) {
        this.currentlySelected = currentlySelected;
    }
}
