/*
 * Keeps, in static fields shared across the app, how one character's frames sit in a single
 * numbered bitmap sequence: for each action a start index, a cut count and a per-cut interval,
 * plus a loop flag for each pose. SetData, which the constructor also runs, fills these fields. It
 * reads the bytes of CharacterStatus.dat when that file exists. Otherwise it uses fixed timing and
 * works out the rest from which PNGs are present. Both loaders count frames with
 * GetDataFromImageName and then pack the action blocks back to back. InitTopView and InitCharacter
 * store the shared view, character and clock values, and AnimationNum turns the gap between Timer
 * and TimerA into a cut index.
 */
package dravoRa;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import mainSrc.GlobalData;

import torneVex.ImageLoadManager;

/*
 * 캐릭터 이미지의 구성(동작별 시작 번호, 컷 수, 간격, 반복 여부)을 전역으로 보관한다.
 */

public class service_ServiceGlobal {

	public static service_TopView m_TopView;
	public static service_Character m_Character;
	public static int StatePoint;
	/**
	 * Timer is the current clock and TimerA is the start of the running animation; AnimationNum
	 * works only on their difference.
	 */
	public static long Timer,TimerA;
	
	public static boolean bRecycle = false;
	public static boolean bRecycleEnd = false;
	
  // 기본 캐릭터 움직임
	public static int iWalk_Left = 0; // 걷기 동작의 시작 이미지 번호
	public static int iWalk_Right = 0;
	/**
	 * These defaults hold only until SetData runs, because each loader overwrites every start
	 * index, count and interval.
	 */
	public static int iWalkNum = 4;
	public static int iWalkInterval = 10;
	
  // 기본 액션
	public static int iTop = 0;
	public static int iTopMove = 0;
	/**
	 * Start indices such as iTopMove stay 0 until a loader packs the blocks; each Num field is a
	 * cut count found from numbered image files.
	 */
	public static int iTopMoveNum = 2;
	public static int iTopMoveInterval = 20;
	public static int iDrop = 0;
	public static int iTouch = 0;
	public static int iLeft = 0;
	public static int iRight = 0;
	public static int iLeft_Move = 0;
	public static int iLeft_MoveNum = 2;
	public static int iLeft_MoveInterval = 20;
	/**
	 * No count field exists for the right-move block; both loaders size it with iLeft_MoveNum.
	 */
	public static int iRight_Move = 0;
	
	// 애니메이션 포즈
	public static int iAnimaPoseNumber = 2;
	
	/**
	 * Loop flags default to 1 for the first two poses and 0 for the rest. The image-name loader
	 * sets all of them to 1, while the file loader stores whatever byte it reads.
	 */
	public static int iAnimaPose00 = 0;
	public static int iAnimaPose00Num = 4;
	public static int iAnimaPose00Interval = 10;
	public static int iAnimaPose00Loop = 1;
	
	public static int iAnimaPose01 = 0;
	public static int iAnimaPose01Num = 1;
	public static int iAnimaPose01Interval = 10;
	public static int iAnimaPose01Loop = 1;
	
	public static int iAnimaPose02 = 0;
	public static int iAnimaPose02Num = 1;
	public static int iAnimaPose02Interval = 10;
	public static int iAnimaPose02Loop = 0;
	
	public static int iAnimaPose03 = 0;
	public static int iAnimaPose03Num = 1;
	public static int iAnimaPose03Interval = 10;
	public static int iAnimaPose03Loop = 0;
	
	public static int iAnimaPose04 = 0;
	public static int iAnimaPose04Num = 1;
	public static int iAnimaPose04Interval = 10;
	public static int iAnimaPose04Loop = 0;
	
	public static int iAnimaPose05 = 0;
	public static int iAnimaPose05Num = 1;
	public static int iAnimaPose05Interval = 10;
	public static int iAnimaPose05Loop = 0;
	
