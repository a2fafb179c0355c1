/*
 * Runs Server.get with the first two arguments off the UI thread, then hands the result to
 * MainActivity.response on the UI thread.
 */
package jp.eldeza.apli.babanuki;

import android.os.AsyncTask;

public class ServerAsyncRequest extends AsyncTask<String, String, StringBuffer>{
	
    private MainActivity mActivity;
	
    public ServerAsyncRequest(MainActivity activity){
        mActivity = activity;
    }
    
	@Override
	protected StringBuffer doInBackground(String... str) {
		return Server.get(str[0], str[1]);
	}

	@Override
	public void onPostExecute(StringBuffer str){
		mActivity.response(str);
	}
}
