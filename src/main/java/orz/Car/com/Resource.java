/*
 * Holds the shared state and logic of a grid board of cars: level loading, the car sprites, drag
 * movement with collision, gas-trail markers, scoring and the saved ranking. NextLv reads a level
 * grid through LoadMap, turns each non-zero cell into a head sprite in SP_NPC and a body sprite at
 * the same index in sp_NPCBODY, loads their images and saves. CheckHit clamps a drag against
 * MinM/MaxM and hit1/hit2, which CheckLEFT, CheckRIGHT, CheckUP or CheckDOWN fill in, so one of
 * those must run first for the current position. CheckHit then passes the distance actually
 * travelled to GasLogic. saveGame and loadGame keep the ranking, levels and score in one SQLite
 * table through helper.
 */
package orz.Car.com;

import Game.Gas;
import Game.NPC;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.qualeren.lib.ORZConfig;
import com.qualeren.lib.Sound;
import com.qualeren.lib.Sprite;

import java.io.IOException;
import java.util.Vector;

/**
 * Des	:游戏资源（逻辑）处理类
 */
public class Resource implements GameConfig,ORZConfig {

	public static byte ThisState;
	
	final String MAP_DAT = "map.dat";
	
	/**
	 * Level grid read by LoadMap, one byte per cell with the row index first; a value above zero
	 * is a car type. NextLv sets it back to null once the sprites are built.
	 */
	public byte[][] MAP;
	public int Score;
	/**
	 * Score the player would hold if the level ended now; NextLv starts it at DisScore and
	 * CountStep recomputes it on each step.
	 */
	public int tempScore;
	public int LV;

	public Cursor cur;
	
	public int SaveScore;
	public int DisScore;//展示的分数
	
	public boolean HaveMusic;
    public byte MusicDown = 0;

    Sound MenuMusic;
    Sound peng;
    Sound shu;
    Sound win;

	/**
	 * Head sprites of the cars. The body sprite of car i sits at index i of sp_NPCBODY, and the
	 * hit tests walk both arrays with the same index, so they must have equal length.
	 */
	public NPC[] SP_NPC;
	
	public NPC[] sp_NPCBODY;

	/**
	 * Best scores, kept in descending order by TopSequence; saveGame stores them under IDs 0 to 6.
	 */
	public int[] top = new int[7]; //排名
	
	public Sprite SP_PASS;
	
	public Sprite SP_CHOOSEINDEX;
	
	public Sprite SP_GAS;
	
	public Sprite SP_MENSTR;
	
	public boolean Switch;
	public int LoadIndex;
	public int SwitchSpeed;
	public float switchX;
	public float switchY;
	public float ScaledW;
	public float ScaledH;
	public int ChooseX;
	public int ChooseX2;
	public int StartX;
	public int StartX2;
	public int StartY2;
	public int DestX;
	public int DestY;
	public int PostX;
	public int PostY;

	public int MenArrIndex;
	public int ChooseI;
	public int ChooseLV;
	public int ThisChooseNum;
	public int UPChooseI;
	public int StartY;

	public boolean ReSet;
	public boolean ReSet2;

	public byte ThisLoadState;
	public int LOGOIndex;
	public int LOGOTime;
	public Bitmap[] LOGO;
	public byte OpenGameMenu;
	
	/**
	 * Movement limits in screen pixels along the current axis, set by the CheckLEFT/RIGHT/UP/DOWN
	 * scans and used by CheckHit as the lower and upper clamp.
	 */
	public int MinM;
	public int MaxM;

	/**
	 * Index of the car blocking the low side (hit1) and the high side (hit2); a negative value
	 * means the board edge blocks instead.
	 */
	public int hit1;
	public int hit2;
	/**
	 * Set by CheckHit when a clamp occurs; OUUGHINDEX keeps which blocker was struck.
	 */
	public boolean OUUGH;
	public int OUUGHX;
	public int OUUGHY;
	public boolean SNYLOAD;
	public int OUUGHINDEX;

	public int OpenLv;

	/**
	 * Signed pixel distance for the chosen car's next step: negative moves toward MinM, positive
	 * toward MaxM. CheckHit shortens it to the distance actually travelled.
	 */
	public int move;

