/*
 * Builds ad items from an ad XML document through SAX callbacks and adds each one that passes
 * type-specific checks to a list supplied by the caller. startElement sets an "inside this tag"
 * flag or creates a new item, characters appends text into the current item's field chosen by
 * those flags, and endElement clears the flags. When a COLL element closes, endElement validates
 * and stores the current item. At the end of the document the list is emptied unless the DAP
 * element closed and the last COLL opened was named MOBILEAD.
 */
package net.daum.mobilead.protocol;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 광고 XML을 파싱하는 SAX 핸들러이다.
 */
public final class AdXmlParser extends DefaultHandler {

	/**
	 * 광고목록.
	 */
	private ArrayList<AdItem> ads = null;

	/**
	 * 현재 광고를 담고 있는 변수이다.
	 */
	private AdItem currentAd = null;

	/** XML 파싱 시 Tag의 위치를 알기위한 플래그이다. */
	private boolean inType, inText, inCurl, inTurl, inCtype, inImage, inCtypeImg, inBgImg, inBgColor, inTxColor, inHtml,
			dapComplete, mobileadCollection;

	/** XML DAP버전 정보 */
	private String version;

	/**
	 * 생성자.
	 * 
	 * @param adList
	 *            초기화시 전달 받는 광고목록.
	 */
	public AdXmlParser(ArrayList<AdItem> adList) {
		// Accepted ads are added straight into this caller-owned list, and endDocument may clear
		// it; the no-argument constructor leaves it null.
		this.ads = adList;
	}

	/**
	 * 기본 생성자.
	 */
	public AdXmlParser() {
	}

