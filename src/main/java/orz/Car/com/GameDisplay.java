/*
 * Renders and handles touch for every screen of a car puzzle game as a state machine keyed on
 * Resource.ThisState: drawCanvas and InputTouch each dispatch on that state to one Draw and one
 * Input method. Screens change in one of two ways. SwitchStart changes them at once; ranDir plus
 * SwState start a slide that SwitchLogioc plays each frame before it calls SwitchStart(SwState).
 * Entering the menu or a level passes through STATE_LOAD, where res.ThisLoadState tells the
 * loadImage override which asset set to build, and GCMenu and GCGame drop the other set. All
 * screen and level data lives in the shared Resource object, and the constructor starts the
 * GameRunTime loop.
 */
package orz.Car.com;

import Game.Gas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.qualeren.lib.ORZCanvas;
import com.qualeren.lib.Sound;
import com.qualeren.lib.Sprite;
import com.qualeren.tools.NumImgTools;

import java.util.Random;
import java.util.Vector;

import orz.Car.R;

public class GameDisplay extends ORZCanvas implements GameConfig
{	
	//资源
	Resource res;
	
	//数字处理类
	public NumImgTools NT_MENU;
	
	/**
	 * Built in InitGame from the game digit image and dropped in GCGame; NT_MENU is built in
	 * InitMenu and kept.
	 */
	public NumImgTools NT_GAME;
	
	//选择图片
	public int SwIndex;
	
	/**
	 * Target state of a pending slide. Input handlers set it after ranDir, and SwitchLogioc passes
	 * it to SwitchStart once the slide has covered the screen.
	 */
	public byte SwState;
	
	//LOADING文字虚线的偏移
	int dashPhase;
	
	//切换方向
	public int dir;
	
	//振动
	public Vibrator vibrator;
	
	//载入时是否显示
	public boolean show = true;
	
	//随机对象
	public Random r = new Random();
	
	
	/**
	 * Archive name passed, with the activity, to setImageFile before any image is loaded.
	 */
	String DATA = "res.dat";
	
	
	/**
	 * Game loop thread, started at the end of the constructor; InputEXIT and InputTryBuy clear its
	 * Gameing flag.
	 */
	public GameRunTime run;
	
	public boolean LoadType;//true 显示LOADING画面，false 显示关卡载入进度
	