	/**
	 * Both loaders recompute this as the index just past the last pose block, which is the sum of
	 * every block size.
	 */
	public static int iSumOfBitmapNumber = 18;		// Bitmap의 총 개수 (ImageNumber)
	
	
	
	/**
	 * Constructing an instance reloads every static field through SetData; instances hold no state
	 * of their own.
	 */
	public service_ServiceGlobal()
	{
		super();
		SetData();
	}
	
	public static void SetData()
	{
		Log.v("test","ServiceGlobal Created --------------- Number : "+Make00Number(GlobalData.GetInstance().character_call));
	  // ImageLoader를 활성화시킨다.
		ImageLoadManager m_Loader = new ImageLoadManager();
	  // char status File을 확인한다.
		if (m_Loader.CheckDirectoryExists("Character"+Make00Number(GlobalData.GetInstance().character_num), "CharacterStatus.dat")==true)
		{
			// The presence of the status file picks the source of intervals, pose count and loop
			// flags; frame counts come from image names in both branches.
			LoadCharacterDataFromTxtFile();
			Log.v("test","ServiceGlobal DataLoad Complete by Txt File");
		}
		else
		{
			LoadCharacterDataFromImageName();
			Log.v("test","ServiceGlobal DataLoad Complete by Image Name");
		}
	}
	
	/**
	 * Setting Timer and TimerA to the same time makes the next AnimationNum call return cut 0.
	 */
	public static void InitTopView(int State, service_TopView TV, long time)
	{
		m_TopView = TV;
		StatePoint = State;
		Timer = time;
		TimerA = time;
	}
	
	public static void InitCharacter(service_Character character)
	{
		m_Character = character;
	}
	
	/**
	 * Restarts the current animation, so that AnimationNum counts from cut 0 at the present Timer
	 * value.
	 */
	public static void AnimationNum_New()
	{
		TimerA = Timer;
	}	
	// 경과 시간으로 현재 컷 번호를 구한다. 1초가 넘게 지나면 처음부터 다시 센다.
	public static int AnimationNum(int Cut,int Frame)
	{
		// A zero cut count or interval would make the modulo and division below divide by zero, so
		// either being zero gives cut 0. Otherwise, with Cut 4 and Frame 10, an elapsed 37 gives
		// 37 % 40 = 37, divided by 10 is cut 3, and an elapsed 45 wraps to 5, divided by 10 is cut
		// 0.
		if (Frame == 0 || Cut == 0)
			return 0;
		
		if (Timer - TimerA > 1000)
		{
			// Moving TimerA to now makes the following calls count from this moment, so after a
			// long gap the animation restarts from its first cut.
			TimerA = Timer;
			return 0;
		}
		else
		return (int)((Timer - TimerA)%(Cut*Frame)/(Frame));
	}

