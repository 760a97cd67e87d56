/*
 * Groups a list of Contact entries, two single Contact slots and a map from integer keys to
 * strings into one mutable holder. The setters store the given list and map objects themselves, so
 * the caller and this holder share them. Every field is null until set.
 */
package com.info.connect.model;

import java.util.ArrayList;
import java.util.HashMap;

public class EmergencyContacts {

	private ArrayList<Contact> contactList;

	private Contact preferredDealer;

	private Contact serviceStation;

	private HashMap<Integer, String> contactTypeEntity;

	public ArrayList<Contact> getContactList() {
		return contactList;
	}

	public void setContactList(ArrayList<Contact> contactList) {
		this.contactList = contactList;
	}

	public Contact getPreferredDealer() {
		return preferredDealer;
	}

	public void setPreferredDealer(Contact preferredDealer) {
		this.preferredDealer = preferredDealer;
	}

	public Contact getServiceStation() {
		return serviceStation;
	}

	public void setServiceStation(Contact serviceStation) {
		this.serviceStation = serviceStation;
	}

	public HashMap<Integer, String> getContactTypeEntity() {
		return contactTypeEntity;
	}

	public void setContactTypeEntity(HashMap<Integer, String> contactTypeEntity) {
		this.contactTypeEntity = contactTypeEntity;
	}

}
