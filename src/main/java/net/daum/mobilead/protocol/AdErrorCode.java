package net.daum.mobilead.protocol;

/**
 * 모비일광고의 예외 종류 코드이다.
 */
public enum AdErrorCode {

	/**
	 * SDK 내부에서 발생한 예외.
	 */
	AD_DOWNLOAD_ERROR_SDKEXCEPTION
}
