/*
 * Shows the splash layout, then posts a delayed task on a Handler that opens PlayerActivity after
 * 2000 ms and finishes the splash, so Back does not return to it.
 */
package gksn.gurukisangatnanaksar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

public class SplashActivity extends Activity 
{
	Handler mSplashHandler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// The Handler is kept in a field so onDestroy can cancel the same pending task.
		mSplashHandler = new Handler();
		mSplashHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				startActivity(new Intent(SplashActivity.this, PlayerActivity.class));
				finish();
			}
			
		}, 2000);
	}

	@Override
	protected void onDestroy()
	{
		// Drops the pending open, so a splash left before 2000 ms opens no player.
		mSplashHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.splash, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
