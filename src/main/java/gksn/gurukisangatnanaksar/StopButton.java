package gksn.gurukisangatnanaksar;

import java.lang.ref.WeakReference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class StopButton extends Button implements View.OnClickListener, View.OnLongClickListener
{
	/**
	 * Holds the last constructed instance weakly, so a destroyed screen's button is not kept alive;
	 * each new inflation overwrites it, and getThis() returns null until one is built or once it
	 * is collected.
	 */
	private static WeakReference<StopButton> mThis = new WeakReference<StopButton>(null);
	
	public StopButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setOnClickListener(this);
		this.setOnLongClickListener(this);
		mThis = new WeakReference<StopButton>(this);
	}
	@Override
	public void onClick(View v)
	{
		// Stop is ignored unless the player reports it is prepared.
		if (PlayerActivity.isPrepared() == true)
		{
            // User stopped playing/streaming.
			PlayerActivity.getThis().stopPlaying();
		}
	}
	@Override
	public boolean onLongClick(View v)
	{
		Toast.makeText(this.getContext(), "Press this button to stop the stream.", Toast.LENGTH_SHORT).show();
		// Returning true consumes the long press, so onClick does not also fire.
		return true;
	}
	public static StopButton getThis()
	{
		return mThis.get();
	}
}
