/*
 * Plain holder for everything captured about one prospective store: address, map position,
 * classification, contacts, registration numbers, images and check-in details. It stores only what
 * its setters are given. Nothing is validated, converted or defaulted, so unset strings are null
 * and unset numbers are 0. The object travels unchanged through the offline queue until the sync
 * posts its values through the getters.
 */
package com.ixnorex.georep.model;

/**
 * One milestone location (a prospective store being signed up) captured on MilestoneAddLocation
 * while offline, queued through AddLocationSyncModel until the sync posts it.
 */
public class MilestoneAddLocatonDataObject {
	/**
	 * The queue identifier; it is 0 until a caller sets it.
	 */
	int add_location_id;
	/**
	 * Held as text rather than a boolean, so whatever marker the screen sets is kept exactly as
	 * given.
	 */
	String use_current_location;
	/**
	 * Held as a string and passed on as given; no loading, checking or resizing happens here.
	 */
	String vat_image;
	String liquor_license_image;
	/**
	 * No field is required by the class, so a store name left unset stays null and must be checked
	 * by the caller.
	 */
	String store_name;
	String street_address;
	String provice;
	String city;
	String country;
	String postal_code;
	String status;
	String location_type;
	String group;
	/**
	 * latitude and longitude default to 0.0, which is also a real position, so an unset coordinate
	 * cannot be told from one at 0,0 by value alone.
	 */
	double latitude;
	double longitude;
	String comments;
	int user_id;
	/**
	 * user_id and client_id are plain ints defaulting to 0; the class does not check them against
	 * any stored user or client.
	 */
	int client_id;
	String region;
	String owner_name;
	String owner_cell;
	String owner_email;
	String manager_name;
	String manager_cell;
	String manager_email;
	/**
	 * Phone, fax and email fields are free text with no format checks here.
	 */
	String landline_number;
	String fax_number;
	String store_email_address;
	String vat_number;
	String ligor_license_number;
	/**
	 * Copied through as text like use_current_location; the class gives it no meaning beyond the
	 * value set.
	 */
	String addvisit_checkin;
	/**
	 * The capture time as text; no format is imposed or checked here.
	 */
	String date_and_time;
	/**
	 * Separate from vat_image; the class keeps both and never copies one into the other.
	 */
	String search_vat_image;
	String search_license_image_image;

	public int getAdd_location_id() {
		return add_location_id;
	}

	public void setAdd_location_id(int add_location_id) {
		this.add_location_id = add_location_id;
	}

	public String getUse_current_location() {
		return use_current_location;
	}

	public void setUse_current_location(String use_current_location) {
		this.use_current_location = use_current_location;
	}

	public String getVat_image() {
		return vat_image;
	}

	public void setVat_image(String vat_image) {
		this.vat_image = vat_image;
	}

	public String getLiquor_license_image() {
		return liquor_license_image;
	}

	public void setLiquor_license_image(String liquor_license_image) {
		this.liquor_license_image = liquor_license_image;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getStreet_address() {
		return street_address;
	}

	public void setStreet_address(String street_address) {
		this.street_address = street_address;
	}

	public String getProvice() {
		return provice;
	}

	public void setProvice(String provice) {
		this.provice = provice;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPostal_code() {
		return postal_code;
	}

	public void setPostal_code(String postal_code) {
		this.postal_code = postal_code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLocation_type() {
		return location_type;
	}

	public void setLocation_type(String location_type) {
		this.location_type = location_type;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	/**
	 * Returns the stored double as set, with no rounding.
	 */
	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getClient_id() {
		return client_id;
	}

	public void setClient_id(int client_id) {
		this.client_id = client_id;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public String getOwner_cell() {
		return owner_cell;
	}

	public void setOwner_cell(String owner_cell) {
		this.owner_cell = owner_cell;
	}

	public String getOwner_email() {
		return owner_email;
	}

	public void setOwner_email(String owner_email) {
		this.owner_email = owner_email;
	}

	public String getManager_name() {
		return manager_name;
	}

	public void setManager_name(String manager_name) {
		this.manager_name = manager_name;
	}

	public String getManager_cell() {
		return manager_cell;
	}

	public void setManager_cell(String manager_cell) {
		this.manager_cell = manager_cell;
	}

	public String getManager_email() {
		return manager_email;
	}

	public void setManager_email(String manager_email) {
		this.manager_email = manager_email;
	}

	public String getLandline_number() {
		return landline_number;
	}

	public void setLandline_number(String landline_number) {
		this.landline_number = landline_number;
	}

	public String getFax_number() {
		return fax_number;
	}

	public void setFax_number(String fax_number) {
		this.fax_number = fax_number;
	}

	public String getStore_email_address() {
		return store_email_address;
	}

	public void setStore_email_address(String store_email_address) {
		this.store_email_address = store_email_address;
	}

	public String getVat_number() {
		return vat_number;
	}

	public void setVat_number(String vat_number) {
		this.vat_number = vat_number;
	}

	public String getLigor_license_number() {
		return ligor_license_number;
	}

	public void setLigor_license_number(String ligor_license_number) {
		this.ligor_license_number = ligor_license_number;
	}

	/**
	 * Returns the text exactly as set, or null if setAddvisit_checkin was never called.
	 */
	public String getAddvisit_checkin() {
		return addvisit_checkin;
	}

	public void setAddvisit_checkin(String addvisit_checkin) {
		this.addvisit_checkin = addvisit_checkin;
	}

	public String getDate_and_time() {
		return date_and_time;
	}

	public void setDate_and_time(String date_and_time) {
		this.date_and_time = date_and_time;
	}

	/**
	 * Returns the value given to setSearch_vat_image, independent of getVat_image.
	 */
	public String getSearch_vat_image() {
		return search_vat_image;
	}

	public void setSearch_vat_image(String search_vat_image) {
		this.search_vat_image = search_vat_image;
	}

	public String getSearch_license_image_image() {
		return search_license_image_image;
	}

	/**
	 * Overwrites any earlier value; null is accepted and kept.
	 */
	public void setSearch_license_image_image(String search_license_image_image) {
		this.search_license_image_image = search_license_image_image;
	}
}
