/*
 * Pairs a caption with the image shown at one splash progress step.
 */
package com.dradenex.biz.welcome.view;

import java.awt.Image;

class TextImage {
	String text;
	
	Image image;
	
	public TextImage(String text, Image image) {
		this.text = text;
		
		this.image = image;
	}
}