 	/**
 	 * Reads intervals, pose count and loop flags from the status file but takes each cut count
 	 * from the PNGs present, then packs the start indices. If opening or reading throws, the
 	 * exception is only logged, and the fields keep whatever values were assigned before it.
 	 */
 	public static void LoadCharacterDataFromTxtFile()
	{
		try
   	{
 			ImageLoadManager m_Loader = new ImageLoadManager();
    	m_Loader.GetDirectory("Character"+Make00Number(GlobalData.GetInstance().character_num), "CharacterStatus.dat");
    	int i = 0;

    	Log.v("test","-= 해당 경로에 있는 파일을 불러옵니다 =-");
    	Log.v("test",m_Loader.GetDirectory("Character"+Make00Number(GlobalData.GetInstance().character_num), "CharacterStatus.dat"));
    	// The folder name comes from character_num padded by Make00Number, so character 3 reads
    	// from Character03.
    	FileInputStream FIS = new FileInputStream (new File(m_Loader.GetDirectory("Character"+Make00Number(GlobalData.GetInstance().character_num), "CharacterStatus.dat")));
    	
    	// The reads below define the file layout as one byte each, in this order: walk interval,
    	// left move interval, top move interval, pose count, then interval and loop for poses 00
    	// to 05. That is 16 bytes in all. A byte past the end of the file reads as -1.
    	iWalk_Left = 0;
    	iWalk_Right = 0;
    	// Cut counts are not stored in the file, so the file holds only the timing bytes, read in
    	// the order below.
    	iWalkNum = GetDataFromImageName("char_walk_left");
    	iWalkInterval = FIS.read();
    	iTop = 0;
    	iTopMove = 0;
    	iDrop = 0;
    	iTouch = 0;
    	iLeft = 0;
    	iRight = 0;
    	iLeft_Move = 0;
    	iRight_Move = 0;
    	
    	iLeft_MoveNum = GetDataFromImageName("char_left_move");
    	iLeft_MoveInterval = FIS.read();
    	iTopMoveNum = GetDataFromImageName("char_top_move");
    	iTopMoveInterval = FIS.read();

    	// Taken as-is from the file, unlike the image-name loader, which derives it from which
    	// pose files exist.
    	iAnimaPoseNumber = FIS.read();
    	iAnimaPose00 = 0;
    	iAnimaPose00Num = GetDataFromImageName("char_default");
    	iAnimaPose00Interval = FIS.read();
    	iAnimaPose00Loop = FIS.read();

    	iAnimaPose01 = 0;
    	iAnimaPose01Num = GetDataFromImageName("char_pose01_");
    	iAnimaPose01Interval = FIS.read();
    	iAnimaPose01Loop = FIS.read();
    	
    	iAnimaPose02 = 0;
    	iAnimaPose02Num = GetDataFromImageName("char_pose02_");
    	iAnimaPose02Interval = FIS.read();
    	iAnimaPose02Loop = FIS.read();
    	
    	iAnimaPose03 = 0;
    	iAnimaPose03Num = GetDataFromImageName("char_pose03_");
    	iAnimaPose03Interval = FIS.read();
    	iAnimaPose03Loop = FIS.read();
    	
    	iAnimaPose04 = 0;
    	iAnimaPose04Num = GetDataFromImageName("char_pose04_");
    	iAnimaPose04Interval = FIS.read();
    	iAnimaPose04Loop = FIS.read();
    	
    	iAnimaPose05 = 0;
    	iAnimaPose05Num = GetDataFromImageName("char_pose05_");
    	iAnimaPose05Interval = FIS.read();
    	iAnimaPose05Loop = FIS.read();
    	
    	// 동작별 시작 이미지 번호를 차례로 배정한다
    	i = 0;

    	// Worked example: 4 walk cuts, 2 top-move cuts, 2 left-move cuts and pose counts
    	// 4,1,0,0,0,0 give walk left 0, walk right 4, top 8, top move 9, drop 11, touch 12, left
    	// 13, left move 14, right 16, right move 17, pose00 19, pose01 23, poses 02 to 05 all at
    	// 24, and a total of 24. A pose with 0 cuts shares its start with the next block.
    	iWalk_Left = i;
    	i += iWalkNum;
    	iWalk_Right = i;
    	i += iWalkNum;
    	iTop = i;
    	i += 1;
    	iTopMove = i;
    	i += iTopMoveNum;
    	iDrop = i;
    	i += 1;
    	iTouch = i;
    	i += 1;
    	iLeft = i;
    	i += 1;
    	iLeft_Move = i;
    	i += iLeft_MoveNum;
    	iRight = i;
    	i += 1;
    	iRight_Move = i;
    	// The right-move block reuses the left-move count, so both directions need the same number
    	// of cuts.
    	i += iLeft_MoveNum;
    	
    	iAnimaPose00 = i;
    	i += iAnimaPose00Num;
    	iAnimaPose01 = i;
    	i += iAnimaPose01Num;
    	iAnimaPose02 = i;
    	i += iAnimaPose02Num;
    	iAnimaPose03 = i;
    	i += iAnimaPose03Num;
    	iAnimaPose04 = i;
    	i += iAnimaPose04Num;
    	iAnimaPose05 = i;
    	i += iAnimaPose05Num;
    	iSumOfBitmapNumber = i;
    	
    	ShowLoadDataByLog();
    	
      FIS.close ();
   	} catch (FileNotFoundException e) {
   		Log.v("test", "Load도중 FileNotFoundException이 발생하였습니다.");
   	} catch (Exception e) {
   		Log.v("test", "Load도중 Exception이 발생하였습니다. : " + e);
   	}
	}

