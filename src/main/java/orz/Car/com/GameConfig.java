/*
 * Shared constants for the car game: byte state codes matched against Resource.ThisState in switch
 * statements, indices into the display's image array, pixel layout values, the trial level limit
 * and a trial flag. It also builds the Face byte table once at class load. Classes implementing
 * the interface use these names unqualified.
 */
package orz.Car.com;

public interface GameConfig {

	/**
	 * State codes are case labels in GameMidlet and GameRunTime switches, so each must stay
	 * distinct.
	 */
	public final static byte STATE_LOGO = 0;

	public final static byte STATE_LOAD = 1;

	public final static byte STATE_MUSICOPEN = 2;

	public final static byte STATE_MENU = 3;
	public final static byte STATE_RESULT = 4;

	public final static byte STATE_HELP = 5;
	public final static byte STATE_CHOOSE = 6;
	public final static byte STATE_EXIT = 7;
	public final static byte STATE_GAMEING=8;
	public final static byte STATE_WIN=9;
	public final static byte STATE_ABOUT=10;
	public final static byte STATE_ALLPASS=11;
	public final static byte STATE_TRYBUY=12;

	public final static byte STATE_SET = 13;
	public final static byte STATE_START_GAME = 14;

	/**
	 * Image constants are indices into dis.images, and the numbering has gaps, so values need not
	 * be contiguous.
	 */
	public final static byte IMG_MEN = 0;
	public final static byte IMG_LOADING= 1;
	public final static byte IMG_INTRODUTION = 2;
	public final static byte IMG_RESULT = 3;
	public final static byte IMG_CHOOSE = 4;
	public final static byte IMG_LAUGH= 5;
	public final static byte IMG_LOADING2= 6;
	public final static byte IMG_MENSTR = 7;
	public final static byte IMG_GAMENUMBER = 8;
	public final static byte IMG_MENUNUMBER = 9;
	public final static byte IMG_GAS = 10;
	public final static byte IMG_CHOOSEINDEX = 11;
	public final static byte IMG_MENULOAD= 12;
	public final static byte IMG_CRY= 13;
	public final static byte IMG_MENARR= 15;
	public final static byte IMG_OVVGH= 20;
	public final static byte IMG_ARC= 19;
	public final static byte IMG_BACK= 18;
	public final static byte IMG_PASS= 17;
	public final static byte IMG_CAR1= 22;
	public final static byte IMG_CAR2= 25;
	public final static byte IMG_CAR3= 27;
	public final static byte IMG_CAR4= 29;
	public final static byte IMG_CAR5= 31;
	public final static byte IMG_CAR6= 33;
	public final static byte IMG_CAR7= 35;
	public final static byte IMG_CAR8= 37;
	public final static byte IMG_CAR9= 39;
	public final static byte IMG_ROLE= 41;
	public final static byte IMG_ROLEBODY= 40;
	public final static byte IMG_ABOUT= 43;
	public final static byte IMG_ALLPASS= 44;
	public final static byte IMG_LOGO= 42;
	public final static byte IMG_GAMEMENU1= 45;
	public final static byte IMG_GAMEMENU2= 46;
	public final static byte IMG_YESNO=47;
	public final static byte IMG_GAMEBG=48;
	public final static byte IMG_ARRL=52;
	public final static byte IMG_ARRR=53;
	public final static byte IMG_MPTK=54;
	public final static byte IMG_MUSIC=55;
	public final static byte IMG_MUSIC_OFF=57;
	public final static byte IMG_MUSIC_ON=56;
	public final static byte IMG_STARTGAME=58;
	public final static byte IMG_TRYBUY=59;

	public final static int BGRECTW=300;
	public final static int BGRECTH=306;
	public final static int BGOffSetX=10;
	public final static int BGOffSetY=58;

	public final static int RectH=51;
	public final static int RectW=50;
	public final static int OFFSETH=40;

	public final static byte MenStrLen=8;
	public final static int ArrX=4;
	public final static int ArrX2=4;

	public final static int ArrY=428;

	/**
	 * After a win at a level at or above this one, GameRunTime switches to the try-or-buy state
	 * while isTry holds.
	 */
	public final static byte TryLv=3;

	public final static byte OFFSET=8;
	public final static byte OFFSETGAS=4;


	/**
	 * Interface fields are implicitly static and final, so this flag is a constant true.
	 */
	public static boolean isTry = true;

	/**
	 * The array reference is final, but its byte contents can still be changed.
	 */
	public static byte[][] Face=buildFace();

	/**
	 * Seven rows of differing lengths; callers must bound-check each row by its own length.
	 */
	static byte[][] buildFace(){
		byte[][] temp=new byte[7][];
		temp[0]=new byte[]{1};
		temp[1]=new byte[]{6};
		temp[2]=new byte[]{2,2,0,0};
		temp[3]=new byte[]{2,2,2,3,3,3,3,4,4,4,4,2,2,3,3,3,3,3,4,4,4,4,2};
		temp[4]=new byte[]{0,0,0,2,2,2,2,2,2,2,1};
		temp[5]=new byte[]{2,2,2,5,5,5,2,2,2,5,5,5};
		temp[6]=new byte[]{6,6,6,6};
		return temp;
	}

}