	/**
	 * 수신된 광고가 비정상인지 검증하는 메소드이다.
	 * 
	 * 수신된 광고의 타입 종류(B, T, H)에 따라 필수 값을 검증하고, 비정상이거나 알 수 없는 타입이면 현재 광고를 버린다.
	 */
	private void validateCurrentAd() {
		// Nothing to check when no AD was opened or the item was already dropped while parsing.
		if (this.currentAd == null) {
			return;
		}

		// Type B needs only a non-empty click URL; for example type "B" with curl "" is dropped.
		if ("B".equals(this.currentAd.getType())) {
			if (this.currentAd.getCurl() == null || this.currentAd.getCurl().length() <= 0) {
				this.currentAd = null;
			}
		} else if ("T".equals(this.currentAd.getType())) {
			// Type T needs non-empty curl, text and turl, plus both colours set; a colour cleared
			// to null by a failed parse in characters drops the ad here.
			if (this.currentAd.getCurl() == null
					|| this.currentAd.getCurl().length() <= 0
					|| this.currentAd.getText() == null
					|| this.currentAd.getText().length() <= 0

					|| this.currentAd.getTurl() == null
					|| this.currentAd.getTurl().length() <= 0
					|| this.currentAd.getBgColor() == null
					|| this.currentAd.getTxColor() == null) {
				this.currentAd = null;
			}
		}else if("H".equals(this.currentAd.getType()))	{
			if (this.currentAd.getHtml() == null) {
				this.currentAd = null;
			}
		} else {
			// Any other type, including null when no type text arrived, drops the ad.
			this.currentAd = null;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void startDocument() throws SAXException {
		// Resets per-document state so the same handler can parse another document; inHtml is not
		// part of this reset.
		this.inType = this.inText = this.inCurl = this.inTurl = this.inCtype = this.inImage = this.inCtypeImg = this.inBgImg = this.inBgColor = this.inTxColor = false;
		this.version = null;
		this.dapComplete = false;
		this.mobileadCollection = false;
	}

	@Override
	public void endDocument() throws SAXException {
		// The whole result is discarded unless a closing DAP was seen and the last COLL start
		// named MOBILEAD.
		if (!dapComplete || !mobileadCollection) {
			ads.removeAll(ads);
		}
	}

	@Override
	// 엘리먼트 처리
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (localName.equals("DAP")) {
			// Kept so that each AD opened later gets this version copied onto it.
			version = attributes.getValue("version");
			dapComplete = false;
		} else if (localName.equals("COLL")) {
			// Each COLL start overwrites the flag, so the last COLL opened decides what
			// endDocument keeps.
			if (attributes.getValue("name").equals("MOBILEAD"))
				mobileadCollection = true;
			else
				mobileadCollection = false;
		} else if (localName.equals("AD")) {
			// A new AD replaces any earlier item that was not stored; items reach the list only
			// when a COLL closes.
			currentAd = new AdItem();
			if (version != null)
				currentAd.setVersion(version);
		} else if (localName.equals("type")) {
			inType = true;
		} else if (localName.equals("text")) {
			inText = true;
		} else if (localName.equals("image")) {
			inImage = true;
		} else if (localName.equals("ctypeimg")) {
			inCtypeImg = true;
		} else if (localName.equals("bgimg")) {
			inBgImg = true;
		} else if (localName.equals("curl")) {
			inCurl = true;
		} else if (localName.equals("turl")) {
			inTurl = true;
		} else if (localName.equals("ctype")) {
			inCtype = true;
		} else if (localName.equals("bgcolor")) {
			inBgColor = true;
		} else if (localName.equals("txcolor")) {
			inTxColor = true;
		} else if (localName.equals("html")) {
			inHtml = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (localName.equals("DAP")) {
			dapComplete = true;
		} else if (localName.equals("COLL")) {
			// Only the item current at this point is validated and added; a null after validation
			// means it was rejected.
			this.validateCurrentAd();
			if (currentAd != null) {
				this.ads.add(currentAd);
			}
		} else if (localName.equals("AD")) {
		} else if (localName.equals("type")) {
			this.inType = false;
		} else if (localName.equals("text")) {
			this.inText = false;
		} else if (localName.equals("image")) {
			this.inImage = false;
		} else if (localName.equals("ctypeimg")) {
			this.inCtypeImg = false;
		} else if (localName.equals("bgimg")) {
			this.inBgImg = false;
		} else if (localName.equals("curl")) {
			this.inCurl = false;
		} else if (localName.equals("turl")) {
			this.inTurl = false;
		} else if (localName.equals("ctype")) {
			this.inCtype = false;
		} else if (localName.equals("bgcolor")) {
			this.inBgColor = false;
		} else if (localName.equals("txcolor")) {
			this.inTxColor = false;
		} else if (localName.equals("html")) {
			this.inHtml = false;
		}
	}

	/** 앞서 받은 문자열 뒤에 이어 붙인다. 처음 받은 조각이면 그대로 돌려준다. */
	private static String append(String head, String chunk) {
		// For example head "ab" and chunk "cd" give "abcd", while a null head with chunk "cd"
		// gives "cd".
		return head == null ? chunk : head + chunk;
	}

	@Override
	// 문자열 처리
	public void characters(char ch[], int start, int length) {
		// SAX may split one element's text across several calls, so each chunk is appended to
		// what the field already holds.
		String param = new String(ch, start, length);
		// Text is stored only while an AD item exists; text outside any AD is ignored.
		if (param.length() > 0) {
			if (currentAd != null) {
				if (inType == true) {
					currentAd.setType(append(currentAd.getType(), param));
				}
				if (inText == true) {
					currentAd.setText(append(currentAd.getText(), param));
				}
				if (inImage == true) {
					currentAd.setImage(append(currentAd.getImage(), param));
				}
				if (inCtypeImg == true) {
					currentAd.setCtypeImg(append(currentAd.getCtypeImg(), param));
				}
				if (inBgImg == true) {
					currentAd.setBgImg(append(currentAd.getBgImg(), param));
				}
				if (inCurl == true) {
					currentAd.setCurl(append(currentAd.getCurl(), param));
				}
				if (inTurl == true) {
					currentAd.setTurl(append(currentAd.getTurl(), param));
				}
				if (inCtype == true) {
					currentAd.setCtype(append(currentAd.getCtype(), param));
				}
				if (inBgColor == true) {
					// Colours are set from each chunk alone, not appended; a rejected value is
					// logged and the colour set to null, which later fails a type T ad.
					try {
						currentAd.setBgColor(param);
					} catch (IllegalArgumentException e) {
						AdUtils.logError("XMLContentHandler", "characters() - " + "IllegalArgumentException occurs.", e);
						currentAd.setBgColor(null);
					}
				}
				if (inTxColor == true) {
					try {
						currentAd.setTxColor(param);
					} catch (IllegalArgumentException e) {
						AdUtils.logError("XMLContentHandler", "characters() - " + "IllegalArgumentException occurs.", e);
						currentAd.setTxColor(null);
					}
				}
				if (inHtml == true) {
					currentAd.setHtml(append(currentAd.getHtml(), param));
				}
			}
		} else {
			// An empty chunk inside type, curl or turl drops the current ad.
			if (currentAd != null) {
				if (inType == true || inCurl == true || inTurl == true) {
					currentAd = null;
				}
			}
		}
	}
}