	/**
	 * Used when no status file exists. Intervals are fixed at 15 and every pose loops, while
	 * counts still come from the PNG names.
	 */
	public static void LoadCharacterDataFromImageName()
	{
 			ImageLoadManager m_Loader = new ImageLoadManager();

    	int i = 0;
    	  	
    	m_Loader.GetDirectory("Character"+Make00Number(GlobalData.GetInstance().character_num), "CharacterStatus.dat");
    	
    	iWalk_Left = 0;
    	iWalk_Right = 0;
    	iWalkNum = GetDataFromImageName("char_walk_left");
    	iWalkInterval = 15;
    	iTop = 0;
    	iTopMove = 0;
    	iDrop = 0;
    	iTouch = 0;
    	iLeft = 0;
    	iRight = 0;
    	iLeft_Move = 0;
    	iRight_Move = 0;
    	
    	iLeft_MoveNum = GetDataFromImageName("char_left_move");
    	iLeft_MoveInterval = 15;
    	iTopMoveNum = GetDataFromImageName("char_top_move");
    	iTopMoveInterval = 15;

    	// The checks run from pose05 down and stop at the first char_poseNN_01.png found, so the
    	// highest pose present sets the count. Files present only for pose01 and pose02 give 3,
    	// pose03 alone gives 4, and none gives 1, for the default pose only.
    	if (m_Loader.CheckDirectoryExists("Character"+Make00Number(GlobalData.GetInstance().character_num), "char_pose05_01.png")==true)
      	{  iAnimaPoseNumber = 6;  }
    	else if (m_Loader.CheckDirectoryExists("Character"+Make00Number(GlobalData.GetInstance().character_num), "char_pose04_01.png")==true)
      	{  iAnimaPoseNumber = 5;  }
    	else if (m_Loader.CheckDirectoryExists("Character"+Make00Number(GlobalData.GetInstance().character_num), "char_pose03_01.png")==true)
      	{  iAnimaPoseNumber = 4;  }
    	else if (m_Loader.CheckDirectoryExists("Character"+Make00Number(GlobalData.GetInstance().character_num), "char_pose02_01.png")==true)
      	{  iAnimaPoseNumber = 3;  }
    	else if (m_Loader.CheckDirectoryExists("Character"+Make00Number(GlobalData.GetInstance().character_num), "char_pose01_01.png")==true)
      	{  iAnimaPoseNumber = 2;  }
    	else
      	{  iAnimaPoseNumber = 1;  }

    	iAnimaPose00 = 0;
    	iAnimaPose00Num = GetDataFromImageName("char_default");
    	iAnimaPose00Interval = 15;
    	iAnimaPose00Loop = 1;

    	
    	iAnimaPose01 = 0;
    	iAnimaPose01Num = GetDataFromImageName("char_pose01_");
    	iAnimaPose01Interval = 15;
    	iAnimaPose01Loop = 1;
    	
    	iAnimaPose02 = 0;
    	iAnimaPose02Num = GetDataFromImageName("char_pose02_");
    	iAnimaPose02Interval = 15;
    	iAnimaPose02Loop = 1;
    	
    	iAnimaPose03 = 0;
    	iAnimaPose03Num = GetDataFromImageName("char_pose03_");
    	iAnimaPose03Interval = 15;
    	iAnimaPose03Loop = 1;
    	
    	iAnimaPose04 = 0;
    	iAnimaPose04Num = GetDataFromImageName("char_pose04_");
    	iAnimaPose04Interval = 15;
    	iAnimaPose04Loop = 1;
    	
    	iAnimaPose05 = 0;
    	iAnimaPose05Num = GetDataFromImageName("char_pose05_");
    	iAnimaPose05Interval = 15;
    	iAnimaPose05Loop = 1;
    	
    	// 동작별 시작 이미지 번호를 차례로 배정한다
    	i = 0;

    	// Same packing as the file loader, so both sources produce identical indices for the same
    	// counts.
    	iWalk_Left = i;
    	i += iWalkNum;
    	iWalk_Right = i;
    	i += iWalkNum;
    	iTop = i;
    	i += 1;
    	iTopMove = i;
    	i += iTopMoveNum;
    	iDrop = i;
    	i += 1;
    	iTouch = i;
    	i += 1;
    	iLeft = i;
    	i += 1;
    	iLeft_Move = i;
    	i += iLeft_MoveNum;
    	iRight = i;
    	i += 1;
    	iRight_Move = i;
    	i += iLeft_MoveNum;
    	
    	iAnimaPose00 = i;
    	i += iAnimaPose00Num;
    	iAnimaPose01 = i;
    	i += iAnimaPose01Num;
    	iAnimaPose02 = i;
    	i += iAnimaPose02Num;
    	iAnimaPose03 = i;
    	i += iAnimaPose03Num;
    	iAnimaPose04 = i;
    	i += iAnimaPose04Num;
    	iAnimaPose05 = i;
    	i += iAnimaPose05Num;
    	iSumOfBitmapNumber = i;
    	
    	ShowLoadDataByLog();
	}

	
	/**
	 * Pads to two digits with a leading zero: 7 gives 07 and 12 gives 12. Values of 100 or more
	 * keep all their digits.
	 */
	public static String Make00Number(int i)
	{
		if (i>=10)
			return i+"";
		else
			return "0"+i;
	}
	
