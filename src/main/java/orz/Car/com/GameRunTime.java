/*
 * Game loop thread: run calls Flow to advance the logic for the current Resource.ThisState,
 * repaints, and sleeps 10 ms until Gameing is cleared, then quits the activity. Flow only mutates
 * counters and state on the shared Resource, such as logo countdown, load progress, score display,
 * level progression and frame counts.
 */
package orz.Car.com;

public class GameRunTime extends Thread implements GameConfig,Runnable {
	Thread t;
	/**
	 * Volatile so a clear done by onDestroy on the UI thread is seen by this loop.
	 */
	volatile boolean Gameing=true;
	Resource res;

	public GameRunTime(Resource res){
		this.res=res;
	}

	public void Flow(){
		int y;
		switch(Resource.ThisState)
		{
		case STATE_LOGO:
			res.LOGOTime--;
			if(res.LOGOTime<=0)
			{
				res.dis.SwitchStart(STATE_MUSICOPEN);
				res.dis.show=true;
			}
			break;
		case STATE_LOAD:
			// Progress grows by 4 per tick, so reaching 320 takes 80 ticks, and then the loop
			// waits for loading to finish.
			if(res.LoadIndex>=320&&!GameDisplay.isLoading)
			{
				Resource.ThisState=res.ThisLoadState;
				res.LoadIndex=0;
				break;
			}
			if(res.LoadIndex<320)
				res.LoadIndex+=320/80;
			break;

		case STATE_GAMEING:
			// The displayed score counts down by 1 per tick until it reaches tempScore.
			if(res.DisScore>res.tempScore&&res.DisScore>0)
				res.DisScore--;
			if(res.ReSet)
			{
				res.ReSet2(res.ChooseI);
			}
			if(res.ReSet2)
			{
				res.ReSet2(res.UPChooseI);
			}
			break;
		case STATE_WIN:
			y=res.sp_NPCBODY[res.ChooseI].getY();
			// The NPC moves down 10 pixels per tick until its body passes y 680, and then waits
			// until FrameConut exceeds 200.
			if(y<480+200)
			{
				res.SP_NPC[res.ChooseI].move(0, 10);
			}
			else if(res.FrameConut>200)
			{
				res.Score=res.DisScore;
				if(res.LV<98)
				{
					if(res.LV>=TryLv && isTry){
						res.dis.SwitchStart((byte)STATE_TRYBUY);
					}else{
						res.LV++;
						// The highest open level is raised when the new level plus one reaches it.
						if(res.LV+1>=res.OpenLv)
							res.OpenLv++;
						res.dis.SwitchStart((byte)STATE_GAMEING);
					}
				}
				else{//通关界面
					res.ScaledW=0;
					res.ScaledH=0;
					res.dis.SwitchStart(STATE_ALLPASS);
					res.FrameConut=0;
					res.saveGame();
				}
			}
			res.FrameConut++;
			break;
		case STATE_ALLPASS:
			if(res.FrameConut < 2000){
				++res.FrameConut;
			}
		}
	}

	public synchronized void run() {
		while(Gameing){
			Flow();
			res.dis.repaintCanvas();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// This runs once the loop ends, so clearing Gameing also finishes the activity.
		res.mid.quitApp();
	}

}
