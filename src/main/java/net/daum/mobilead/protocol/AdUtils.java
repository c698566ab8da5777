/*
 * Static helpers shared by the SDK: a fixed version string, a system property lookup and error
 * logging through android.util.Log.
 */
package net.daum.mobilead.protocol;

import android.util.Log;

/**
 * 모비일광고 SDK의 유틸리티 메소드 모음이다.
 */
public final class AdUtils {

	/** SDK 버전. */
	private static final String SDK_VERSION = "1.0.0";

	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private AdUtils() {
	}

	/**
	 * SDK 버전을 반환한다.
	 * 
	 * @return SDK 버전 스트링.
	 */
	public static String getSdkVersion() {
		return SDK_VERSION;
	}

	/**
	 * 실행 시 지정된 속성값을 반환한다. (예: -Ddebug=true)
	 * 
	 * @param name 속성 이름.
	 * @return 속성값, 지정되지 않았으면 null.
	 */
	public static String getProperty(String name) {
		return System.getProperty(name);
	}

	/**
	 * 오류를 로그로 남긴다.
	 * 
	 * @param tag 로그 태그.
	 * @param message 오류에 대한 설명.
	 * @param throwable 발생한 예외.
	 */
	public static void logError(String tag, String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}
}