	public Vector<Gas> V_GAS;//汽油图片

	public int Step;//步数
	public int FrameConut;//帧数

	public GameDisplay dis;

	public GameMidlet mid;
	
	/**
	 * One row per car from the map: [0] car type, [1] grid row, [2] grid column, with room for 34
	 * cars.
	 */
	public byte[][] img_car;

	public Resource(GameMidlet mm) {

		mid = mm;

		dis = new GameDisplay(mm,this);
		
	}
	/**
	 * Maps a car type to its head image ID in groups of four: types 1 to 4 give IMG_ROLE, 5 to 8
	 * give IMG_CAR9, 9 to 12 give IMG_CAR1, and so on. For example, type 30 gives 29/4 = 7, which
	 * is IMG_CAR3. Types 41 and above match no case and are returned unchanged. NextLv takes the
	 * body image from the ID just below this one.
	 */
	public int GetCarImgID(byte type){
		switch ((type-1)/4) {
		case 0:
			
			type=IMG_ROLE;
			break;
		case 1:
			
			type=IMG_CAR9;
			break;
		case 2:
			
			type=IMG_CAR1;
			break;
		case 3:
			
			type=IMG_CAR2;
			break;
		case 4:
			
			type=IMG_CAR3;
			break;
		case 5:
			
			type=IMG_CAR4;
			break;
		case 6:
			
			type=IMG_CAR5;
			break;
		case 7:
			
			type=IMG_CAR3;
			break;
		case 8:
			
			type=IMG_CAR2;
			break;
		case 9:
			
			type=IMG_CAR1;
			break;

		}
		return type;
	}