	// 이름이 str_Instance + 01, 02, ... 인 이미지가 몇 번까지 이어서 있는지 센다
	public static int GetDataFromImageName(String str_Instance)
	{
		int iInstance = 0;
 			ImageLoadManager m_Loader = new ImageLoadManager();

 			// Probes 01 upward and stops at the first missing file, so a gap ends the count: files
 			// 01, 02 and 04 give 2, and a missing 01 gives 0.
 			for (int i = 1; i <= 99; i ++)
   	{
     	// The name is the prefix plus two digits plus .png, so char_walk_left looks for
     	// char_walk_left01.png and char_pose01_ looks for char_pose01_01.png.
     	if (m_Loader.CheckDirectoryExists("Character"+Make00Number(GlobalData.GetInstance().character_num), str_Instance+Make00Number(i)+".png")==false)
     	{
     		iInstance = i-1;
     		break;
     	}
   	}
   	
   	return iInstance;
	}
	
	/**
	 * Writes every loaded value to the verbose log under the tag test and changes no state.
	 */
	public static void ShowLoadDataByLog()
	{
    	Log.v("test", "불러온 데이터 iWalk_Left\t\t\t: " + iWalk_Left);
    	Log.v("test", "불러온 데이터 iWalk_Right\t\t\t: " + iWalk_Right);
    	Log.v("test", "불러온 데이터 iWalkNum\t\t\t\t: " + iWalkNum);
    	Log.v("test", "불러온 데이터 iWalkInterval\t\t\t: " + iWalkInterval);
    	Log.v("test", "불러온 데이터 iTop\t\t\t\t\t: " + iTop);
    	Log.v("test", "불러온 데이터 iTopMove\t\t\t\t: " + iTopMove);
    	Log.v("test", "불러온 데이터 iTopMoveNum\t\t\t: " + iTopMoveNum);
    	Log.v("test", "불러온 데이터 iTopMoveInterval\t\t: " + iTopMoveInterval);
    	Log.v("test", "불러온 데이터 iLeft\t\t\t\t\t: " + iLeft);
    	Log.v("test", "불러온 데이터 iRight\t\t\t\t: " + iRight);
    	Log.v("test", "불러온 데이터 iLeft_Move\t\t\t: " + iLeft_Move);
    	Log.v("test", "불러온 데이터 iRight_Move\t\t\t: " + iRight_Move);
    	Log.v("test", "불러온 데이터 iLeftMoveNum\t\t\t: " + iLeft_MoveNum);
    	Log.v("test", "불러온 데이터 iLeftMoveInterval\t\t: " + iLeft_MoveInterval);
    	Log.v("test", "불러온 데이터 iDrop\t\t\t\t\t: " + iDrop);
    	Log.v("test", "불러온 데이터 iTouch\t\t\t\t: " + iTouch);
    	Log.v("test", "불러온 데이터 iAnimaPoseNumber\t\t: " + iAnimaPoseNumber);
    	Log.v("test", "불러온 데이터 iAnimaPose00\t\t\t: " + iAnimaPose00);
    	Log.v("test", "불러온 데이터 iAnimaPose00Num\t\t: " + iAnimaPose00Num);
    	Log.v("test", "불러온 데이터 iAnimaPose00Interval\t: " + iAnimaPose00Interval);
    	Log.v("test", "불러온 데이터 iAnimaPose00Loop\t\t: " + iAnimaPose00Loop);
    	Log.v("test", "불러온 데이터 iAnimaPose01\t\t\t: " + iAnimaPose01);
    	Log.v("test", "불러온 데이터 iAnimaPose01Num\t\t: " + iAnimaPose01Num);
    	Log.v("test", "불러온 데이터 iAnimaPose01Interval\t: " + iAnimaPose01Interval);
    	Log.v("test", "불러온 데이터 iAnimaPose01Loop\t\t: " + iAnimaPose01Loop);
    	Log.v("test", "불러온 데이터 iAnimaPose02\t\t\t: " + iAnimaPose02);
    	Log.v("test", "불러온 데이터 iAnimaPose02Num\t\t: " + iAnimaPose02Num);
    	Log.v("test", "불러온 데이터 iAnimaPose02Interval\t: " + iAnimaPose02Interval);
    	Log.v("test", "불러온 데이터 iAnimaPose02Loop\t\t: " + iAnimaPose02Loop);
    	Log.v("test", "불러온 데이터 iAnimaPose03\t\t\t: " + iAnimaPose03);
    	Log.v("test", "불러온 데이터 iAnimaPose03Num\t\t: " + iAnimaPose03Num);
    	Log.v("test", "불러온 데이터 iAnimaPose03Interval\t: " + iAnimaPose03Interval);
    	Log.v("test", "불러온 데이터 iAnimaPose03Loop\t\t: " + iAnimaPose03Loop);
    	Log.v("test", "불러온 데이터 iAnimaPose04\t\t\t: " + iAnimaPose04);
    	Log.v("test", "불러온 데이터 iAnimaPose04Num\t\t: " + iAnimaPose04Num);
    	Log.v("test", "불러온 데이터 iAnimaPose04Interval\t: " + iAnimaPose04Interval);
    	Log.v("test", "불러온 데이터 iAnimaPose04Loop\t\t: " + iAnimaPose04Loop);
    	Log.v("test", "불러온 데이터 iAnimaPose05\t\t\t: " + iAnimaPose05);
    	Log.v("test", "불러온 데이터 iAnimaPose05Num\t\t: " + iAnimaPose05Num);
    	Log.v("test", "불러온 데이터 iAnimaPose05Interval\t: " + iAnimaPose05Interval);
    	Log.v("test", "불러온 데이터 iAnimaPose05Loop\t\t: " + iAnimaPose05Loop);
    	Log.v("test", "총 Bitmap의 갯수 : " +iSumOfBitmapNumber);
	}
	
	
}
