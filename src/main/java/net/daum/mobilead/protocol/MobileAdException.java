package net.daum.mobilead.protocol;

/**
 * 모비일광고의 예외 객체이다.
 */
public final class MobileAdException extends Exception {
	
	/**
	 * 모비일광고에서의 예외 종류 코드.
	 */
	private AdErrorCode errorCode;

	/**
	 * Internal Error 생성자.
	 * 
	 * @param message 오류에 대한 설명.
	 */
	public MobileAdException(String message) {
		super(message);
		// A message-only exception still gets the generic SDK error code, so getErrorCode() is
		// non-null here.
		this.errorCode = AdErrorCode.AD_DOWNLOAD_ERROR_SDKEXCEPTION;
	}
	
	/**
	 * 내부 에러의 종류와 메시지를 지정할 수 있는 생성자.
	 * 
	 * @param errorCode 내부 에러의 종류.
	 * @param message 오류에 대한 설명.
	 */
	public MobileAdException(AdErrorCode errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}	
	
	/**
	 * 내부 에러의 종류를 지정할 수 있는 생성자.
	 * 
	 * @param errorCode 내부 에러의 종류.
	 */
	public MobileAdException(AdErrorCode errorCode) {
		// With no message, toString() ends right after the colon that follows the code.
		this.errorCode = errorCode;
	}

	/**
	 * 예외를 설명하는 스트링을 반환한다.
	 * 
	 * @return SDK 버전, 예외 타입과 사용자가 지정한 메시지를 포함한 설명 스트링을 반환한다.
	 * 
	 * @see java.lang.Throwable#toString()
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (this.errorCode != null) {
			// The SDK version prefix is added only when the code's text does not already contain
			// "[version] ", so it never appears twice. The result looks like "[version]
			// CODE:message".
			if (this.errorCode.toString().indexOf("[" + AdUtils.getSdkVersion() + "] ") == -1) {
				builder.append("[" + AdUtils.getSdkVersion() + "] " + this.errorCode.toString());
			} else {
				builder.append(this.errorCode.toString());
			}
			builder.append(':');
		}
		if (getMessage() != null) {
			builder.append(getMessage());
		}
		return builder.toString();
	}
	
	/**
	 * 예외 코드를 반환한다.
	 * 
	 * @return AdErrorCode형태의 예외코드를 반환한다.
	 */
	public AdErrorCode getErrorCode() {
		return this.errorCode;
	}
	
	public void printStackTrace() {
		// The trace is printed only when the "debug" property is set; otherwise this call prints
		// nothing.
		if(AdUtils.getProperty("debug") != null) {
			super.printStackTrace();
		}
	}
	
	private static final long serialVersionUID = 8643116348930268889L;
}
