package gksn.gurukisangatnanaksar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class StopButton extends Button implements View.OnClickListener, View.OnLongClickListener
{
	/**
	 * Holds the last constructed instance; each new inflation overwrites it, so getThis() returns
	 * null until one is built.
	 */
	private static StopButton mThis;
	
	public StopButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setOnClickListener(this);
		this.setOnLongClickListener(this);
		mThis = this;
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
		return mThis;
	}
}
