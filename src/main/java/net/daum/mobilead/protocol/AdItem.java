/*
 * Holds one ad's fields as plain strings that a parser sets one by one and a caller reads back.
 * Only the two colours are converted: they are parsed on set into packed ARGB Integers, with null
 * meaning unset.
 */
package net.daum.mobilead.protocol;

import android.graphics.Color;

/**
 * AdXmlParser가 채우는 광고 한 건이다.
 */
public final class AdItem {

	/**
	 * Every field starts null and is stored exactly as given, with no check or trimming.
	 */
	private String type, text, image, ctypeImg, bgImg, curl, turl, ctype, html, version;

	/** 배경색과 글자색, 지정되지 않았으면 null. */
	private Integer bgColor, txColor;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCtypeImg() {
		return ctypeImg;
	}

	public void setCtypeImg(String ctypeImg) {
		this.ctypeImg = ctypeImg;
	}

	public String getBgImg() {
		return bgImg;
	}

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}

	public String getCurl() {
		return curl;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}

	public String getTurl() {
		return turl;
	}

	public void setTurl(String turl) {
		this.turl = turl;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Integer getBgColor() {
		return bgColor;
	}

	/**
	 * @param bgColor "#RRGGBB" 형태의 색, null이면 지우기.
	 * @throws IllegalArgumentException 색을 해석할 수 없을 때.
	 */
	public void setBgColor(String bgColor) {
		// If parsing throws, the assignment never happens, so the previous colour stays.
		this.bgColor = parseColor(bgColor);
	}

	public Integer getTxColor() {
		return txColor;
	}

	/**
	 * @param txColor "#RRGGBB" 형태의 색, null이면 지우기.
	 * @throws IllegalArgumentException 색을 해석할 수 없을 때.
	 */
	public void setTxColor(String txColor) {
		this.txColor = parseColor(txColor);
	}

	private static Integer parseColor(String color) {
		// Android's Color.parseColor turns "#FFFFFF" into Color.WHITE (0xFFFFFFFF, -1 as an int);
		// a string such as "nocolor" throws IllegalArgumentException.
		return color == null ? null : Color.parseColor(color);
	}
}
