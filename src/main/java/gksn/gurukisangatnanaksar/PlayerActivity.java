package gksn.gurukisangatnanaksar;

import java.io.IOException;
import java.lang.ref.WeakReference;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

public class PlayerActivity extends Activity implements MediaPlayer.OnPreparedListener
{
	/**
	 * Holds the last created instance weakly, for StopButton, so a destroyed screen is not kept
	 * alive; null until one is created.
	 */
	private static WeakReference<PlayerActivity> mThis = new WeakReference<PlayerActivity>(null);
	private static boolean mPrepared = false;
	private MediaPlayer mPlayer = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		mThis = new WeakReference<PlayerActivity>(this);
		// The flag is static and may still be true from an earlier screen, so it must read false
		// until this new player reports ready.
		mPrepared = false;
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(this);
		try
		{
			mPlayer.setDataSource(getString(R.string.stream_url));
			mPlayer.prepareAsync();
		}
		catch (IOException e)
		{
			// The player stays unprepared, so Stop is ignored.
			Log.e("PlayerActivity", "Cannot open the stream", e);
		}
	}
	@Override
	public void onPrepared(MediaPlayer mp)
	{
		// This is set only here, so after a failed setDataSource isPrepared stays false.
		mPrepared = true;
		mp.start();
	}
	@Override
	protected void onDestroy()
	{
		// Ends the stream with its screen; a player left behind would play on with no Stop.
		if (mPlayer != null)
		{
			mPrepared = false;
			mPlayer.release();
			mPlayer = null;
		}
		super.onDestroy();
	}
	public void stopPlaying()
	{
		mPrepared = false;
		// Needs a live player. It leaves mPlayer null, so onDestroy then skips its own release.
		mPlayer.stop();
		mPlayer.release();
		mPlayer = null;
	}
	public static boolean isPrepared()
	{
		return mPrepared;
	}
	public static PlayerActivity getThis()
	{
		return mThis.get();
	}
}
