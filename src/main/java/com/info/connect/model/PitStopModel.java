package com.info.connect.model;

/**
 * Element type of PitStopResponseModel's list. Pit-stop replies are read into ServiceStationModel,
 * so nothing fills this type and it has no members.
 */
public class PitStopModel {
}