	public GameDisplay(Context context,Resource Res)
	{
		super(context);
		res = Res;
		setImageFile(DATA,res.mid);
		LoadType = true;
		// Only the logo, loading and sound-setting images are loaded here; the menu and level sets
		// come later through loadImage. Exceptions and Errors such as running out of memory are
		// printed and swallowed, so construction goes on even if a bitmap is missing.
		try
		{
			loadImage(new int[]{IMG_LOADING,IMG_LOADING2,IMG_LOGO,IMG_MENULOAD,IMG_MUSIC,IMG_MUSIC_OFF,IMG_MUSIC_ON});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (Error e) {
			e.printStackTrace();
		}
		// initLogo reads images[IMG_LOGO], so it must run after the load above.
		SwitchStart(STATE_LOGO);
		// The loop repaints through res.dis from its first tick, so it is set before the loop starts.
		res.dis = this;
		run = new GameRunTime(Res);
		run.start();
	}
	
	/**
	 * Applies a state change at once and runs whatever setup the target needs. It reads
	 * Resource.ThisState as the state being left before overwriting it.
	 */
	public void SwitchStart(byte index)
	{
		switch(index)
		{
		case STATE_LOGO://LOGO
			Resource.ThisState = STATE_LOGO;
			initLogo();
		break;
		case STATE_MENU://菜单
			LoadType = true;
			// A null menu background means the menu assets were released or never loaded, so the
			// menu is reached through STATE_LOAD; otherwise the switch is immediate.
			if(images[IMG_MEN] == null)
			{
				res.ThisLoadState = index;
				// Game resources are released whenever the previous state is not STATE_TRYBUY; the
				// STATE_GAMEING check is already covered by that.
				if(Resource.ThisState == STATE_GAMEING || Resource.ThisState != STATE_TRYBUY)
				{
					GCGame();
					res.ThisLoadState = index;
				}
				Resource.ThisState = STATE_LOAD;
				loadImageThread();
			}
			else
			{
				Resource.ThisState = index;
			}
			break;
		case STATE_EXIT://退出
			Resource.ThisState = index;
			// The exit screen opens with DestX at 0, which DrawExit shows as the crying face until
			// a press on the right half sets it to 240.
			P = new Paint();
			res.DestX = 0;
			break;
		case STATE_GAMEING://游戏
			LoadType = false;
			// Going from the menu to a level drops the menu assets and zeroes both scores; coming
			// from any other state keeps the scores.
			if(Resource.ThisState == STATE_MENU)
			{
				GCMenu();
				res.DisScore = 0;
				res.Score = 0;
			}	
			Resource.ThisState = STATE_LOAD;
			res.ThisLoadState = index;
			// The load does not start here. DrawLOAD sees SNYLOAD on its next frame and starts the
			// loader, so at least one loading frame is drawn first.
			res.SNYLOAD = true;
			break;
		case STATE_START_GAME://启动
			InitStartGame();
			Resource.ThisState = index;
		break;
		default:
			Resource.ThisState = index;
			break;
		}
	}
	
	@Override
	public void drawCanvas(Canvas g) 
	{
		// During a slide the incoming screen is drawn first and the canvas is translated, so the
		// current screen drawn below moves along with it.
		if(res.Switch)
			SwitchLogioc(g);
		switch(Resource.ThisState)
		{
		case STATE_LOGO:
			DrawLOGO(g);
			break;
		case STATE_LOAD:
			DrawLOAD(g);
			break;
		case STATE_MUSICOPEN:
			DrawMUSIONOFF(g);
			break;
		case STATE_MENU:
			DrawMenu(g);
			break;
		case STATE_RESULT:
			DrawRESULT(g);
			break;
		case STATE_HELP:
			DrawHelp(g);
			break;
		case STATE_CHOOSE:
			DrawCHOOSE(g);
			break;
		case STATE_EXIT:
			DrawExit(g);
			break;
		case STATE_GAMEING:
		// STATE_WIN shares the game drawing; DrawGame checks for the win state itself to freeze
		// the cars and show the pass banner.
		case STATE_WIN://过关
			if(isLoading==false)
				DrawGame(g);
			break;
		case STATE_ABOUT:
			DrawABOUT(g);
			break;
		case STATE_ALLPASS:
			DrawALLPass(g);
			break;
		case STATE_TRYBUY:
			DrawTryBuy(g);
			break;
		case STATE_SET:
			DrawMUSIONOFF(g);
		break;
		case STATE_START_GAME:
			DrawStartGame(g);
		break;
		}
	} 
	
	//启动界面
	public void DrawStartGame(Canvas g)
	{
		int x = (SCREEN_WIDTH-images[IMG_STARTGAME].getWidth())/2;
		drawImage(g,images[IMG_MENULOAD],0,0,0);
		// Only the background is drawn while a slide is running.
		if(!res.Switch)
		{
			// The top half slides in from the left and the bottom half from the right, 20 px per
			// frame, and each is clamped once it passes the centered x. Starting at -width, the
			// top half arrives after about (x+width)/20 frames.
			if(res.StartX < x)
				res.StartX += 20;
			else
				res.StartX = x;
			if(res.StartX2 > x)
				res.StartX2 -= 20;
			else
				res.StartX2 = x;
			drawClipImage(g,images[IMG_STARTGAME],res.StartX,res.StartY,0,0,images[IMG_STARTGAME].getWidth(),images[IMG_STARTGAME].getHeight()/2);
			drawClipImage(g,images[IMG_STARTGAME],res.StartX2,res.StartY2,0,images[IMG_STARTGAME].getHeight()/2,images[IMG_STARTGAME].getWidth(),images[IMG_STARTGAME].getHeight()/2);
			drawImage(g,images[IMG_BACK],SCREEN_WIDTH-images[IMG_BACK].getWidth(),SCREEN_HEIGHT-images[IMG_BACK].getHeight()-5,0);
		}
	}
	
	//背景音乐音效设置
	public void DrawMUSIONOFF(Canvas g)
	{
		drawImage(g,images[IMG_MENULOAD],0,0,0);
		// The panel is centered. MusicDown 1 or 2 draws the pressed highlight over the on or off
		// button, and 0 draws neither.
		int x = (SCREEN_WIDTH-images[IMG_MUSIC].getWidth())/2,y = (SCREEN_HEIGHT-images[IMG_MUSIC].getHeight())/2;
		drawImage(g,images[IMG_MUSIC],x,y,0);
		if(res.MusicDown == 1)
		{
			drawImage(g,images[IMG_MUSIC_ON],x+23,y+85,0);
		}
		else if(res.MusicDown == 2)
		{
			drawImage(g,images[IMG_MUSIC_OFF],x+169,y+85,0);
		}
	}
	
	//结果画面
	public void DrawRESULT(Canvas g)
	{
		drawImage(g,images[IMG_RESULT],0,0,0);
		int i=0;
		// Each entry of res.top is one row, 40 px below the last, starting at y 153, with its
		// index on the left and its value at x 270.
		while(i<res.top.length)
		{
			NT_MENU.drawNums(i,30,153+i*40,1,g,this);
			NT_MENU.drawNums(res.top[i],270,153+i*40,1,g,1,this);
			i++;
		}
		
	}
	
	public void DrawCHOOSE(Canvas g)
	{
		drawImage(g,images[IMG_CHOOSE],0,0,0);
		int i = 0,x = 0,y=0,index = 0;
		
		g.clipRect(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
		while(i < res.OpenLv)
		{
			// Cells form a 4-column grid with 16 levels per page. Each page is 350 px further
			// right, shifted by the committed page offset ChooseX2 plus the live drag ChooseX.
			// Each later page also subtracts 295 px from y to pull its rows back up.
			x = 15+(i%4)*(images[IMG_ARC].getWidth()+18)+res.ChooseX+res.ChooseX2+(index/16)*350;
			y = 120+(i/4)*(images[IMG_ARC].getHeight()+20)-(index/16)*295;
			
			// Only cells that overlap the screen horizontally are drawn, and their numbers are
			// 1-based.
			if(x + images[IMG_ARC].getWidth() > 0 && x < SCREEN_WIDTH)
			{
				drawImage(g,images[IMG_ARC],x,y,0);
				NT_MENU.drawNums(i+1,x+7,y+14,2,g,this);
			}
			i++;
			index++;
		}
		
		//画分页
		x = (SCREEN_WIDTH-(res.OpenLv/16+1)*(res.SP_CHOOSEINDEX.getWidth()+10))/2;
		int 当前页数 = Math.abs(res.ChooseX2/350);
		for(i=0;i<res.OpenLv/16+1;i++)
		{
			if(res.OpenLv<=0)
				continue;
			if(当前页数 == i )
				res.SP_CHOOSEINDEX.setFrame(1);
			else
				res.SP_CHOOSEINDEX.setFrame(0);
			
			res.SP_CHOOSEINDEX.setPosition(i*18+x,420);
			res.SP_CHOOSEINDEX.paint(g,this);
			if(i == 0)
			{
				drawImage(g,images[IMG_ARRL],x-20,418,0);
			}
			if(i == res.OpenLv/16)
			{
				drawImage(g,images[IMG_ARRR],x+i*18+20,418,0);
			}
		}
		
		
		//继续
		if(res.ReSet)
		{
			// After a release, ReSet keeps moving the drag offset 20 px per frame in the direction
			// it already has. Within 40 px of a full page it snaps to ±350, is folded into
			// ChooseX2 and cleared. For example, ChooseX -100 steps to -120, -140 and on to -320,
			// then snaps, and ChooseX2 drops by 350.
			if(res.ChooseX <= 0)
			{
				res.ChooseX -= 20;
			}
			else
			{
				res.ChooseX += 20;
			}
			if((350-Math.abs(res.ChooseX)) <= 40)
			{
				if(res.ChooseX <= 0)
				{
					res.ChooseX =-350;
				}
				else
				{
					res.ChooseX = 350;
				}
				res.ChooseX2 += res.ChooseX;
				res.ReSet = false;
				res.ChooseX = 0;
			}	
		}
	}
	
	public void DrawABOUT(Canvas g)
	{
		drawImage(g,images[IMG_ABOUT],0,0,0);
	}
	
	public void DrawLOGO(Canvas g)
	{
		drawImage(g,res.LOGO[res.LOGOIndex],0,0,0);
	}
	
	/**
	 * Builds a 15-segment polyline from (50, 100), stepping 50 px right each time with a random y
	 * between 100 and 135.
	 */
	private static Path makeFollowPath()
    {
        Path p = new Path();
        p.moveTo(50, 100);
        for (int i = 1; i <= 15; i++)
        {
            p.lineTo(i * 50 + 50, (float)Math.random() * 35 + 100);
        }
        return p;
    }
	
	/**
	 * Outline of one dash, a pointed shape 12 px wide and 8 px tall, which DrawLOAD stamps every
	 * 12 px along the LOADING glyphs.
	 */
	private Path makePathDash()
    {
        Path p = new Path();
        p.moveTo(4, 0);
        p.lineTo(0, -4);
        p.lineTo(8, -4);
        p.lineTo(12, 0);
        p.lineTo(8, 4);
        p.lineTo(0, 4);
        return p;
    }
	
	
	//试玩与付费
	public void DrawTryBuy(Canvas g)
	{
		drawImage(g,images[IMG_TRYBUY],0,0,0);
		
	}
	
	
	//载入
	public void DrawLOAD(Canvas g)
	{
		if(LoadType)
		{
			drawImage(g,images[IMG_MENULOAD],0,SCREEN_HEIGHT-images[IMG_MENULOAD].getHeight(),0);
			P.setTextSize(60);
			dashPhase ++;
			P.setColor(Color.WHITE);
			// A new PathDashPathEffect is made each frame with dashPhase one higher, so the dashes
			// crawl along the letters.
			P.setPathEffect(new PathDashPathEffect(makePathDash(), 12, dashPhase, PathDashPathEffect.Style.MORPH));
			g.drawText( "LOADING" , (SCREEN_WIDTH-getStringWidth("LOADING"))/2, (SCREEN_HEIGHT-getStringHight())/2, P);
			
		}
		else
		{
			drawImage(g,images[IMG_LOADING],0,SCREEN_HEIGHT-images[IMG_LOADING].getHeight(),0);
			// The bar is IMG_LOADING2 clipped to res.LoadIndex pixels wide, so progress is counted
			// in pixels of that image; the level shown is LV+1.
			drawClipImage(g,images[IMG_LOADING2],0,SCREEN_HEIGHT-images[IMG_LOADING2].getHeight(),0,0,res.LoadIndex,images[IMG_LOADING2].getHeight());
			NT_MENU.drawNums(res.LV+1,220,450,2,g,0,this);
		}
		if(res.SNYLOAD)
		{
			// The flag is cleared before the loader starts, so the next frame does not start it
			// again.
			res.SNYLOAD = false;
			loadImageThread();
		}
		
	}
	
	
	//主菜单画面
	public void DrawMenu(Canvas g)
	{
		drawImage(g,images[IMG_MEN],0,0,0);
		res.SP_MENSTR.paint(g,this);
		// MenArrIndex 0 or 1 draws the left or right half of the arrow image as pressed; -1, set
		// on release, draws neither.
		if(res.MenArrIndex == 0)
			drawClipImage(g,images[IMG_MENARR],ArrX,ArrY,0,0,images[IMG_MENARR].getWidth()/2,images[IMG_MENARR].getHeight());
		else if(res.MenArrIndex == 1)
			drawClipImage(g,images[IMG_MENARR],260,ArrY,images[IMG_MENARR].getWidth()/2,0,images[IMG_MENARR].getWidth()/2,images[IMG_MENARR].getHeight());
	
	}
	
	//帮助画面
	public void DrawHelp(Canvas g)
	{
		drawImage(g,images[IMG_INTRODUTION],0,0,0);
		
	}
	
	//全部通关画面
	public void DrawALLPass(Canvas g)
	{
		drawImage(g,images[IMG_MENULOAD],0,0,0);
		drawScaledImage(g,images[IMG_ALLPASS] , (SCREEN_WIDTH-images[IMG_ALLPASS].getWidth())/2 , (SCREEN_HEIGHT-images[IMG_ALLPASS].getHeight())/2 ,
				res.ScaledW, res.ScaledH,  0);
		NT_MENU.drawNums(res.Score,(SCREEN_WIDTH-NT_MENU.getW()*4)/2,50,4,g,this);
		// ScaledW and ScaledH grow by 0.02 per frame up to 1, so starting from 0 the banner zooms
		// in over about 50 frames.
		if(res.FrameConut%1 == 0)
		{
			if(res.ScaledW < 1)
			{
				res.ScaledW += 0.02f;
				res.ScaledH += 0.02f;
			}
		}
		
	}
	
	//退出菜单
	public void DrawExit(Canvas g)
	{
		drawImage(g,images[IMG_MENULOAD],0,0,0);
		P.setColor(Color.WHITE);
		drawString(g,"Are You Sure?",(SCREEN_WIDTH-getStringWidth("Are You Sure?"))/2,100, P,30);
		
		// DestX under 160 picks the crying face and 160 or more the laughing one; InputEXIT sets
		// it to 0 or 240.
		if(res.DestX < 160)
			drawImage(g,images[IMG_CRY],(SCREEN_WIDTH-images[IMG_CRY].getWidth())/2,150,0);
		else
			drawImage(g,images[IMG_LAUGH],(SCREEN_WIDTH-images[IMG_CRY].getWidth())/2,150,0);
		// The two halves of IMG_YESNO are each centered in the left and right 160 px halves.
		drawClipImage(g,images[IMG_YESNO],(160-images[IMG_YESNO].getWidth()/2)/2,250,0,0,images[IMG_YESNO].getWidth()/2,images[IMG_YESNO].getHeight());
		drawClipImage(g,images[IMG_YESNO],(160-images[IMG_YESNO].getWidth()/2)/2+160,250,
				images[IMG_YESNO].getWidth()/2,0,images[IMG_YESNO].getWidth()/2,images[IMG_YESNO].getHeight());
		
	}
	
	//游戏画面
	public void DrawGame(Canvas g)
	{
		// Background image chosen by level band: one image per 25 levels, starting at IMG_GAMEBG.
		drawImage(g,images[res.LV/25+IMG_GAMEBG],0,0,0,0);
		
		// DisScore is the shown score, drawn with the game digits; step count and level use the
		// menu digits.
		NT_GAME.drawNums(res.DisScore,239,5,3,g,5,this);
		
		//剩余的步骤
		NT_MENU.drawNums(res.Step,296,410,2,g,0,this);
		
		//绘出关卡
		NT_MENU.drawNums(res.LV+1,80,410,2,g,0,this);
		
		if(Resource.ThisState == STATE_WIN)
			g.clipRect(0,0,320,440);
		
		int i = 0;
		Gas gas;
		// The single SP_GAS sprite is reused for every puff. It is moved to each Gas, advanced by
		// that Gas's logic and painted, and the puff is dropped from the list once its frame is
		// the last of the sequence.
		while(i < res.V_GAS.size())
		{
			gas = res.V_GAS.elementAt(i);
			
			res.SP_GAS.setPosition(gas.x,gas.y);
			gas.logic();
			res.SP_GAS.setFrame(gas.frame);
			res.SP_GAS.paint(g,this);
			//判断是否是帧序列结束删除
			if(res.SP_GAS.getFrame() == res.SP_GAS.getFrameSequence().length-1)
			{
				res.V_GAS.remove(i);
			}
			
			i++;
		}
		
		
		//绘制NPC
		for(i=0;i<res.SP_NPC.length;i++)
		{
			// Cars run their AI only outside STATE_WIN, so the board freezes once the level is
			// won.
			if(Resource.ThisState == STATE_WIN)
			{
				
			}
			else
			{
				res.SP_NPC[i].AI(Face,r);
			}
			res.SP_NPC[i].paint2(g,this);
			//按方向放置车身
			switch(res.SP_NPC[i].Dir)
			{
			case 0:
				res.sp_NPCBODY[i].setPosition(res.SP_NPC[i].getX(),res.SP_NPC[i].getY()-res.sp_NPCBODY[i].getHeight());
				break;
			case 90:
				res.sp_NPCBODY[i].setPosition(res.SP_NPC[i].getX()+res.SP_NPC[i].getWidth(),res.SP_NPC[i].getY());
				break;
			case 180:
				res.sp_NPCBODY[i].setPosition(res.SP_NPC[i].getX(),res.SP_NPC[i].getY()+res.SP_NPC[i].getHeight());
				break;
			case 270:
				res.sp_NPCBODY[i].setPosition(res.SP_NPC[i].getX()-res.sp_NPCBODY[i].getWidth(),res.SP_NPC[i].getY());
				break;
			}
			// Only type-0 bodies animate.
			if(res.sp_NPCBODY[i].type == 0)
			res.sp_NPCBODY[i].nextFrame();
			res.sp_NPCBODY[i].paint2(g,this);
		}
		//爆炸
		if(res.OUUGHINDEX >= 0 && res.ScaledW < 1)
		{
			int x = res.SP_NPC[res.OUUGHINDEX].getX()+(res.SP_NPC[res.OUUGHINDEX].getWidth()-images[IMG_OVVGH].getWidth())/2;
			int y = res.SP_NPC[res.OUUGHINDEX].getY()+(res.SP_NPC[res.OUUGHINDEX].getHeight()-images[IMG_OVVGH].getHeight())/2;
			drawScaledImage(g,images[IMG_OVVGH],x,y,res.ScaledW,res.ScaledW,0);
			res.ScaledW += 0.2f;
			res.ScaledH += 0.2f;
		}
		
		
		
		
		// 结束
		if(Resource.ThisState == STATE_WIN)
		{
			// The pass banner advances one frame per draw.
			res.SP_PASS.nextFrame();
			res.SP_PASS.paint(g,this);
		}
		
		// OpenGameMenu 1 and 2 each pop a confirm box that grows 0.25 per frame up to 1, about
		// four frames from 0; -1 means no box. InputGame resets ScaledW to 0 whenever a box
		// closes.
		switch(res.OpenGameMenu)
		{
		case 1:
			drawScaledImage(g,images[IMG_GAMEMENU2],(SCREEN_WIDTH-images[IMG_GAMEMENU2].getWidth())/2,(SCREEN_HEIGHT-images[IMG_GAMEMENU2].getHeight())/2,
					res.ScaledW, res.ScaledH,  0);
			drawScaledImage(g,images[IMG_YESNO] , (SCREEN_WIDTH-images[IMG_YESNO].getWidth())/2 , (SCREEN_HEIGHT-images[IMG_YESNO].getHeight())/(2)+25 ,
					res.ScaledW, res.ScaledH,  0);
			if(res.ScaledW < 1)
			{
				res.ScaledW += 0.25f;
				res.ScaledH += 0.25f;
			}
			break;
		case 2:
			drawScaledImage(g,images[IMG_GAMEMENU1] , (SCREEN_WIDTH-images[IMG_GAMEMENU1].getWidth())/2 , (SCREEN_HEIGHT-images[IMG_GAMEMENU1].getHeight())/2 ,
					res.ScaledW, res.ScaledH,  0);
			drawScaledImage(g,images[IMG_YESNO] , (SCREEN_WIDTH-images[IMG_YESNO].getWidth())/2 , (SCREEN_HEIGHT-images[IMG_YESNO].getHeight())/(2)+25 ,
					res.ScaledW, res.ScaledH,  0);
			if(res.ScaledW < 1)
			{
				res.ScaledW += 0.25f;
				res.ScaledH += 0.25f;
			}
			break;
		}
		// The bottom overlay is drawn only when its bitmap is loaded.
		if(images[IMG_MPTK] != null)
			drawImage(g,images[IMG_MPTK],0,348,0,0);
	}
	
	
	@Override
	public void loadImage()
	{
		// res.ThisLoadState, set by SwitchStart, picks the asset set to build. For a level, the
		// menu assets are dropped before InitGame.
		switch(res.ThisLoadState)
		{
		case STATE_MENU:
			InitMenu();
		break;
		case STATE_GAMEING:
			GCMenu();
			InitGame();
		break;
		}
	}
	
	/**
	 * Collects the logo frames starting at IMG_LOGO and sets LOGOTime to 300 per frame, 300 for
	 * the one frame, then calls res.loadGame().
	 */
	public void initLogo()
	{
		res.LOGO = new Bitmap[1 ];
		for(int i=0;i<res.LOGO.length;i++)
		{
			res.LOGO[i] = images[i+IMG_LOGO];
		}
		res.LOGOTime = res.LOGO.length*300;
		res.loadGame();
	}
	
	/**
	 * Puts the top half of the start banner just off the left edge and the bottom half just off
	 * the right, for DrawStartGame to slide in.
	 */
	public void InitStartGame()
	{
		res.StartX = -images[IMG_STARTGAME].getWidth();
		res.StartY = 240-images[IMG_STARTGAME].getHeight()/2-40;
		res.StartX2 = SCREEN_WIDTH;
		res.StartY2 = 280;
	}
	
	public void InitMenu()
	{
		res.SNYLOAD = false;
		
		res.MenArrIndex = -1;
		res.Switch = false;
		res.ReSet = false;
		try
		{
			loadImage(new int[]{IMG_MENULOAD,IMG_LOADING,IMG_LOADING2,IMG_MEN,IMG_MENSTR,IMG_MENARR,IMG_INTRODUTION,IMG_RESULT,IMG_CHOOSE,IMG_BACK,IMG_ABOUT,IMG_CRY,IMG_LAUGH,IMG_YESNO,
					IMG_MENUNUMBER,IMG_ARC,IMG_CHOOSEINDEX,IMG_ARRL,IMG_ARRR,IMG_MUSIC,IMG_MUSIC_OFF,IMG_MUSIC_ON,IMG_STARTGAME,IMG_TRYBUY});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (Error e) {
			e.printStackTrace();
		}
		//菜单文字精灵
		if(res.SP_MENSTR == null)
		{
			// IMG_MENSTR holds MenStrLen labels stacked vertically, one frame each. Its slot is
			// then cleared, and the null check on SP_MENSTR keeps later menu loads from building
			// the sprite from that slot.
			res.SP_MENSTR = new Sprite( images[IMG_MENSTR], images[IMG_MENSTR].getWidth(), images[IMG_MENSTR].getHeight()/MenStrLen);
			res.SP_MENSTR.setPosition((SCREEN_WIDTH-images[IMG_MENSTR].getWidth())/2,440);
			images[IMG_MENSTR] = null;
		}
		//数字图片处理
		if(NT_MENU == null)
			NT_MENU = new NumImgTools(images[IMG_MENUNUMBER]);
		if(res.SP_CHOOSEINDEX == null)
			res.SP_CHOOSEINDEX = new Sprite( images[IMG_CHOOSEINDEX], images[IMG_CHOOSEINDEX].getWidth()/2, images[IMG_CHOOSEINDEX].getHeight());
		//	载入音效
		res.shu = new Sound(res.mid,R.raw.send);
		res.MenuMusic = new Sound(res.mid,R.raw.bg);
		if(res.HaveMusic)
		{
			res.MenuMusic.Play(true);
		}
		//通关
		if(res.LV >= 98)
		{
			res.ThisLoadState = STATE_RESULT;
			res.LV = 0;
		}
		
	}
	
	public void InitGame()
	{
		// Runs after GCMenu, from loadImage. res.NextLv() loads the level data for res.LV before
		// the sprites below are set up.
		res.NextLv();//载入关卡数据
		//结束精灵
		if(res.SP_PASS == null)
		{
			// The pass banner has three frames stacked vertically and is centered on screen.
			res.SP_PASS = new Sprite(images[IMG_PASS],images[IMG_PASS].getWidth(),images[IMG_PASS].getHeight()/3);
			res.SP_PASS.setPosition((SCREEN_WIDTH-res.SP_PASS.getWidth())/2,(SCREEN_HEIGHT-res.SP_PASS.getHeight())/2);
			images[IMG_PASS] = null;
		}
		//自动转换精灵
		if(res.SP_GAS == null)
			res.SP_GAS = new Sprite(images[IMG_GAS], images[IMG_GAS].getWidth()/5, images[IMG_GAS].getHeight());
		images[IMG_GAS] = null;
		// The puff list starts with room for 50 and grows by 20, or is emptied if it is left over
		// from the last level.
		if(res.V_GAS == null)
			res.V_GAS = new Vector<>(50,20);
		else
			res.V_GAS.removeAllElements();
		if(r == null)
			r = new Random();
		//数字
		if(NT_GAME == null)
			NT_GAME = new NumImgTools(images[IMG_GAMENUMBER]);
		if(res.win == null)
			res.win = new Sound(res.mid,R.raw.win);
		if(res.peng == null)
			res.peng = new Sound(res.mid,R.raw.peng);
		//振动器
		if(vibrator == null)
			vibrator = (Vibrator) res.mid.getSystemService(Context.VIBRATOR_SERVICE);		
		res.ReSet = false;
		res.ReSet2 = false;
		
		res.UPChooseI = -1;
		
		// res.Step is the step counter drawn by DrawGame.
		res.Step = 0;
		
	}
	
	/**
	 * Drops menu references. MenuMusic is closed without a null check, so InitMenu must have run
	 * first.
	 */
	public void GCMenu()
	{
		res.LOGO = null;
		res.SP_MENSTR=null;
		res.img_car=null;
		res.MenuMusic.Close();
		res.SP_CHOOSEINDEX=null;
	}
	
	/**
	 * Drops the level sprites, the puff list, the game digits, both sounds and the vibrator.
	 * Sounds are closed only when present, and InitGame rebuilds all of them on the next level
	 * load.
	 */
	public void GCGame()
	{
		res.sp_NPCBODY = null;
		res.SP_NPC=null;
		res.SP_GAS=null;
		res.V_GAS=null;
		NT_GAME = null;
		if(res.win != null)
			res.win.Close();
		res.win = null;
		if(res.peng != null)
			res.peng.Close();
		res.peng=null;
		vibrator=null;
	}
	
	@Override
	public void InputTouch(MotionEvent event) 
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		int type = event.getAction();
		
		// All touches are ignored while a slide runs, so a screen cannot be changed twice
		// mid-slide.
		if(res.Switch)
			return;
		
		switch(Resource.ThisState)
		{
		case STATE_MUSICOPEN:
			InputMUSIC(x,y,type);
		break;
		case STATE_MENU:
			InputMenu(x,y,type);
			break;
		case STATE_RESULT:
			InputRESULT(x,y,type);
			break;
		case STATE_HELP:
			InputHelp(x,y,type);
			break;
		case STATE_CHOOSE:
			InputCHOOSE(x, y, type);
			break;
		case STATE_EXIT:
			InputEXIT(x,y,type);
			break;
		case STATE_GAMEING:
			InputGame(x,y,type);
			break;
		case STATE_ABOUT:
			InputABOUT(x,y,type);
			break;
		case STATE_ALLPASS:
			// A tap returns to the menu only once res.FrameConut reaches 2000.
			if(res.FrameConut >= 2000)
			{
				if(type == MotionEvent.ACTION_DOWN)
					{
						SwitchStart(STATE_MENU);
					}
			}
			break;
		case STATE_TRYBUY:
			InputTryBuy(x,y,type);
			break;
		case STATE_SET:
			InputSet(x,y,type);
		break;
		case STATE_START_GAME:
			InputStartGame(x,y,type);
		break;
		}
	}
	
	//操作退出
	public void InputEXIT(int x,int y,int type)
	{
		switch(type)
		{
		case MotionEvent.ACTION_DOWN:
			//显示选择图片播放声音
			if(res.HaveMusic)
				res.shu.Play(false);
			// A press on the left or right half of the y 200–350 band sets DestX to 0 or 240,
			// which swaps the face DrawExit shows. A press at exactly x 160 changes nothing.
			if(x < 160 && y > 200 && y < 350)
			{
				res.DestX = 0;
			}
			else if(x > 160 && y > 200 && y < 350)
			{
				res.DestX = 240;
			}
			break;
		case MotionEvent.ACTION_UP:
			//选择进入菜单

			if(x > 160 && y > 200 && y < 350)
			{
				SwState = STATE_MENU;
				ranDir();
				res.DestX = 240;
			}
			else if(x < 160 && y > 200 && y < 350)
			{
				run.Gameing=false;
			}
		}
	}

	//进入游戏菜单输入判断
	public void InputMenu(int x,int y,int type)
	{
		if(type == MotionEvent.ACTION_DOWN)
		{
			//显示选择图片播放声音
			if(y > 425)
			{
				if(res.HaveMusic)
					res.shu.Play(false);
				if(x < 75)
				{
					res.MenArrIndex = 0;
					res.SP_MENSTR.prevFrame();
				}
				else if(x > 255)
				{
					res.MenArrIndex =1;
					res.SP_MENSTR.nextFrame();
				}
				else if(x>= 95 && x <= 240 && !res.Switch)
				{
					ranDir();
					switch(res.SP_MENSTR.getFrame())
					{
					case 0:
						SwState = STATE_START_GAME;
						break;
					case 1:
						SwState = STATE_SET;
						break;
					case 2:
						SwState = STATE_RESULT;
						break;
					case 3:
						SwState = STATE_CHOOSE;
						// Level select opens on the first page with no drag offset.
						res.ChooseX2 = 0;
						res.ChooseX = 0;
						break;
					case 4:
						SwState = STATE_ABOUT;
						break;
					case 5:
						SwState = STATE_HELP;
						break;
					case 6:
						SwState = STATE_EXIT;
						break;
					case 7:
						SwState = STATE_TRYBUY;
						break;
					}
				}
			}
		}
		else if(type == MotionEvent.ACTION_UP)
		{
			res.MenArrIndex = -1;
		}
	}
	
	
	//输入音效设置
	public void InputSet(int x,int y,int type)
	{
		if(type == MotionEvent.ACTION_DOWN)
		{
			// The hit band is IMG_MUSIC's height centered on y 240, split at x 160. A press
			// records the choice and highlight. A release in the same half applies it to the menu
			// music and slides back, and any release clears the highlight.
			if(x < 160 && y > 240-images[IMG_MUSIC].getHeight()/2 && y < images[IMG_MUSIC].getHeight()/2+240)
			{
				res.HaveMusic = true;
				res.MusicDown = 1;
			}
			else if(x > 160 && y > 240-images[IMG_MUSIC].getHeight()/2 && y < images[IMG_MUSIC].getHeight()/2+240)
			{
				res.HaveMusic = false;
				res.MusicDown = 2;
			}
		}
		else if(type == MotionEvent.ACTION_UP)
		{
			
			if(x < 160 && y > 240-images[IMG_MUSIC].getHeight()/2 && y < images[IMG_MUSIC].getHeight()/2+240)
			{
				if(res.MenuMusic != null)
					res.MenuMusic.Play(true);
				ranDir();
				SwState = STATE_MENU;
			}
			else if(x > 160 && y > 240-images[IMG_MUSIC].getHeight()/2 && y < images[IMG_MUSIC].getHeight()/2+240)
			{
				if(res.MenuMusic != null && res.HaveMusic == false)
					res.MenuMusic.pause();
				ranDir();
				SwState = STATE_MENU;
			}
			res.MusicDown = 0;
		}
	}
	
	//输入试玩与付费
	public void InputTryBuy(int x,int y,int type)
	{
		// Reacts to any touch action, not only presses, right of x 70 and below y 410: it calls
		// res.mid.OpenUrl() and clears run.Gameing.
		if(x > 70 && y > 410)
		{
			res.mid.OpenUrl();
			run.Gameing = false;
		}
	}
	
	
	//输入游戏内音效
	public void InputMUSIC(int x,int y,int type)
	{
		if(type == MotionEvent.ACTION_DOWN)
		{
			// Same hit areas as InputSet, but a release in either half goes to the menu at once,
			// with no slide and no change to the menu music.
			if(x < 160 && y > 240-images[IMG_MUSIC].getHeight()/2 && y < images[IMG_MUSIC].getHeight()/2+240)
			{
				res.HaveMusic = true;
				res.MusicDown = 1;
			}
			else if(x > 160 && y > 240-images[IMG_MUSIC].getHeight()/2 && y < images[IMG_MUSIC].getHeight()/2+240)
			{
				res.HaveMusic = false;
				res.MusicDown = 2;
			}
		}
		else if(type == MotionEvent.ACTION_UP)
		{
			
			if(x < 160 && y > 240-images[IMG_MUSIC].getHeight()/2 && y < images[IMG_MUSIC].getHeight()/2+240)
			{
				SwitchStart(STATE_MENU);
			}
			else if(x > 160 && y > 240-images[IMG_MUSIC].getHeight()/2 && y < images[IMG_MUSIC].getHeight()/2+240)
			{
				SwitchStart(STATE_MENU);
			}
			res.MusicDown = 0;
		}
	}
	
	public void InputHelp(int x,int y,int type)
	{
		if(type == MotionEvent.ACTION_DOWN)
		{
			//显示选择图片播放声音
			if(x > 216 && y > 427 && SwState != STATE_MENU)
			{
				ranDir();
				SwState = STATE_MENU;
				if(res.HaveMusic)
					res.shu.Play(false);
			}
		}
	}
	
	public void InputRESULT(int x, int y, int type) 
	{
		if(type == MotionEvent.ACTION_DOWN)
		{
			//显示选择图片播放声音
			if(x > 216 && y > 427 && SwState != STATE_MENU)
			{
				ranDir();
				SwState = STATE_MENU;
				if(res.HaveMusic)
					res.shu.Play(false);
			}
		}
	}
	
	//选择关卡
	public void InputCHOOSE(int x,int y,int type)
	{
		if(type == MotionEvent.ACTION_DOWN)
		{
			if(x > 216 && y > 427 && SwState != STATE_MENU)
			{
				ranDir();
				SwState = STATE_MENU;
				if(res.HaveMusic)
					res.shu.Play(false);
			}
			else
			if(y > 110 && y < 420)
			{
				// A press during a page snap finishes the snap at once, so the grid is at rest
				// before the cell is computed.
				if(res.ReSet)
				{
					if(res.ChooseX <= 0)
					{
						res.ChooseX = -350;
					}
					else
					{
						res.ChooseX = 350;
					}
					res.ChooseX2 += res.ChooseX;
					res.ReSet = false;
					res.ChooseX = 0;
				}
				// The cell is found on the current page only, 1-based in reading order. With 60×60
				// cells, x 100 gives column 85/78 = 1 and y 200 gives row 90/80 = 1, so ChooseLV =
				// 1*4+1+1 = 6. Values above OpenLv become -1.
				int num1 = (x-15)/(images[IMG_ARC].getWidth()+18);
				int num2 = (y-110)/(images[IMG_ARC].getHeight()+20);
				res.ChooseLV = num2*4+num1+1;
				if(res.ChooseLV > res.OpenLv)
					res.ChooseLV = -1;
			}
			// PostX is the press x, which MOVE measures the drag against.
			res.PostX = x;
		}
		else if(type == MotionEvent.ACTION_MOVE && SwState != STATE_GAMEING)
		{
			// Dragging left is allowed only before the last page, and overshooting it pins
			// ChooseX2 to the last page; dragging right past the first page pins it to 0.
			// Otherwise the drag only sets ChooseX, which the snap commits later.
			int 总页数 = res.OpenLv/16;
			int tempX = x-res.PostX;
			if(tempX < 0)
			{
				if(Math.abs(res.ChooseX2/350) < 总页数)
				{
					if(res.ChooseX2+tempX+(总页数+1)*320 < 320)
					{
						res.ChooseX2 = -(总页数)*350;
						res.ChooseX = 0;
					}
					else
						res.ChooseX = tempX;
				}
			}
			else if(tempX > 0)
			{
				if(res.ChooseX2+tempX >0)
				{
					res.ChooseX2 = 0;
					res.ChooseX = 0;
				}
				else
					res.ChooseX = tempX;
			}
			
			// A drag of more than 10 px cancels the cell picked on the press.
			if(Math.abs(tempX) > 10)
			{
				res.ChooseLV = -1;
			}
			
			res.DisScore = 0;
			res.Score = 0;
		}
		else if(type == MotionEvent.ACTION_UP )
		{
			if(y > 110 && y < 420 && res.ChooseLV != -1 && res.ChooseLV <= res.OpenLv)
			{
				// The page offset is added here. On the second page ChooseX2 is -350 and 350/320 =
				// 1, so ChooseLV 6 becomes LV 5+16 = 21. A level opens only if it is below OpenLv,
				// so with OpenLv 20 that tap does nothing.
				res.LV = res.ChooseLV-1+Math.abs(res.ChooseX2)/320*16;
				if(res.LV < res.OpenLv)
				{
					ranDir();
					LoadType = false;
					SwState = STATE_GAMEING;
					if(res.HaveMusic)
						res.shu.Play(false);
				}
			}
			else
			{
				//动画
				if(res.OpenLv/16 > 0 && res.ChooseX != 0)
				res.ReSet = true;
			}
		}
	}
	
	//关于类
	public void InputABOUT(int x,int y,int type)
	{
		if(type == MotionEvent.ACTION_DOWN)
		{
			//显示选择图片播放声音
			if(x > 216 && y > 427 && SwState != STATE_MENU)
			{
				ranDir();
				SwState = STATE_MENU;
				if(res.HaveMusic)
					res.shu.Play(false);
			}
		}
	}
	
	//输入启动
	public void InputStartGame(int x,int y,int type)
	{
		if(type == MotionEvent.ACTION_DOWN)
		{
			// The bottom-right corner, with 20 px of slack, slides back to the menu. The x 30–240
			// bands start a level directly, with no slide: y 30–200 for a new game and y 280–440
			// to continue.
			if(x > SCREEN_WIDTH-images[IMG_BACK].getWidth()-20 && y > SCREEN_HEIGHT-images[IMG_BACK].getHeight()-20)
			{
				ranDir();
				SwState = STATE_MENU;
			}
			else if(x > 30 && x < 240)
			{
				if(y > 30 && y < 200)
				{
					LoadType = false;
					res.LV = 0;
					res.DisScore = 0;
					res.Score = 0;
					// SwitchStart(STATE_GAMEING) resets nothing about score, so the score is cleared first for
					// a new game; continuing restores SaveScore after the switch.
					SwitchStart(STATE_GAMEING);
				}
				else if(y > 280 && y < 440)
				{
					LoadType = false;
					SwitchStart(STATE_GAMEING);
					res.DisScore = res.SaveScore;
				}
			}
		}
	}
	
	//输入进入游戏点击
	public void InputGame(int x,int y,int type)
	{
		if(type == MotionEvent.ACTION_DOWN)
		{
			if(res.OpenGameMenu != -1)
			{
				// While a confirm box is open, presses only hit its buttons in the y 255–308 band
				// and then return, so the board cannot be touched behind it.
				if(y>255 && y < 308)
				switch(res.OpenGameMenu)
				{
				case 1:
					// In box 1 the left button restarts the level. The shown score resets to
					// (LV/10+1)*500 plus Score, so LV 12 gives 1000 more than Score, and tempScore
					// keeps that value. The right button only closes the box.
					if(x > 35 && x < 160)
					{
						res.ReStart();
						res.ScaledW = 0;
						res.ScaledH = 0;
						res.OpenGameMenu = -1;
						if(res.HaveMusic)
							res.shu.Play(false);
						
						res.Step = 0;
						res.DisScore = (res.LV/10+1)*500+ res.Score;
						res.tempScore = res.DisScore;
					
						res.DestX = 0;
						
						res.ChooseI = -1;
						res.OUUGHINDEX = -1;
					}
					else if(x > 165 && x < 300)
					{
						res.OpenGameMenu = -1;
						res.ScaledW = 0;
						res.ScaledH = 0;
						if(res.HaveMusic)
							res.shu.Play(false);
						res.ChooseI = -1;
						res.DestX = 0;
						res.OUUGHINDEX = -1;
					}
					break;
				case 2:
					// In box 2 the left button goes to the menu through SwitchStart, which
					// releases the level assets when the menu must be reloaded; the right button
					// only closes the box.
					if(x > 35 && x < 160)
					{
						SwitchStart(STATE_MENU);
						res.OpenGameMenu = -1;
						res.ScaledW = 0;
						res.ScaledH = 0;
						if(res.HaveMusic)
							res.shu.Play(false);
						res.ChooseI = -1;
						res.OUUGHINDEX = -1;
					}
					else if(x > 165 && x < 300)
					{
						res.ScaledW = 0;
						res.ScaledH = 0;
						res.OpenGameMenu = -1;
						if(res.HaveMusic)
							res.shu.Play(false);
						res.ChooseI = -1;
						res.OUUGHINDEX = -1;
					}
					break;
				}
				return;
			}
			else
			{
				// With no box open, the strip below y 420 opens box 1 at its right end and box 2
				// at its left end instead of touching the board.
				if(y > 420)
				{
					if(x > 190)
					{
						res.OpenGameMenu = 1;
						if(res.HaveMusic)
							res.shu.Play(false);
					}
					else if(x < 110)
					{
						res.OpenGameMenu = 2;
						if(res.HaveMusic)
							res.shu.Play(false);
					}
					return;
				}
				
			}
			if(res.OpenGameMenu != -1)
				return;
			res.PostX = x;
			res.PostY = y;
			// CheckChoose maps the press to a car index or -1. The car's start position is kept in
			// DestX and DestY so the release can tell whether it moved.
			res.ChooseI = res.CheckChoose(x,y);
			if(res.ChooseI != -1)
			{
				//记录走的
				res.DestX = res.SP_NPC[res.ChooseI].getX();
				res.DestY = res.SP_NPC[res.ChooseI].getY();
				res.SP_NPC[res.ChooseI].SetState(1);
				// The Check calls for the car's axis get points 10 px inside its two ends, head
				// plus body.
				switch(res.SP_NPC[res.ChooseI].Dir)
				{
				case 0:
					res.CheckUP(res.SP_NPC[res.ChooseI].getX(),res.SP_NPC[res.ChooseI].getY()-res.sp_NPCBODY[res.ChooseI].getHeight()+10);
					res.CheckDOWN(res.SP_NPC[res.ChooseI].getX(),res.SP_NPC[res.ChooseI].getY()+10);
					break;
				case 90:
					res.CheckLEFT(res.SP_NPC[res.ChooseI].getX()+10,res.SP_NPC[res.ChooseI].getY());
					res.CheckRIGHT(res.SP_NPC[res.ChooseI].getX()+res.SP_NPC[res.ChooseI].getWidth()+res.sp_NPCBODY[res.ChooseI].getWidth()-10,res.SP_NPC[res.ChooseI].getY());
					break;
				case 180:
					res.CheckUP(res.SP_NPC[res.ChooseI].getX(),res.SP_NPC[res.ChooseI].getY()+10);
					res.CheckDOWN(res.SP_NPC[res.ChooseI].getX(),res.SP_NPC[res.ChooseI].getY()+res.SP_NPC[res.ChooseI].getHeight()+res.sp_NPCBODY[res.ChooseI].getHeight()-10);
					break;
				case 270:
					res.CheckLEFT(res.SP_NPC[res.ChooseI].getX()-res.sp_NPCBODY[res.ChooseI].getWidth()+10,res.SP_NPC[res.ChooseI].getY());
					res.CheckRIGHT(res.SP_NPC[res.ChooseI].getX()+res.SP_NPC[res.ChooseI].getWidth()-10,res.SP_NPC[res.ChooseI].getY());
					break;
				}
			}
			
		}
		else if(type == MotionEvent.ACTION_MOVE && res.OpenGameMenu == -1)
		{
			// Moves outside the board rectangle, or with no car held, are dropped without updating
			// PostX and PostY, so the next in-board move measures from the last accepted point.
			if(y < BGOffSetY || y > BGOffSetY+BGRECTH || x < BGOffSetX || x > BGOffSetX+BGRECTW || res.ChooseI < 0)
			{
				//超出范围不处理
				return;
			}
			
			// Vertical cars take the y delta and horizontal cars the x delta as res.move. PostX
			// and PostY are updated after every move, so each delta is incremental.
			switch(res.SP_NPC[res.ChooseI].Dir)
			{
				case 0:
				case 180:
				{
					res.move = y-res.PostY;
					res.CheckHit(res.ChooseI,x,y);
				}
				break;
				case 90:
				case 270:
				{
					res.move = x-res.PostX;
					res.CheckHit(res.ChooseI,x,y);
				}
				break;
			}
			res.PostX = x;
			res.PostY = y;
		}
		else if(type ==MotionEvent.ACTION_UP && res.OpenGameMenu == -1 && res.ChooseI >= 0)
		{
			res.SP_NPC[res.ChooseI].SetState(0);
			//解除分配
			if(res.SP_NPC[res.ChooseI].type == 0 && res.SP_NPC[res.ChooseI].getY() >= 280 && res.GetCol(res.SP_NPC[res.ChooseI].getX()) == 2)
			{
				//胜利
				Resource.ThisState = STATE_WIN;
				if(res.HaveMusic)
					res.win.Play(false);
				return;
			}
			
			
			res.ReSet = true;
			// UPChooseI remembers the first car released since InitGame set it to -1.
			if(res.UPChooseI == -1)
			{
				res.UPChooseI = res.ChooseI;
				res.ReSet2 = true;
			}
			//计算下一回合
			if(res.DestX != 0 && res.ChooseI >= 0)
				if(Math.abs(res.SP_NPC[res.ChooseI].getX()-res.DestX)>=25 || Math.abs(res.SP_NPC[res.ChooseI].getY()-res.DestY)>=25)
					res.CountStep();
		}
	}
	
	//开始切换画面
	public void ranDir()
	{
		// Starts a slide. dir alternates between 2 and 3, so successive slides go opposite ways
		// horizontally, and the offset and speed are reset.
		res.Switch = true;
		if(dir == 2)
			dir = 3;
		else
			dir = 2;
		res.switchX = 0;
		res.switchY = 0;
		res.SwitchSpeed = 20;
	}
	
	//切换画面动画
	public void SwitchLogioc(Canvas g)
	{
		// The slide ends when the offset covers a full screen; only then does SwitchStart apply
		// SwState.
		if(Math.abs(res.switchX) >= SCREEN_WIDTH || Math.abs(res.switchY) >= SCREEN_HEIGHT)
		{
			res.Switch = false;
			
			SwitchStart(SwState);
			return;
		}
		int  xx=0,yy=0;
		// The divisor drops by 2 per frame down to 1, so the slide speeds up. With a width of 320
		// the steps are 17, 20, 22, 26, 32, 40, 53, 80 and 160, so the ninth frame clamps at the
		// width and the next call ends the slide.
		res.SwitchSpeed-=2;
		if(res.SwitchSpeed <= 0)
			res.SwitchSpeed = 1;
		switch(dir)
		{
		case 0:
			xx = 0;
			yy = -SCREEN_HEIGHT;
			res.switchY+=SCREEN_HEIGHT/res.SwitchSpeed;
			if(res.switchY > SCREEN_HEIGHT)
				res.switchY = SCREEN_HEIGHT;
			break;
		case 1:
			xx = 0;
			yy = SCREEN_HEIGHT;
			res.switchY-=SCREEN_HEIGHT/res.SwitchSpeed;
			if(res.switchY < -SCREEN_HEIGHT)
				res.switchY = -SCREEN_HEIGHT;
			break;
		case 2:
			xx = -SCREEN_WIDTH;
			yy = 0;
			res.switchX+=SCREEN_WIDTH/res.SwitchSpeed;
			if(res.switchX > SCREEN_WIDTH)
				res.switchX = SCREEN_WIDTH;
			break;
		case 3:
			xx = SCREEN_WIDTH;
			yy = 0;
			res.switchX-=SCREEN_WIDTH/res.SwitchSpeed;
			if(res.switchX < -SCREEN_WIDTH)
				res.switchX = -SCREEN_WIDTH;
			break;
		}
		// The canvas is shifted by the offset, and the incoming background is drawn one screen
		// away on the opposite side, so it slides in as the current screen slides out.
		g.translate(res.switchX, res.switchY);
		switch(SwState)
		{
		// Only the incoming state's background is drawn during the slide; loading targets use the
		// image that matches LoadType.
		case STATE_LOAD:
		case STATE_GAMEING:
			if(LoadType)
			{
				drawImage(g,images[IMG_MENULOAD],xx,yy,0);
			}
			else
			{
				drawImage(g,images[IMG_LOADING],xx,yy,0);
			}
		break;
		case STATE_MUSICOPEN:
		case STATE_EXIT: 
		case STATE_SET:
		case STATE_START_GAME:
			drawImage(g,images[IMG_MENULOAD],xx,yy,0);
			break;
		case STATE_MENU:
			drawImage(g,images[IMG_MEN],xx,yy,0);
			break;
		case STATE_RESULT:
			drawImage(g,images[IMG_RESULT],xx,yy,0);
			break;
		case STATE_HELP:
			drawImage(g,images[IMG_INTRODUTION],xx,yy,0);
			break;
		case STATE_CHOOSE:
			drawImage(g,images[IMG_CHOOSE],xx,yy,0);
			break;
		case STATE_ABOUT:
			drawImage(g,images[IMG_ABOUT],xx,yy,0);
			break;
		case STATE_TRYBUY:
			drawImage(g,images[IMG_TRYBUY],xx,yy,0);
			break;
		}
	}
}
