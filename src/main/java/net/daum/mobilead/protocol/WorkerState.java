package net.daum.mobilead.protocol;

/**
 * 작업 쓰레드의 상태 플래그이다.
 */
public enum WorkerState {
	
	/**
	 * 준비상태. 
	 */
	READY,
	
	/**
	 * 동작상태. 
	 */
	LIVE, 
	
	/**
	 * 일시정지 상태.
	 */
	PAUSE,
	
	/**
	 * 최종상태.
	 */
	DEAD
	
}
