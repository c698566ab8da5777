package net.daum.mobilead.protocol;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 객체를 전달받을 수 있는 AsyncTask이다.
 * 
 * AsyncTask의 각각의 메소드에 대상 객체를 전달받는다.
 * 이때 weak reference로 전달 받기 때문에 대상이 이미 해제된 경우에는 각 핸들러가 호출되지 않는다.
 * 
 * @param <Params> doInBackground(Params...)로 전달되는 변수
 * @param <Progress> Not used
 * @param <Result> doInBackground(Params...)의 반환 타입
 * @param <WeakTarget> doInBackground 메소드 안에서 처리되어야 할 Ui 객체관련 변수들
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {

    /**
     * weak롤 레퍼런스된 객체에 대한 레퍼런스이다.
     */
    protected WeakReference<WeakTarget> targetRef;
    
    /**
     * Exception 처리를 위한 처리 객체이다.
     */
    protected Throwable error = null;

    /**
     * 생성자
     * 
     * @param target 백그라운드 쓰레드 처리되어야할 UI 관련 객체
     */
    public WeakAsyncTask(WeakTarget target) {
        // Only a weak reference is kept, so a pending task does not keep the target alive.
        this.targetRef = new WeakReference<WeakTarget>(target);
    }

    /**
     * onPreExecute, doInBackground and onPostExecute are final, so subclasses hook in only through
     * the target methods. onCancelled can still be overridden.
     */
    @Override
    protected final void onPreExecute() {
        WeakTarget target = this.targetRef.get();
        if (target != null) {
            this.onTargetPreExecute(target);
        }
    }

    /**
     * background 스레드에서 실행되는 작업이다.
     * 
     * @param target doInBackground로 전달되는 작업 대상
     * @param params target과 함께 전달되는 변수
     * @return Result 작업 결과
     */
    protected abstract Result runInBackground(WeakTarget target, Params... params);
    
    @Override
    protected final Result doInBackground(Params... params) {
        Result result = null;
    
        // If the target has already been collected, no work runs and null is returned, with error
        // left null.
        WeakTarget target = this.targetRef.get();
        if (target != null) {
            // Any Throwable, including Errors, is caught and kept in error instead of propagating.
            // The result then stays null, so subclasses must check error to tell a failure from a
            // null result.
            try {
                result = runInBackground(target, params);
            } catch (Throwable throwable) {
            	AdUtils.logError("WeakAsyncTask", "doInBackground() - Throwable occurs.", throwable);
            	error = throwable;
            }
            
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Result result) {
        // The target is read again on the UI thread. It may have been collected after the
        // background work finished, and then the result is dropped.
        WeakTarget target = this.targetRef.get();
        if (target != null) {
            this.onTargetPostExecute(target, result);
        }
    }

    @Override
    protected void onCancelled() {
        WeakTarget target = this.targetRef.get();
        if (target != null) {
            this.onTargetCancelled(target);
        }
    }
    
    /**
     * AsyncTask의 onPreExecute 호출 시 target을 전달받기 위한 메소드이다.
     * 
     * @param target UI 관련 객체
     */
    protected void onTargetPreExecute(WeakTarget target) {}
    
    /**
     * AsyncTask의 onPostExecte 호출 시 target을 전달받기 위한 메소드이다.
     * 
     * @param target UI 관련 객체
     * @param result Background 스레드의 결과
     */
    protected void onTargetPostExecute(WeakTarget target, Result result) {}
    
    /**
     * AsyncTask의 onCancelled 호출 시 target을 전달받기 위한 메소드이다.
     * 
     * @param target UI 관련 객체
     */
    protected void onTargetCancelled(WeakTarget target) {}
}
