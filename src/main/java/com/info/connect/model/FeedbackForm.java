/*
 * Holds a dealer email string, a map from integer keys to category strings and a map from string
 * keys to feedback strings. The setters keep the passed map objects, so edits by either side are
 * shared. All three fields start as null.
 */
package com.info.connect.model;

import java.util.HashMap;

public class FeedbackForm {

	private String dealerEmailId;

	private HashMap<Integer, String> categoryList;

	private HashMap<String, String> userFeedback;

	public HashMap<String, String> getUserFeedback() {
		return userFeedback;
	}

	public void setUserFeedback(HashMap<String, String> userFeedback) {
		this.userFeedback = userFeedback;
	}

	public String getDealerEmailId() {
		return dealerEmailId;
	}

	public void setDealerEmailId(String dealerEmailId) {
		this.dealerEmailId = dealerEmailId;
	}

	public HashMap<Integer, String> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(HashMap<Integer, String> categoryList) {
		this.categoryList = categoryList;
	}

}
