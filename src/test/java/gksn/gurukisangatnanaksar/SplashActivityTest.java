/*
 * Tests the app's launch path: the launcher intent opens SplashActivity, which starts
 * PlayerActivity and finishes itself once 2000 ms have passed, and that player then prepares. A
 * further test checks the splash options menu. launch resolves the launch intent through the
 * package manager and builds whichever activity class it names.
 */
package gksn.gurukisangatnanaksar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest
{
	private final Context mContext = RuntimeEnvironment.getApplication();
	
	/** Starts the activity that the launcher intent names, as Android does. */
	private Activity launch() throws Exception
	{
		Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
		// asSubclass fails fast if the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
	
	@Test
	public void launcherOpensSplashThenThePlayingPlayer() throws Exception
	{
		// Media info must be registered so the player built later can prepare.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mContext.getString(R.string.stream_url)), new ShadowMediaPlayer.MediaInfo());
		Activity splash = launch();
		assertTrue(splash instanceof SplashActivity);
		
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		
		// The started intent is only recorded, so the player is built by hand from it.
		Robolectric.buildActivity(PlayerActivity.class, next).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PlayerActivity.isPrepared());
	}
	
	@Test
	public void nothingOpensBefore2000Ms() throws Exception
	{
		long start = SystemClock.uptimeMillis();
		Activity splash = launch();
		// Measured from a time taken before launch, so time used by setup counts toward the 1999
		// ms and the clock stops just short of 2000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1999 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		
		// One more millisecond reaches 2000 ms, and the player is started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(PlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void optionsMenuHoldsSettings() throws Exception
	{
		RoboMenu menu = new RoboMenu(mContext);
		// Returning true means the menu is shown.
		assertTrue(launch().onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
		MenuItem item = menu.getItem(0);
		assertEquals(R.id.action_settings, item.getItemId());
		assertEquals("Settings", item.getTitle().toString());
	}
}
