/*
 * Pairs an image resource id with a display name; both are set once in the constructor and have no
 * setters.
 */
package com.calreren.usnewspapers;

/**
 * One cell of the main grid: a group's image resource and its name.
 */
public class NewspaperBean {
	private int imageId;
	private String imgName;

	public NewspaperBean(int imageId, String imgName) {
		this.imageId = imageId;
		this.imgName = imgName;
	}

	public int getImageId() {
		return imageId;
	}

	public String getImgName() {
		return imgName;
	}
}
