/*
 * Mutable holder with no logic: its package-private fields start as null, false and null, so a new
 * row reads as an unticked option with no text and no image until its setters run.
 */
package com.ixnorex.georep.model;

/**
 * One option row of a multi-select-with-image task question: the option text, whether it is
 * ticked, and the path of the image file taken for it.
 */
public class MultiSelectTaskModel {
	String selectedItem;
	boolean selected;
	String imageBlob;

	public String getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(String selectedItem) {
		this.selectedItem = selectedItem;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getImageBlob() {
		return imageBlob;
	}

	public void setImageBlob(String imageBlob) {
		this.imageBlob = imageBlob;
	}
}
