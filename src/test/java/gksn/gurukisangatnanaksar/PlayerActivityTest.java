/*
 * Robolectric tests that drive PlayerActivity against shadow media players, checking that the
 * stream prepares, starts and ends, and how the Stop button acts before, during and after
 * playback. Each MediaPlayer the activity creates is caught through a create listener, so the
 * tests read its shadow state. Main-looper time is moved on by hand, and that is what lets the
 * shadow's preparation delay pass and onPrepared run. The prepared flag is static, so each new
 * activity's onCreate resets it to false.
 */
package gksn.gurukisangatnanaksar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest
{
	/**
	 * Built from the same string resource the activity hands to setDataSource, so media info and
	 * exceptions registered under this key match the activity's stream.
	 */
	private final DataSource mStream = DataSource.toDataSource(RuntimeEnvironment.getApplication().getString(R.string.stream_url));
	private ShadowMediaPlayer mPlayer;
	
	@Before
	public void watchPlayers()
	{
		// Registered before any activity is built, because the player is created in onCreate; the
		// field then holds the shadow of the latest player.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayer = shadow);
	}
	
	/** Opens the player on an hour-long stream that takes preparationDelay ms to prepare, and returns its Stop button. */
	private StopButton open(int preparationDelay)
	{
		// 3600000 ms is one hour of media; preparationDelay is the time the shadow spends in
		// PREPARING.
		ShadowMediaPlayer.addMediaInfo(mStream, new MediaInfo(3600000, preparationDelay));
		// setup runs the activity from create through resume, so prepareAsync has already been
		// called when this returns.
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
		return (StopButton) player.findViewById(R.id.stop_button);
	}
	
	private void idleFor(long ms)
	{
		// Runs main-looper tasks that fall due while the clock moves on by ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
	
	@Test
	public void streamsOnceThePlayerIsPrepared()
	{
		StopButton stop = open(500);
		assertEquals("Stop", stop.getText().toString());
		assertEquals(mStream, mPlayer.getDataSource());
		assertEquals(State.PREPARING, mPlayer.getState());
		assertFalse(PlayerActivity.isPrepared());
		
		// Reaching the 500 ms delay runs onPrepared, which sets the flag and starts playback.
		idleFor(500);
		assertTrue(PlayerActivity.isPrepared());
		assertEquals(State.STARTED, mPlayer.getState());
	}
	
	@Test
	public void stopStopsAndReleasesTheStream()
	{
		StopButton stop = open(0);
		// Even with zero delay, the prepared callback only runs once the looper is idled.
		idleFor(0);
		assertTrue(stop.performClick());
		// END is the state after release, so the click reached stopPlaying.
		assertEquals(State.END, mPlayer.getState());
		assertFalse(PlayerActivity.isPrepared());
		
		// A second press finds the player unprepared and is ignored.
		stop.performClick();
		assertEquals(State.END, mPlayer.getState());
	}
	
	@Test
	public void leavingThePlayerEndsTheStream()
	{
		ShadowMediaPlayer.addMediaInfo(mStream, new MediaInfo(3600000, 0));
		// Without pressing Stop, destroy alone must release the player through onDestroy.
		Robolectric.buildActivity(PlayerActivity.class).setup().pause().stop().destroy();
		idleFor(0);
		assertEquals(State.END, mPlayer.getState());
	}
	
	@Test
	public void stopBeforeTheStreamIsPreparedIsIgnored()
	{
		StopButton stop = open(500);
		stop.performClick();
		// A press while preparing changes nothing, and playback still starts once the delay
		// passes.
		assertEquals(State.PREPARING, mPlayer.getState());
		
		idleFor(500);
		assertEquals(State.STARTED, mPlayer.getState());
	}
	
	@Test
	public void unreachableStreamLeavesThePlayerUnpreparedAndStopIgnored()
	{
		// Makes setDataSource throw, so onCreate logs the error and never calls prepareAsync.
		ShadowMediaPlayer.addException(mStream, new IOException("unreachable"));
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
		idleFor(1000);
		assertFalse(PlayerActivity.isPrepared());
		((StopButton) player.findViewById(R.id.stop_button)).performClick();
		// IDLE shows the player was never prepared, stopped or released.
		assertEquals(State.IDLE, mPlayer.getState());
	}
	
	@Test
	public void longPressExplainsStopAndTheStreamGoesOn()
	{
		StopButton stop = open(0);
		idleFor(0);
		assertTrue(stop.performLongClick());
		// A long press only explains the button; the stream keeps playing and stays prepared.
		assertEquals("Press this button to stop the stream.", ShadowToast.getTextOfLatestToast());
		assertEquals(State.STARTED, mPlayer.getState());
		assertTrue(PlayerActivity.isPrepared());
	}
}
