/*
 * Activity that hosts the game. onCreate makes the window full screen without a title, builds
 * Resource and shows its display view. The back key is handled according to Resource.ThisState,
 * and onDestroy stops the game loop flag and closes the sound objects. showDialog produces a
 * try-or-buy alert.
 */
package orz.Car.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import orz.Car.R;

public class GameMidlet extends Activity implements GameConfig {

	public Resource res;

	public void show(View d){
		this.setContentView(d);
	}

	public void show(int type){
		this.showDialog(type);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored, so every dialog request gets this same alert.
		Dialog dialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle(R.string.TryBuy)
			.setMessage(R.string.Msn)
			.setPositiveButton(R.string.Try, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
					// Try moves to the music-choice state, while Buy has an empty handler.
					res.dis.SwitchStart((byte)STATE_MUSICOPEN);
	            }
	        })
	        .setNegativeButton(R.string.Buy, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            }
	        })
	        .create();

		return dialog;
	}

	@Override
	public void onCreate(Bundle instancestate) {
		super.onCreate(instancestate);
		//+ full screen
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //- title,bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features are requested before setContentView, as Android requires.
		res=new Resource(this);
		this.setContentView(res.dis);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the loop flag ends GameRunTime.run, which then calls quitApp.
		res.dis.run.Gameing=false;
		// Each sound is closed only when present and then nulled so it cannot be closed twice.
		if(res.MenuMusic != null){
			res.MenuMusic.Close();
			res.MenuMusic = null;
		}
		if(res.shu != null){
			res.shu.Close();
			res.shu = null;
		}
		if(res.peng != null){
			res.peng.Close();
			res.peng = null;
		}
		res = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Returning true consumes the back key; false lets the Activity apply its default
		// handling.
		boolean switchKey = false;

		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			if(res!=null)
				switch(Resource.ThisState){
				case STATE_GAMEING:
					// In game, back returns to the menu only above level 3, but the key is
					// consumed either way.
					if(res.LV>3)
						res.dis.SwitchStart(STATE_MENU);
					switchKey=true;
					break;
				case STATE_TRYBUY:
					// If the menu image is already loaded, a transition is started through SwState
					// instead of reloading via SwitchStart.
					if(res.dis.images[IMG_MEN]!=null)
					{
						res.Score=0;
						res.dis.ranDir();
						res.dis.SwState=STATE_MENU;
						if(res.HaveMusic)
							res.shu.Play(false);
					}else{
						res.Score=0;
						res.dis.SwitchStart((byte)STATE_MENU);
					}
					switchKey=true;
					break;
				case STATE_MENU:
					res.dis.ranDir();
					res.dis.SwState=STATE_EXIT;
					if(res.HaveMusic)
						res.shu.Play(false);
					switchKey=true;
					break;
				default:
					break;
				}
		}


		return switchKey;

	}

	public void pauseApp() {
	}

	public void quitApp() {
		finish();
	}

	public void OpenUrl(){
		// startActivity throws ActivityNotFoundException when no app handles market URIs.
		Uri url = Uri.parse("market://search?q=ParkingBreak");
		Intent intent = new Intent(Intent.ACTION_VIEW, url);
		startActivity(intent);
	}
}