	/**
	 * Returns the index of the first car whose head or body rectangle contains the point, or -1.
	 * The head test excludes the left, right and top edges but includes the bottom; the body test
	 * includes both top and bottom.
	 */
	public int CheckChoose(int x, int y) {
		int index = -1;
		for (int i = 0; i < this.SP_NPC.length; i++) {
			if (((x > this.SP_NPC[i].getX()) && (x < this.SP_NPC[i].getX()
					+ this.SP_NPC[i].getWidth()))
					&& ((y > this.SP_NPC[i].getY()) && (y <= this.SP_NPC[i]
							.getY()
							+ this.SP_NPC[i].getHeight()))
					|| ((x > this.sp_NPCBODY[i].getX()) && (x < this.sp_NPCBODY[i]
							.getX()
							+ this.sp_NPCBODY[i].getWidth())
							&& (y >= this.sp_NPCBODY[i].getY()) && (y <= this.sp_NPCBODY[i]
							.getY()
							+ this.sp_NPCBODY[i].getHeight()))) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Moves the car at index by the field move along the axis of its Dir (0 and 180 vertical, 90
	 * and 270 horizontal) and clamps it to MinM/MaxM. The clamp math treats the body as extending
	 * above the head for Dir 0, below for 180, right for 90 and left for 270. A negative index
	 * does nothing, and the return value is always 0.
	 */
	public int CheckHit(int index, int MouseX, int MouseY) {
		if (index >= 0) {
			int x = this.SP_NPC[index].getX();
			int y = this.SP_NPC[index].getY();
			int w = this.SP_NPC[index].getWidth();
			int h = this.SP_NPC[index].getHeight();
			int w2 = this.sp_NPCBODY[index].getWidth();
			int h2 = this.sp_NPCBODY[index].getHeight();

			if (move < 0) {
				switch (this.SP_NPC[index].Dir) {
				case 0:
					this.SP_NPC[index].move(0, move);
					if (this.SP_NPC[index].getY() - h2 <= MinM) {
						int y1 = this.SP_NPC[index].getY();
						this.SP_NPC[index].setPosition(x, MinM + h2);
						OUUGH = true;
						OUUGHINDEX = hit1;
						// Shrinks move by the overshoot so it equals the distance really
						// travelled. With move -30, y 100 and a limit of 80, the sprite reaches 70
						// and is reset to 80, so move becomes -30 - (70 - 80) = -20.
						move -= (y1 - this.SP_NPC[index].getY());
					}
					break;
				case 90:
					this.SP_NPC[index].move(move, 0);
					if (this.SP_NPC[index].getX() <= MinM) {
						int x1 = this.SP_NPC[index].getX();
						this.SP_NPC[index].setPosition(MinM, y);
						OUUGH = true;
						OUUGHINDEX = hit1;
						move -= (x1 - this.SP_NPC[index].getX());
					}
					break;
				case 180:
					this.SP_NPC[index].move(0, move);
					if (this.SP_NPC[index].getY() <= MinM) {
						int y1 = this.SP_NPC[index].getY();
						this.SP_NPC[index].setPosition(x, MinM);
						OUUGH = true;
						OUUGHINDEX = hit1;
						move -= (y1 - this.SP_NPC[index].getY());
					}
					break;
				case 270:
					this.SP_NPC[index].move(move, 0);
					if (this.SP_NPC[index].getX() - w2 <= MinM) {
						int x1 = this.SP_NPC[index].getX();
						this.SP_NPC[index].setPosition(MinM + w2, y);
						OUUGH = true;
						OUUGHINDEX = hit1;
						move -= (x1 - this.SP_NPC[index].getX());
					}
					break;
				}
			} else if (move > 0) {
				switch (this.SP_NPC[index].Dir) {
				case 0:
					this.SP_NPC[index].move(0, move);
					if (this.SP_NPC[index].getY() + h >= MaxM) {
						int y1 = this.SP_NPC[index].getY();
						this.SP_NPC[index].setPosition(x, MaxM - h);
						OUUGH = true;
						OUUGHINDEX = hit2;
						move -= (y1 - this.SP_NPC[index].getY());
					}
					break;
				case 90:
					this.SP_NPC[index].move(move, 0);
					if (this.SP_NPC[index].getX() + w + w2 >= MaxM) {
						int x1 = this.SP_NPC[index].getX();
						this.SP_NPC[index].setPosition(MaxM - w - w2, y);
						move -= (x1 - this.SP_NPC[index].getX());
						OUUGH = true;
						OUUGHINDEX = hit2;
					}
					break;
				case 180:
					this.SP_NPC[index].move(0, move);
					if (this.SP_NPC[index].getY() + h + h2 >= MaxM) {
						int y1 = this.SP_NPC[index].getY();
						this.SP_NPC[index].setPosition(x, MaxM - h - h2);
						OUUGH = true;
						OUUGHINDEX = hit2;
						move -= (y1 - this.SP_NPC[index].getY());
					}
					break;
				case 270:
					this.SP_NPC[index].move(move, 0);
					if (this.SP_NPC[index].getX() + w >= MaxM) {
						int x1 = this.SP_NPC[index].getX();
						this.SP_NPC[index].setPosition(MaxM - w, y);
						move -= (x1 - this.SP_NPC[index].getX());
						OUUGH = true;
						OUUGHINDEX = hit2;
					}
					break;
				}
			}
			// On a clamp, a blocking car (non-negative OUUGHINDEX) is put in state 6 and the scale
			// fields reset. With sound on, the hit sound plays with vibrate(20). OUUGH is then
			// cleared so the next call starts fresh.
			if (OUUGH) {
				if (OUUGHINDEX >= 0)
					this.SP_NPC[OUUGHINDEX].SetState(6);
				this.ScaledW = 0;
				this.ScaledH = 0;
				OUUGH = false;
				if (this.HaveMusic) {
					peng.Play(false);
					dis.vibrator.vibrate(20);
				}
			}
			// Spawns the gas trail for the shortened move, so a blocked drag leaves fewer markers.
			GasLogic(move);
		}
		return 0;
	}

	/**
	 * Scans up to five cells left of x, probing 25 pixels below y, and stops at the first board
	 * edge or car. A car in column c sets the limit to that cell's right edge, c*RectW + BGOffSetX
	 * + RectW; the edge sets BGOffSetX with hit1 -1. If nothing is met within five cells, MinM and
	 * hit1 keep their previous values.
	 */
	public void CheckLEFT(int x, int y) {
		for (int i = 1; i < 6; i++) {
			int temp = x - i * RectW;
			if (temp <= BGOffSetX) {
				MinM = BGOffSetX;
				hit1 = -1;
				break;
			}
			int choose = CheckChoose(temp, y + 25);
			if (choose >= 0) {
				MinM = GetCol(temp) * RectW + BGOffSetX;
				MinM += RectW;
				this.hit1 = choose;
				break;
			}
		}
	}

	/**
	 * Mirror of CheckLEFT to the right: a car found sets MaxM to its cell's left edge, and the
	 * board edge sets BGOffSetX + BGRECTW with hit2 -1.
	 */
	public void CheckRIGHT(int x, int y) {
		for (int i = 1; i < 6; i++) {
			int temp = x + i * RectW;
			if (temp >= BGOffSetX + BGRECTW) {
				MaxM = BGOffSetX + BGRECTW;
				hit2 = -1;
				break;
			}
			int choose = CheckChoose(temp, y + 25);
			if (choose >= 0) {
				MaxM = GetCol(temp) * RectW + BGOffSetX;
				this.hit2 = choose;
				break;
			}
		}
	}

	/**
	 * Vertical counterpart of CheckLEFT, probing 25 pixels right of x; a car above sets MinM to
	 * the bottom edge of its row.
	 */
	public void CheckUP(int x, int y) {
		for (int i = 1; i < 6; i++) {
			int temp = y - i * RectH;
			if (temp <= BGOffSetY) {
				MinM = BGOffSetY;
				hit1 = -1;
				break;
			}
			int choose = CheckChoose(x + 25, temp);
			if (choose >= 0) {
				this.hit1 = choose;
				MinM = GetRow(temp) * RectH + BGOffSetY;
				MinM += RectH;
				break;
			}
		}
	}

	/**
	 * Downward scan: a car below sets MaxM to the top edge of its row. The board bottom sets hit2
	 * to -2, which CheckHit treats like any other negative blocker.
	 */
	public void CheckDOWN(int x, int y) {
		for (int i = 1; i < 6; i++) {
			int temp = y + i * RectH;
			if (temp >= BGOffSetY + BGRECTH) {
				MaxM = BGOffSetY + BGRECTH;
				hit2 = -2;
				break;
			}
			int choose = CheckChoose(x + 25, temp);
			if (choose >= 0) {
				this.hit2 = choose;
				MaxM = GetRow(temp) * RectH + BGOffSetY;
				break;
			}
		}
	}

	public int GetRow(int y) {
		return (y - BGOffSetY) / RectH;
	}

	public int GetCol(int x) {
		return (x - BGOffSetX) / RectW;
	}

	/**
	 * Nudges the car one pixel per call toward the top-left of the cell holding its centre, fixing
	 * x before y; once both match it clears ReSet and UPChooseI. With BGOffSetX 0 and RectW 50, x
	 * 60 and width 40 give a centre of 80 in cell 1, so the target x is 50 and each call moves the
	 * car one pixel left.
	 */
	public void ReSet2(int index) {
		if (index != -1) {
			int x = (this.SP_NPC[index].getX()
					+ this.SP_NPC[index].getWidth() / 2 - BGOffSetX) / RectW * RectW
					+ BGOffSetX;
			int y = (this.SP_NPC[index].getY()
					+ this.SP_NPC[index].getHeight() / 2 - BGOffSetY) / RectH * RectH
					+ BGOffSetY;
			if (Math.abs(this.SP_NPC[index].getX() - x) > 0) {
				if (this.SP_NPC[index].getX() > x)
					this.SP_NPC[index].move(-1, 0);
				else
					this.SP_NPC[index].move(1, 0);
			} else if (Math.abs(this.SP_NPC[index].getY() - y) > 0) {
				if (this.SP_NPC[index].getY() > y)
					this.SP_NPC[index].move(0, -1);
				else
					this.SP_NPC[index].move(0, 1);
			} else {
				this.ReSet = false;
				this.UPChooseI = -1;
			}
		}
	}

	/**
	 * Drops one Gas marker per 17 pixels of |num| (-40 gives 2) along the selected car's path,
	 * placed from the body sprite according to direction and sign. Nothing happens while ChooseI
	 * is negative, and a marker is kept only if it lies fully inside the board vertically.
	 */
	public void GasLogic(int num) {
		int temp = Math.abs(num) / 17;
		if (this.ChooseI >= 0)
			for (int i = 0; i < temp; i++) {
				Gas gas = null;
				if (num < 0) {
					switch (this.SP_NPC[ChooseI].Dir) {
					case 0:
						gas = new Gas(this.sp_NPCBODY[ChooseI].getX(),
								this.SP_NPC[ChooseI].getY() + 35 - i * 17);
						break;
					case 90:
						gas = new Gas(this.sp_NPCBODY[ChooseI].getX()
								+ this.sp_NPCBODY[ChooseI].getWidth() - i * 17
								- 50, this.sp_NPCBODY[ChooseI]
								.getY() + 4);
						break;
					case 180:
						gas = new Gas(this.sp_NPCBODY[ChooseI].getX(),
								this.sp_NPCBODY[ChooseI].getY() - (i * 17)
										+ this.sp_NPCBODY[ChooseI].getHeight()
										- 50);
						break;
					case 270:
						gas = new Gas(this.sp_NPCBODY[ChooseI].getX()
								+ this.sp_NPCBODY[ChooseI].getWidth() - i * 17
								- 20, this.sp_NPCBODY[ChooseI]
								.getY() + 4);
						break;
					}
				} else {
					switch (this.SP_NPC[ChooseI].Dir) {
					case 0:
						gas = new Gas(this.sp_NPCBODY[ChooseI].getX(),
								this.sp_NPCBODY[ChooseI].getY() + i
										* 17);
						break;
					case 90:
						gas = new Gas(this.sp_NPCBODY[ChooseI].getX()
								+ i
								* 17
								- 50, this.sp_NPCBODY[ChooseI]
								.getY() + 4);
						break;
					case 180:
						gas = new Gas(this.sp_NPCBODY[ChooseI].getX(),
								this.sp_NPCBODY[ChooseI].getY() + i
										* 17);
						break;
					case 270:
						gas = new Gas(this.sp_NPCBODY[ChooseI].getX() + i
								* 17, this.sp_NPCBODY[ChooseI].getY() + 4);
						break;
					}
				}
				if (gas.y > BGOffSetY && (gas.y + SP_GAS.getHeight()) < BGOffSetY + BGRECTH)
					V_GAS.addElement(gas);
			}
	}

	/**
	 * Builds the level for LV: loads the map, resets the step and selection state, and adds the
	 * level bonus (LV/10+1)*500 to DisScore, so LV 23 adds 1500.
	 */
	public void NextLv() {
		LoadMap();
		Step=0;
		FrameConut=0;
		ChooseI = -1;
		OUUGHINDEX = -1;
		this.DisScore+=(LV/10+1)*500;
		this.tempScore=this.DisScore;
		int index = 0;
		img_car=new byte[34][3];
		for (int i = 0; i < this.MAP.length; i++)
			for (int j = 0; j < this.MAP[i].length; j++) {
				if (this.MAP[i][j] > 0) {
					img_car[index][0] = this.MAP[i][j];
					img_car[index][1] = (byte) i;
					img_car[index][2] = (byte) j;
					index++;
				}
			}
		
		// Each run of 25 levels shares a background: LV/25 offsets IMG_GAMEBG. At map 1, the slot
		// that otherwise holds IMG_ALLPASS holds IMG_MPTK.
		int map=LV/25;
		int mp=IMG_ALLPASS;
		if(map==1){
			mp=IMG_MPTK;
		}
		
		int imgs[] = { IMG_MENULOAD, IMG_LOADING, IMG_LOADING2, IMG_GAMEBG+map, IMG_GAS,
				IMG_PASS, IMG_OVVGH, IMG_GAMENUMBER, mp, IMG_GAMEMENU1, IMG_GAMEMENU2, IMG_YESNO, IMG_ALLPASS, IMG_TRYBUY };
		// After the fixed list come each car's head image ID and then each car's body ID, one
		// below the head. With two cars the tail is head0, head1, head0-1, head1-1.
		int imgs2[]=new int[imgs.length+index*2];
		for(int i=0;i<imgs.length;i++)
			imgs2[i]=imgs[i];
		
		for(int i=0;i<imgs2.length-imgs.length;i++)
			if(i<index)
				imgs2[imgs.length+i]=GetCarImgID(img_car[i][0]);
			else
				imgs2[imgs.length+i]=imgs2[imgs.length+i-index]-1;
		
		// Load failures, including Errors, are printed and not rethrown, so sprite creation below
		// still runs.
		try {
			dis.loadImage(imgs2);
		} catch (Exception e) {
			e.printStackTrace();
		}catch (Error e){
			e.printStackTrace();
		}
		
		this.SP_NPC=new NPC[index];
		this.sp_NPCBODY=new NPC[index];
		
		// Head images are strips of 7 frames, so the frame width is the image width / 7 and the
		// sprite is centred horizontally in its cell. The last constructor argument is random in
		// 500..599, and faceNum is random in 50..99.
		for(int i=0;i<this.SP_NPC.length;i++){
			int imgID=GetCarImgID(img_car[i][0]);
			int x = img_car[i][2] * RectW + BGOffSetX + ((RectW - (this.dis.images[imgID].getWidth()/7)) / 2);
			int y = img_car[i][1] * RectH + BGOffSetY;
			this.SP_NPC[i]=new NPC(this.dis.images[imgID],(this.dis.images[imgID].getWidth()/7),this.dis.images[imgID].getHeight(),img_car[i][0],x,y,dis.r.nextInt(100)+500);
			
			this.SP_NPC[i].faceNum=dis.r.nextInt(50)+50;
			
			imgID-=1;
			// The body image sits one ID below the head; for IMG_ROLE it has two frames, for other
			// cars one.
			if(imgID+1==IMG_ROLE)
				this.sp_NPCBODY[i]=new NPC(this.dis.images[imgID],(this.dis.images[imgID].getWidth()/2),this.dis.images[imgID].getHeight(),img_car[i][0],x,y,dis.r.nextInt(100)+500);
			else
				this.sp_NPCBODY[i]=new NPC(this.dis.images[imgID],(this.dis.images[imgID].getWidth()),this.dis.images[imgID].getHeight(),img_car[i][0],x,y,dis.r.nextInt(100)+500);
		}
		
		// The grid is no longer needed once img_car holds the car list; ReStart works from
		// img_car.
		MAP=null;
		
		
		OUUGH = false;
		OpenGameMenu = -1;
		// Saves progress with the current Score each time a level is built.
		saveGame();
	}

	/**
	 * Puts each head sprite back at its starting cell from img_car, centred as NextLv did; body
	 * sprites are not moved here.
	 */
	public void ReStart() {
		for (int i = 0; i < this.SP_NPC.length; i++) {
			int x = img_car[i][2] * RectW + BGOffSetX + ((RectW - this.SP_NPC[i].getWidth())/2);
			int y = img_car[i][1] * RectH + BGOffSetY;
			this.SP_NPC[i].setPosition(x,y);
		}
	}

	public void showMenu() {
	}

	/**
	 * Reads map<LV>.dat with LV padded to three digits, so LV 7 gives map007.dat and LV 42 gives
	 * map042.dat. Byte 0 is the row count and byte 1 the column count; the cells follow row by row
	 * from byte 2. A read failure is only printed.
	 */
	public void LoadMap() {
		String temp ="00"+LV;
		if(LV>99)
			temp=""+LV;
		else if(LV>9)
			temp="0"+LV;
		
		byte[] stringBuffer=null;
		try {
			stringBuffer = this.dis.readFile(("map"+temp+".dat"),this.mid);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.MAP=new byte[stringBuffer[0]][stringBuffer[1]];
		int index = 2;
		for (int i = 0; i < this.MAP.length; i++) {	
			for (int j = 0; j < this.MAP[i].length; j++){	
				this.MAP[i][j] = stringBuffer[index];	
				index++;
			}
		}
	}

	/**
	 * Puts inser into the ranking if it beats the lowest entry, which is the last slot after a
	 * descending sort. For example, [900, 500, 0] with 600 becomes [900, 600, 500].
	 */
	public void TopSequence(int[] card, int inser) {
		SequenceCard(card);
		if (card[card.length - 1] < inser) {
			card[card.length - 1] = inser;
		}
		SequenceCard(card);
	}

	/**
	 * Swaps whenever card[i] > card[j] over all pairs, which leaves the array in descending order,
	 * so [1, 3, 2] ends as [3, 2, 1]; it takes n squared comparisons.
	 */
	public void SequenceCard(int[] card) {
		for (int i = 0; i < card.length; i++) {
			for (int j = 0; j < card.length; j++) {
				if (card[i] > card[j]) {
					int temp2 = card[i];
					card[i] = card[j];
					card[j] = temp2;
				}
			}
		}
	}

	/**
	 * Merges Score into the ranking, then rewrites the whole table: IDs 0 to 6 hold top, 8 holds
	 * OpenLv, 9 LV, 10 SaveScore and 11 Score. SaveScore is set to Score first, so rows 10 and 11
	 * match. loadGame reads these rows back by position, so this insert order must stay in step
	 * with it.
	 */
	public final void saveGame() {
		TopSequence(top, Score);
		SQLiteDatabase db=null;
		try {
			helper help = new helper(this.mid);
	        db= help.getReadableDatabase();  
			
			db.execSQL("DROP TABLE IF EXISTS " + helper.DATABASE_TABLE);
			db.execSQL(helper.DATABASE_CREATE);
			for(int i=0;i<top.length;i++)
				db.execSQL("insert into "+helper.DATABASE_TABLE+"(ID,V)values('"+(i+"")+"','"+top[i]+"')");
			db.execSQL("insert into "+helper.DATABASE_TABLE+"(ID,V)values('"+(8+"")+"','"+OpenLv+"')");
			db.execSQL("insert into "+helper.DATABASE_TABLE+"(ID,V)values('"+(9+"")+"','"+LV+"')");
			SaveScore=Score;
			db.execSQL("insert into "+helper.DATABASE_TABLE+"(ID,V)values('"+(10+"")+"','"+SaveScore+"')");
			db.execSQL("insert into "+helper.DATABASE_TABLE+"(ID,V)values('"+(11+"")+"','"+Score+"')");
		} catch (Exception e) {
			e.printStackTrace();
		}	finally{
			System.out.println("Resource.saveGame()OVER");
			db.close();
		}
	}

	/**
	 * Reads rows in cursor order: all but the last four fill top, then OpenLv, LV, SaveScore and
	 * Score follow in the order saveGame inserted them. The shared cur field is closed and cleared
	 * in finally.
	 */
	public final void loadGame() {
		helper help = new helper(this.mid);
        SQLiteDatabase db= help.getReadableDatabase();   
        String[] col =new String[]{"ID","V"};
        try {
        cur=db.query(helper.DATABASE_TABLE, col, null, null, null, null, null);

		if(cur!=null){
			
			cur.moveToFirst();
			int c=cur.getCount();
			// With the 11 rows saveGame writes, c-4 is 7, which fills top exactly.
			for(int i=0;i< c-4;i++){
				top[i]=cur.getInt(1);
				cur.moveToNext();
			}
			OpenLv=cur.getInt(1);
			cur.moveToNext();
			LV=cur.getInt(1);
			cur.moveToNext();
			SaveScore=cur.getInt(1);
			cur.moveToNext();
			Score=cur.getInt(1);
		}

        }catch (Exception e) {
        	System.out.println("Resource.loadGame()+ERR");
			e.printStackTrace();
		}
		finally {
			if(cur!=null){
				cur.close();
				cur=null;
			}
			db.close();
		}
	}

	/**
	 * Counts a step and recomputes the pending score: Score plus a bonus of 500*(LV/10+1), less
	 * 10*(LV/10+1) per step. At LV 5 after 10 steps that is Score + 400. After 51 steps the
	 * deduction exceeds the bonus, so the else branch sets Score + 500.
	 */
	public void CountStep(){
		this.Step++;
		int temp = Score+500*(LV/10+1)-((LV/10+1))*10*this.Step;
		if(this.Score<=temp)
			this.tempScore=temp;
		else
			this.tempScore=(500*(LV/10+1)+Score);
	}
}
